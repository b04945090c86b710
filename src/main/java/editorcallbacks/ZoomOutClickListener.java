package editorcallbacks;

import android.view.View;

import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;

/** Narrows the timeline by half, down to a quarter of its first width. */
public class ZoomOutClickListener implements View.OnClickListener {
    public final EditorActivityVideoMaker activity;

    public ZoomOutClickListener(EditorActivityVideoMaker activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.thumbLineBar.setZoom(Math.max(0.25f, activity.thumbLineBar.zoom / 2));
    }
}
