/*
 * On each click, copies the template editor's fade-in switch into the shared Constant.isFadeIn
 * flag, so the flag follows the switch.
 */
package controls;

import android.view.View;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.NV_VideoEditorActivity;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.utilsVideoMaker.Constant;

/** The template editor's fade-in switch (7): the music fades in or not. */
public class PlayClickListener implements View.OnClickListener {
    private final NV_VideoEditorActivity activity;

    public PlayClickListener(NV_VideoEditorActivity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The switch has already toggled when its click listener runs, so isChecked gives the new
        // state.
        Constant.isFadeIn = activity.fadeInSwitch.isChecked();
    }
}
