package cutter;

import android.content.DialogInterface;

import ixtedex.videomaker.slideshowver2.editorVideoMaker.CutterSoundChooser;

/** Cancelling the sound cutter's loading stops the reading and closes the cutter. */
public class CancelListener implements DialogInterface.OnCancelListener {
    public final CutterSoundChooser chooser;

    public CancelListener(CutterSoundChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        chooser.loading = false;
        chooser.editor.panelController.hidePanel();
    }
}
