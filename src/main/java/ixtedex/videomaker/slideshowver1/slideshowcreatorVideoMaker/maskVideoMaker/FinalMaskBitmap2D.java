package ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.maskVideoMaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Flat transitions drawn as masks: the mask is opaque where the current slide is already
 * replaced by the next one. ImageCreatorService cuts the current slide with it (DST_OUT) and lays
 * the rest over the next slide.
 */
public class FinalMaskBitmap2D {
    /** The steps of a transition, one per frame of the slideshow's spacing. */
    public static int frameCount = 25;
    /** A per-step grid the renderer clears before each 2D transition. */
    public static int[][] masks;

    public enum EFFECT2D {
        /** A slanted edge sweeps from left to right. */
        SKEW_RIGHT_MEARGE {
            @Override
            public Bitmap getMask(int width, int height, int step) {
                Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                float skew = width / 4f;
                float top = (width + skew) * step / frameCount;
                Path path = new Path();
                path.moveTo(0, 0);
                path.lineTo(top, 0);
                path.lineTo(top - skew, height);
                path.lineTo(0, height);
                path.close();
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.BLACK);
                new Canvas(mask).drawPath(path, paint);
                return mask;
            }
        };

        /** The mask of transition step step (1 to frameCount) for a width x height frame. */
        public abstract Bitmap getMask(int width, int height, int step);
    }
}
