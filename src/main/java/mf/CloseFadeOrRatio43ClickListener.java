/*
 * One class serves two preview buttons, chosen by the action given at construction. Action 0 hides
 * the fade control panel. Any other value sets frame border 2 and a 720 by 540 size, which reduces
 * to 4:3 (180×4 by 180×3).
 */
package mf;

import android.view.View;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;

/** A preview control: hide the fade panel (0), or the 4:3 video size (1). */
public class CloseFadeOrRatio43ClickListener implements View.OnClickListener {
    private final PreviewActivity preview;
    private final int action;

    public CloseFadeOrRatio43ClickListener(PreviewActivity preview, int action) {
        this.preview = preview;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Only 0 is tested, so every other action value takes the size branch.
        if (action == 0) {
            preview.fadeControlView.setVisibility(View.GONE);
        } else {
            preview.showFrameBorder(2);
            preview.setPreviewSize(720, 540);
        }
    }
}
