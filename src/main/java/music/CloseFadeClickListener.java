/*
 * Sets the fade panel to GONE, so it takes no layout space and gets no touches.
 */
package music;

import android.view.View;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.VideoChangeMusicActivity;

/** Closes the change-music screen's fade panel (4). */
public class CloseFadeClickListener implements View.OnClickListener {
    private final VideoChangeMusicActivity activity;

    public CloseFadeClickListener(VideoChangeMusicActivity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.fadeControlView.setVisibility(View.GONE);
    }
}
