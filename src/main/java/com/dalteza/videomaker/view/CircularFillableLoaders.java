/*
 * Draws a light gray disc centred in the view, with a colored rectangle inside it whose top rises
 * with the progress. Each setProgress redraws the view.
 */
package com.dalteza.videomaker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** A circle that fills from the bottom as the progress (0 to 100) grows. */
public class CircularFillableLoaders extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circle = new Path();
    private int progress;

    public CircularFillableLoaders(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0, 150, 136));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        circle.reset();
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // Clipping to the circle keeps both the gray background and the fill rectangle inside the
        // disc.
        canvas.clipPath(circle);
        canvas.drawColor(Color.LTGRAY);
        // Progress 0 puts the top at the circle's bottom, so nothing is filled; 50 puts it at the
        // centre; 100 puts it at the circle's top, so the disc is full.
        float top = getHeight() / 2f + radius - 2 * radius * progress / 100f;
        canvas.drawRect(0, top, getWidth(), getHeight(), paint);
    }
}
