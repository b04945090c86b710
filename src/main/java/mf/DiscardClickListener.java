package mf;

import android.app.Dialog;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;

/** "Discard" in the preview's leave dialog (action 0): closes the dialog and the preview. */
public class DiscardClickListener extends actions.DiscardClickListener {
    public DiscardClickListener(int action, PreviewActivity preview, Dialog dialog) {
        super(action, preview, dialog);
    }
}
