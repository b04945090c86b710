/*
 * Plays a finished video in ExoPlayer while a separate MediaPlayer plays a music track the user
 * picks, so the video's own sound can be replaced. onStart builds the music player first and then
 * the video player, and onStop releases both. A control button and taps on the video start or
 * pause both players together, with the video muted whenever music plays. Picking a track returns
 * through onActivityResult, which stores musicPath and rebuilds the MediaPlayer. That in turn
 * decodes a waveform on a background thread. The video length and music volume are shared with
 * other code through Constant.durationVideo and Constant.volumeMusicBackground.
 */
package ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;


import java.io.File;

import navigation.BackClickListener;
import navigation.CloseClickListener;

import controls.CloseVolumeClickListener;
import controls.TryAgainClickListener;
import controls.VolumeClickListener;

import fade.FadeClickListener;
import fade.FadeInSwitchListener;

import saving.SaveClickListener;

import switches.FadeOutClickListener;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver1.mp3cutterVideoMaker.AudioWaveform;
import ixtedex.videomaker.slideshowver1.mp3cutterVideoMaker.ultilsVideoMaker.WaveformView;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.utilsVideoMaker.Constant;

import runnables.PostRunnable;

import callbacks.FFmpegExecuteCallback;

import ads.AdManager;

import music.ChangeMusicClickListener;
import music.CloseFadeClickListener;
import music.VolumeButtonClickListener;

import actions.ActionClickListener;
import actions.DiscardClickListener;

/**
 * The activity's fields are public, so the listener classes built in onCreate, which receive this
 * activity, can read and change its state directly.
 */
public class VideoChangeMusicActivity extends AppCompatActivity {
    /**
     * Assigned 0 in the static block; onSaveInstanceState stores it as text under "total_image".
     */
    public static final int defaultCode;
    public Dialog loadingDialog;
    public VideoChangeMusicActivity selfActivity;

    public PlayerView playerView;
    public SimpleExoPlayer player;

    public ImageView saveButton;

    public LinearLayout tryAgainLayout;
    public TextView tryAgainButton;

    /**
     * Read from the "filepath" intent extra and parsed as a Uri in initPlayer, so it can be a
     * local path or a URL that the default data source can open.
     */
    public String filePath;

    /**
     * This string and the ones down to optVideo round-trip through the saved instance state;
     * because they are saved with String.valueOf, a null field is stored and restored as the text
     * "null".
     */
    public String imageList;

    public String videoResolution;

    public String colorkeyRand;

    public String duration;

    public String ffCmd;

    public String ffCmdVideo;

    public String ffCmdUser;

    public String picturePath;

    public String optVideo;

    public ProgressBar exoProgressBar;
    public ProgressBar downloadProgressBar;
    public View buttonVideoControl;
    public RelativeLayout volumeControlView;
    public RelativeLayout fadeControlView;
    public TextView volumeLabel, valueLabel;
    public SeekBar seekBar;

    public Switch switchFadeIn;
    public Switch switchFadeOut;
    public RelativeLayout waveRootView;
    public WaveformView waveformView;
    /**
     * Handler on the main looper, recreated by each setupWaveform call; the waveform thread posts
     * its result through it.
     */
    public Handler handler;
    /**
     * Checked by the waveform thread before it posts its result to the main thread.
     */
    public boolean running;
    public int waveWidth;
    public long startTime;
    public float density;
    /**
     * An empty string means no music is chosen; every music branch tests this before touching
     * mediaPlayer.
     */
    public String musicPath = "";
    /**
     * Null until a track is prepared, after a failed prepare, and after onStop.
     */
    public MediaPlayer mediaPlayer = null;
    /**
     * Set by the ExoPlayer listener when the video reaches STATE_ENDED and cleared by the next tap
     * on the control button.
     */
    public boolean ended = false;
    /**
     * Volume as a percentage, 0 to 100 on the seek bar; 100 maps to full volume 1.0.
     */
    public int volumeValue = 100;
    /**
     * Cut-off position in milliseconds at which the waveform callback pauses playback; set from
     * the video length in setupWaveform.
     */
    public int durationMs = 0;
    public AudioWaveform waveformData;
    /**
     * True while music is meant to be playing; the waveform's onLayout moves the cursor only when
     * it is set.
     */
    public boolean playing;
    public String text = "";

    static {
        defaultCode = 0;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView adds content, so the title and
        // fullscreen flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_editor);
        this.selfActivity = this;

        AdManager.getInstance().attach(this);
        waveRootView = findViewById(R.id.rootWaveSoundBg);
        waveRootView.setVisibility(View.GONE);

        waveformView = findViewById(R.id.waveform);
        playerView = findViewById(R.id.exo_player);

        ((TextView) findViewById(R.id.tvEditor)).setText(getString(R.string.extra_change_music_video));
        tryAgainLayout = findViewById(R.id.layout_try_again);
        exoProgressBar = findViewById(R.id.progressBar_exoplayer);
        tryAgainButton = findViewById(R.id.btn_try_again);
        saveButton = findViewById(R.id.save_video);

        RecyclerView imageRecyclerView = findViewById(R.id.rv_numberimg);
        imageRecyclerView.setVisibility(View.GONE);

        buttonVideoControl = findViewById(R.id.buttonVideoControl);
        LinearLayout watermarkLayout = findViewById(R.id.viewRemoveWatermark);
        watermarkLayout.setVisibility(View.GONE);

        loadingDialog = new Dialog(this);
        filePath = getIntent().getStringExtra("filepath");

        findViewById(R.id.back).setOnClickListener(new BackClickListener(this, 8));

        // The dialog is built again here with its layout, so this instance is the one the rest of
        // the class uses; it cannot be cancelled by back or by an outside touch.
        loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.dialog_download_file_videomaker);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        downloadProgressBar = loadingDialog.findViewById(R.id.progress_download_video);
        // MATCH_PARENT in both directions, so the loading dialog covers the whole window.
        loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Starts the download bar at zero before the dialog is ever shown.
        downloadProgressBar.setProgress(0);

        // The cancel card is hidden, but it still gets a listener in case it is shown later.
        CardView cancelDownloadLayout = loadingDialog.findViewById(R.id.ll_cancel_download);
        cancelDownloadLayout.setVisibility(View.GONE);

        ((TextView) loadingDialog.findViewById(R.id.tv_title)).setText(getString(R.string.crafting));
        ((TextView) loadingDialog.findViewById(R.id.tvDownloading)).setText(getString(R.string.crafting1));
        cancelDownloadLayout.setOnClickListener(new ActionClickListener(this, 1));

        this.saveButton.setOnClickListener(new SaveClickListener(this, 5));
        tryAgainButton.setOnClickListener(new TryAgainClickListener(this, 6));

        volumeControlView = findViewById(R.id.viewVolumeSoundControl);
        // The volume and fade panels start hidden; onBackPressed closes whichever of them is
        // visible before it offers to discard.
        volumeControlView.setVisibility(View.GONE);
        volumeControlView.setOnClickListener(new VolumeClickListener(this, 5));

        fadeControlView = findViewById(R.id.viewFadeSoundControl);
        fadeControlView.setVisibility(View.GONE);
        this.fadeControlView.setOnClickListener(new ActionClickListener(this, 0));

        findViewById(R.id.btn_changeMusic).setOnClickListener(new ChangeMusicClickListener(this, 5));

        findViewById(R.id.btnCloseVolumeSoundControl).setOnClickListener(new CloseVolumeClickListener(this, 5));
        findViewById(R.id.btnCloseFadeSoundControl).setOnClickListener(new CloseFadeClickListener(this, 4));
        findViewById(R.id.btn_Volume_music).setOnClickListener(new VolumeButtonClickListener(this, 3));
        findViewById(R.id.btn_fade_music).setOnClickListener(new FadeClickListener(this, 5));
        findViewById(R.id.btn_remove_music).setOnClickListener(new CloseClickListener(this, 6));

        switchFadeIn = findViewById(R.id.switchFadeIn);
        switchFadeIn.setOnClickListener(new FadeInSwitchListener(this, 5));

        switchFadeOut = findViewById(R.id.switchFadeOut);
        switchFadeOut.setOnClickListener(new FadeOutClickListener(this, 8));

        valueLabel = findViewById(R.id.tvValueShow);
        // Both labels and the seek bar start from volumeValue, so all three show 100 on creation.
        valueLabel.setText("" + volumeValue);

        volumeLabel = findViewById(R.id.tvSeekbarVolume);
        volumeLabel.setText("" + volumeValue);

        seekBar = findViewById(R.id.seekbarValue);
        seekBar.setProgress(volumeValue);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
                // Maps the 0 to 100 seek value to a 0.0 to 1.0 gain, for example 75 gives 0.75,
                // applied to both stereo channels. It is kept in Constant so that
                // prepareMediaPlayer gives the same volume to a newly built player.
                Constant.volumeMusicBackground = progress / 100.0F;
                volumeValue = progress;
                volumeLabel.setText(volumeValue + "");
                valueLabel.setText(volumeValue + "");
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(Constant.volumeMusicBackground, Constant.volumeMusicBackground);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        findViewById(R.id.buttonVideoControl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // After the video has ended, a tap rebuilds the music player from the start of the
                // file and restarts it with the waveform. Otherwise the tap toggles playback
                // according to player.getPlayWhenReady().
                if (ended) {
                    ended = false;
                    // Rewinds the video to the start of the current window, so video and music
                    // both begin again from zero.
                    player.seekTo(player.getCurrentWindowIndex(), 0L);

                    // Builds a fresh MediaPlayer at position 0; it stays null when no music is
                    // chosen, so the start below is skipped.
                    prepareMediaPlayer();

                    if (mediaPlayer != null){
                        mediaPlayer.start();
                        playing = true;

                        setupWaveform();

                    }

                } else {

                    if (!player.getPlayWhenReady()) {
                        player.setPlayWhenReady(true);
                        // The video is muted only while the music starts, so the track replaces
                        // the video's own sound rather than mixing with it.
                        if (!musicPath.equalsIgnoreCase("")) {
                            if (mediaPlayer != null) {
                                player.setVolume(0.0F);
                                if (mediaPlayer != null) {
                                    mediaPlayer.start();
                                    playing = true;

                                    setupWaveform();
                                }
                            }
                        }
                    } else {
                        player.setPlayWhenReady(false);
                        if (!musicPath.equalsIgnoreCase("")) {
                            if (mediaPlayer != null) {
                                player.setVolume(0.0F);
                                // Pauses rather than stops, so the music can resume from the same
                                // position with start.
                                mediaPlayer.pause();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        // Restores the strings that onSaveInstanceState wrote under the same keys.
        imageList = bundle.getString("image_list");
        videoResolution = bundle.getString("video_resolution");
        colorkeyRand = bundle.getString("colorkey_rand");
        duration = bundle.getString("duration");
        ffCmd = bundle.getString("ff_cmd");
        ffCmdVideo = bundle.getString("ff_cmd_video");
        ffCmdUser = bundle.getString("ff_cmd_user");
        picturePath = bundle.getString("picturePath");
        optVideo = bundle.getString("opt_video");
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The values are written before super.onSaveInstanceState, into the same bundle the
        // framework saves.
        bundle.putString("total_image", String.valueOf(defaultCode));
        bundle.putString("image_list", String.valueOf(imageList));
        bundle.putString("video_resolution", String.valueOf(videoResolution));
        bundle.putString("image_ratio", "null");
        bundle.putString("colorkey_rand", String.valueOf(colorkeyRand));
        bundle.putString("duration", String.valueOf(duration));
        bundle.putString("ff_cmd", String.valueOf(ffCmd));
        bundle.putString("ff_cmd_video", String.valueOf(ffCmdVideo));
        bundle.putString("ff_cmd_user", String.valueOf(ffCmdUser));
        bundle.putString("picturePath", String.valueOf(picturePath));
        bundle.putString("opt_video", String.valueOf(optVideo));
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the video without releasing it; the release happens in onStop.
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releasing both players here pairs with onStart, which rebuilds them, so a player is
        // never reused after release; mediaPlayer is nulled so later null checks skip it.
        player.release();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The music player is prepared before the video player is built. initPlayer sets
        // playWhenReady to true, so it is turned off straight away and the video waits for a tap.
        prepareMediaPlayer();
        initPlayer();
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The old player is released first so that initPlayer can replace it without leaving two
        // instances alive.
        player.release();
        // While only paused, onStart does not run before onResume, so the player is rebuilt here.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            initPlayer();
            player.setPlayWhenReady(false);
        }
    }

    public void initPlayer() {
        // Each call creates a new ExoPlayer and binds it to the view; the caller must have
        // released any previous instance.
        player = ExoPlayerFactory.newSimpleInstance(selfActivity, new DefaultRenderersFactory(getApplicationContext()), new DefaultTrackSelector());
        playerView.setPlayer(player);

        // One SimpleCache is kept per process in a static holder, because SimpleCache locks its
        // folder and a second instance on the same folder is not allowed. The evictor caps it at
        // 1024 × 1024 × 1024 bytes (1 GiB), removing least recently used data first.
        if (CacheHolder.sharedCache == null){
            File cacheDir = getCacheDir();
            File cacheFile = new File(cacheDir, "exoCache");
            CacheHolder.sharedCache = new SimpleCache(cacheFile, new LeastRecentlyUsedCacheEvictor(1024 * 1024 * 1024));
        }
        SimpleCache cache = CacheHolder.sharedCache;
        // The cache wraps the default data source, so repeated reads of the same URI can be served
        // from disk; the flags argument is 0.
        CacheDataSourceFactory cacheDataSourceFactory = new CacheDataSourceFactory(cache, new DefaultDataSourceFactory(selfActivity), 0);
        try {
            player.prepare(new ProgressiveMediaSource.Factory(cacheDataSourceFactory, new DefaultExtractorsFactory())
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy())
                    .createMediaSource(Uri.parse(filePath)));
            player.setPlayWhenReady(true);
            player.setRepeatMode(Player.REPEAT_MODE_OFF);
            playerView.hideController();
            playerView.setOnTouchListener(new View.OnTouchListener() {
                GestureDetector gestureDetector = new GestureDetector(selfActivity, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
                        super.onFling(motionEvent, motionEvent2, f, f2);
                        // The velocity arguments are ignored and f is reused as the horizontal
                        // distance from the down point to the up point. For example, a swipe from
                        // x 600 to x 300 gives 300, which is inside 100 to 1000 and positive, so a
                        // right-to-left swipe of that length acts as back.
                        float abs = Math.abs(f = motionEvent.getX() - motionEvent2.getX());
                        if (abs > 100 && abs < 1000 && f > 0) {
                            onBackPressed();
                        }
                        return true;
                    }


                    @Override
                    public boolean onDoubleTap(MotionEvent motionEvent) {
                        // A double tap only resumes the video; unlike a single tap, it does not
                        // start the music or the waveform.
                        if (!player.getPlayWhenReady()){
                            player.setPlayWhenReady(true);
                        }
                        return super.onDoubleTap(motionEvent);
                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent motionEvent) {
                        super.onSingleTapUp(motionEvent);
                        // A single tap mirrors the control button: depending on player.getPlayWhenReady(), it
                        // either starts the music and waveform or pauses the music.
                        if (!player.getPlayWhenReady()) {
                            player.setPlayWhenReady(true);
                            if (!musicPath.equalsIgnoreCase("")) {
                                if (mediaPlayer != null) {
                                    player.setVolume(0.0F);
                                    if (mediaPlayer != null) {
                                        mediaPlayer.start();
                                        playing = true;

                                        setupWaveform();
                                    }
                                }
                            }
                        } else {
                            player.setPlayWhenReady(false);
                            if (!musicPath.equalsIgnoreCase("")) {
                                if (mediaPlayer != null) {
                                    player.setVolume(0.0F);
                                    mediaPlayer.pause();
                                }
                            }
                        }
                        return true;
                    }


                });

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    gestureDetector.onTouchEvent(motionEvent);
                    // Returning true consumes every touch, so the view's own controller does not
                    // react and the gesture detector decides the outcome.
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if(playbackState == Player.STATE_READY){
                    // The duration is only known in STATE_READY. 100 ms is added and the sum is
                    // stored for setupWaveform, which adds another 100: a 10000 ms video gives
                    // 10100 here and a durationMs of 10200.
                    Constant.durationVideo = (int) player.getDuration() + 100;
                }
                // INVISIBLE rather than GONE keeps the bar's space in the layout while it is
                // hidden.
                exoProgressBar.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.INVISIBLE);
                // Once ended is set, the next tap on the control button takes the restart branch.
                // The music is paused (a stopped player cannot seek) and set back to 0 here; the
                // restart rebuilds it from the beginning.
                if (playbackState == Player.STATE_ENDED) {
                    ended = true;
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                        mediaPlayer.seekTo(0);
                    }

                }
            }

            @SuppressLint({"WrongConstant"})
            @Override
            public void onPlayerError(ExoPlaybackException exoPlaybackException) {
                // Only errors whose message contains "Unable to connect" show the try-again
                // layout; other playback errors change nothing on screen.
                if (exoPlaybackException != null && exoPlaybackException.getMessage() != null && exoPlaybackException.getMessage().contains("Unable to connect")) {
                    playerView.hideController();
                    tryAgainLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Loads musicPath into a new MediaPlayer at the current background volume and starts the
     * waveform; it does not start playback.
     */
    public void prepareMediaPlayer() {
        if (!musicPath.equalsIgnoreCase("")) {
            try {
                // A new MediaPlayer is built on every call, and the previous one released. When
                // musicPath is empty, nothing happens and mediaPlayer keeps whatever it held
                // before. A file that cannot be prepared leaves mediaPlayer null.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(musicPath);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // prepare is synchronous, so it blocks the calling thread until the file is ready
                // or throws.
                mediaPlayer.prepare();

                mediaPlayer.setVolume(Constant.volumeMusicBackground, Constant.volumeMusicBackground);

                // The waveform is set up as soon as the file is prepared. Because the start
                // branches also call setupWaveform, a new handler and decoding thread are created
                // each time.
                setupWaveform();
            } catch (Exception e) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    public void setupWaveform() {
        // Shows the waveform area and resets the timing state, then loads the waveform data off
        // the main thread; mediaPlayer must be non-null when it is called.
        waveRootView.setVisibility(View.VISIBLE);

        handler = new Handler(Looper.getMainLooper());
        running = true;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The display density is stored for later use outside this method.
        density = metrics.density;

        startTime = System.currentTimeMillis();

        // Derived from Constant.durationVideo, so the music is cut off shortly after the video
        // length even when the track is longer.
        durationMs = Constant.durationVideo + 100;
        // When the track ends on its own, the video is paused too and playing is cleared.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public synchronized void onCompletion(MediaPlayer mp) {
                pausePlayback();
            }
        });

        waveformView.setListener(new WaveformView.WaveformListener() {
            @Override
            public void onFling(float value) {
            }

            @Override
            public void onScrollStart(float value) {
            }

            @Override
            public void onScrollFinished() {
            }

            @Override
            public void onScroll(float value) {
            }

            @Override
            public void onLayout() {
                // Each layout pass of the waveform view moves the cursor to the music position
                // converted to pixels, and pauses both players once the position reaches
                // durationMs; for example, a 10200 ms limit stops the music at 10.2 s.
                waveWidth = waveformView.getMeasuredWidth();

                if (playing && mediaPlayer != null) {
                    // The update holds the activity's lock, so position reads and the cut-off do
                    // not interleave with other code that locks the activity.
                    synchronized (VideoChangeMusicActivity.this) {
                        int now = mediaPlayer.getCurrentPosition() + 0;
                        int pixels = waveformView.millisecsToPixels(now);
                        waveformView.setPlayback(pixels);
                        if (now >= durationMs) {
                            pausePlayback();
                        }
                        waveformView.invalidate();
                    }
                }
            }
        });

        FFmpegExecuteCallback progressListener = new FFmpegExecuteCallback(this);

        // Decoding a whole audio file is slow, so it runs on its own thread and hands the result
        // back through handler. A null result posts nothing, and running must still be true for
        // the post to happen.
        new Thread() {
            @Override
            public void run() {
                try {
                    waveformData = AudioWaveform.create(musicPath, progressListener);
                    if (waveformData == null) {
                        return;
                    }
                    if (running) {
                        // The posted runnable receives this activity and the code 4 and runs on
                        // the main thread, once waveformData is set.
                        handler.post(new PostRunnable(VideoChangeMusicActivity.this, 4));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Stops both the video and the music and clears playing, which halts the cursor updates in
     * onLayout. Exceptions are caught and printed, so a player in a bad state does not end the
     * caller's callback.
     */
    public void pausePlayback() {
        try {
            if (player != null) {
                player.setPlayWhenReady(false);
            }
            // When no music is chosen, only the video is paused.
            if (!musicPath.equalsIgnoreCase("")) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }
            if (waveformView != null) {
                playing = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 101 with a non-null audioSource is treated as a newly chosen track;
        // other results leave the current music unchanged.
        if (resultCode == 101) {
            if(MyApplicationVideoMaker.audioSource != null){
                Toast.makeText(selfActivity, "Change Mp3 Done", Toast.LENGTH_SHORT).show();

                musicPath = MyApplicationVideoMaker.audioSource.path;
                // The title is the text after the last slash, for example "/sdcard/Music/song.mp3"
                // gives "song.mp3"; a path without a slash gives -1 + 1 = 0, so the whole path is
                // shown.
                String title = musicPath.substring(musicPath.lastIndexOf("/") + 1);
                TextView musicName = findViewById(R.id.tv_title_music_background);
                musicName.setText(title);
                // The video is muted and rewound, and playing is set before the new track is
                // prepared, so video and music start together from zero.
                player.setVolume(0.0F);
                player.seekTo(player.getCurrentWindowIndex(), 0L);
                playing = true;
                prepareMediaPlayer();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes any open volume or fade panel; the discard dialog is shown only when
        // both panels are hidden.
        if (volumeControlView.getVisibility() != View.VISIBLE && fadeControlView.getVisibility() != View.VISIBLE) {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_discard_videomaker);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.findViewById(R.id.tv_keep).setOnClickListener(new CloseClickListener(dialog, 7));
            dialog.findViewById(R.id.tv_discard).setOnClickListener(new DiscardClickListener(0, this, dialog));
            dialog.show();
        }else{
            if (volumeControlView.getVisibility() == View.VISIBLE){
                volumeControlView.setVisibility(View.GONE);
            }

            if (fadeControlView.getVisibility() == View.VISIBLE){
                fadeControlView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the process-wide SimpleCache that initPlayer creates on first use and reuses
     * afterwards.
     */
    public static final class CacheHolder {
        public static SimpleCache sharedCache;
    }
}
