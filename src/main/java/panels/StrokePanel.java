/*
 * Hosts a StrokeFragment as the dialog's page. The listener is handed over when page() runs, so
 * set it before the dialog's view is created.
 */
package panels;

import androidx.fragment.app.Fragment;

import listeners.TextStrokeListener;
import texttools.StrokeFragment;

/** The stroke page in a dialog. */
public class StrokePanel extends PagePanel {
    public TextStrokeListener listener;

    @Override
    protected Fragment page() {
        StrokeFragment page = new StrokeFragment();
        page.listener = listener;
        return page;
    }
}
