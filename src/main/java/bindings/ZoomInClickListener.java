/*
 * Copies the fade-out switch's checked state into the shared Constant.isIsFadeOut on each click,
 * where later music handling reads it.
 */
package bindings;

import android.view.View;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.NV_VideoEditorActivity;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.utilsVideoMaker.Constant;

/** The template editor's fade-out switch (4): the music fades out or not. */
public class ZoomInClickListener implements View.OnClickListener {
    private final NV_VideoEditorActivity activity;

    public ZoomInClickListener(NV_VideoEditorActivity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The state is read when the click runs, not kept from construction, so it follows the
        // switch's current position.
        Constant.isIsFadeOut = activity.fadeOutSwitch.isChecked();
    }
}
