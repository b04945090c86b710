/*
 * Picks the template by the position extra from the shared Constant.videoviewModels list, loops
 * its preview, and builds a full-screen download dialog once in onCreate. DownloadTask runs the
 * work on a background thread in a fixed order: stream the zip to a temp file with percentage
 * updates, unpack it, delete the zip, then ping the counter. Its main-thread callbacks move the
 * dialog's bar and, at the end, close the dialog. On success they set the application's videoPath
 * before NV_VideoEditorActivity is started with the folder path.
 */
package ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.utilsVideoMaker.Constant;
import models.ProjectInfo;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.StubServer;
import storage.StoragePaths;

/**
 * One template of Constant.videoviewModels (extra "position", a number as text): plays its preview.
 * "Use" downloads its zip while the download dialog shows, unpacks it into a folder (python.json,
 * the slot images, the static inputs, output.mp4), tells the server of the download and opens the
 * template editor on the folder.
 */
public class NV_VideoListActivity extends AppCompatActivity {
    public ProjectInfo template;
    public Dialog downloadDialog;
    public ProgressBar downloadProgress;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_nv_video_list);
        // The extra arrives as text and is parsed to an index, so a missing or non-numeric extra
        // throws here.
        template = Constant.videoviewModels.get(Integer.parseInt(getIntent().getStringExtra("position")));
        ((TextView) findViewById(R.id.tvTemplateTitle)).setText(template.title);
        findViewById(R.id.btnBack).setOnClickListener(view -> finish());
        VideoView preview = findViewById(R.id.vvPreview);
        preview.setVideoURI(Uri.parse(StubServer.resolve(template.videoUrl)));
        // Looping is switched on once the player is prepared, so the preview restarts by itself.
        preview.setOnPreparedListener(player -> {
            player.setLooping(true);
            preview.start();
        });
        // A preview that can't play leaves the screen as it is.
        preview.setOnErrorListener((player, what, extra) -> true);

        downloadDialog = new Dialog(this);
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setContentView(R.layout.dialog_download_file_videomaker);
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        downloadDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // The dialog cannot be cancelled and its cancel row is hidden, so it stays until
        // onPostExecute dismisses it.
        downloadDialog.setCancelable(false);
        downloadDialog.findViewById(R.id.ll_cancel_download).setVisibility(View.GONE);
        downloadProgress = downloadDialog.findViewById(R.id.progress_download_video);
        findViewById(R.id.btnUseTemplate).setOnClickListener(view -> {
            // Reset so that a second use does not start from the last run's percentage.
            downloadProgress.setProgress(0);
            downloadDialog.show();
            new DownloadTask().execute();
        });
    }

    /** Downloads and unpacks the template; its folder, or null when the download failed. */
    public final class DownloadTask extends AsyncTask<Void, Integer, File> {
        @Override
        protected File doInBackground(Void... voids) {
            // Both names derive from the template id, so downloading the same template again
            // reuses the folder and overwrites files with the same names.
            File zipFile = new File(StoragePaths.tempDir, "template_" + template.id + ".zip");
            File folder = new File(StoragePaths.tempDir, "template_" + template.id);
            try (Response response = new OkHttpClient().newCall(new Request.Builder()
                    .url(StubServer.resolve(template.zipUrl)).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + template.zipUrl);
                }
                // The byte count the server declares, which the percentage below is measured
                // against.
                long total = response.body().contentLength();
                StoragePaths.tempDir.mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(zipFile)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    // Copies 8 KB at a time until read returns no more bytes, publishing a
                    // percentage after each chunk.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // The multiplication happens in long before the division, keeping
                        // precision. For example, 4096 of 16384 bytes gives 100 * 4096 / 16384 =
                        // 25.
                        publishProgress((int) (100 * done / total));
                    }
                }
                folder.mkdirs();
                try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
                    for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                        // Directory entries are skipped. Files from different subfolders that
                        // share a name overwrite each other in the one folder.
                        if (!entry.isDirectory()) {
                            // Only the file's own name: the folder holds the template's files side by side.
                            try (OutputStream out = new FileOutputStream(new File(folder, new File(entry.getName()).getName()))) {
                                // IOUtils.copy reads the zip stream only to the end of the current
                                // entry, so the next getNextEntry starts at the following file.
                                IOUtils.copy(zip, out);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                // Runs on success and on failure alike, so only the unpacked folder remains.
                zipFile.delete();
            }
            try {
                // Reached only after a successful unpack, still on the background thread, with the
                // template id as the query.
                NV_LibraryActivity.get(NV_LibraryActivity.downloadCounterUrl + "?id=" + template.id);
            } catch (IOException e) {
                // The count is the server's statistics; the template is here all the same.
                e.printStackTrace();
            }
            return folder;
        }

        @Override
        protected void onProgressUpdate(Integer... percent) {
            // Runs on the main thread for each value published during the copy.
            downloadProgress.setProgress(percent[0]);
        }

        @Override
        protected void onPostExecute(File folder) {
            // Dismissed first, whatever the outcome.
            downloadDialog.dismiss();
            if (folder == null) {
                Toast.makeText(NV_VideoListActivity.this, R.string.template_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            // Set before the editor starts, pointing at the unpacked output.mp4 inside the
            // template's folder.
            MyApplicationVideoMaker.instance.videoPath = new File(folder, "output.mp4").getAbsolutePath();
            startActivity(new Intent(NV_VideoListActivity.this, NV_VideoEditorActivity.class)
                    .putExtra("filepath", folder.getAbsolutePath()));
        }
    }
}
