package anim;

import android.view.View;
import android.view.animation.TranslateAnimation;

/** Shows an editor's tool panel, sliding it up. */
public class ToolAnimator {
    public static void show(View panel) {
        panel.setVisibility(View.VISIBLE);
        TranslateAnimation slide = new TranslateAnimation(0, 0, panel.getHeight(), 0);
        slide.setDuration(200);
        panel.startAnimation(slide);
    }
}
