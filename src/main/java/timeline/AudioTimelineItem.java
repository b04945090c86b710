/*
 * Gives a timeline overlay the parts of one inflated row: the row itself as the container, the
 * head and tail views as its two ends, and the middle view as the bar.
 */
package timeline;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver2.stickerdemoVideoMaker.modelVideoMaker.StickerPropertyModel;
import ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker.ThumbLineOverlay;

/** The music's item on the timeline (layout_timeline_overlay_videomaker), named by the track's title. */
public class AudioTimelineItem implements ThumbLineOverlay.ViewProvider {
    public final View view;
    public final StickerPropertyModel model;

    public AudioTimelineItem(View view, StickerPropertyModel model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public ViewGroup getContainer() {
        // The cast assumes the row's root view is a ViewGroup.
        return (ViewGroup) view;
    }

    @Override
    public View getStartView() {
        return view.findViewById(R.id.head_view);
    }

    @Override
    public View getEndView() {
        return view.findViewById(R.id.tail_view);
    }

    /**
     * Each call also fills the txtDes label with the model's text before returning the middle
     * view, so every call refreshes the label.
     */
    @Override
    public View getBarView() {
        ((TextView) view.findViewById(R.id.txtDes)).setText(model.getText());
        return view.findViewById(R.id.middle_view);
    }
}
