package nf;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;

/** The overlay filters (assets slideshow/overlay); the chosen one is laid over the video at its opacity. */
public class FilterAdapter extends AssetListAdapter {

    public FilterAdapter(PreviewActivity preview) {
        super(preview, "slideshow/overlay");
    }

    @Override
    protected void choose(String asset) {
        preview.setFilterPath(asset == null ? "" : copy(asset));
    }
}
