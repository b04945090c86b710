package com.trinity.listener;

/**
 * Stand-in for the trinity SDK's OnRenderListener, the hooks a renderer calls around each frame.
 * The stand-in editor draws nothing, so it never calls them.
 */
public interface OnRenderListener {
    void onSurfaceCreated();

    int onDrawFrame(int textureId, int width, int height, float[] matrix);

    void onSurfaceDestroy();
}
