package zoominaction;

import android.view.View;

import ixtedex.videomaker.slideshowver2.editorVideoMaker.CutterSoundChooser;

/**
 * Buttons of the sound cutter, one (cutter, action) listener under the names the cutter gives it:
 * 6 zooms the waveform in, 7 out (the selection keeps its times), 9 plays the selection or stops.
 */
public class ZoomInClickListener implements View.OnClickListener {
    public final CutterSoundChooser chooser;
    public final int action;

    public ZoomInClickListener(CutterSoundChooser chooser, int action) {
        this.chooser = chooser;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 9) {
            chooser.startPlayback(chooser.startPos);
            return;
        }
        double start = chooser.waveform.pixelsToSeconds(chooser.startPos);
        double end = chooser.waveform.pixelsToSeconds(chooser.endPos);
        if (action == 6) {
            chooser.waveform.zoomIn();
        } else {
            chooser.waveform.zoomOut();
        }
        chooser.maxPos = chooser.waveform.maxPos();
        chooser.startPos = chooser.waveform.secondsToPixels(start);
        chooser.endPos = chooser.waveform.secondsToPixels(end);
        chooser.updateDisplay();
    }
}
