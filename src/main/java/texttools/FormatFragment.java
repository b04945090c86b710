/*
 * Builds the text format page. Two button rows send the tapped label to the listener as a style or
 * an alignment, a slider sets the size, and more opens the text panel.
 */
package texttools;

import fragments.ToolPage;
import listeners.TextFormatListener;

/** Text style, capitals, alignment and size. */
public class FormatFragment extends ToolPage {
    public TextFormatListener listener;

    @Override
    protected void build() {
        buttons(style -> listener.setTextStyle(style), "B I", "B", "I", "Normal", "AA", "Aa");
        buttons(alignment -> listener.setTextAlignment(alignment), "Left", "Centre", "Right");
        // Range 0 to 100, starting at 30; the value goes to setTextSize as it is.
        slider("Size", 100, 30, size -> listener.setTextSize(size));
        more(() -> listener.showTextPanel());
    }
}
