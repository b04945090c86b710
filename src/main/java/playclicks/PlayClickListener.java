package playclicks;

import painteditor.PaintEditor;

import textclicks.TextClickListener;

/** Magic brush button of the paint page (see TextClickListener). */
public class PlayClickListener extends TextClickListener {
    public PlayClickListener(PaintEditor editor, int action) {
        super(editor, action);
    }
}
