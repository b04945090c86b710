/*
 * Hosts an EmojiFragment as the dialog's page. The listener is passed on in page(), so it must be
 * set before the view exists.
 */
package panels;

import androidx.fragment.app.Fragment;

import fragments.EmojiFragment;

/** All the emoji. */
public class EmojiPanel extends PagePanel {
    public EmojiFragment.EmojiListener listener;

    @Override
    protected Fragment page() {
        EmojiFragment page = new EmojiFragment();
        page.listener = listener;
        return page;
    }
}
