/*
 * Hosts a TextColorFragment as the dialog's page. The listener is handed over when page() runs, so
 * set it before the dialog's view is created.
 */
package panels;

import androidx.fragment.app.Fragment;

import fragments.TextColorFragment;
import listeners.TextColorListener;

/** The text colour page in a dialog. */
public class ColorPanel extends PagePanel {
    public TextColorListener listener;

    @Override
    protected Fragment page() {
        TextColorFragment page = new TextColorFragment();
        page.listener = listener;
        return page;
    }
}
