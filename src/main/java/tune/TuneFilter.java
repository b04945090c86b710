package tune;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/** The colour filter of the tune page's four values (see TuneFragment; 0 leaves the picture as it is). */
public class TuneFilter {
    public static ColorFilter create(int hue, int contrast, int saturation, int brightness) {
        // Hue turns the colours about the grey axis (luminance weights 0.213, 0.715, 0.072).
        float cos = (float) Math.cos(Math.toRadians(hue));
        float sin = (float) Math.sin(Math.toRadians(hue));
        ColorMatrix matrix = new ColorMatrix(new float[]{
                0.213f + cos * 0.787f - sin * 0.213f, 0.715f - cos * 0.715f - sin * 0.715f, 0.072f - cos * 0.072f + sin * 0.928f, 0, 0,
                0.213f - cos * 0.213f + sin * 0.143f, 0.715f + cos * 0.285f + sin * 0.140f, 0.072f - cos * 0.072f - sin * 0.283f, 0, 0,
                0.213f - cos * 0.213f - sin * 0.787f, 0.715f - cos * 0.715f + sin * 0.715f, 0.072f + cos * 0.928f + sin * 0.072f, 0, 0,
                0, 0, 0, 1, 0});
        ColorMatrix saturated = new ColorMatrix();
        saturated.setSaturation(1 + saturation / 100f);
        matrix.postConcat(saturated);
        // Contrast scales about mid-grey; brightness adds up to a full 255 either way.
        float scale = 1 + contrast / 100f;
        float offset = 128 * (1 - scale) + brightness * 2.55f;
        matrix.postConcat(new ColorMatrix(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0}));
        return new ColorMatrixColorFilter(matrix);
    }
}
