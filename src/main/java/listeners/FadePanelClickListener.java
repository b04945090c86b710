package listeners;

import android.view.View;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.NV_VideoEditorActivity;

/** The template editor's fade panel (3): its clicks stop there, off the video below. */
public class FadePanelClickListener implements View.OnClickListener {
    public FadePanelClickListener(NV_VideoEditorActivity activity, int action) {
    }

    @Override
    public void onClick(View view) {
    }
}
