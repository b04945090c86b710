package paintadapters;

import android.app.Activity;

import painteditor.PaintEditor;

/** The magic brushes of the paint page: a glowing stroke in each brush colour. */
public class MagicBrushAdapter extends ColorBrushAdapter {
    public MagicBrushAdapter(Activity activity, PaintEditor editor) {
        super(editor, 2);
    }
}
