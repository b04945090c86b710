/*
 * A seek bar drawn as a centre-anchored gauge. A grey track runs across the width, and a cyan
 * segment grows from the midpoint toward the thumb in proportion to how far progress sits from 50.
 * The stock drawing is then laid on top.
 */
package com.prinoRix.selectdataVideoMaker.viewVideoMaker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class CustomSeekBar extends AppCompatSeekBar {
    public Rect bounds = new Rect();
    public Paint paint = new Paint();
    /**
     * The value is in pixels and is halved with integer division, so 6 gives 3 px above and below
     * the centre line.
     */
    public int trackThickness = 6;

    public CustomSeekBar(
            Context context) {
        super(context);
    }

    public CustomSeekBar(
            Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomSeekBar(
            Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        // The grey track is trackThickness high, centred vertically, and
        // inset by the thumb offset at both ends.
        this.bounds.set(0 + getThumbOffset(), (getHeight() / 2) - (this.trackThickness / 2), getWidth() - getThumbOffset(), (getHeight() / 2) + (this.trackThickness / 2));
        this.paint.setColor(Color.GRAY);
        canvas.drawRect(this.bounds, this.paint);
        if (getProgress() > 50) {
            // Each step past 50 adds getWidth()/100 px, truncated. For width 450 and progress 75,
            // the cyan fill runs from 225 to 225+25*4=325.
            this.bounds.set(getWidth() / 2, (getHeight() / 2) - (this.trackThickness / 2), (getWidth() / 2) + ((getProgress() - 50) * (getWidth() / 100)), (getHeight() / 2) + (this.trackThickness / 2));
            this.paint.setColor(Color.CYAN);
            canvas.drawRect(this.bounds, this.paint);
        }
        // This mirrors the case above but grows leftward. For width 450 and progress 20, the fill
        // runs from 225-30*4=105 to 225. At exactly 50 neither branch draws, so only the grey
        // track shows.
        if (getProgress() < 50) {
            this.bounds.set((getWidth() / 2) - ((50 - getProgress()) * (getWidth() / 100)), (getHeight() / 2) - (this.trackThickness / 2), getWidth() / 2, (getHeight() / 2) + (this.trackThickness / 2));
            this.paint.setColor(Color.CYAN);
            canvas.drawRect(this.bounds, this.paint);
        }
        // The stock drawing comes last, so the thumb paints over the custom track and fill.
        super.onDraw(canvas);
    }
}
