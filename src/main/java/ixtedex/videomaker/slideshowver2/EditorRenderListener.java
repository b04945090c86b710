package ixtedex.videomaker.slideshowver2;

import com.trinity.listener.OnRenderListener;

/** Render listener for the editor SDK. */
public final class EditorRenderListener implements OnRenderListener {
    /**
     * Every callback is empty; onDrawFrame always returns -1.
     */
    public void onSurfaceCreated() {
    }

    public int onDrawFrame(int i, int i1, int i2, float[] fArr) {
        return -1;
    }

    public void onSurfaceDestroy() {
    }
}
