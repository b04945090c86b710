/*
 * Gives the editor a render listener whose surface callbacks do nothing and whose onDrawFrame
 * returns -1 for every frame.
 */
package ixtedex.videomaker.slideshowver2;

import com.trinity.listener.OnRenderListener;

/** Render listener for the editor SDK. */
public final class EditorRenderListener implements OnRenderListener {
    public void onSurfaceCreated() {
    }

    public int onDrawFrame(int textureId, int width, int height, float[] matrix) {
        return -1;
    }

    public void onSurfaceDestroy() {
    }
}
