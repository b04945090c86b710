package blurclicks;

import painteditor.PaintEditor;

import textclicks.TextClickListener;

/** Blur brush button of the paint page (see TextClickListener). */
public class BlurClickListener extends TextClickListener {
    public BlurClickListener(PaintEditor editor, int action) {
        super(editor, action);
    }
}
