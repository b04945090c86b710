package of;

import android.net.Uri;

/** A picked picture or clip: a slide of the slideshow, or an entry of the picker's lists. */
public class ImageItem {
    public String path;
    public Uri uri;
    /** The slide's length. */
    public int duration;
    public String name;
    /** The folder the file is in. */
    public String folder;
    public String albumName;
    public boolean isImage = true;
    public boolean isSelected;
    public boolean isTemplate;
    public boolean isGif;
    public boolean isFirstSlideOnVideo;
    public boolean editable = true;
    public int width;
    public int height;

    public ImageItem() {
    }

    public ImageItem(Uri uri, String albumName, String path, String folder) {
        this.uri = uri;
        this.albumName = albumName;
        this.path = path;
        this.folder = folder;
    }
}
