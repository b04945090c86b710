package callbacks;

import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.VideoChangeMusicActivity;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.VideoMegerActivity;
import ixtedex.videomaker.slideshowver1.mp3cutterVideoMaker.AudioWaveform;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.utilsVideoMaker.Constant;

/**
 * Progress of a screen's ffmpeg run: the time made so far against the video's length fills its
 * progress bar. Also lets the change-music screen's waveform decode run to its end.
 */
public class FFmpegExecuteCallback implements StatisticsCallback, AudioWaveform.ProgressListener {
    private VideoChangeMusicActivity changeMusic;
    private VideoMegerActivity render;

    public FFmpegExecuteCallback(VideoChangeMusicActivity activity) {
        changeMusic = activity;
    }

    /** The template render: its length is the template's duration, in seconds. */
    public FFmpegExecuteCallback(VideoMegerActivity activity) {
        render = activity;
    }

    @Override
    public void apply(Statistics statistics) {
        if (render != null) {
            VideoMegerActivity.progressView.setProgressInternal(statistics.getTime() / (1000f * Long.parseLong(render.durationText)));
        } else {
            changeMusic.downloadProgressBar.setProgress((int) (100f * statistics.getTime() / Constant.durationVideo));
        }
    }

    @Override
    public boolean reportProgress(double fractionComplete) {
        return true;
    }
}
