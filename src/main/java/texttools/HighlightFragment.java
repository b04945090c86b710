/*
 * Builds the highlight page: a colour list, then sliders for opacity, padding and corner radius,
 * each sent straight on to the listener, and more for the full panel.
 */
package texttools;

import adapters.ColorAdapter;
import fragments.ToolPage;
import listeners.TextHighlightListener;

/** The box behind the text: colour, opacity, padding and corner radius. */
public class HighlightFragment extends ToolPage {
    public TextHighlightListener listener;

    @Override
    protected void build() {
        list(new ColorAdapter(getContext(), color -> listener.setTextColorHex(color)));
        // Opacity 0 to 255 is sent as two hex digits: the starting 102 (0x66) becomes "66", and
        // 255 becomes "FF".
        slider("Opacity", 255, 0x66, alpha -> listener.setTextHexColor(String.format("%02X", alpha)));
        slider("Padding", 60, 0, padding -> listener.setTextPadding(padding));
        slider("Radius", 60, 0, radius -> listener.setCornerRadius(radius));
        more(() -> listener.showHighlightPanel());
    }
}
