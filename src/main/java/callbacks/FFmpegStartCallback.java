package callbacks;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.prinoRix.galleryvideoVideoMaker.VideoPlayActivity;

import ffmpeg.FFmpegRunner;
import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.NV_VideoEditorActivity;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.VideoMegerActivity;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.utilsVideoMaker.Constant;

/**
 * The end of an ffmpeg run that made the video at outputPath: with music to add, a second run
 * puts it under the picture first; then the viewer plays the video and the screen closes. A
 * failed run is told in a toast.
 */
public class FFmpegStartCallback implements ExecuteCallback {
    private final Activity activity;
    private final String outputPath;
    private final String musicPath;

    /** The template render: the editor's music goes under it. */
    public FFmpegStartCallback(VideoMegerActivity activity) {
        this(activity, activity.outputPath, NV_VideoEditorActivity.musicPath);
    }

    public FFmpegStartCallback(Activity activity, String outputPath, String musicPath) {
        this.activity = activity;
        this.outputPath = outputPath;
        this.musicPath = musicPath;
    }

    @Override
    public void apply(long executionId, int returnCode) {
        if (returnCode != Config.RETURN_CODE_SUCCESS) {
            Toast.makeText(activity, R.string.video_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!musicPath.isEmpty()) {
            String[] args = Constant.musicMergeArgs(outputPath, musicPath);
            FFmpegRunner.execute(args, new FFmpegStartCallback(activity, args[args.length - 1], ""));
            return;
        }
        Intent intent = new Intent(activity, VideoPlayActivity.class);
        intent.putExtra(Intent.EXTRA_TEXT, outputPath);
        intent.putExtra("isFullscreen", "0");
        activity.startActivity(intent);
        activity.finish();
    }
}
