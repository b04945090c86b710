package thumbconfig;

import android.graphics.Point;

/** Sizes of the editor's timeline: screen width, one thumbnail's size and how many fill the bar. */
public class ThumbLineConfig {
    public int screenWidth;
    public Point thumbSize;
    public int thumbCount;
}
