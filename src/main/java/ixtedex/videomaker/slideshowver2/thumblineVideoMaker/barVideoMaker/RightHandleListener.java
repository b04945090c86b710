package ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker;

/**
 * Drags an overlay's end handle: the length changes by the dragged pixels' time, keeping
 * minDuration and ending at or before the timeline's end. On release the range listener gets the
 * new range.
 */
public class RightHandleListener extends LeftHandleListener {
    public RightHandleListener(ThumbLineOverlay overlay) {
        super(overlay);
    }

    @Override
    public void move(long delta) {
        overlay.duration = Math.max(overlay.minDuration, Math.min(overlay.endTime - overlay.startTime, overlay.duration + delta));
        overlay.endHandle.time = overlay.startTime + overlay.duration;
        overlay.refresh();
    }
}
