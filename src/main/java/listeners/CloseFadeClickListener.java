/*
 * Hides the template editor's fade control layout when clicked, using the activity given at
 * construction.
 */
package listeners;

import android.view.View;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.NV_VideoEditorActivity;

/** Closes the template editor's fade panel (2). */
public class CloseFadeClickListener implements View.OnClickListener {
    private final NV_VideoEditorActivity activity;

    public CloseFadeClickListener(NV_VideoEditorActivity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // GONE rather than INVISIBLE, so the panel also gives up its layout space.
        activity.fadeControlLayout.setVisibility(View.GONE);
    }
}
