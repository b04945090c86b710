package textclicks;

import android.view.View;

import painteditor.PaintEditor;

/**
 * Tool buttons of the paint page, one (paint page, action) listener under the names the editor
 * gives it: 7 brush, 8 blur brush, 10 eraser, 11 magic brush (with its list). The tapped tool is
 * selected and its size bar shown.
 */
public class TextClickListener implements View.OnClickListener {
    public final PaintEditor editor;
    public final int action;

    public TextClickListener(PaintEditor editor, int action) {
        this.editor = editor;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        editor.resetTools();
        view.setSelected(true);
        if (action == 10) {
            editor.brushDrawer.drawingView.brushEraser();
            editor.brushSizeBar.setVisibility(View.GONE);
            editor.eraseSizeBar.setVisibility(View.VISIBLE);
            return;
        }
        editor.brushDrawer.drawingView.setDrawMode(action == 7 ? 1 : action == 11 ? 2 : 3);
        if (action == 11) {
            editor.magicBrushList.setVisibility(View.VISIBLE);
        }
    }
}
