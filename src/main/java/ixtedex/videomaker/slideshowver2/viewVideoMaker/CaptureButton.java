/*
 * Draws a round capture button and tracks a press on it. A touch down marks the view pressed and
 * opens the outer ring to its full radius. Each later onDraw then shrinks the ring by a fixed step
 * and calls invalidate until the ring rests at the smaller radius; onLayout sets both radii from
 * the view width. Releasing notifies the capture activity through the gesture listener. A delayed
 * handler message posted on press is removed on release or cancel.
 */
package ixtedex.videomaker.slideshowver2.viewVideoMaker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver2.FaceStickerActivityVideoMaker;

public final class CaptureButton extends AppCompatImageView {
    /**
     * activeColor and idleColor hold color resource ids, not color values; onDraw resolves them
     * through ContextCompat.getColor on each draw, using activeColor while pressed and idleColor
     * otherwise.
     */
    public int activeColor;
    public float defaultStrokeWidth;
    public final Handler handler;
    public OnGestureListener gestureListener;
    public int idleColor;
    public Paint paint;
    public boolean pressed;
    public float maxRadius;
    public float minRadius;
    public float ringRadius;
    public float ringStep;
    public float strokeWidth;

    /**
     * Every constructor runs this shared setup, and it must run before the first draw because
     * onDraw uses paint. It also makes strokeWidth equal to the dimen-based stroke width that
     * onLayout subtracts from the radii.
     */
    public final void init() {
        this.activeColor = R.color.video_gray;
        this.idleColor = android.R.color.white;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.defaultStrokeWidth = getResources().getDimension(R.dimen.dp7);
        this.paint.setStrokeWidth(this.defaultStrokeWidth);
        this.ringStep = getResources().getDimension(R.dimen.dp3);
        this.strokeWidth = defaultStrokeWidth;
    }

    @Override
    public final void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        if (this.pressed) {
            this.paint.setColor(ContextCompat.getColor(getContext(), this.activeColor));
            this.paint.setStyle(Paint.Style.FILL);
            int height = getHeight();
            int width = getWidth();
            Point center = new Point(width / 2, height / 2);
            // Draws a filled square, 44 pixels on each side with corner radius 6, centred in the
            // view beneath the ring.
            canvas.drawRoundRect(new RectF(center.x-22,center.y-22, center.x + 22, center.y+22),6 , 6,  paint);

            this.paint.setStyle(Paint.Style.STROKE);
            defaultStrokeWidth = strokeWidth;
            this.paint.setStrokeWidth(defaultStrokeWidth);
            this.paint.setColor(ContextCompat.getColor(getContext(), activeColor));
            // shrink the ring step by step down to its resting radius
            if (this.ringRadius > minRadius) {
                // The step can take the ring below minRadius, and the next draw then clamps it.
                // Example: with maxRadius 86, minRadius 46 and ringStep 6, the draws go 80, 74 …
                // 50, 44, then 46, after which neither branch invalidates and the animation stops.
                this.ringRadius -= this.ringStep;
                invalidate();
            } else if (this.ringRadius < minRadius) {
                this.ringRadius = minRadius;
                invalidate();
            }
            canvas.drawCircle(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f, this.ringRadius, this.paint);
        } else {
            // The idle branch repeats the pressed drawing in idleColor, so a ring still shrinking
            // when the press ends keeps animating in the idle color.
            this.paint.setColor(ContextCompat.getColor(getContext(), idleColor));
            this.paint.setStyle(Paint.Style.FILL);
            int height = getHeight();
            int width = getWidth();
            Point center = new Point(width / 2, height / 2);
            canvas.drawRoundRect(new RectF(center.x-22,center.y-22, center.x + 22, center.y+22),6 , 6,  paint);

            this.paint.setStyle(Paint.Style.STROKE);
            defaultStrokeWidth = this.strokeWidth;
            this.paint.setStrokeWidth(defaultStrokeWidth);
            this.paint.setColor(ContextCompat.getColor(getContext(), idleColor));
            if (this.ringRadius > minRadius) {
                this.ringRadius -= this.ringStep;
                invalidate();
            } else if (this.ringRadius < minRadius) {
                this.ringRadius = minRadius;
                invalidate();
            }
            canvas.drawCircle(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f, this.ringRadius, this.paint);
        }

    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);
        // The radii are set on the first layout, while maxRadius is still 0, and later layouts
        // keep them. Example: width 200 and stroke width 14 give 100 − 14 = 86 and 60 − 14 = 46.
        if (maxRadius == 0.0f) {
            this.maxRadius = ((float) getWidth()) * 0.5f - defaultStrokeWidth;
            this.minRadius = ((float) getWidth()) * 0.3f - defaultStrokeWidth;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps ancestors such as scrolling containers from taking the rest of the
                // gesture, so UP or CANCEL still reaches this view; both of those cases lift the
                // restriction again.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Message 0 fires after 100 ms unless UP or CANCEL removes it first, so a short
                // tap never delivers it.
                this.handler.sendEmptyMessageDelayed(0, 100);
                this.pressed = true;
                // The ring opens to its full radius and shrinks back on the following draws.
                this.ringRadius = this.maxRadius;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (this.gestureListener != null) {
                    // The listener is cast without a check, so it must be a
                    // FaceStickerActivityVideoMaker.CaptureGestureListener; its activity is passed
                    // to the static onCaptureReleased.
                    FaceStickerActivityVideoMaker.CaptureGestureListener listener = (FaceStickerActivityVideoMaker.CaptureGestureListener) this.gestureListener;
                    FaceStickerActivityVideoMaker.onCaptureReleased(listener.activity);
                }

                this.pressed = false;
                this.handler.removeMessages(0);
                this.invalidate();
                break;
            // ACTION_CANCEL ends the press as a release does, without a capture.
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                this.pressed = false;
                this.handler.removeMessages(0);
                this.invalidate();
                break;
        }

        // Returning true for every action, including ones not handled here such as MOVE, keeps
        // this view the target for the whole gesture.
        return true;
    }

    public final void setOnGestureListener(OnGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    public CaptureButton(Context context) {
        super(context);
        handler = new MainLooperHandler(Looper.getMainLooper());
        init();
    }

    public CaptureButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                if (gestureListener != null) {
                    gestureListener.getClass();
                }
            }
        };
        init();
    }

    public CaptureButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                if (gestureListener != null) {
                    gestureListener.getClass();
                }
            }
        };
        init();
    }

    public static interface OnGestureListener {
    }
}
