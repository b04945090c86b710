/*
 * Shows the change-music screen's fade control view; the action number passed in is ignored, and
 * nothing here hides the view again.
 */
package fade;

import android.view.View;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.VideoChangeMusicActivity;

/** Opens the change-music screen's fade panel (5). */
public class FadeClickListener implements View.OnClickListener {
    private final VideoChangeMusicActivity activity;

    public FadeClickListener(VideoChangeMusicActivity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.fadeControlView.setVisibility(View.VISIBLE);
    }
}
