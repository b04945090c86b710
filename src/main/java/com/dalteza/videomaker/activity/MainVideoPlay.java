/*
 * Plays one finished video, whose path comes from the intent extra set by the progress screen, and
 * offers sharing. A Handler runs ProgressUpdater every 100 ms to copy the player position into the
 * time labels and the seek bar. hideControls starts that loop, while showControls, seeking and
 * completion stop it. The playbackEnded flag also ends the loop. The play/pause button fades in or
 * out with a 500 ms alpha animation. Ads are created in onCreate, so the other lifecycle methods
 * call adsManager without checking it.
 */
package com.dalteza.videomaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import ixtedex.videomaker.MainHomeApplicationVideoMaker;
import storage.StoragePaths;
import com.dalteza.videomaker.util.FontHelper;
import com.prinoRix.galleryvideoVideoMaker.model.MyVideoView;

import java.io.File;

import ixtedex.videomaker.R;
import ixtedex.videomaker.api.AdsManager;

public class MainVideoPlay extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MyVideoView.PlayPauseListener {
    private Activity activity = this;
    private AdsManager adsManager;
    /**
     * Holds a position in milliseconds, except after onStopTrackingTouch, where it holds
     * computeSeekPosition's rounded value.
     */
    private int currentPosition;
    private TextView currentTimeText;
    /**
     * Grows by 100 on each tick of the update loop.
     */
    private Long elapsedTime = Long.valueOf(0);
    private Handler handler = new Handler();
    /**
     * Set on completion and cleared on start; while it is true, ProgressUpdater neither updates
     * nor reposts itself.
     */
    private boolean playbackEnded;
    private ImageView playPauseButton;
    private Runnable progressRunnable = new ProgressUpdater();
    private SeekBar seekBar;
    private Toolbar toolbar;
    private TextView totalTimeText;
    private File videoFile;
    private String videoPath;
    private MyVideoView videoView;

    private void setupAds() {
        LinearLayout bannerContainer = findViewById(R.id.rootAdsView);
        this.adsManager = new AdsManager(this.activity);
        this.adsManager.showBanner(bannerContainer);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        MainHomeApplicationVideoMaker.resetState();
        bindViews();
        setupToolbar();
        setupListeners();
        setupAds();
    }

    protected void onResume() {
        super.onResume();
        this.adsManager.resumeAds();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Stopping playback and removing the pending runnable keeps the loop from touching views
        // after the activity is gone.
        this.videoView.stopPlayback();
        this.handler.removeCallbacks(this.progressRunnable);
        this.adsManager.destroyAds();
    }

    public void onPause() {
        super.onPause();
        this.adsManager.pauseAds();
        this.videoView.pause();
    }

    private void bindViews() {
        this.toolbar = findViewById(R.id.toolbar);
        this.videoView = findViewById(R.id.videoView);
        this.currentTimeText = findViewById(R.id.tvDuration1);
        this.totalTimeText = findViewById(R.id.tvDuration);
        this.playPauseButton = findViewById(R.id.ivPlayPause);
        this.seekBar = findViewById(R.id.sbVideo);
    }

    private void setupToolbar() {
        setSupportActionBar(this.toolbar);
        // The path is required: a missing extra makes new File throw before the player gets a
        // path.
        this.videoPath = getIntent().getStringExtra("android.intent.extra.TEXT");
        this.videoFile = new File(this.videoPath);
        this.videoView.setVideoPath(this.videoPath);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = this.toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.str_my_slideshow));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        FontHelper.applyFont(this, toolbarTitle);
    }

    private void setupListeners() {
        this.videoView.setOnPlayPauseListener(this);
        this.videoView.setOnPreparedListener(new PreparedListener());
        findViewById(R.id.list_item_video_clicker).setOnClickListener(this);
        findViewById(R.id.imgFacebook).setOnClickListener(this);
        findViewById(R.id.imgWhatsApp).setOnClickListener(this);
        findViewById(R.id.imgInstagram).setOnClickListener(this);
        findViewById(R.id.imgShare).setOnClickListener(this);
        this.videoView.setOnClickListener(this);
        this.playPauseButton.setOnClickListener(this);
        this.seekBar.setOnSeekBarChangeListener(this);
        this.videoView.setOnCompletionListener(new CompletionListener());
    }

    @Override
    public void showControls() {
        // Stopping the loop while the button is shown keeps the labels and bar from moving under
        // it.
        if (!(this.handler == null || this.progressRunnable == null)) {
            this.handler.removeCallbacks(this.progressRunnable);
        }
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(500);
        // setFillAfter keeps the ending alpha once the animation finishes, so the button stays
        // fully shown.
        fadeIn.setFillAfter(true);
        this.playPauseButton.startAnimation(fadeIn);
        fadeIn.setAnimationListener(new FadeInListener());
    }

    @Override
    public void hideControls() {
        // This restarts the position loop at the same moment as the button fades out.
        scheduleProgressUpdate();
        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(500);
        fadeOut.setFillAfter(true);
        this.playPauseButton.startAnimation(fadeOut);
        fadeOut.setAnimationListener(new FadeOutListener());
    }

    /**
     * Any pending update is removed first, so only one copy of the runnable is ever queued and the
     * loop never runs twice per interval.
     */
    public void scheduleProgressUpdate() {
        try {
            this.handler.removeCallbacks(this.progressRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.handler.postDelayed(this.progressRunnable, 100);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgFacebook:
                ShareHelper.shareFacebook(this.activity, "Share via Facebook", this.videoFile.getAbsolutePath());
                return;
            case R.id.imgInstagram:
                ShareHelper.shareInstagram(this.activity, "Share via Instagram", this.videoFile.getAbsolutePath());
                return;
            case R.id.imgShare:
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("video/mp4");
                // A file:// Uri may not leave the app from Android 7 on: the app's FileProvider serves it.
                shareIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, getPackageName() + ".provider", this.videoFile));
                startActivity(Intent.createChooser(shareIntent, "Share Video"));
                return;
            case R.id.imgWhatsApp:
                ShareHelper.shareWhatsApp(this.activity, "Share via WhatsApp", this.videoFile.getAbsolutePath());
                return;
            case R.id.ivPlayPause:
            case R.id.list_item_video_clicker:
            case R.id.videoView:
                if (this.videoView.isPlaying()) {
                    this.videoView.pause();
                    return;
                } else {
                    this.videoView.start();
                    // Clearing the flag lets ProgressUpdater run again after the video has played
                    // to the end.
                    this.playbackEnded = false;
                    return;
                }
            default:
                return;
        }
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stopping the loop while the thumb is dragged keeps the updater from pulling it back to
        // the playing position.
        this.handler.removeCallbacks(this.progressRunnable);
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        this.handler.removeCallbacks(this.progressRunnable);
        this.currentPosition = computeSeekPosition(seekBar.getProgress(), this.videoView.getDuration());
        // onPrepared sets the bar's maximum to the duration, so the bar's progress is already a
        // position in milliseconds and is passed to seekTo as it is.
        this.videoView.seekTo(seekBar.getProgress());
        if (this.videoView.isPlaying()) {
            // The loop is restarted only while playing; when paused, it stays off until
            // hideControls runs.
            scheduleProgressUpdate();
        }
    }

    /**
     * Treats progress as a percentage and rounds down to whole seconds. For example, progress 50
     * with a duration of 10500 ms gives 10500 / 1000 = 10 seconds, then 0.5 × 10 = 5, returned as
     * 5000.
     */
    public int computeSeekPosition(int progress, int duration) {
        return ((int) ((((double) progress) / 100.0d) * ((double) (duration / 1000)))) * 1000;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The default back action finishes this screen, and then the album screen is brought up with
     * CLEAR_TOP and a flag saying it was opened from the video.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, MainAlbumVideo.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_FROM_VIDEO", true);
        startActivity(intent);
    }

    private class CompletionListener implements MediaPlayer.OnCompletionListener {

        class CompletionFadeInListener implements Animation.AnimationListener {
            CompletionFadeInListener() {
            }

            public void onAnimationStart(Animation animation) {
                MainVideoPlay.this.playPauseButton.setVisibility(View.VISIBLE);
            }

            public void onAnimationEnd(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }
        }

        public void onCompletion(MediaPlayer mp) {
            // The flag is set before the callbacks are removed, so an update already running stops
            // reposting itself.
            MainVideoPlay.this.playbackEnded = true;
            MainVideoPlay.this.handler.removeCallbacks(MainVideoPlay.this.progressRunnable);
            // Both labels show the full duration once the video ends.
            MainVideoPlay.this.currentTimeText.setText(StoragePaths.formatTime(mp.getDuration()));
            MainVideoPlay.this.totalTimeText.setText(StoragePaths.formatTime(mp.getDuration()));
            if (!(MainVideoPlay.this.handler == null || MainVideoPlay.this.progressRunnable == null)) {
                MainVideoPlay.this.handler.removeCallbacks(MainVideoPlay.this.progressRunnable);
            }
            Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(500);
            fadeIn.setFillAfter(true);
            // The button is faded back in so the user can replay the video.
            MainVideoPlay.this.playPauseButton.startAnimation(fadeIn);
            fadeIn.setAnimationListener(new CompletionFadeInListener());
        }
    }

    class FadeInListener implements Animation.AnimationListener {
        public void onAnimationStart(Animation animation) {
            MainVideoPlay.this.playPauseButton.setVisibility(View.VISIBLE);
        }

        public void onAnimationEnd(Animation animation) {
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }

    class FadeOutListener implements Animation.AnimationListener {
        FadeOutListener() {
        }

        public void onAnimationStart(Animation animation) {
            // The button is made visible at the start so that the fade can be seen; it is hidden
            // once the fade ends.
            MainVideoPlay.this.playPauseButton.setVisibility(View.VISIBLE);
        }

        public void onAnimationEnd(Animation animation) {
            MainVideoPlay.this.playPauseButton.setVisibility(View.INVISIBLE);
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }

    private class PreparedListener implements MediaPlayer.OnPreparedListener {
        private PreparedListener() {
        }

        public void onPrepared(MediaPlayer mp) {
            try {
                // Moves the player to 100 ms so the view shows a frame from the video before
                // playback starts.
                mp.seekTo(100);
                // Using the duration in milliseconds as the bar's maximum lets the position be
                // passed straight to setProgress.
                MainVideoPlay.this.seekBar.setMax(mp.getDuration());
                MainVideoPlay.this.computeSeekPosition(mp.getDuration(), mp.getDuration());
                MainVideoPlay.this.currentTimeText.setText(StoragePaths.formatTime(mp.getCurrentPosition()));
                MainVideoPlay.this.totalTimeText.setText(StoragePaths.formatTime(mp.getDuration()));
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    class ProgressUpdater implements Runnable {
        ProgressUpdater() {
        }

        public void run() {
            if (!MainVideoPlay.this.playbackEnded) {
                // Each tick reads the position in milliseconds and writes it to the bar, whose
                // maximum is the duration.
                MainVideoPlay.this.currentPosition = MainVideoPlay.this.videoView.getCurrentPosition();
                MainVideoPlay.this.elapsedTime = Long.valueOf(MainVideoPlay.this.elapsedTime.longValue() + 100);
                MainVideoPlay.this.currentTimeText.setText(StoragePaths.formatTime(MainVideoPlay.this.videoView.getCurrentPosition()));
                MainVideoPlay.this.totalTimeText.setText(StoragePaths.formatTime(MainVideoPlay.this.videoView.getDuration()));
                MainVideoPlay.this.seekBar.setProgress(MainVideoPlay.this.currentPosition);
                // The runnable posts itself again every 100 ms until playbackEnded is set or its
                // callbacks are removed.
                MainVideoPlay.this.handler.postDelayed(this, 100);
            }
        }
    }
}
