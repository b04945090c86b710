package saving;

import android.view.View;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;

import callbacks.FFmpegExecuteCallback;
import callbacks.FFmpegStartCallback;
import ffmpeg.FFmpegRunner;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.VideoChangeMusicActivity;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.utilsVideoMaker.Constant;

/**
 * Save on the change-music screen (5): while the loading dialog shows, ffmpeg puts the chosen
 * music, with its volume and fades, under the video's picture in a new mp4, which the viewer
 * then plays.
 */
public class SaveClickListener implements View.OnClickListener, ExecuteCallback {
    private final VideoChangeMusicActivity activity;
    private String outputPath;

    public SaveClickListener(VideoChangeMusicActivity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pausePlayback();
        activity.loadingDialog.show();
        String[] args = Constant.musicMergeArgs(activity.filePath, activity.musicPath);
        outputPath = args[args.length - 1];
        FFmpegRunner.execute(args, this);
        Config.enableStatisticsCallback(new FFmpegExecuteCallback(activity));
    }

    @Override
    public void apply(long executionId, int returnCode) {
        activity.loadingDialog.dismiss();
        new FFmpegStartCallback(activity, outputPath, "").apply(executionId, returnCode);
    }
}
