/*
 * Hides the editor's player controls only once the sticker panel's show animation has ended. Start
 * and repeat do nothing, so the controls stay visible while the panel slides in.
 */
package listeners;

import android.view.View;
import android.view.animation.Animation;

import ixtedex.videomaker.slideshowver2.AddStickerOverlay1VideoMaker;

/** When the sticker panel has slid in, the player's controls give way to it. */
public class ShowPanelAnimationListener implements Animation.AnimationListener {
    public final AddStickerOverlay1VideoMaker overlay;

    public ShowPanelAnimationListener(AddStickerOverlay1VideoMaker overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        overlay.editor.playerControlView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
