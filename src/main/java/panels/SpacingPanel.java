/*
 * Hosts a SpacingFragment as the dialog's page. The listener is handed over when page() runs, so
 * set it before the dialog's view is created.
 */
package panels;

import androidx.fragment.app.Fragment;

import listeners.TextSpacingListener;
import texttools.SpacingFragment;

/** The spacing page in a dialog. */
public class SpacingPanel extends PagePanel {
    public TextSpacingListener listener;

    @Override
    protected Fragment page() {
        SpacingFragment page = new SpacingFragment();
        page.listener = listener;
        return page;
    }
}
