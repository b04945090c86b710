// Stand-in for wysaid gpuimage-plus's CGENativeLibrary (org.wysaid.nativePort), a native renderer
// that no registry here serves. Plain: it loads no filter textures.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

/** Entry of the filter library: the callback it would load filter textures through. */
public class CGENativeLibrary {

    /** Loads a texture named in a filter config, and takes it back once used. */
    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bitmap, Object arg);
    }

    /** Accepted and unused: no filter here needs a texture. */
    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
    }
}
