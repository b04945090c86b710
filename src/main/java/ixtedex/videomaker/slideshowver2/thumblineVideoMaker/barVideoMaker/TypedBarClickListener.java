package ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker;

/** Action-label click set by the bar's other add methods: as BarSelectClickListener. */
public class TypedBarClickListener extends BarSelectClickListener {
    public TypedBarClickListener(OverlayThumbLineBar bar) {
        super(bar);
    }
}
