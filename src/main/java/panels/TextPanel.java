/*
 * Hosts a FormatFragment as the dialog's page. The listener is handed over when page() runs, so
 * set it before the dialog's view is created.
 */
package panels;

import androidx.fragment.app.Fragment;

import listeners.TextFormatListener;
import texttools.FormatFragment;

/** The text format page in a dialog. */
public class TextPanel extends PagePanel {
    public TextFormatListener listener;

    @Override
    protected Fragment page() {
        FormatFragment page = new FormatFragment();
        page.listener = listener;
        return page;
    }
}
