package mf;

import android.app.Dialog;
import android.view.View;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;

/** "Discard" in the preview's leave dialog (action 0): closes the dialog and the preview. */
public class DiscardClickListener implements View.OnClickListener {
    private final PreviewActivity preview;
    private final Dialog dialog;

    public DiscardClickListener(int action, PreviewActivity preview, Dialog dialog) {
        this.preview = preview;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        preview.finish();
    }
}
