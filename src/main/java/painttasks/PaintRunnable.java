package painttasks;

import android.view.View;

import painteditor.PaintEditor;

/** A step of the paint page run after its layout, an (owner, action) task: 1 shows the drawing surface. */
public class PaintRunnable implements Runnable {
    public final PaintEditor editor;
    public final int action;

    public PaintRunnable(PaintEditor editor, int action) {
        this.editor = editor;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 1) {
            editor.photoEditorView.setVisibility(View.VISIBLE);
        }
    }
}
