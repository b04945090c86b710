package ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker;

import android.view.View;

import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;

/** A click on an overlay's bar: playback pauses and that overlay is selected (its handles show). */
public class ThumbClickListener implements View.OnClickListener {
    public final EditorActivityVideoMaker activity;

    public ThumbClickListener(EditorActivityVideoMaker activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pauseVideo();
        ((ThumbLineOverlay) ((View) view.getParent()).getTag()).select();
    }
}
