/*
 * Decodes the picked effect's thumb, builds its sticker model and view, adds the view to the
 * overlay's sticker layout and list, and makes it the one sticker in edit mode.
 */
package picker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RelativeLayout;

import editorcallbacks.StickerOperationListener;

import effects.StickerEffect;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.slideshowver2.AddStickerOverlay1VideoMaker;
import ixtedex.videomaker.slideshowver2.stickerdemoVideoMaker.modelVideoMaker.StickerPropertyModel;
import ixtedex.videomaker.slideshowver2.stickerdemoVideoMaker.viewVideoMaker.StickerView;

/**
 * Puts a picked sticker on the sticker panel's preview, centred and in edit mode, as a sticker of
 * the panel's kind that starts at the playing position (-1) for the default length (-1).
 */
public class StickerPickListener {
    public final AddStickerOverlay1VideoMaker overlay;

    public StickerPickListener(AddStickerOverlay1VideoMaker overlay) {
        this.overlay = overlay;
    }

    public void onStickerPicked(StickerEffect effect) {
        Bitmap bitmap = BitmapFactory.decodeFile(effect.thumbPath);
        // If the thumb file cannot be decoded, nothing changes: no view is added and the current
        // sticker keeps edit mode.
        if (bitmap == null) {
            return;
        }
        StickerPropertyModel model = new StickerPropertyModel();
        model.setType_sticker(overlay.stickerType);
        model.setmEffect(effect);
        model.setStickerURL(effect.thumbPath);
        model.setStartTime(-1);
        model.setDuration(-1);
        // The model's size is the selected ratio's width and height, and the view is placed at
        // half of each. For example, a 1080 x 1920 size puts it at (540, 960).
        model.setSizeWidth(MyApplicationVideoMaker.selectedRatioX);
        model.setSizeHight(MyApplicationVideoMaker.selectedRatioY);
        StickerView view = new StickerView(overlay.editor, model);
        view.setBitmapUpdate(bitmap, 1.0f, model.getSizeWidth() / 2.0f, model.getSizeHight() / 2.0f, 0.0f);
        // Each view gets its own listener, bound to this overlay and to this view.
        view.setOperationListener(new StickerOperationListener(overlay, view));
        overlay.rootStickerLayout.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        // The view is kept in the overlay's list as well as in the layout, so both hold the same
        // sticker.
        overlay.stickerViews.add(view);
        // Only one sticker stays in edit mode. The previous current sticker leaves it before the
        // new view becomes current and enters it.
        if (overlay.currentSticker != null) {
            overlay.currentSticker.setInEdit(false);
        }
        overlay.currentSticker = view;
        view.setInEdit(true);
    }
}
