/*
 * Hosts a StickerFragment as the dialog's page. The listener is passed on in page(), so it must be
 * set before the view exists.
 */
package panels;

import androidx.fragment.app.Fragment;

import stickers.StickerFragment;

/** All the stickers. */
public class StickerPanel extends PagePanel {
    public StickerFragment.StickerListener listener;

    @Override
    protected Fragment page() {
        StickerFragment page = new StickerFragment();
        page.listener = listener;
        return page;
    }
}
