package overlay;

import android.graphics.Bitmap;

/** A picture laid over the slideshow's frames, loaded from imagePath at the video's size. */
public class OverlayItem {
    public String imagePath = "";
    public Bitmap bitmap;
}
