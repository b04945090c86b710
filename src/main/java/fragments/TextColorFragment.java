/*
 * A colour list, an opacity slider from 0 to 255 starting full, and a More button outside a panel,
 * each forwarding to the text colour listener.
 */
package fragments;

import adapters.ColorAdapter;
import listeners.TextColorListener;

/** The text colour and opacity. */
public class TextColorFragment extends ToolPage {
    public TextColorListener listener;

    @Override
    protected void build() {
        list(new ColorAdapter(getContext(), color -> listener.setTextColor(color)));
        slider("Opacity", 255, 255, alpha -> listener.setTextAlpha(alpha));
        more(() -> listener.showColorPanel());
    }
}
