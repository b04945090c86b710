package painteditor;

import android.widget.SeekBar;

/** The eraser size bar of the paint page: the eraser is as wide as the bar's value. */
public class EraseSizeListener extends BrushSizeListener {
    public EraseSizeListener(PaintEditor editor) {
        super(editor);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        editor.brushDrawer.drawingView.setEraserSize(progress);
    }
}
