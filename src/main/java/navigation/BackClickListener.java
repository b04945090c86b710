package navigation;

import android.view.View;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.VideoChangeMusicActivity;

/** The change-music screen's back button (8): asks before leaving, as Back does. */
public class BackClickListener implements View.OnClickListener {
    private final VideoChangeMusicActivity activity;

    public BackClickListener(VideoChangeMusicActivity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
