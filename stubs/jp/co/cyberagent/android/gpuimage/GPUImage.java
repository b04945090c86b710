// Stand-in for GPUImage's GPUImage (jp.co.cyberagent.android.gpuimage). The served gpuimage 2.1.0
// draws with OpenGL, which Robolectric lacks, and keeps its filters in another package; this one
// filters in Java.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/** The image a GPUImageView shows and the filter applied to it. */
public class GPUImage {
    /** How GPUImageView fits the image. */
    public enum ScaleType {
        CENTER_INSIDE,
        CENTER_CROP
    }

    Bitmap image;
    GPUImageToneCurveFilter filter;

    /** The image at its full size with the filter applied, or the image itself without a filter. */
    public Bitmap getBitmapWithFilterApplied() {
        return filter != null ? filter.apply(image) : image;
    }
}
