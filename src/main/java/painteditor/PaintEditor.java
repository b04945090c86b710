package painteditor;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import brushdrawer.BrushDrawer;

import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver2.AddStickerOverlay1VideoMaker;
import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;
import ixtedex.videomaker.slideshowver2.InsertImageOverlay;
import ixtedex.videomaker.slideshowver2.paintsVideoMaker.photoeditorVideoMaker.PhotoEditorView;
import ixtedex.videomaker.slideshowver2.stickerdemoVideoMaker.modelVideoMaker.StickerPropertyModel;

/**
 * The editor's paint page (the editor wires its views): drawing over the preview with the brush,
 * magic brush, blur brush or eraser, in sizes and colours, with undo and redo. Save lays the
 * drawing over the whole video as a paint sticker; close drops it.
 */
public class PaintEditor implements View.OnClickListener {
    public final EditorActivityVideoMaker activity;
    public final View toolPanel;
    public final View bottomBar;
    public final RelativeLayout loadingView;
    public PhotoEditorView photoEditorView;
    public ConstraintLayout rootViewPaint, brushLayout;
    public RecyclerView colorBrushList, magicBrushList;
    public RelativeLayout wrapPhotoView;
    public TextView drawButton, magicBrushButton, blurBrushButton;
    public ImageView eraseButton, undoButton, redoButton;
    public SeekBar brushSizeBar, eraseSizeBar;
    public BrushDrawer brushDrawer;

    public PaintEditor(EditorActivityVideoMaker activity, LinearLayout toolPanel, RelativeLayout loadingView) {
        this.activity = activity;
        this.toolPanel = toolPanel;
        this.bottomBar = toolPanel;
        this.loadingView = loadingView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.undo) {
            brushDrawer.drawingView.undo();
        } else if (view.getId() == R.id.redo) {
            brushDrawer.drawingView.redo();
        } else if (view.getId() == R.id.imgSaveBrush) {
            save();
        } else if (view.getId() == R.id.imgCloseBrush) {
            close();
        }
    }

    /** No tool button selected; the brush size bar shown, the magic brushes hidden. */
    public void resetTools() {
        drawButton.setSelected(false);
        magicBrushButton.setSelected(false);
        blurBrushButton.setSelected(false);
        eraseButton.setSelected(false);
        brushSizeBar.setVisibility(View.VISIBLE);
        eraseSizeBar.setVisibility(View.GONE);
        magicBrushList.setVisibility(View.GONE);
    }

    /** The drawing becomes a paint sticker covering the picture for the whole video. */
    public void save() {
        if (!brushDrawer.drawingView.paths.isEmpty()) {
            Bitmap bitmap = brushDrawer.drawingView.getBitmap();
            StickerPropertyModel model = new StickerPropertyModel();
            model.setType_sticker(AddStickerOverlay1VideoMaker.TYPE_STICKER.STICKER_PAINT);
            model.setStartTime(0);
            model.setEndTime((int) activity.totalDuration);
            model.setDuration((int) activity.totalDuration);
            model.setViewWidth(bitmap.getWidth());
            model.setViewHeight(bitmap.getHeight());
            model.setxLocation(bitmap.getWidth() / 2.0f);
            model.setyLocation(bitmap.getHeight() / 2.0f);
            InsertImageOverlay.addBitmapSticker(activity, model, bitmap, bitmap.getWidth(), bitmap.getHeight());
        }
        close();
    }

    /** Leaves the paint page: the drawing is cleared and the player's controls come back. */
    public void close() {
        brushDrawer.drawingView.clear();
        photoEditorView.drawingEnabled = false;
        wrapPhotoView.setVisibility(View.GONE);
        activity.paintsControlLayout.setVisibility(View.GONE);
        activity.playerControlView.setVisibility(View.VISIBLE);
    }
}
