package rb;

import of.ImageItem;

/** Told when the user taps an album (its first photo stands for it) in the picker's album row. */
public interface AlbumSelectListener {
    void onAlbumSelected(ImageItem album);
}
