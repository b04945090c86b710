/*
 * A tool page that lists the asset stickers. A pick loads the sticker, hands its bitmap to the
 * listener and then calls picked(); more asks the listener for the full sticker panel.
 */
package stickers;

import android.graphics.Bitmap;

import adapters.AssetAdapter;
import fragments.ToolPage;

/** The sticker pictures of assets/stickers. */
public class StickerFragment extends ToolPage {
    /**
     * Both the pick callback and more call this directly, so it has to be set before either can
     * fire.
     */
    public StickerListener listener;

    @Override
    protected void build() {
        list(new AssetAdapter(getContext(), "stickers", path -> {
            listener.addScaledBitmapSticker(AssetAdapter.load(getContext(), path));
            picked();
        }));
        more(() -> listener.showStickerPanel());
    }

    public interface StickerListener {
        void addScaledBitmapSticker(Bitmap bitmap);

        void showStickerPanel();
    }
}
