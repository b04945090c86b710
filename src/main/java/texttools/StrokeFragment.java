/*
 * Outline page: picking a colour sets the stroke colour, and a width slider from 0 to 20, starting
 * at 0, sets its width.
 */
package texttools;

import adapters.ColorAdapter;
import fragments.ToolPage;
import listeners.TextStrokeListener;

/** The text outline: colour and width. */
public class StrokeFragment extends ToolPage {
    public TextStrokeListener listener;

    @Override
    protected void build() {
        list(new ColorAdapter(getContext(), color -> listener.setStrokeColor(color)));
        slider("Width", 20, 0, width -> listener.setStrokeWidth(width));
        // More hands over to the listener's full stroke panel.
        more(() -> listener.showStrokePanel());
    }
}
