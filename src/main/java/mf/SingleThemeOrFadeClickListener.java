/*
 * Only visibility changes here: action 0 sets the single-theme layer to GONE, and any other value
 * shows the fade controls.
 */
package mf;

import android.view.View;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;

/** A preview control: hide the single-theme layer (0), or show the fade panel (1). */
public class SingleThemeOrFadeClickListener implements View.OnClickListener {
    private final PreviewActivity preview;
    private final int action;

    public SingleThemeOrFadeClickListener(PreviewActivity preview, int action) {
        this.preview = preview;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            // GONE rather than INVISIBLE, so the layer takes no layout space and gets no touches.
            preview.singleThemeLayout.setVisibility(View.GONE);
        } else {
            preview.fadeControlView.setVisibility(View.VISIBLE);
        }
    }
}
