package com.prinoRix.selectdataVideoMaker.viewVideoMaker;

import android.graphics.Path;

/** The shapes a ShapeOfView clips its content to. */
public final class ClipPathManager {
    /** Makes the clip shape for a view's size. */
    public interface ClipPathCreator {
        Path createPath(int width, int height);
    }
}
