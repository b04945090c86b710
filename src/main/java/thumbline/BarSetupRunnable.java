package thumbline;

import android.widget.ImageView;

import ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker.OverlayThumbLineBar;
import ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker.OverlayViewHolder;
import ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker.ThumbLineOverlay;

/**
 * Runs once a new timeline overlay is in its lane: places its start handle at its start time,
 * gives both handles their drag listeners and shows it, unselected.
 */
public class BarSetupRunnable implements Runnable {
    public final OverlayThumbLineBar bar;
    public final ImageView startView;
    public final boolean rightAligned;
    public final OverlayViewHolder startHandle;
    public final ThumbLineOverlay overlay;

    public BarSetupRunnable(OverlayThumbLineBar bar, ImageView startView, boolean rightAligned,
            OverlayViewHolder startHandle, ThumbLineOverlay overlay) {
        this.bar = bar;
        this.startView = startView;
        this.rightAligned = rightAligned;
        this.startHandle = startHandle;
        this.overlay = overlay;
    }

    @Override
    public void run() {
        overlay.updateStartMargin();
        startView.setOnTouchListener(startHandle.listener);
        overlay.endHandle.imageView.setOnTouchListener(overlay.endHandle.listener);
        overlay.setHandlesAlpha(true);
        overlay.setState(ThumbLineOverlay.STATE_DESELECTED);
    }
}
