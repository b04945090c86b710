/*
 * Hosts a FontFragment as the dialog's page. The listener is passed on in page(), so it must be
 * set before the view exists.
 */
package panels;

import androidx.fragment.app.Fragment;

import listeners.TextFontListener;
import texttools.FontFragment;

/** All the fonts. */
public class FontPanel extends PagePanel {
    public TextFontListener listener;

    @Override
    protected Fragment page() {
        FontFragment page = new FontFragment();
        page.listener = listener;
        return page;
    }
}
