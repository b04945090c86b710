/*
 * Hides the sticker panel's container once its slide-out animation finishes; start and repeat do
 * nothing.
 */
package listeners;

import android.view.View;
import android.view.animation.Animation;

import ixtedex.videomaker.slideshowver2.AddStickerOverlay1VideoMaker;

/** When the sticker panel has slid out, it is hidden. */
public class HidePanelAnimationListener implements Animation.AnimationListener {
    public final AddStickerOverlay1VideoMaker overlay;

    public HidePanelAnimationListener(AddStickerOverlay1VideoMaker overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding only at the end keeps the panel visible while it slides; GONE then releases its
        // layout space.
        overlay.viewContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
