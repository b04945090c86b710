package callbacks;

import android.view.View;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.NV_VideoEditorActivity;

/** The template editor's volume panel (2): its clicks stop there, off the video below. */
public class VolumePanelClickListener implements View.OnClickListener {
    public VolumePanelClickListener(NV_VideoEditorActivity activity, int action) {
    }

    @Override
    public void onClick(View view) {
    }
}
