/*
 * Shows the template editor's volume control layout; the action number is accepted but not stored,
 * and nothing here hides the layout again.
 */
package events;

import android.view.View;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.NV_VideoEditorActivity;

/** Opens the template editor's volume panel (4). */
public class VolumeMusicClickListener implements View.OnClickListener {
    private final NV_VideoEditorActivity activity;

    public VolumeMusicClickListener(NV_VideoEditorActivity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.volumeControlLayout.setVisibility(View.VISIBLE);
    }
}
