package listener;

import android.view.View;
import android.view.animation.Animation;

import ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker.OverlayThumbLineBar;

/** The action label shows as it slides in; once in, a later long click may slide it in again. */
public class BarSlideAnimationListener implements Animation.AnimationListener {
    public final OverlayThumbLineBar bar;

    public BarSlideAnimationListener(OverlayThumbLineBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        bar.activity.actionLabelView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        bar.animationStarted = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
