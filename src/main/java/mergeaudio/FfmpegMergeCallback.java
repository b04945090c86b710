package mergeaudio;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.prinoRix.galleryvideoVideoMaker.VideoPlayActivity;

import gallery.ExportHelper;

import java.io.File;

/**
 * End of putting the music under an exported video: on success the silent export is deleted, the
 * result goes to the gallery, the player shows it and the export screen finishes.
 */
public class FfmpegMergeCallback implements ExecuteCallback {
    public final Activity activity;
    public final String outputPath;
    public final String inputPath;

    public FfmpegMergeCallback(Activity activity, String outputPath, String inputPath) {
        this.activity = activity;
        this.outputPath = outputPath;
        this.inputPath = inputPath;
    }

    @Override
    public void apply(long executionId, int returnCode) {
        if (returnCode == Config.RETURN_CODE_SUCCESS) {
            new File(inputPath).delete();
            new ExportHelper(activity).saveToGallery(new File(outputPath));
            Intent playIntent = new Intent(activity, VideoPlayActivity.class);
            playIntent.putExtra("android.intent.extra.TEXT", outputPath);
            playIntent.putExtra("isFullscreen", "0");
            activity.startActivity(playIntent);
            activity.finish();
        } else {
            Toast.makeText(activity, "Merge failed: " + returnCode, Toast.LENGTH_SHORT).show();
        }
    }
}
