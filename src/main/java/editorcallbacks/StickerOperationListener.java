/*
 * Operation callbacks for one sticker view in the sticker overlay: delete drops it from both the
 * overlay's list and its layout, and edit moves the single edit mark from the previously current
 * sticker to the touched one.
 */
package editorcallbacks;

import ixtedex.videomaker.slideshowver2.AddStickerOverlay1VideoMaker;
import ixtedex.videomaker.slideshowver2.stickerdemoVideoMaker.viewVideoMaker.StickerView;

/** A sticker view's delete button removes it from the sticker panel; touching one edits it alone. */
public class StickerOperationListener implements StickerView.OperationListener {
    public final AddStickerOverlay1VideoMaker overlay;
    public final StickerView stickerView;

    public StickerOperationListener(AddStickerOverlay1VideoMaker overlay, StickerView stickerView) {
        this.overlay = overlay;
        this.stickerView = stickerView;
    }

    @Override
    public void onDeleteClick() {
        // Both removals are needed so the list and the shown layout stay in step.
        overlay.stickerViews.remove(stickerView);
        overlay.rootStickerLayout.removeView(stickerView);
    }

    @Override
    public void onEdit(StickerView view) {
        if (overlay.currentSticker != null) {
            overlay.currentSticker.setInEdit(false);
        }
        overlay.currentSticker = view;
        view.setInEdit(true);
    }
}
