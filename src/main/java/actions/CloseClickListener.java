package actions;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.NV_VideoEditorActivity;

/** The template editor's back button (5): asks before leaving, as Back does (navigation.BackClickListener). */
public class CloseClickListener extends navigation.BackClickListener {
    public CloseClickListener(NV_VideoEditorActivity activity, int action) {
        super(activity, action);
    }
}
