/*
 * Action 0 only makes the volume panel visible. Any other value shows a frame border and resizes
 * the preview.
 */
package mf;

import android.view.View;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;

/** A preview control: show the volume panel (0), or the 5:4 video size (1). */
public class VolumeOrRatio54ClickListener implements View.OnClickListener {
    private final PreviewActivity preview;
    private final int action;

    public VolumeOrRatio54ClickListener(PreviewActivity preview, int action) {
        this.preview = preview;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            preview.volumeControlView.setVisibility(View.VISIBLE);
        } else {
            preview.showFrameBorder(8);
            // 680 by 544 reduces to 5:4, since both divide by 136.
            preview.setPreviewSize(680, 544);
        }
    }
}
