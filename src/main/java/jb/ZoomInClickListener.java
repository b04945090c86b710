/*
 * Switches the slideshow preview to a square frame when clicked.
 */
package jb;

import android.view.View;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;

/** The preview's square (1:1) video size (action 2). */
public class ZoomInClickListener implements View.OnClickListener {
    private final PreviewActivity preview;

    public ZoomInClickListener(PreviewActivity preview, int action) {
        this.preview = preview;
    }

    @Override
    public void onClick(View view) {
        // Frame border 0 is shown before the preview is resized to 540 by 540 pixels.
        preview.showFrameBorder(0);
        preview.setPreviewSize(540, 540);
    }
}
