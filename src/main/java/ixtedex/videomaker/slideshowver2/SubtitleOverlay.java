package ixtedex.videomaker.slideshowver2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import adapter.SubtitleAdapter;

import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver2.editorVideoMaker.SubtitleChooser;
import ixtedex.videomaker.slideshowver2.stickerdemoVideoMaker.modelVideoMaker.StickerPropertyModel;
import ixtedex.videomaker.slideshowver2.stickerdemoVideoMaker.viewVideoMaker.StickerView;

/**
 * The editor's subtitle page, in its sticker overlay (container): the text typed is shown on the
 * preview as a text sticker in the font tapped in the subtitle fonts. Done lays it over the video
 * from the playing position for the default length.
 */
public class SubtitleOverlay {
    public final EditorActivityVideoMaker editor;
    public RelativeLayout stickerLayout;
    /** The overlay's panel: the text field over the fonts. */
    public View panel;
    public EditText textInput;
    public Typeface typeface = Typeface.DEFAULT;
    public StickerPropertyModel model;
    public StickerView sticker;

    public SubtitleOverlay(EditorActivityVideoMaker editor, RelativeLayout container) {
        this.editor = editor;
    }

    public void init() {
        stickerLayout = editor.findViewById(R.id.rootViewSticker);
        panel = LayoutInflater.from(editor).inflate(R.layout.layout_subtitle_overlay_videomaker, stickerLayout, false);
        textInput = panel.findViewById(R.id.edtSubtitle);
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                render();
            }
        });
        ((SubtitleChooser) panel.findViewById(R.id.subtitleFonts)).setOnSubtitleItemClickListener(font -> {
            typeface = SubtitleAdapter.typeface(editor, font);
            render();
        });
    }

    /** Starts a subtitle with text; edited is a subtitle to change, or null for a new one. */
    public void show(String text, StickerPropertyModel edited) {
        model = edited != null ? edited : new StickerPropertyModel();
        model.setType_sticker(AddStickerOverlay1VideoMaker.TYPE_STICKER.STICKER_TEXT);
        model.setStartTime(-1);
        model.setDuration(-1);
        sticker = null;
        InsertImageOverlay.openPanel(editor, panel, "Subtitle", view -> {
            if (sticker != null && sticker.getParent() != null) {
                model.setText(textInput.getText().toString());
                InsertImageOverlay.addBitmapSticker(editor, model, sticker.bitmap, stickerLayout.getWidth(), stickerLayout.getHeight());
            }
            InsertImageOverlay.closePanel(editor);
        });
        // After the overlay's layout, so that the sticker starts in the middle of the preview.
        stickerLayout.post(() -> textInput.setText(text));
    }

    /** Draws the text anew on the sticker, which keeps its place; the first drawing places it. */
    public void render() {
        String text = textInput.getText().toString();
        if (text.isEmpty()) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setTextSize(40 * editor.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(4, 2, 2, Color.BLACK);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        Bitmap bitmap = Bitmap.createBitmap((int) paint.measureText(text) + 8, (int) (metrics.bottom - metrics.top) + 8, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 4, 4 - metrics.top, paint);
        if (sticker == null || sticker.getParent() == null) {
            sticker = InsertImageOverlay.place(stickerLayout, bitmap, model);
        } else {
            sticker.setBitmapUpdate(bitmap, model.getScaling(), model.getxLocation(), model.getyLocation(), model.getDegree());
        }
    }
}
