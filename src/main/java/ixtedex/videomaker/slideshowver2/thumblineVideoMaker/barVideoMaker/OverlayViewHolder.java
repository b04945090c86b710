package ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker;

import android.view.View;
import android.widget.ImageView;

/** One drag handle of a timeline overlay: its view, the time it stands at and its touch listener. */
public final class OverlayViewHolder {
    public final ImageView imageView;
    public long time;
    public View.OnTouchListener listener;

    public OverlayViewHolder(ImageView imageView, long time, int height) {
        this.imageView = imageView;
        this.time = time;
        imageView.getLayoutParams().height = height;
    }
}
