/*
 * Image view used as a draggable marker: touch events and d-pad keys become calls on a single
 * MarkerListener. Drag positions are raw screen x, so they stay valid while the marker itself is
 * moved. A touch also requests focus, which then reports onMarkerFocus. The owner must set the
 * listener before the marker can be touched or get a key, because those paths call it without a
 * null check.
 */
package ixtedex.videomaker.slideshowver1.mp3cutterVideoMaker.ultilsVideoMaker;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A start or end marker of the sound cutter: an image the finger drags along the waveform. Tells
 * its listener of the touch, the drag and its end (in screen x), of focus, and of the arrow and
 * enter keys.
 */
public class MarkerView extends AppCompatImageView {
    /** What happens to a marker. */
    public interface MarkerListener {
        void onMarkerTouchStart(float x);

        void onMarkerDrag(MarkerView marker, float x);

        void onMarkerActionEnd(MarkerView marker);

        void onMarkerFocus(MarkerView marker);

        void onMarkerLeft();

        void onMarkerRight();

        void onMarkerEnter();
    }

    private MarkerListener listener;

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                requestFocus();
                listener.onMarkerTouchStart(event.getRawX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onMarkerDrag(this, event.getRawX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onMarkerActionEnd(this);
                break;
        }
        // Every touch is consumed, so the marker keeps receiving the whole gesture, from down to
        // up or cancel.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Focus can change before setListener is called, which is why only this path checks for
        // null.
        if (gainFocus && listener != null) {
            listener.onMarkerFocus(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                listener.onMarkerLeft();
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                listener.onMarkerRight();
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                listener.onMarkerEnter();
                return true;
        }
        // Keys other than the three d-pad ones go to the default handling and are not consumed
        // here.
        return super.onKeyDown(keyCode, event);
    }
}
