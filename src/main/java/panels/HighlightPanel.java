/*
 * Hosts a HighlightFragment as the dialog's page. The listener is handed over when page() runs, so
 * set it before the dialog's view is created.
 */
package panels;

import androidx.fragment.app.Fragment;

import listeners.TextHighlightListener;
import texttools.HighlightFragment;

/** The highlight page in a dialog. */
public class HighlightPanel extends PagePanel {
    public TextHighlightListener listener;

    @Override
    protected Fragment page() {
        HighlightFragment page = new HighlightFragment();
        page.listener = listener;
        return page;
    }
}
