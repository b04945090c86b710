package ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker;

/** Action-label click set by the bar's other add methods: as BarSelectClickListener. */
public class FilterBarClickListener extends BarSelectClickListener {
    public FilterBarClickListener(OverlayThumbLineBar bar) {
        super(bar);
    }
}
