package cutter;

import android.content.DialogInterface;

import ixtedex.videomaker.slideshowver2.editorVideoMaker.CutterSoundChooser;

/** OK of the sound cutter's error dialog closes the cutter. */
public class OkClickListener implements DialogInterface.OnClickListener {
    public final CutterSoundChooser chooser;

    public OkClickListener(CutterSoundChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        chooser.editor.panelController.hidePanel();
    }
}
