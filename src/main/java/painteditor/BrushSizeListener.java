package painteditor;

import android.widget.SeekBar;

/** The brush size bar of the paint page: the brush is as wide as the bar's value. */
public class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {
    public final PaintEditor editor;

    public BrushSizeListener(PaintEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        editor.brushDrawer.drawingView.setBrushSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
