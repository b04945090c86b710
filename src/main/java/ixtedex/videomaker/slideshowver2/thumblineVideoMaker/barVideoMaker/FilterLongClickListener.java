package ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker;

/** Long click of the overlays added through addFilterOverlay: as ThumbLongClickListener. */
public class FilterLongClickListener extends ThumbLongClickListener {
    public FilterLongClickListener(OverlayThumbLineBar bar, int key, ThumbLineOverlay overlay) {
        super(bar, key, overlay);
    }
}
