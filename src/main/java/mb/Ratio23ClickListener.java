/*
 * Sets the preview's frame border to 6 and its size to 540 by 810. That size reduces to 2:3, since
 * 540 is 270×2 and 810 is 270×3.
 */
package mb;

import android.view.View;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;

/** The preview's 2:3 video size (action 3). */
public class Ratio23ClickListener implements View.OnClickListener {
    private final PreviewActivity preview;

    public Ratio23ClickListener(PreviewActivity preview, int action) {
        this.preview = preview;
    }

    @Override
    public void onClick(View view) {
        preview.showFrameBorder(6);
        preview.setPreviewSize(540, 810);
    }
}
