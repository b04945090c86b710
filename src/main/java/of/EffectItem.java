package of;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * An animated text drawn on the slideshow's frames startFrame to endFrame. Each non-empty list
 * holds one value per frame of that range, in place of the single value.
 */
public class EffectItem {
    public String text;
    /** The text theme it was made with. */
    public int typeTheme;
    public int startFrame;
    public int endFrame;
    public String fontPath;
    public int textSize;
    public ArrayList<Integer> textSizes = new ArrayList<>();
    public int color;
    public ArrayList<Integer> colors = new ArrayList<>();
    public float shadowRadius;
    public float shadowDx;
    public float shadowDy;
    public int shadowColor;
    public ArrayList<Integer> shadowColors = new ArrayList<>();
    public float x;
    public float y;
    public ArrayList<PointF> positions = new ArrayList<>();
}
