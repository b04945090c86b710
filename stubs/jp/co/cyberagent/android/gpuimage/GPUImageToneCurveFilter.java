// Stand-in for GPUImage's GPUImageToneCurveFilter (jp.co.cyberagent.android.gpuimage): reads a
// Photoshop curves file (.acv) and applies it to a bitmap in Java.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A tone curve: the composite curve, then the red, green and blue curves, each a 256-entry lookup
 * interpolated through its points. Without a curve file every curve is the identity.
 */
public class GPUImageToneCurveFilter {
    private final int[][] curves = {identity(), identity(), identity(), identity()};

    /**
     * Reads an .acv file: big-endian 16-bit version and curve count, then per curve a point count
     * and (output, input) pairs. The first four curves are composite, red, green and blue.
     */
    public void setFromCurveFileInputStream(InputStream input) throws IOException {
        DataInputStream in = new DataInputStream(input);
        in.readShort();
        int count = in.readShort();
        for (int c = 0; c < count && c < curves.length; c++) {
            int points = in.readShort();
            int[] xs = new int[points];
            int[] ys = new int[points];
            for (int p = 0; p < points; p++) {
                ys[p] = in.readShort();
                xs[p] = in.readShort();
            }
            curves[c] = spline(xs, ys);
        }
    }

    /** A mutable copy of the bitmap with each channel run through the composite and its own curve. */
    Bitmap apply(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] all = curves[0];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = curves[1][all[(p >> 16) & 0xff]];
            int g = curves[2][all[(p >> 8) & 0xff]];
            int b = curves[3][all[p & 0xff]];
            pixels[i] = (p & 0xff000000) | (r << 16) | (g << 8) | b;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static int[] identity() {
        int[] curve = new int[256];
        for (int i = 0; i < 256; i++) {
            curve[i] = i;
        }
        return curve;
    }

    /**
     * A lookup through the points (inputs ascending) by a natural cubic spline, flat beyond the
     * first and last points and clamped to 0..255.
     */
    private static int[] spline(int[] xs, int[] ys) {
        int n = xs.length;
        double[] second = new double[n];
        double[] u = new double[n];
        for (int i = 1; i < n - 1; i++) {
            double sig = (double) (xs[i] - xs[i - 1]) / (xs[i + 1] - xs[i - 1]);
            double p = sig * second[i - 1] + 2;
            second[i] = (sig - 1) / p;
            double slope = (double) (ys[i + 1] - ys[i]) / (xs[i + 1] - xs[i])
                    - (double) (ys[i] - ys[i - 1]) / (xs[i] - xs[i - 1]);
            u[i] = (6 * slope / (xs[i + 1] - xs[i - 1]) - sig * u[i - 1]) / p;
        }
        for (int i = n - 2; i >= 0; i--) {
            second[i] = second[i] * second[i + 1] + u[i];
        }
        int[] curve = new int[256];
        int k = 0;
        for (int x = 0; x < 256; x++) {
            double y;
            if (x <= xs[0]) {
                y = ys[0];
            } else if (x >= xs[n - 1]) {
                y = ys[n - 1];
            } else {
                while (x > xs[k + 1]) {
                    k++;
                }
                double h = xs[k + 1] - xs[k];
                double a = (xs[k + 1] - x) / h;
                double b = (x - xs[k]) / h;
                y = a * ys[k] + b * ys[k + 1]
                        + ((a * a * a - a) * second[k] + (b * b * b - b) * second[k + 1]) * h * h / 6;
            }
            curve[x] = (int) Math.max(0, Math.min(255, Math.round(y)));
        }
        return curve;
    }
}
