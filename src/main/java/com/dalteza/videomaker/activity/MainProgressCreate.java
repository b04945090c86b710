/*
 * Shows the progress of video creation and, once the video exists, opens the player for it. While
 * resumed, the activity registers itself with the application object as the create-progress
 * listener and as the progress screen, and clears both in onStop. The two progress callbacks split
 * one 0–100 scale between the preparing and creating phases, and both update the views on the UI
 * thread. onVideoCreated hands the finished file's path to MainVideoPlay and closes this screen.
 */
package com.dalteza.videomaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalteza.videomaker.CreateProgressListener;
import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.serviceVideoMaker.CreateVideoService;
import com.dalteza.videomaker.view.CircularFillableLoaders;
import ixtedex.videomaker.slideshowver2.viewVideoMaker.progress.viewVideoMaker.FreshDownloadView;

import filter.SecondaryFilter;

import ixtedex.videomaker.R;

public class MainProgressCreate extends AppCompatActivity implements CreateProgressListener, SecondaryFilter {
    /** The progress bar of the screen that shows, for ImageCreatorService. */
    public static FreshDownloadView progressView;
    private FreshDownloadView downloadView;
    public MyApplicationVideoMaker app;
    private CircularFillableLoaders loader;
    private TextView progressText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);
        // keep the screen on while the video is being created
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.app = MyApplicationVideoMaker.getInstance();
        bindViews();
    }

    private void bindViews() {
        downloadView = findViewById(R.id.freshDownloadView1);
        // The static field points at this activity's view, so code outside the activity can reach
        // the bar while the screen exists.
        progressView = downloadView;
        loader = findViewById(R.id.circularProgress);
        progressText = findViewById(R.id.tvProgress);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
        // Registration happens here rather than in onCreate so that it pairs with the clearing in
        // onStop each time the screen returns to the foreground.
        this.app.setCreateProgressListener(this);
        MyApplicationVideoMaker.progressScreen = this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.app.setCreateProgressListener(null);
        MyApplicationVideoMaker.progressScreen = null;
        // The listener is already unregistered at this point, so if the creating service is still
        // running, the screen is finished rather than left behind in a stale state.
        if (MyApplicationVideoMaker.isServiceRunning(this, CreateVideoService.class)) {
            MainProgressCreate.this.finish();
        }
    }

    /**
     * Left empty, so the back key does nothing while the video is being created.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onVideoCreated(String videoPath) {
        Intent intent = new Intent(getApplication(), MainVideoPlay.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // MainVideoPlay reads the path back from this same extra key.
        intent.putExtra("android.intent.extra.TEXT", videoPath);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPreparingProgress(final float progress) {
        // A null loader means the views are not bound yet, and then the update is skipped.
        if (this.loader != null) {
            // runOnUiThread runs the block at once when the call is already on the UI thread and
            // posts it otherwise.
            runOnUiThread(new Runnable() {
                public void run() {
                    // preparing fills the first 25% of the overall progress
                    int percent = (int) ((25.0f * progress) / 100.0f);
                    MainProgressCreate.this.loader.setProgress(percent);
                    MainProgressCreate.this.progressText.setText(String.format("Preparing Video %02d%%", percent));
                    // The download view takes a fraction, so 15 becomes 0.15.
                    MainProgressCreate.this.downloadView.setProgressInternal(percent / 100f);
                }
            });
        }
    }

    @Override
    public void onCreatingProgress(final float progress) {
        if (this.loader != null) {
            runOnUiThread(new Runnable() {
                public void run() {
                    // creating fills the remaining 75% of the overall progress
                    int percent = (int) (((75.0f * progress) / 100.0f) + 25.0f);
                    MainProgressCreate.this.loader.setProgress(percent);
                    // %02d pads one-digit values, so 5 is shown as "05".
                    MainProgressCreate.this.progressText.setText(String.format("Creating Video %02d%%", percent));
                    MainProgressCreate.this.downloadView.setProgressInternal(percent / 100f);
                }
            });
        }
    }
}
