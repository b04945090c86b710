package ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker;

import android.view.View;

import ixtedex.videomaker.MyApplicationVideoMaker;

/** A click on an overlay's row outside its bar: every overlay is shown unselected. */
public class ThumbRootClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        for (ThumbLineOverlay overlay : MyApplicationVideoMaker.thumbLines) {
            overlay.setState(ThumbLineOverlay.STATE_DESELECTED);
        }
    }
}
