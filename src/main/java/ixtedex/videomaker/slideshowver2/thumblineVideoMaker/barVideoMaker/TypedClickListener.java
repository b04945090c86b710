package ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker;

import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;

/** Bar click of the overlays added through the bar's other add method: as ThumbClickListener. */
public class TypedClickListener extends ThumbClickListener {
    public TypedClickListener(EditorActivityVideoMaker activity) {
        super(activity);
    }
}
