/*
 * Builds a clockwise circle path centred in the given box with radius half the shorter side, e.g.
 * 200×100 gives radius 50.
 */
package com.prinoRix.selectdataVideoMaker.viewVideoMaker;

import android.graphics.Path;

public final class CircleClipPathCreator implements ClipPathManager.ClipPathCreator {
    @Override
    public final Path createPath(int width, int height) {
        Path path = new Path();
        float centerX = width / 2.0f;
        float centerY = height / 2.0f;
        path.addCircle(centerX, centerY, Math.min(centerX, centerY), Path.Direction.CW);
        return path;
    }
}
