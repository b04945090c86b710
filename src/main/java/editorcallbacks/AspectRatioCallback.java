package editorcallbacks;

import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;
import ixtedex.videomaker.slideshowver2.ProjectJson;
import listeners.RatioSelectListener;

/** A ratio chosen in the editor's ratio panel: the preview takes it and the project keeps it. */
public class AspectRatioCallback implements RatioSelectListener {
    public final EditorActivityVideoMaker activity;

    public AspectRatioCallback(EditorActivityVideoMaker activity) {
        this.activity = activity;
    }

    @Override
    public void onRatioSelected(int width, int height) {
        activity.aspectWidth = width;
        activity.aspectHeight = height;
        activity.updatePreviewSize();
        ProjectJson.setAspectRatio(width, height);
    }
}
