/*
 * Makes the template editor's fade control layout visible on a click; nothing here hides it again.
 */
package actions;

import android.view.View;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.NV_VideoEditorActivity;

/** Opens the template editor's fade panel (7). */
public class FadeMusicClickListener implements View.OnClickListener {
    private final NV_VideoEditorActivity activity;

    public FadeMusicClickListener(NV_VideoEditorActivity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Visibility is set, not toggled, so a second click leaves the panel visible.
        activity.fadeControlLayout.setVisibility(View.VISIBLE);
    }
}
