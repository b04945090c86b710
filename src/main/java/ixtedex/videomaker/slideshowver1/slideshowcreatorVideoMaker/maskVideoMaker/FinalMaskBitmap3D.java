package ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.maskVideoMaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/** Transitions in depth: each step is a whole frame drawn from the two slides. */
public class FinalMaskBitmap3D {
    /** The frames of one transition. */
    public static float framesPerImage = FinalMaskBitmap2D.frameCount;

    public enum EFFECT {
        /** The slides are two faces of a cube that turns to the left. */
        ROTATE_CUBE {
            @Override
            public Bitmap getMask(Bitmap current, Bitmap next, int step) {
                int w = frame.getWidth();
                int h = frame.getHeight();
                float p = (float) step / FinalMaskBitmap2D.frameCount;
                float edge = w * (1 - p);
                float far = h * 0.15f;
                Canvas canvas = new Canvas(frame);
                canvas.drawColor(0xFF000000);
                drawFace(canvas, current, new float[]{0, far * p, edge, 0, edge, h, 0, h - far * p});
                drawFace(canvas, next, new float[]{edge, 0, w, far * (1 - p), w, h - far * (1 - p), edge, h});
                return frame;
            }
        };

        /** The frame the steps are drawn into, made for the slides' size by initBitmaps. */
        Bitmap frame;

        public void initBitmaps(Bitmap current, Bitmap next) {
            frame = Bitmap.createBitmap(current.getWidth(), current.getHeight(), Bitmap.Config.ARGB_8888);
        }

        /** Transition step step (1 to FinalMaskBitmap2D.frameCount) from current to next. */
        public abstract Bitmap getMask(Bitmap current, Bitmap next, int step);

        /** Draws the slide into the quad given as left-top, right-top, right-bottom, left-bottom. */
        static void drawFace(Canvas canvas, Bitmap slide, float[] quad) {
            float w = slide.getWidth();
            float h = slide.getHeight();
            Matrix matrix = new Matrix();
            matrix.setPolyToPoly(new float[]{0, 0, w, 0, w, h, 0, h}, 0, quad, 0, 4);
            canvas.drawBitmap(slide, matrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        }
    }
}
