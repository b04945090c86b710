package text;

import android.graphics.Bitmap;

import java.util.ArrayList;

import model.SavedView;

/**
 * A text label of the slideshow: drawn from its bitmap on frames startFrame to endFrame, and
 * kept as the label editor's views so that the editor can show it again.
 */
public class TextOverlay {
    public int startFrame;
    public int endFrame;
    public Bitmap bitmap;
    public ArrayList<SavedView> views = new ArrayList<>();
}
