/*
 * Decodes chooser.file into chooser.soundFile on its own thread, then clears chooser.loading, the
 * flag that FinishThread polls before it hands over to the main thread.
 */
package cutter;

import ixtedex.videomaker.slideshowver1.mp3cutterVideoMaker.AudioWaveform;
import ixtedex.videomaker.slideshowver2.editorVideoMaker.CutterSoundChooser;

/** Reads the sound cutter's file into its waveform, reporting progress on the loading dialog. */
public class LoadThread extends Thread {
    public final CutterSoundChooser chooser;

    public LoadThread(CutterSoundChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void run() {
        try {
            // The progress callback returns chooser.loading, which CancelListener clears when the
            // dialog is cancelled.
            chooser.soundFile = AudioWaveform.create(chooser.file.getAbsolutePath(), fraction -> {
                // Scales the fraction to the dialog's range: 0.25 with a max of 100 shows 25.
                chooser.progressDialog.setProgress((int) (chooser.progressDialog.getMax() * fraction));
                return chooser.loading;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared after success and after failure alike, so FinishThread's wait ends either way.
        chooser.loading = false;
    }
}
