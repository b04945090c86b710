package ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.maskVideoMaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** Transitions that mix the two slides: each step is a whole width x height frame. */
public class FinalMaskBitmapMix {
    public enum EFFECT {
        /** The next slide grows from the centre while it fades in over the current one. */
        ZOOM_FADE {
            @Override
            public Bitmap getMask(Bitmap current, Bitmap next, int step, int width, int height) {
                float p = (float) step / FinalMaskBitmap2D.frameCount;
                Canvas canvas = new Canvas(frame);
                canvas.drawBitmap(current, null, new RectF(0, 0, width, height), null);
                float dx = width * (1 - p) / 4;
                float dy = height * (1 - p) / 4;
                Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                paint.setAlpha(Math.round(255 * p));
                canvas.drawBitmap(next, null, new RectF(dx, dy, width - dx, height - dy), paint);
                return frame;
            }
        };

        /** The frame the steps are drawn into, made for the slides' size by initBitmaps. */
        Bitmap frame;

        public void initBitmaps(Bitmap current, Bitmap next) {
            frame = Bitmap.createBitmap(current.getWidth(), current.getHeight(), Bitmap.Config.ARGB_8888);
        }

        /** Transition step step (1 to FinalMaskBitmap2D.frameCount) from current to next in a width x height frame. */
        public abstract Bitmap getMask(Bitmap current, Bitmap next, int step, int width, int height);
    }
}
