package ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker;

import android.view.View;

/** Long click on the music's bar: as ThumbLongClickListener, for the overlay the view belongs to. */
public class TypedLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View view) {
        ThumbLineOverlay overlay = (ThumbLineOverlay) ((View) view.getParent()).getTag();
        return new ThumbLongClickListener(overlay.bar, overlay.index, overlay).onLongClick(view);
    }
}
