/*
 * Copies the fade-in switch's checked state into the static Constant.isFadeIn on each click, so
 * the choice is process-wide.
 */
package fade;

import android.view.View;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.VideoChangeMusicActivity;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.utilsVideoMaker.Constant;

/** The change-music screen's fade-in switch (5): the saved music fades in or not. */
public class FadeInSwitchListener implements View.OnClickListener {
    private final VideoChangeMusicActivity activity;

    public FadeInSwitchListener(VideoChangeMusicActivity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The switch has already toggled by the time onClick runs, so isChecked is the new state.
        Constant.isFadeIn = activity.switchFadeIn.isChecked();
    }
}
