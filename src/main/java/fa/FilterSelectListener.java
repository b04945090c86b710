package fa;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;
import qf.FilterHelper;

/**
 * Hears the choice of a video filter. The preview keeps the chosen rule as its pending key, so the
 * next pass over the slides draws them through it.
 */
public class FilterSelectListener {
    private final PreviewActivity preview;

    public FilterSelectListener(PreviewActivity preview) {
        this.preview = preview;
    }

    public void onFilterSelected(FilterHelper.Filter filter) {
        preview.pendingFilterConfig = filter.config;
        preview.applyFilters();
    }
}
