package of;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/** Loads slide pictures and sizes them to the video frame. */
public class BitmapUtils {
    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Stretches the bitmap to exactly width x height. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * A width x height frame: the background (the picture stretched to the frame) with the whole
     * picture drawn over it at its own aspect ratio, centred.
     */
    public static Bitmap fitBitmap(Bitmap original, Bitmap background, int width, int height) {
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawBitmap(background, null, new Rect(0, 0, width, height), null);
        float scale = Math.min((float) width / original.getWidth(), (float) height / original.getHeight());
        int w = Math.round(original.getWidth() * scale);
        int h = Math.round(original.getHeight() * scale);
        int left = (width - w) / 2;
        int top = (height - h) / 2;
        canvas.drawBitmap(original, null, new Rect(left, top, left + w, top + h), new Paint(Paint.FILTER_BITMAP_FLAG));
        return frame;
    }
}
