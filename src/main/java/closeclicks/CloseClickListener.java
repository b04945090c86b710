package closeclicks;

import painteditor.PaintEditor;

import textclicks.TextClickListener;

/** Eraser button of the paint page (see TextClickListener). */
public class CloseClickListener extends TextClickListener {
    public CloseClickListener(PaintEditor editor, int action) {
        super(editor, action);
    }
}
