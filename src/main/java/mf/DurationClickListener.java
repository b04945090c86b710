package mf;

import android.view.View;
import android.widget.TextView;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;
import of.ImageItem;

/**
 * The slide duration button (action 0): steps to the next of the preview's levels (seconds,
 * back to the first after the last), gives every slide, and its filtered copy, that many seconds
 * of frames and makes the frames again.
 */
public class DurationClickListener implements View.OnClickListener {
    private final PreviewActivity preview;
    private final TextView label;

    public DurationClickListener(int action, PreviewActivity preview, TextView label) {
        this.preview = preview;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        int[] levels = preview.levels;
        int next = levels[0];
        for (int i = 0; i < levels.length - 1; i++) {
            if (levels[i] == (int) preview.videoMaker.slideSeconds) {
                next = levels[i + 1];
            }
        }
        preview.videoMaker.slideSeconds = next;
        for (ImageItem slide : MyApplicationVideoMaker.slides) {
            slide.duration = (int) (next * MyApplicationVideoMaker.frameRate);
        }
        for (ImageItem slide : MyApplicationVideoMaker.previewSlides) {
            slide.duration = (int) (next * MyApplicationVideoMaker.frameRate);
        }
        label.setText(next + "s");
        preview.applyFilters();
    }
}
