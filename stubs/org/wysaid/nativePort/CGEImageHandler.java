// Stand-in for wysaid gpuimage-plus's CGEImageHandler (org.wysaid.nativePort), a native renderer
// that no registry here serves. Plain: the image passes through unfiltered.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

/** Holds an image; filters are accepted but not drawn, so each result is a copy of the image. */
public class CGEImageHandler {
    private Bitmap bitmap;

    public boolean initWithBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return true;
    }

    /** Accepted and not drawn. */
    public void setFilterWithConfig(String config) {
    }

    /** Nothing to draw. */
    public void processFilters() {
    }

    /** A new copy of the image. */
    public Bitmap getResultBitmap() {
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }
}
