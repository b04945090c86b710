package loading;

import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.utilsVideoMaker.Constant;
import ixtedex.videomaker.slideshowver2.editorVideoMaker.CutterSoundChooser;

/**
 * The end of the sound cutter's loading, on the main thread: the waveform shows the sound and the
 * selection starts at 0 with the video's length, or an error is shown when the file can't be read.
 */
public class LoadCallback implements Runnable {
    public final CutterSoundChooser chooser;

    public LoadCallback(CutterSoundChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void run() {
        chooser.progressDialog.dismiss();
        if (chooser.soundFile == null || chooser.player == null) {
            chooser.showError(R.string.play_error, new Exception("Cannot read " + chooser.filename));
            return;
        }
        chooser.waveform.setSoundFile(chooser.soundFile);
        chooser.waveform.setDensity(chooser.density);
        chooser.maxPos = chooser.waveform.maxPos();
        chooser.startPos = 0;
        chooser.endPos = Math.min(chooser.maxPos, chooser.waveform.secondsToPixels(Constant.durationVideo / 1000));
        chooser.updateDisplay();
    }
}
