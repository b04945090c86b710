/*
 * Doubles the timeline bar's zoom on each click, capped at 8.
 */
package editorcallbacks;

import android.view.View;

import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;

/** Widens the timeline twofold, up to 8 times its first width. */
public class ZoomInClickListener implements View.OnClickListener {
    public final EditorActivityVideoMaker activity;

    public ZoomInClickListener(EditorActivityVideoMaker activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Example: zoom 4 becomes 8, and 8 stays 8 since min(8, 16) is 8.
        activity.thumbLineBar.setZoom(Math.min(8, activity.thumbLineBar.zoom * 2));
    }
}
