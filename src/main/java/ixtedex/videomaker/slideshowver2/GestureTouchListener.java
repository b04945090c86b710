package ixtedex.videomaker.slideshowver2;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Handle the gesture when touch the screen - Xử lý cử chỉ khi chạm vào màn hình */
public final class GestureTouchListener implements View.OnTouchListener {
    /**
     * The detector the listener forwards every touch event to.
     */
    private final GestureDetector detector;
    public GestureTouchListener(GestureDetector detector) {
        this.detector = detector;
    }

    /**
     * Returns the detector's result, so events it does not consume fall through to the view's own
     * handling.
     */
    public boolean onTouch(View view, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

}
