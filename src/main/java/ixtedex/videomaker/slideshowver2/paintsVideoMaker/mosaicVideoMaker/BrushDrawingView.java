/*
 * Records finger strokes as two parallel lists, where the path at index i is drawn with the paint
 * at index i. A touch down starts a path and fixes its paint from the current tool, and each move
 * extends that path. Undo and redo move the last pair between the live lists and the undone lists,
 * and a new stroke empties the undone lists. onDraw replays every pair in order, and getBitmap
 * replays them the same way onto a bitmap.
 */
package ixtedex.videomaker.slideshowver2.paintsVideoMaker.mosaicVideoMaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The paint page's canvas: a finger draws strokes with the brush (draw mode 1), the magic brush
 * (2, a glowing stroke) or the blur brush (3, a soft stroke), in the brush's colour and size, or
 * rubs strokes out with the eraser. Strokes can be undone and redone.
 */
public class BrushDrawingView extends View {
    /**
     * Kept the same length as paints; every add and remove touches both lists together.
     */
    public final ArrayList<Path> paths = new ArrayList<>();
    public final ArrayList<Paint> paints = new ArrayList<>();
    /**
     * The redo stack. It is emptied by any new stroke and by clear().
     */
    public final ArrayList<Path> undonePaths = new ArrayList<>();
    public final ArrayList<Paint> undonePaints = new ArrayList<>();
    /**
     * While false, onTouchEvent returns false and touches pass through to whatever is under the
     * view.
     */
    public boolean brushDrawingMode;
    public boolean eraser;
    public int drawMode = 1;
    public int brushColor = Color.WHITE;
    public float brushSize = 25;
    public float eraserSize = 50;
    /**
     * The stroke being extended by ACTION_MOVE. It is null until the first ACTION_DOWN.
     */
    public Path path;

    public BrushDrawingView(Context context) {
        super(context);
        // BlurMaskFilter is not drawn under hardware acceleration, so the glow and blur brushes
        // need a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /** Drawing on (with the brush, not the eraser) or off. */
    public void setBrushDrawingMode(boolean brushDrawingMode) {
        this.brushDrawingMode = brushDrawingMode;
        // Switching drawing on or off always returns from the eraser to the brush.
        eraser = false;
    }

    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
        eraser = false;
    }

    public void brushEraser() {
        eraser = true;
    }

    public void setBrushColor(int brushColor) {
        this.brushColor = brushColor;
    }

    public void setBrushSize(float brushSize) {
        this.brushSize = brushSize;
    }

    public void setEraserSize(float eraserSize) {
        this.eraserSize = eraserSize;
    }

    public void undo() {
        move(paths, paints, undonePaths, undonePaints);
    }

    public void redo() {
        move(undonePaths, undonePaints, paths, paints);
    }

    /**
     * Pops the last path and its paint together so the two lists stay paired. It does nothing when
     * the source is empty.
     */
    private void move(ArrayList<Path> fromPaths, ArrayList<Paint> fromPaints, ArrayList<Path> toPaths, ArrayList<Paint> toPaints) {
        if (!fromPaths.isEmpty()) {
            toPaths.add(fromPaths.remove(fromPaths.size() - 1));
            toPaints.add(fromPaints.remove(fromPaints.size() - 1));
            invalidate();
        }
    }

    /** The paint of a new stroke, from the tool in use. */
    public Paint strokePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        if (eraser) {
            paint.setStrokeWidth(eraserSize);
            // CLEAR turns the pixels under the stroke transparent, wiping the strokes drawn before
            // it. Strokes added after it still draw over the erased area, because replay keeps
            // their order.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            return paint;
        }
        paint.setStrokeWidth(brushSize);
        paint.setColor(brushColor);
        if (drawMode != 1) {
            // The blur radius is half the width, so a size of 25 gives 12.5. Mode 2 uses SOLID,
            // which keeps a solid core with a glow outside it. Every other mode except 1 uses
            // NORMAL, which blurs both edges.
            paint.setMaskFilter(new BlurMaskFilter(brushSize / 2, drawMode == 2 ? BlurMaskFilter.Blur.SOLID : BlurMaskFilter.Blur.NORMAL));
        }
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!brushDrawingMode) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path = new Path();
                path.moveTo(event.getX(), event.getY());
                paths.add(path);
                // The paint is fixed when the stroke starts, so a colour or size change made
                // mid-stroke only affects the next stroke.
                paints.add(strokePaint());
                undonePaths.clear();
                undonePaints.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                break;
            default:
                break;
        }
        invalidate();
        // Returning true for ACTION_DOWN is what keeps the following MOVE events coming to this
        // view.
        return true;
    }

    /** The strokes drawn, on a transparent picture of the view's size. */
    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // Calls onDraw directly to replay the strokes. Before layout the width is 0, and
        // Bitmap.createBitmap throws for a zero size.
        onDraw(new Canvas(bitmap));
        return bitmap;
    }

    public void clear() {
        paths.clear();
        paints.clear();
        undonePaths.clear();
        undonePaints.clear();
        invalidate();
    }
}
