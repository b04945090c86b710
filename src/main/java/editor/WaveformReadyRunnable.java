package editor;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.NV_VideoEditorActivity;

/** Hands the decoded music to the template editor's waveform, on the main thread. */
public class WaveformReadyRunnable implements Runnable {
    private final NV_VideoEditorActivity activity;

    public WaveformReadyRunnable(NV_VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A later decode (of music removed meanwhile) may have left nothing to show.
        if (activity.waveformData == null) {
            return;
        }
        activity.waveformView.setSoundFile(activity.waveformData);
        activity.waveformView.setDensity(activity.screenDensity);
        activity.waveformView.invalidate();
    }
}
