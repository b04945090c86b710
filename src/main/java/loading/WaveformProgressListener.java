package loading;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.NV_VideoEditorActivity;
import ixtedex.videomaker.slideshowver1.mp3cutterVideoMaker.AudioWaveform;

/** Lets the template editor's music decode (6) run to its end. */
public class WaveformProgressListener implements AudioWaveform.ProgressListener {
    public WaveformProgressListener(NV_VideoEditorActivity activity, int action) {
    }

    @Override
    public boolean reportProgress(double fractionComplete) {
        return true;
    }
}
