package controls;

import android.view.View;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.VideoChangeMusicActivity;

/** Try again after a player error on the change-music screen (6): a new player opens the video. */
public class TryAgainClickListener implements View.OnClickListener {
    private final VideoChangeMusicActivity activity;

    public TryAgainClickListener(VideoChangeMusicActivity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.tryAgainLayout.setVisibility(View.GONE);
        activity.player.release();
        activity.initPlayer();
    }
}
