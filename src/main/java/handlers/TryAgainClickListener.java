package handlers;

import android.view.View;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.NV_VideoEditorActivity;

/** Try again after a player error in the template editor (4): a new player opens the preview. */
public class TryAgainClickListener implements View.OnClickListener {
    private final NV_VideoEditorActivity activity;

    public TryAgainClickListener(NV_VideoEditorActivity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.tryAgainLayout.setVisibility(View.GONE);
        activity.player.release();
        activity.initPlayer();
    }
}
