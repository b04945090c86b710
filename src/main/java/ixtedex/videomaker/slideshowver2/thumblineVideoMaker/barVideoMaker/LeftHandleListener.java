package ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags an overlay's start handle: the start moves by the dragged pixels' time, the end stays, the
 * length keeps minDuration and the start stays at or after 0. On release the range listener gets
 * the new range.
 */
public class LeftHandleListener implements View.OnTouchListener {
    public final ThumbLineOverlay overlay;
    private float lastX;

    public LeftHandleListener(ThumbLineOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            move(overlay.bar.pixelToTime(event.getRawX() - lastX));
        } else if (event.getAction() == MotionEvent.ACTION_UP && overlay.rangeListener != null) {
            overlay.rangeListener.onRangeChanged(overlay.startTime, overlay.startTime + overlay.duration, overlay.duration);
        }
        lastX = event.getRawX();
        return true;
    }

    /** Moves the start by delta ms. */
    public void move(long delta) {
        long end = overlay.startTime + overlay.duration;
        long start = Math.max(0, Math.min(end - overlay.minDuration, overlay.startTime + delta));
        overlay.startTime = start;
        overlay.duration = end - start;
        overlay.startHandle.time = start;
        overlay.refresh();
    }
}
