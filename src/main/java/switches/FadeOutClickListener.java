/*
 * On each tap, copies the fade-out switch's checked state into the static flag
 * Constant.isIsFadeOut.
 */
package switches;

import android.view.View;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.VideoChangeMusicActivity;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.utilsVideoMaker.Constant;

/** The change-music screen's fade-out switch (8): the saved music fades out or not. */
public class FadeOutClickListener implements View.OnClickListener {
    private final VideoChangeMusicActivity activity;

    public FadeOutClickListener(VideoChangeMusicActivity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Read when the click arrives, so the flag matches the switch's new state; being static,
        // it outlives this screen.
        Constant.isIsFadeOut = activity.switchFadeOut.isChecked();
    }
}
