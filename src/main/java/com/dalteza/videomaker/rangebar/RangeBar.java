/*
 * Keeps the two pins as tick indexes, not values: a value is tickStart + index × tickInterval, and
 * x positions spread the indexes evenly between 16 dp margins. A touch snaps to the nearest tick.
 * The pin chosen at touch down follows the finger, clamped against the other, and the listener
 * hears only real changes. Changing the start, end or interval keeps each pin's index, clamped to
 * the new tick count.
 */
package com.dalteza.videomaker.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of ticks from tickStart to tickEnd with two pins that a finger drags along it, the left
 * never past the right; each pin shows its value, and the listener hears the pins' tick indexes
 * and values whenever they change.
 */
public class RangeBar extends View {
    private final float density = getResources().getDisplayMetrics().density;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boundaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pinTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Defaults give six ticks, 0 to 5, with the right pin starting on the last.
     */
    private float tickStart = 0, tickEnd = 5, tickInterval = 1;
    private int leftIndex, rightIndex;
    /** The pin being dragged: true for the left one. */
    private boolean draggingLeft;
    private OnRangeBarChangeListener listener;

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setStrokeWidth(2 * density);
        linePaint.setStrokeWidth(4 * density);
        boundaryPaint.setStyle(Paint.Style.STROKE);
        boundaryPaint.setStrokeWidth(2 * density);
        pinTextPaint.setTextAlign(Paint.Align.CENTER);
        pinTextPaint.setTextSize(12 * density);
        rightIndex = tickCount() - 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always 64 dp whatever the parent offers; the width follows the usual
        // default rules.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (64 * density));
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
    }

    public void setTickColor(int color) {
        tickPaint.setColor(color);
    }

    public void setPinTextColor(int color) {
        pinTextPaint.setColor(color);
    }

    public void setPinColor(int color) {
        pinPaint.setColor(color);
    }

    public void setConnectingLineColor(int color) {
        linePaint.setColor(color);
    }

    public void setSelectorColor(int color) {
        selectorPaint.setColor(color);
    }

    public void setSelectorBoundaryColor(int color) {
        boundaryPaint.setColor(color);
    }

    public void setTickStart(float start) {
        tickStart = start;
        setRangePinsByValue(valueOf(leftIndex), valueOf(rightIndex));
    }

    public void setTickEnd(float end) {
        tickEnd = end;
        setRangePinsByValue(valueOf(leftIndex), valueOf(rightIndex));
    }

    public void setTickInterval(float interval) {
        tickInterval = interval;
        setRangePinsByValue(valueOf(leftIndex), valueOf(rightIndex));
    }

    /** Puts the pins on the ticks nearest the values, within the bar. */
    public void setRangePinsByValue(float left, float right) {
        leftIndex = indexOf(left);
        // The right pin is raised to the left one if it would fall before it, e.g. values 4 and 2
        // put both pins on tick 4.
        rightIndex = Math.max(leftIndex, indexOf(right));
        invalidate();
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    private int tickCount() {
        // E.g. start 0, end 10, interval 2.5 gives 4 + 1 = 5 ticks; a span that is not a multiple
        // of the interval loses its last partial step.
        return (int) ((tickEnd - tickStart) / tickInterval) + 1;
    }

    private int indexOf(float value) {
        // Rounds to the nearest tick and clamps to the bar, e.g. 3.4 on a 0..5 step-1 bar gives 3,
        // and 9 gives 5.
        return Math.max(0, Math.min(tickCount() - 1, Math.round((value - tickStart) / tickInterval)));
    }

    private float valueOf(int index) {
        return tickStart + index * tickInterval;
    }

    private String label(int index) {
        // Drops the fraction, so 2.5 shows as "2".
        return String.valueOf((int) valueOf(index));
    }

    private float left() {
        return 16 * density;
    }

    private float xOf(int index) {
        // The max with 1 keeps a single-tick bar from dividing by zero, putting its tick at the
        // left margin. E.g. width 332 px, density 1, six ticks: step 60, so index 2 sits at 136.
        return left() + (getWidth() - 2 * left()) * index / Math.max(1, tickCount() - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar runs at 70% of the height so the pin heads, drawn 24 dp higher with their
        // labels, fit above it.
        float y = getHeight() * 0.7f;
        canvas.drawLine(left(), y, getWidth() - left(), y, barPaint);
        for (int i = 0; i < tickCount(); i++) {
            canvas.drawCircle(xOf(i), y, 2 * density, tickPaint);
        }
        canvas.drawLine(xOf(leftIndex), y, xOf(rightIndex), y, linePaint);
        for (int index : new int[]{leftIndex, rightIndex}) {
            canvas.drawCircle(xOf(index), y, 8 * density, selectorPaint);
            canvas.drawCircle(xOf(index), y, 8 * density, boundaryPaint);
            canvas.drawCircle(xOf(index), y - 24 * density, 12 * density, pinPaint);
            canvas.drawText(label(index), xOf(index), y - 20 * density, pinTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // The same spacing as xOf, used backwards to snap the finger to a tick index.
        float step = (getWidth() - 2 * left()) / Math.max(1, tickCount() - 1);
        int index = Math.max(0, Math.min(tickCount() - 1, Math.round((event.getX() - left()) / step)));
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Picks the nearer pin on touch down only, so a drag keeps its pin. When both pins
            // share a tick the distances tie, so touching left of them takes the left pin and
            // anything else takes the right.
            draggingLeft = Math.abs(event.getX() - xOf(leftIndex)) < Math.abs(event.getX() - xOf(rightIndex))
                    || (leftIndex == rightIndex && index < leftIndex);
        }
        // Each pin is clamped by the other, so a dragged pin stops where the other stands instead
        // of crossing it.
        int left = draggingLeft ? Math.min(index, rightIndex) : leftIndex;
        int right = draggingLeft ? rightIndex : Math.max(index, leftIndex);
        if (left != leftIndex || right != rightIndex) {
            leftIndex = left;
            rightIndex = right;
            invalidate();
            if (listener != null) {
                listener.onRangeChanged(this, leftIndex, rightIndex, label(leftIndex), label(rightIndex));
            }
        }
        // Consuming every event keeps the move events coming after the first touch.
        return true;
    }

    /** Hears the pins move: their tick indexes and values. */
    public interface OnRangeBarChangeListener {
        void onRangeChanged(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue);
    }
}
