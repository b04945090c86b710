package listeners;

import android.graphics.Bitmap;

/** The overlay page's listener: an overlay picture was picked, or the full overlay panel is asked for. */
public interface SoundItem {
    void addBitmapSticker(Bitmap bitmap);

    void showOverlayPanel();
}
