/*
 * Draws and moves one sticker whose placement lives only in the model. stickerMatrix turns the
 * model's location, degree and scaling into a picture-to-view transform. onDraw draws through that
 * matrix, and onTouchEvent maps each touch back through its inverse into picture pixels to test
 * for hits. Every gesture writes the model and then redraws. setBitmapUpdate must run before the
 * first draw, because onDraw draws the bitmap without a null check.
 */
package ixtedex.videomaker.slideshowver2.stickerdemoVideoMaker.viewVideoMaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import ixtedex.videomaker.slideshowver2.stickerdemoVideoMaker.modelVideoMaker.StickerPropertyModel;

/**
 * A sticker laid over the preview: its picture centred at the model's location, scaled and turned
 * by the model's scaling and degree. One finger moves it, two scale and turn it; in edit mode it
 * has a frame and a delete handle at its top left corner. The model follows every change.
 */
public class StickerView extends View {
    /** What happens to a sticker: its delete handle is tapped, or it is touched (to edit it). */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView view);
    }

    public final StickerPropertyModel model;
    public Bitmap bitmap;
    public boolean inEdit;
    /**
     * Must be set before the first touch, because ACTION_DOWN calls it without a null check.
     */
    public OperationListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The handle radius is 12 dp in pixels, so a density of 2 gives 24 px.
     */
    public final float handleRadius;
    /**
     * The last touch point and the last two-finger distance and angle. Each move is turned into a
     * change against these values.
     */
    public float lastX, lastY, lastDistance, lastAngle;

    public StickerView(Context context, StickerPropertyModel model) {
        super(context);
        this.model = model;
        handleRadius = 12 * context.getResources().getDisplayMetrics().density;
    }

    public StickerPropertyModel getDataSticker() {
        return model;
    }

    /** Shows bitmap centred at (x, y), scaled by scale and turned by degree. */
    public void setBitmapUpdate(Bitmap bitmap, float scale, float x, float y, float degree) {
        this.bitmap = bitmap;
        // The picture size becomes the view size, so picture coordinates run from 0 to the
        // bitmap's width and height.
        model.setViewWidth(bitmap.getWidth());
        model.setViewHeight(bitmap.getHeight());
        model.setScaling(scale);
        model.setxLocation(x);
        model.setyLocation(y);
        model.setDegree(degree);
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /** The sticker's picture space to the view: centred at its location, turned, scaled. */
    public Matrix stickerMatrix() {
        Matrix matrix = new Matrix();
        matrix.setTranslate(model.getxLocation(), model.getyLocation());
        matrix.preRotate(model.getDegree());
        matrix.preScale(model.getScaling(), model.getScaling());
        // The pre steps apply to a point first. Take a 200x100 picture with scale 2, degree 0 and
        // location (300,400): its corner (0,0) moves to (-100,-50), scales to (-200,-100), and
        // then shifts to (100,300).
        matrix.preTranslate(-model.getViewWidth() / 2, -model.getViewHeight() / 2);
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(stickerMatrix());
        // Paint alpha is set from the model on every draw, so an alpha of 0.5 draws at 127.
        paint.setAlpha((int) (255 * model.getAlpha()));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        if (inEdit) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, model.getViewWidth(), model.getViewHeight(), paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            // Dividing by scaling keeps the handle handleRadius pixels on screen. With a scale of
            // 2 and a radius of 24, it is 12 in picture space, which shows as 24 on screen.
            canvas.drawCircle(0, 0, handleRadius / model.getScaling(), paint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Matrix inverse = new Matrix();
        stickerMatrix().invert(inverse);
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The distance in picture space times scaling gives screen pixels. The handle sits
                // at the picture's origin, its top left corner. This test runs before the bounds
                // check, so the half of the handle lying outside the picture still counts as a
                // hit.
                if (inEdit && Math.hypot(point[0], point[1]) * model.getScaling() <= handleRadius) {
                    listener.onDeleteClick();
                    return true;
                }
                if (point[0] < 0 || point[1] < 0 || point[0] > model.getViewWidth() || point[1] > model.getViewHeight()) {
                    // Returning false passes the touch to the views below, and the rest of this
                    // gesture is not delivered here.
                    return false;
                }
                listener.onEdit(this);
                // Kept in view coordinates because the location is moved in view coordinates.
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Setting the baseline when the second finger lands means the first two-finger
                // move scales by a factor of 1 and turns by 0.
                lastDistance = distance(event);
                lastAngle = angle(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // The distance ratio drives the scale: fingers going from 100 px apart to 150
                    // px multiply scaling by 1.5. The change in angle, in degrees, is added to the
                    // turn.
                    model.setScaling(model.getScaling() * distance(event) / lastDistance);
                    model.setDegree(model.getDegree() + angle(event) - lastAngle);
                    lastDistance = distance(event);
                    lastAngle = angle(event);
                } else {
                    model.setxLocation(model.getxLocation() + event.getX() - lastX);
                    model.setyLocation(model.getyLocation() + event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // When the finger at index 0 lifts, the drag continues from the finger at index 1,
                // and otherwise from index 0. The next one-finger move then starts from the finger
                // that stays down instead of jumping.
                int kept = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(kept);
                lastY = event.getY(kept);
                return true;
            default:
                return true;
        }
    }

    /**
     * Reads only pointers 0 and 1, so it needs at least two pointers. The callers use it only on a
     * second finger down or when a move has more than one pointer.
     */
    public static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /**
     * The angle of the line from finger 0 to finger 1, in degrees from -180 to 180. Since screen y
     * points down, a growing angle means a clockwise turn, which matches the way Canvas rotates.
     */
    public static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
