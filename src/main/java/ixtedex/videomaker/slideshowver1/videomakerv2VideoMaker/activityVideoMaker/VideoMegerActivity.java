/*
 * Builds an FFmpeg argument list that renders the edited slideshow into a new mp4, then starts it
 * off the UI thread. onCreate copies the project state from NV_VideoEditorActivity's static
 * fields, sets up the full-screen layout, toolbar and ad slot, and then launches CommandBuildTask.
 * The task reads each image's and static input's prefix arguments from the config JSON, appends
 * the watermark input and the template arguments with their tokens expanded, and passes the array
 * to runFfmpegCommand. That method starts FFmpegRunner and registers a statistics callback. The
 * back key and the toolbar's home arrow both open the same keep-or-discard dialog.
 */
package ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.arthenica.mobileffmpeg.Config;

import adcallbacks.NativeAdHandler;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import window.WindowHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver2.viewVideoMaker.progress.viewVideoMaker.FreshDownloadView;

import callbacks.FFmpegExecuteCallback;
import callbacks.FFmpegStartCallback;

import ads.AdManager;

import ffmpeg.FFmpegRunner;

import listeners.DiscardClickListener;
import listeners.KeepClickListener;

import storage.StoragePaths;

import of.ImageItem;

public class VideoMegerActivity extends AppCompatActivity {

    /**
     * The finished argument array, filled by CommandBuildTask on its worker thread before
     * runFfmpegCommand receives it.
     */
    public String[] commandArray;
    public Toolbar toolbar;
    public VideoMegerActivity self = this;
    /**
     * Static copy of the editor's watermark path, added as the last FFmpeg input before the
     * template arguments.
     */
    public static String watermarkPath;
    public String durationText;
    public ArrayList<String> commandList;
    public ArrayList<ImageItem> imageList;
    public JSONObject configJson;
    /**
     * outputPath is set to the generated mp4 path once building ends, even when the command came
     * out empty.
     */
    public String tempPath, workDir, outputPath;
    public static FreshDownloadView progressView;

    /**
     * Does not call super, so back never leaves the screen directly; only the dialog's listeners
     * decide between keeping and discarding.
     */
    @Override
    public final void onBackPressed() {
        Dialog dialog = new Dialog(VideoMegerActivity.this);
        dialog.setContentView(R.layout.dialog_discard_videomaker);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.setCancelable(true);
        TextView title_tv = dialog.findViewById(R.id.title);
        title_tv.setText(getString(R.string.app_name));
        TextView title2_tv = dialog.findViewById(R.id.title2);
        TextView keep = dialog.findViewById(R.id.tv_keep);
        keep.setOnClickListener(new KeepClickListener(dialog));
        TextView discard = dialog.findViewById(R.id.tv_discard);
        discard.setOnClickListener(new DiscardClickListener(this, dialog));
        dialog.show();

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check lets the screen still open without a controller; the FULLSCREEN flag
        // below then hides the status bar.
        WindowHelper decorWindowHelper = WindowHelper.getController(getWindow().getDecorView());
        if (decorWindowHelper != null) {
            decorWindowHelper.hideSystemBars();
            decorWindowHelper.setSwipeBehavior();
        }
        // Must run before setContentView, because Android refuses window features once content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_export);
        // Read once: the editor's static fields must already hold the current project before this
        // activity starts, or the build sees stale or null data.
        this.tempPath = NV_VideoEditorActivity.tempPath;
        this.workDir = NV_VideoEditorActivity.projectDirectory;
        this.configJson = NV_VideoEditorActivity.projectJson;
        this.imageList = NV_VideoEditorActivity.imageItems;
        watermarkPath = NV_VideoEditorActivity.watermarkPath;
        this.durationText = NV_VideoEditorActivity.videoDuration;
        TextView tvProgress = findViewById(R.id.tvProgress);
        TextView tvMsg = findViewById(R.id.tvMsg);
        AdManager.getInstance().showNativeAd(this, findViewById(R.id.fl_adplaceholder), new NativeAdHandler());
        progressView = findViewById(R.id.viewProgess);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) this.toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.str_create_video_tite));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Starts the build only after the views and toolbar exist.
        new CommandBuildTask().execute(new Void[0]);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Routes the toolbar's Up arrow to the same dialog as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    // Expands the placeholder tokens used in python.json into FFmpeg names.
    public static String replacePythonTokens(String filterComplex) {
        return filterComplex.replace("{pythoncomplex}", "filter_complex")
                .replace("{pythonmerge}", "alphamerge")
                .replace("{pythono}", "overlay")
                .replace("{pythonz}", "zoom")
                .replace("{pythonf}", "fade");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on a background thread, so FFmpeg is started from there and toasts must go through
     * runOnUiThread.
     */
    public final class CommandBuildTask extends AsyncTask<Void, Void, Void> {

        @Override
        public final void onPreExecute() {

        }

        @Override
        public final Void doInBackground(Void... voids) {
            String finalOutputPath;
            File file;
            try {
                // The millisecond time makes each name unique, for example "Video_12345.mp4"; two
                // exports in the same millisecond would get the same name.
                String timestamp = String.valueOf(System.currentTimeMillis());
                String uniqueFileName = "Video_" + timestamp + ".mp4";
                StoragePaths.videoDir.mkdirs();
                File outputFile = new File(StoragePaths.videoDir, uniqueFileName);
                finalOutputPath = outputFile.getAbsolutePath();
                // A fresh list each run, so no arguments carry over from an earlier export.
                commandList = new ArrayList<>();

                // Only checked for existence; the arguments themselves come from configJson, not
                // from this file.
                file = new File(workDir + "/python.json");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            try {
                // Fails when python.json is missing, which skips the template inputs.
                new FileInputStream(file).close();
                try {
                    // Entry i of "images" is paired with imageList.get(i); if imageList is
                    // shorter, the lookup throws and the catch empties the list.
                    for (int index = 0; index < configJson.getJSONArray("images").length(); index++) {
                        JSONArray prefixArray = configJson.getJSONArray("images").getJSONObject(index).getJSONArray("prefix");
                        for (int i = 0; i < prefixArray.length(); i++) {
                            commandList.add(prefixArray.getString(i));
                        }
                        commandList.add(imageList.get(index).path);
                    }
                    for (int index = 0; index < configJson.getJSONArray("static_inputs").length(); index++) {
                        JSONArray prefixArray = configJson.getJSONArray("static_inputs").getJSONObject(index).getJSONArray("prefix");
                        for (int i = 0; i < prefixArray.length(); i++) {
                            commandList.add(prefixArray.getString(i));
                        }
                        // Static inputs are project files, resolved by their "name" relative to
                        // workDir.
                        commandList.add(workDir + "/" + configJson.getJSONArray("static_inputs").getJSONObject(index).getString("name"));
                    }
                    // Input order fixes FFmpeg's input indices. With 3 images and 2 static inputs,
                    // the watermark is input 5.
                    commandList.add("-ignore_loop");
                    // "-ignore_loop 0" makes FFmpeg follow the watermark file's own loop setting
                    // instead of ignoring it.
                    commandList.add("0");
                    commandList.add("-i");
                    commandList.add(watermarkPath);
                    // Template arguments are added in the order m, r, d. A missing key throws, and
                    // the catch below then empties the list.
                    JSONArray mArray = configJson.getJSONArray("m");
                    if (mArray.length() != 0) {
                        for (int i = 0; i < mArray.length(); i++) {
                            commandList.add(replacePythonTokens(mArray.getString(i)));
                        }
                    }
                    JSONArray rArray = configJson.getJSONArray("r");
                    if (rArray.length() != 0) {
                        for (int i = 0; i < rArray.length(); i++) {
                            commandList.add(replacePythonTokens(rArray.getString(i)));
                        }
                    }
                    JSONArray dArray = configJson.getJSONArray("d");
                    if (dArray.length() != 0) {
                        for (int i = 0; i < dArray.length(); i++) {
                            commandList.add(replacePythonTokens(dArray.getString(i)));
                        }
                    }
                    // ultrafast favours encoding speed over file size; the output path has to come
                    // last, because FFmpeg treats a trailing argument that is not an option as the
                    // output.
                    commandList.add("-preset");
                    commandList.add("ultrafast");
                    commandList.add(finalOutputPath);
                } catch (Exception e) {
                    // A list cut short lacks the output path: nothing is run and "Command Empty"
                    // is shown.
                    commandList.clear();
                }
            } catch (Exception e) {
            }

            try {
                commandArray = new String[commandList.size()];
                // toArray fills the pre-sized array and returns it.
                commandArray = commandList.toArray(commandArray);
                outputPath = finalOutputPath;
                for (String arg : commandArray) {
                }

                // The array is empty only when python.json was missing or a JSON step failed and
                // cleared the list.
                if (commandArray.length != 0) {
                    runFfmpegCommand(commandArray);
                } else {
                    // Toasts cannot be shown from this worker thread, hence runOnUiThread.
                    runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Command Empty", Toast.LENGTH_SHORT).show());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Called from CommandBuildTask's worker thread with the complete argument array, whose last
     * element is the output path.
     */
    public final void runFfmpegCommand(String[] commands) {
        try {
            for (String arg : commands) {
            }
            // Throws for a non-numeric duration, which is reported below.
            Long.parseLong(this.durationText);
            // Both callbacks are given this activity.
            FFmpegRunner.execute(commands, new FFmpegStartCallback(this));
            Config.enableStatisticsCallback(new FFmpegExecuteCallback(this));
        } catch (Exception e) {
            // Any failure, including a bad duration, shows the exception text in a short toast on
            // the UI thread.
            runOnUiThread(() -> Toast.makeText(self, "Opps: " + e, Toast.LENGTH_SHORT).show());
        }
    }

}
