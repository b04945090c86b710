package ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker;

import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;

/** Bar click of the overlays added through the bar's other add method: as ThumbClickListener. */
public class FilterClickListener extends ThumbClickListener {
    public FilterClickListener(EditorActivityVideoMaker activity) {
        super(activity);
    }
}
