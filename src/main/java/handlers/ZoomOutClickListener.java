package handlers;

import android.content.Intent;
import android.view.View;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.NV_VideoEditorActivity;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.VideoMegerActivity;

/**
 * Save in the template editor (5): the watermark (or the clear one, for premium) goes into the
 * template's folder, and the render makes the video from the editor's template, slots and music.
 */
public class ZoomOutClickListener implements View.OnClickListener {
    private final NV_VideoEditorActivity activity;

    public ZoomOutClickListener(NV_VideoEditorActivity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pausePlayback();
        activity.saveWatermarkFile(NV_VideoEditorActivity.projectDirectory, NV_VideoEditorActivity.showWatermark);
        activity.startActivity(new Intent(activity, VideoMegerActivity.class));
    }
}
