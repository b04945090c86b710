/*
 * Holds one content view, which a subclass passes to setContent, plus a delete button and a border
 * drawn round the content. onTouchEvent moves the whole view by each finger step in screen
 * coordinates, and it treats the gesture as a tap only if the finger never got beyond the touch
 * slop from where it went down. setControlItemsHidden switches the button, and the border follows
 * the button's visibility on the next draw.
 */
package com.dalteza.videomaker.stickerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A sticker laid over a picture: a finger drags it, a tap goes to its sticker click listener, and
 * while its controls show it has a border and a delete button that takes it off the picture.
 */
public abstract class StickerView extends FrameLayout {
    /**
     * 12 dp: the inset of the content and of the border. The delete button is 2 * margin square at
     * the top-left, so it straddles the border's corner.
     */
    private final int margin;
    private final TextView deleteButton;
    private final Paint borderPaint = new Paint();
    private OnClickListener stickerClickListener;
    /**
     * downX/downY hold where the gesture began, for the tap test; lastX/lastY hold the previous
     * event, for the step by which the view moves.
     */
    private float downX, downY, lastX, lastY;
    private boolean moved;

    public StickerView(Context context) {
        super(context);
        margin = (int) (12 * getResources().getDisplayMetrics().density);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        deleteButton = new TextView(context);
        deleteButton.setText("X");
        deleteButton.setTextColor(Color.WHITE);
        deleteButton.setBackgroundColor(Color.RED);
        deleteButton.setGravity(Gravity.CENTER);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        // Added before any content; setContent inserts the content at index 0, so the button stays
        // the last child, drawn on top of the content.
        addView(deleteButton, new LayoutParams(2 * margin, 2 * margin));
    }

    /** Puts the sticker's own view inside the border, under the delete button. */
    protected void setContent(View content, LayoutParams params) {
        params.setMargins(margin, margin, margin, margin);
        addView(content, 0, params);
    }

    public void setControlItemsHidden(boolean hidden) {
        deleteButton.setVisibility(hidden ? GONE : VISIBLE);
        invalidate();
    }

    public boolean isControlItemsVisible() {
        return deleteButton.getVisibility() == VISIBLE;
    }

    public void setOnStickerClickListener(OnClickListener listener) {
        stickerClickListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isControlItemsVisible()) {
            // Drawn after the children, so the border lies over the content, inset by margin to
            // match the content's margins.
            canvas.drawRect(margin, margin, getWidth() - margin, getHeight() - margin, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, because setX/setY move this view and coordinates
                // relative to it would shift under the finger.
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Latches true once the finger is farther than the slop from the down point; it
                // stays true even if the finger comes back.
                moved |= Math.hypot(event.getRawX() - downX, event.getRawY() - downY)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Moves by the step since the last event, even within the slop: a finger going
                // from raw x 300 to 310 moves the sticker 10 pixels right.
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                // A tap fires the listener only when moved never became true during the gesture.
                if (!moved && stickerClickListener != null) {
                    stickerClickListener.onClick(this);
                }
                return true;
        }
        // Other actions, such as a cancel, go to the FrameLayout unhandled here.
        return super.onTouchEvent(event);
    }
}
