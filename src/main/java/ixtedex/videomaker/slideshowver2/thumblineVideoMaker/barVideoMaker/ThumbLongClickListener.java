package ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker;

import android.view.View;

/** A long click on an overlay's bar selects it and slides in the action label that deletes it. */
public class ThumbLongClickListener implements View.OnLongClickListener {
    public final OverlayThumbLineBar bar;
    public final int key;
    public final ThumbLineOverlay overlay;

    public ThumbLongClickListener(OverlayThumbLineBar bar, int key, ThumbLineOverlay overlay) {
        this.bar = bar;
        this.key = key;
        this.overlay = overlay;
    }

    @Override
    public boolean onLongClick(View view) {
        overlay.select();
        bar.selectedIndex = key;
        OverlayThumbLineBar.showBarAnimated(bar);
        return true;
    }
}
