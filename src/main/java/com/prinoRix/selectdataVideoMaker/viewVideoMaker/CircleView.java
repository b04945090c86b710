/*
 * A view clipped to a circle that can draw a border ring over its children. Construction reads the
 * border colour and width from XML and installs a CircleClipPathCreator on the parent ShapeOfView.
 * The setters store the new value and call requestShapeUpdate. dispatchDraw strokes the ring after
 * the children are drawn, so the ring sits on top.
 */
package com.prinoRix.selectdataVideoMaker.viewVideoMaker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import ixtedex.videomaker.R;

public class CircleView extends ShapeOfView {
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int borderColor = Color.WHITE;
    public float borderWidth = 0.0f;

    public CircleView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CircleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(context, attributeSet);
    }

    public CircleView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initAttributes(context, attributeSet);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray attributes = context.obtainStyledAttributes(attributeSet, new int[]{R.attr.shape_circle_borderColor, R.attr.shape_circle_borderWidth});
            // Indices follow the order of the int array above: 0 is the colour and 1 is the width.
            // The current field values serve as defaults, so a missing attribute leaves white and
            // 0.
            this.borderWidth = attributes.getDimensionPixelSize(1, (int) this.borderWidth);
            this.borderColor = attributes.getColor(0, this.borderColor);
            attributes.recycle();
        }
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        // This is the same for all three constructors, even when there is no attribute set.
        super.setClipPathCreator(new CircleClipPathCreator());
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    public float getBorderWidth() {
        return this.borderWidth;
    }

    public float getBorderWidthDp() {
        return pxToDp(getBorderWidth());
    }

    public void setBorderWidthDp(float widthDp) {
        setBorderWidth(dpToPx(widthDp));
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The default width of 0 draws no ring at all.
        if (this.borderWidth > 0.0f) {
            this.borderPaint.setStrokeWidth(this.borderWidth);
            this.borderPaint.setColor(this.borderColor);
            // The stroke is centred on the circle, so the radius drops by half the width to keep
            // the ring inside the view. For example, a 100×100 view with width 10 gets radius 45,
            // and the ring's outer edge lands at 50.
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, Math.min((getWidth() - this.borderWidth) / 2.0f, (getHeight() - this.borderWidth) / 2.0f), this.borderPaint);
        }
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
        requestShapeUpdate();
    }

    public void setBorderWidth(float width) {
        this.borderWidth = width;
        requestShapeUpdate();
    }
}
