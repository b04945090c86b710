/*
 * Hides the template editor's volume control layout when clicked, using the activity given at
 * construction.
 */
package listeners;

import android.view.View;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.NV_VideoEditorActivity;

/** Closes the template editor's volume panel (2). */
public class CloseVolumeClickListener implements View.OnClickListener {
    private final NV_VideoEditorActivity activity;

    public CloseVolumeClickListener(NV_VideoEditorActivity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // GONE also frees the panel's space in the layout, not just hides it.
        activity.volumeControlLayout.setVisibility(View.GONE);
    }
}
