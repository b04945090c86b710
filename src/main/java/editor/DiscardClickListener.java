package editor;

import android.app.Dialog;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.NV_VideoEditorActivity;

/** The template editor's leave dialog's discard: closes the dialog and leaves the editor. */
public class DiscardClickListener extends actions.DiscardClickListener {
    public DiscardClickListener(int action, NV_VideoEditorActivity activity, Dialog dialog) {
        super(action, activity, dialog);
    }
}
