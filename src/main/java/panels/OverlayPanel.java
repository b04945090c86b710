/*
 * Hosts an OverlayFragment as the dialog's page. The listener is passed on in page(), so it must
 * be set before the view exists.
 */
package panels;

import androidx.fragment.app.Fragment;

import fragments.OverlayFragment;
import listeners.SoundItem;

/** All the overlays. */
public class OverlayPanel extends PagePanel {
    public SoundItem listener;

    @Override
    protected Fragment page() {
        OverlayFragment page = new OverlayFragment();
        page.listener = listener;
        return page;
    }
}
