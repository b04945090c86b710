package ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker;

/** Row click of the overlays added through the bar's other add method: as ThumbRootClickListener. */
public class TypedRootClickListener extends ThumbRootClickListener {
}
