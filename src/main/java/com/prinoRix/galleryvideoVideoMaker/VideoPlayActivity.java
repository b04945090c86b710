/*
 * Plays one video with a seek bar, two time labels, a play button that fades in and out, and share
 * buttons that send the file as a FileProvider content URI. onCreate reads the source from the
 * intent's EXTRA_TEXT and a string "isFullscreen" flag, picks the windowed or full-screen layout,
 * then wires every listener. MyVideoView's play and pause callbacks, hideControls and
 * showControls, start and stop ProgressRunnable, which re-posts itself on the shared handler every
 * 100 ms while paused is false. PreparedListener sets the seek bar's maximum to the duration in
 * milliseconds, so progress, seekTo and positions all use milliseconds. The handler, the paused
 * flag and progressRunnable are shared by the runnable, the listeners and the lifecycle methods;
 * onDestroy removes any pending tick.
 */
package com.prinoRix.galleryvideoVideoMaker;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.prinoRix.galleryvideoVideoMaker.model.MyVideoView;

import screen.ScreenDimens;

import listeners.AdCallback;
import listeners.BackClickListener;
import listeners.FullScreenClickListener;

import ads.AdManager;

import ui.TextScaler;

import storage.StoragePaths;

import java.io.File;

import ixtedex.videomaker.R;

public class VideoPlayActivity extends AppCompatActivity
        implements MyVideoView.PlayPauseListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public ImageView fullScreenButton;
    /**
     * Created with the activity, so it posts to the thread that built the activity; every progress
     * tick runs there and may touch views.
     */
    public Handler handler = new Handler();
    /**
     * Current layout mode; setFullScreen keeps it in step with the container size and the button
     * icon.
     */
    public boolean isFullScreen = false;
    public File mFile;
    public ImageView playButton;
    /**
     * True when the activity was launched in full-screen mode; back then leaves at once and the
     * full-screen toggle is hidden.
     */
    public boolean startedFullScreen = false;
    public RelativeLayout videoContainer;
    public SeekBar mSeekbar;
    public RelativeLayout secondView;
    public TextView titleBar;
    public MyVideoView videoView;
    public String mPath;
    public TextView tvDuration;
    public TextView currentTimeText;

    /**
     * Last playback position in milliseconds, written by each progress tick and by
     * onStopTrackingTouch.
     */
    public int currentPositionMs;
    public ProgressRunnable progressRunnable = new ProgressRunnable();
    /**
     * Set by CompletionListener to end the tick loop; cleared whenever this class starts playback
     * so that later ticks keep re-posting.
     */
    public boolean paused;
    /**
     * Grows by 100 on each progress tick, so it sums the milliseconds of ticks run while not
     * paused.
     */
    public Long elapsedTicks = 0L;


    /**
     * Full screen hides the share panel and sizes the container to ScreenDimens.screenHeight; windowed mode
     * uses ScreenDimens.screenWidth and anchors below the toolbar again.
     */
    public final void setFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        if (isFullScreen) {
            fullScreenButton.setImageResource(R.drawable.icon_full_screen_close_videomaker);
            secondView.setVisibility(View.GONE);

            // Height equals the screen height and the container is centered, so the video fills
            // the screen with the share panel hidden.
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, ScreenDimens.screenHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            videoContainer.setLayoutParams(layoutParams);
        } else {
            fullScreenButton.setImageResource(R.drawable.icon_full_screen_open_videomaker);
            // A new LayoutParams drops CENTER_IN_PARENT, and the BELOW rule puts the container
            // back under the toolbar with the same height as in onCreate.
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, ScreenDimens.screenWidth);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.toolbar);

            videoContainer.setLayoutParams(layoutParams);
            secondView.setVisibility(View.VISIBLE);

        }
    }

    //Share App Code
    public final void shareToApp(String pkgName, String appName) {
        boolean installed = false;
        try {
            Uri uri = FileProvider.getUriForFile(VideoPlayActivity.this, getApplication().getPackageName() + ".provider", mFile);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("video/mp4");
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed;
                // that exception is the install check.
                getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
                installed = true;
            } catch (Exception e) {
                // target app is not installed
            }

            if (installed) {
                // setPackage limits the chooser to the one target app.
                shareIntent.setPackage(pkgName);
                startActivity(Intent.createChooser(shareIntent, "Share Video"));
            } else {
                Toast.makeText(getApplicationContext(), "Please Install " + appName, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(getApplication(), "Error:" + e, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public final void onBackPressed() {
        // When launched full screen, back always closes the activity. Otherwise the first back
        // from full screen only returns to the windowed layout, and the next back closes it.
        if (startedFullScreen) {
            super.onBackPressed();
        } else {
            if (isFullScreen)
                setFullScreen(false);
            else
                super.onBackPressed();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.imgFacebook:
                shareToApp("com.facebook.katana", "Facebook");
                break;
            case R.id.imgInstagram:
                shareToApp("com.instagram.android", "Instagram");
                break;
            case R.id.imgPinterest:
                shareToApp("com.pinterest", "Pinterest");
                break;
            // The generic share sets no package, so the chooser lists every app that accepts
            // video/mp4.
            case R.id.imgShare:
                try {
                    Uri uri = FileProvider.getUriForFile(VideoPlayActivity.this, getApplication().getPackageName() + ".provider", mFile);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/mp4");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(intent, "Share Video"));
                } catch (Exception e) {
                    Toast.makeText(getApplication(), "Error:" + e, Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.imgSnapchat:
                shareToApp("com.snapchat.android", "Snapchat");
                break;
            case R.id.imgWhatsApp:
                shareToApp("com.whatsapp", "Whatsapp");
                break;

            // A tap on the button, the overlay or the video toggles playback. Pausing leaves
            // paused unchanged, because the tick loop is stopped in showControls. Starting clears
            // paused, so the tick loop can run again after CompletionListener has set it.
            case R.id.ivPlayPause:
            case R.id.list_item_video_clicker:
            case R.id.videoView:
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                    paused = false;
                }
                break;

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window is made full screen before setContentView, and the title bar is removed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main_gallery_video_player);
        isFullScreen = false;
        videoView = findViewById(R.id.videoView);
        currentTimeText = findViewById(R.id.tvDuration1);
        tvDuration = findViewById(R.id.tvDuration);
        playButton = findViewById(R.id.ivPlayPause);
        mSeekbar = findViewById(R.id.sbVideo);
        secondView = findViewById(R.id.viewSecond);
        fullScreenButton = findViewById(R.id.buttonFullScreen);
        videoContainer = findViewById(R.id.prlVideoView);
        // The windowed layout is applied at once: width MATCH_PARENT, height
        // ScreenDimens.screenWidth, placed below the toolbar, the same as setFullScreen(false).
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, ScreenDimens.screenWidth);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.toolbar);
        videoContainer.setLayoutParams(layoutParams);
        int fullscreenFlag = 0;
        // A missing or non-numeric "isFullscreen" extra makes parseInt throw; the catch leaves
        // fullscreenFlag at 0, which means windowed mode.
        String fullscreenExtra = getIntent().getStringExtra("isFullscreen");
        try {
            fullscreenFlag = Integer.parseInt(fullscreenExtra);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A flag of 0 treats EXTRA_TEXT as a file path, and mFile is set for sharing. Any other
        // number, such as "1", parses EXTRA_TEXT as a URI and switches to the full-screen layout,
        // and mFile is not assigned.
        if (fullscreenFlag == 0) {
            mPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);
            isFullScreen = false;
            startedFullScreen = false;
            mFile = new File(mPath);
            videoView.setVideoPath(this.mPath);
        } else {
            isFullScreen = true;
            mPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);
            videoView.setVideoURI(Uri.parse(mPath));
            setFullScreen(isFullScreen);
            // Set after setFullScreen, so onBackPressed and the block at the end of onCreate see
            // it.
            startedFullScreen = true;
        }

        titleBar = findViewById(R.id.titleBar);
        titleBar.setText(getString(R.string.movie_album_player));
        TextScaler.scale(this, 1.4f, titleBar);
        findViewById(R.id.btnBack).setOnClickListener(new BackClickListener(this));
        fullScreenButton.setOnClickListener(new FullScreenClickListener(this));
        videoView.setOnPlayPauseListener(this);
        // Seek bar range and time labels can only be set once the player knows the duration, which
        // is in onPrepared.
        videoView.setOnPreparedListener(new PreparedListener());
        findViewById(R.id.list_item_video_clicker).setOnClickListener(this);

        findViewById(R.id.imgFacebook).setOnClickListener(this);
        findViewById(R.id.imgWhatsApp).setOnClickListener(this);
        findViewById(R.id.imgInstagram).setOnClickListener(this);
        findViewById(R.id.imgSnapchat).setOnClickListener(this);
        findViewById(R.id.imgPinterest).setOnClickListener(this);
        findViewById(R.id.imgShare).setOnClickListener(this);

        videoView.setOnClickListener(this);
        playButton.setOnClickListener(this);
        mSeekbar.setOnSeekBarChangeListener(this);
        videoView.setOnCompletionListener(new CompletionListener());
        // Requests a native ad into the fl_adplaceholder view, with an AdCallback passed in.
        AdManager.getInstance().showNativeAd(this, findViewById(R.id.fl_adplaceholder), new AdCallback());

        // In full-screen launch mode the toggle is hidden and playback is toggled as a tap would
        // toggle it, starting the video when it is not yet playing.
        if (startedFullScreen) {
            fullScreenButton.setVisibility(View.GONE);
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
                paused = false;
            }
        }
    }

    /**
     * Stops the player and drops any pending tick, so the runnable does not run against a
     * destroyed activity's views.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
        handler.removeCallbacks(progressRunnable);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        videoView.pause();
    }

    /**
     * Left empty; seeking happens only when the thumb is released, in onStopTrackingTouch.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Playback is not resumed here; after onPause the user must tap play again.
     */
    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Stops ticks while dragging so that setProgress does not pull the thumb back under the
     * finger.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressRunnable);
    }

    /** On a pause (MyVideoView): the progress ticks stop and the play button fades in. */
    @Override
    public void showControls() {
        try {
            if (handler != null) {
                if (progressRunnable != null) {
                    handler.removeCallbacks(progressRunnable);
                }
            }
            // Fades from transparent to opaque over 500 ms; setFillAfter keeps the final alpha
            // after the animation ends.
            Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(true);
            playButton.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new ButtonShowListener());
        } catch (Exception e) {
            StringBuilder message = new StringBuilder();
            message.append(getString(R.string.toast_error));
            message.append(e);
            Toast.makeText(getApplication(), message.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /** On a start (MyVideoView): the progress ticks resume and the play button fades out. */
    @Override
    public void hideControls() {
        try {
            // Removing before posting keeps a single pending progressRunnable when start() is
            // called repeatedly.
            try {
                handler.removeCallbacks(progressRunnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The first tick runs 100 ms after playback starts, and each tick then schedules the
            // next.
            handler.postDelayed(progressRunnable, 100);
            Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(true);
            playButton.startAnimation(alphaAnimation);
            // ButtonFadeListener sets the button INVISIBLE at the end, which keeps its layout
            // space but hides it.
            alphaAnimation.setAnimationListener(new ButtonFadeListener());
        } catch (Exception e) {
            StringBuilder message = new StringBuilder();
            message.append(getString(R.string.toast_error));
            message.append(e);
            Toast.makeText(getApplication(), message.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the button when the fade-out starts so the fade is visible, then hides it when the
     * fade-out ends.
     */
    public final class ButtonFadeListener implements Animation.AnimationListener {
        @Override
        public final void onAnimationEnd(Animation animation) {
            playButton.setVisibility(View.INVISIBLE);
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }

        @Override
        public final void onAnimationStart(Animation animation) {
            playButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used for the fade-in: it only makes the button visible, and setFillAfter keeps it at full
     * alpha.
     */
    public final class ButtonShowListener implements Animation.AnimationListener {
        @Override
        public final void onAnimationStart(Animation animation) {
            playButton.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * While paused is false, each run reads the position, writes both labels through
     * StoragePaths.formatTime, sets seek bar progress and re-posts itself 100 ms later. At 12,345
     * ms the progress becomes 12345 out of a maximum equal to the duration. Once paused is true it
     * stops re-posting, so only a new post from hideControls or onStopTrackingTouch restarts the
     * loop.
     */
    public final class ProgressRunnable implements Runnable {
        @Override
        public final void run() {
            if (!paused) {
                currentPositionMs = videoView.getCurrentPosition();
                elapsedTicks += 100L;
                currentTimeText.setText(StoragePaths.formatTime(videoView.getCurrentPosition()));
                tvDuration.setText(StoragePaths.formatTime(videoView.getDuration()));
                mSeekbar.setProgress(currentPositionMs);
                handler.postDelayed(this, 100L);
            }
        }
    }

    public final class PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public final void onPrepared(MediaPlayer mediaPlayer) {
            try {
                // Moves the player to 100 ms before the range and labels are set; the start label
                // then shows the position after that seek.
                mediaPlayer.seekTo(100);
                mSeekbar.setMax(mediaPlayer.getDuration());
                currentTimeText.setText(StoragePaths.formatTime(mediaPlayer.getCurrentPosition()));
                tvDuration.setText(StoragePaths.formatTime(mediaPlayer.getDuration()));
                // Looping is turned on, so playback restarts from the beginning when it reaches
                // the end.
                mediaPlayer.setLooping(true);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets paused, stops ticks, writes the full duration into both labels and fades the play
     * button in. For a 65,000 ms video, both labels get formatTime(65000).
     */
    public final class CompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public final void onCompletion(MediaPlayer mediaPlayer) {
            paused = true;
            handler.removeCallbacks(progressRunnable);
            currentTimeText.setText(StoragePaths.formatTime(mediaPlayer.getDuration()));
            tvDuration.setText(StoragePaths.formatTime(mediaPlayer.getDuration()));
            if (handler != null && progressRunnable != null) {
                handler.removeCallbacks(progressRunnable);
            }
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(500);
            animation.setFillAfter(true);
            playButton.startAnimation(animation);
            animation.setAnimationListener(new ShowOnStartListener());
        }

        /**
         * Only makes the button visible when the fade-in starts; setFillAfter keeps it at full
         * alpha afterwards.
         */
        public final class ShowOnStartListener implements Animation.AnimationListener {
            @Override
            public final void onAnimationEnd(Animation animation) {
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }

            @Override
            public final void onAnimationStart(Animation animation) {
                playButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Seeks to the seek bar's progress, which is in milliseconds because its maximum is the
     * duration. Ticks are restarted only if the video is still playing; when it is paused, the
     * next start restarts them through hideControls.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        try {

            handler.removeCallbacks(progressRunnable);
            int durationSec = videoView.getDuration() / 1000;
            // Treats progress as a percentage of the whole-second duration. For a 90,500 ms video,
            // durationSec is 90, so progress 50 gives 0.5 × 90 = 45, then 45000. The next tick
            // replaces this value with the player's position.
            currentPositionMs = (int) ((seekBar.getProgress() / 100.0) * durationSec) * 1000;
            videoView.seekTo(seekBar.getProgress());
            if (videoView.isPlaying()) {
                try {
                    handler.removeCallbacks(progressRunnable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.postDelayed(progressRunnable, 100);
            }
        } catch (Exception e) {
            Toast.makeText(getApplication(),
                    getString(R.string.toast_error) + e
                    , Toast.LENGTH_SHORT).show();
        }
    }

}
