package runnables;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.VideoChangeMusicActivity;

/** Hands the decoded music to the change-music screen's waveform (4), on the main thread. */
public class PostRunnable implements Runnable {
    private final VideoChangeMusicActivity activity;

    public PostRunnable(VideoChangeMusicActivity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A later decode (of music removed meanwhile) may have left nothing to show.
        if (activity.waveformData == null) {
            return;
        }
        activity.waveformView.setSoundFile(activity.waveformData);
        activity.waveformView.setDensity(activity.density);
        activity.waveformView.invalidate();
    }
}
