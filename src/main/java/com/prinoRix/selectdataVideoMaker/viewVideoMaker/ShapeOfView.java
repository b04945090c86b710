/*
 * Clips whatever its children draw to a Path that the clipPathCreator builds from the current
 * width and height. A new creator takes effect on the next draw. The dp helpers convert with the
 * screen density.
 */
package com.prinoRix.selectdataVideoMaker.viewVideoMaker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame whose children are drawn clipped to the shape its creator makes for its size. */
public class ShapeOfView extends FrameLayout {
    public ClipPathManager.ClipPathCreator clipPathCreator;

    public ShapeOfView(Context context) {
        super(context);
    }

    public ShapeOfView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ShapeOfView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public void setClipPathCreator(ClipPathManager.ClipPathCreator creator) {
        this.clipPathCreator = creator;
        requestShapeUpdate();
    }

    /** Draws the view again with its current shape and look. */
    public void requestShapeUpdate() {
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // save/restore limits the clip to the children's drawing, not to anything drawn on the
        // canvas afterwards.
        canvas.save();
        // The path is rebuilt on every draw from the current size, so the shape follows resizes;
        // clipPathCreator has to be set before the first draw.
        canvas.clipPath(clipPathCreator.createPath(getWidth(), getHeight()));
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    /**
     * Multiplies by density: 10 dp at density 3.0 is 30 pixels; pxToDp divides back.
     */
    public float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    public float pxToDp(float px) {
        return px / getResources().getDisplayMetrics().density;
    }
}
