package actions;

import android.view.View;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.NV_VideoEditorActivity;

/** The template editor's back button (5): asks before leaving, as Back does. */
public class CloseClickListener implements View.OnClickListener {
    private final NV_VideoEditorActivity activity;

    public CloseClickListener(NV_VideoEditorActivity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
