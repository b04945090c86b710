package com.dalteza.videomaker.data;

import android.graphics.PointF;

/**
 * A text's place on one frame, in the frame's pixels.
 */
public class TextPoint extends PointF {

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }
}
