package com.dalteza.videomaker.textviewcanvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dalteza.videomaker.data.ClipData;

import ixtedex.videomaker.MyApplicationVideoMaker;

/**
 * Drags a text of the slideshow on its preview: the handle follows the finger, the text's place
 * follows the handle (both in the frame's pixels, as the preview shows the frame unscaled) and the
 * text is drawn again there with the paint it was last drawn with.
 */
public class TextTouchListener implements View.OnTouchListener {
    private final Bitmap bitmap;
    private final Canvas canvas;
    private final Paint paint;
    private final ImageView imageView;
    private final int position;
    private float lastX, lastY;

    public TextTouchListener(Bitmap bitmap, Canvas canvas, Paint paint, ImageView imageView, int position) {
        this.bitmap = bitmap;
        this.canvas = canvas;
        this.paint = paint;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public boolean onTouch(View handle, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            ClipData clip = MyApplicationVideoMaker.textItems.get(position);
            handle.setTranslationX(handle.getTranslationX() + event.getRawX() - lastX);
            handle.setTranslationY(handle.getTranslationY() + event.getRawY() - lastY);
            clip.x = handle.getTranslationX();
            clip.y = handle.getTranslationY();
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawText(clip.getText(), clip.x, clip.y, paint);
            imageView.setImageBitmap(bitmap);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
