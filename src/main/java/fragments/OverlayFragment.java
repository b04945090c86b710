/*
 * Lists the overlay assets; a pick loads one as a bitmap, hands it to the listener as a sticker
 * and closes the panel when the page sits in one.
 */
package fragments;

import adapters.AssetAdapter;
import listeners.SoundItem;

/** The overlay pictures of assets/overlays. */
public class OverlayFragment extends ToolPage {
    public SoundItem listener;

    @Override
    protected void build() {
        list(new AssetAdapter(getContext(), "overlays", path -> {
            listener.addBitmapSticker(AssetAdapter.load(getContext(), path));
            picked();
        }));
        more(() -> listener.showOverlayPanel());
    }
}
