/*
 * One class serves two preview buttons, picked by the construction action. Action 0 hides the
 * volume control panel. Any other value sets frame border 1 and a 540 by 720 size, which reduces
 * to 3:4 (180×3 by 180×4).
 */
package mf;

import android.view.View;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;

/** A preview control: hide the volume panel (0), or the 3:4 video size (1). */
public class CloseVolumeOrRatio34ClickListener implements View.OnClickListener {
    private final PreviewActivity preview;
    private final int action;

    public CloseVolumeOrRatio34ClickListener(PreviewActivity preview, int action) {
        this.preview = preview;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Only 0 is tested, so every other action value takes the size branch.
        if (action == 0) {
            preview.volumeControlView.setVisibility(View.GONE);
        } else {
            preview.showFrameBorder(1);
            preview.setPreviewSize(540, 720);
        }
    }
}
