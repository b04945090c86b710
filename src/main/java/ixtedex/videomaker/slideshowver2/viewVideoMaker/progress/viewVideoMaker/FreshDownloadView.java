/*
 * Draws a round progress ring sized from the view: setProgressInternal stores the fraction and
 * invalidates, and onDraw redraws the track, the arc and the percent.
 */
package ixtedex.videomaker.slideshowver2.viewVideoMaker.progress.viewVideoMaker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A round progress view: a grey ring, the done part drawn over it in green, the percent inside. */
public class FreshDownloadView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;

    public FreshDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** progress from 0 to 1. */
    public void setProgressInternal(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is a twelfth of the width thick, and the bounds are inset by that much so the
        // stroke stays inside; a 120-pixel view gets 10 pixels.
        float stroke = getWidth() / 12f;
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(Color.rgb(0, 160, 80));
        // Starts at the top and sweeps clockwise; progress 0.25 covers 90 degrees.
        canvas.drawArc(bounds, -90, 360 * progress, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(getHeight() / 5f);
        paint.setTextAlign(Paint.Align.CENTER);
        // The percent is truncated, so 0.999 shows 99%.
        canvas.drawText((int) (progress * 100) + "%", getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3, paint);
    }
}
