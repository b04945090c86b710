/*
 * Each seek-bar move goes to two places at once, whether the user or code made it: the value the
 * video maker keeps and the filter image on screen. The start and stop callbacks do nothing.
 */
package mf;

import android.widget.SeekBar;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;

/** The overlay filter's opacity (0..255): shown on the preview and kept for the video. */
public class FilterOpacityListener implements SeekBar.OnSeekBarChangeListener {
    private final PreviewActivity preview;

    public FilterOpacityListener(PreviewActivity preview) {
        this.preview = preview;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The raw progress becomes both values with no scaling, so the seek bar's range sets the
        // alpha range directly.
        preview.videoMaker.alpha = progress;
        preview.filterImage.setImageAlpha(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
