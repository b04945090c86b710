package rb;

import of.ImageItem;

/** Told when the user taps a photo in the picker's grid. */
public interface ImageSelectListener {
    void onImageSelected(ImageItem image);
}
