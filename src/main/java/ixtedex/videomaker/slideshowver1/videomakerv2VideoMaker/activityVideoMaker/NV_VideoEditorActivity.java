/*
 * Opens a slideshow project folder named by the "filepath" extra and lets the user preview and
 * adjust it. onCreate reads python.json into the shared imageItems list and shows it in a
 * horizontal strip. onStart prepares the background music and then an ExoPlayer for the rendered
 * output.mp4, and onStop releases both. When music is set, the video is muted while a separate
 * MediaPlayer plays it, and a waveform view tracks the music's position. Crop and music-change
 * results come back through onActivityResult, and many listener classes elsewhere reach into the
 * public and static fields this activity holds.
 */
package ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker;

import adapter.ImageListAdapter;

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
import android.text.TextUtils;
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
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import of.ImageItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;

import events.ActionClickListener;
import events.VolumeMusicClickListener;

import org.json.JSONObject;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver1.mp3cutterVideoMaker.AudioWaveform;
import ixtedex.videomaker.slideshowver1.mp3cutterVideoMaker.ultilsVideoMaker.WaveformView;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.utilsVideoMaker.Constant;

import listeners.CloseVolumeClickListener;

public class NV_VideoEditorActivity extends AppCompatActivity {
    /**
     * Replaced with a new, empty list on every onCreate.
     */
    public static ArrayList<String> pathList;
    /**
     * One entry per element of the project's "images" array, in file order; a crop result
     * overwrites the path of the entry at currentImageIndex.
     */
    public static ArrayList<ImageItem> imageItems;
    public static String videoDuration;
    /**
     * The empty string means no background music, and every check compares with
     * equalsIgnoreCase(""); a result code of 101 in onActivityResult replaces it.
     */
    public static String musicPath = "";
    /**
     * Set by saveWatermarkFile to the copied watermark.gif or non_watermark.gif in the chosen
     * directory.
     */
    public static String watermarkPath;
    /**
     * Reset to true in each onCreate and set to false only when the "Premium" preference is true.
     */
    public static boolean showWatermark = true;
    /**
     * Comes from the "filepath" intent extra; python.json is read from this folder and output.mp4
     * is played from it.
     */
    public static String projectDirectory;
    public static JSONObject projectJson;
    /**
     * Static, so constructing any instance clears the value for all code that reads it.
     */
    public static String tempPath;
    public ImageView saveButton;
    public SimpleExoPlayer player;
    public LinearLayout tryAgainLayout;
    public TextView tryAgainButton;
    public String imageList;
    public String videoResolution;
    public String imageRatio;
    public String colorKeyRandom;
    public String ffCommand;
    public String ffVideoCommand;
    public String ffUserCommand;
    public ImageListAdapter imageAdapter;
    public ProgressBar progressBar;
    public RecyclerView imageRecycler;
    public PlayerView playerView;
    public String picturePath;
    /**
     * Self-reference assigned in onCreate and used as the Context for ExoPlayer, the gesture
     * detector and toasts; it is null until onCreate runs.
     */
    public NV_VideoEditorActivity activity;
    public String optVideo;
    /**
     * Null when no music is set, after a failed prepare, and after onStop.
     */
    public MediaPlayer musicPlayer = null;
    /**
     * Seek bar value; Constant.volumeMusicBackground holds the same value divided by 100.
     */
    public int volumePercent = 100;
    public TextView volumeLabel;
    public TextView volumeValueText;
    public SeekBar volumeSeekBar;
    public Switch fadeInSwitch;
    public Switch fadeOutSwitch;
    public View playButton;
    public RelativeLayout volumeControlLayout;
    public RelativeLayout fadeControlLayout;
    public RelativeLayout waveformLayout;
    public WaveformView waveformView;
    public AudioWaveform waveformData;
    /**
     * Main-looper handler, created anew by every startWaveformUpdates call; the decode thread
     * posts its result through it.
     */
    public Handler handler;
    /**
     * The background decode posts its result only while this is true; startWaveformUpdates sets
     * it.
     */
    public boolean waveformActive;
    /**
     * Measured pixel width of the waveform view, refreshed on every waveform layout.
     */
    public int waveformWidth;
    /**
     * Music position in ms at which the waveform callback pauses playback.
     */
    public int videoDurationMs = 0;
    /**
     * Only while this is true does the waveform's onLayout move the playhead and check the
     * cut-off.
     */
    public boolean isPlaying;
    public float screenDensity;
    public int currentImageIndex = 0;
    /**
     * Length of the "images" array, passed to the adapter.
     */
    public int imageCount;
    /**
     * Wall-clock time of the most recent startWaveformUpdates call.
     */
    public long startTime;
    public LinearLayout removeWatermarkView;
    /**
     * Set when ExoPlayer reports STATE_ENDED and cleared by the play button.
     */
    public boolean playbackEnded = false;

    /**
     * tempPath is static, so creating any instance clears the shared value.
     */
    public NV_VideoEditorActivity() {
        tempPath = "";
    }

    /**
     * Copies one of two raw GIF resources into watermarkDir, creating the directory if needed, and
     * points watermarkPath at the copy. The flag chooses the file: true gives watermark.gif, false
     * gives non_watermark.gif. Any exception is only logged, and watermarkPath keeps its previous
     * value because the assignment comes after the copy.
     */
    public final void saveWatermarkFile(String watermarkDir, boolean isWatermark) {
        try {
            InputStream inputStream;
            FileOutputStream outputStream;
            if (isWatermark) {
                inputStream = getResources().openRawResource(R.raw.watermark_2);
                new File(watermarkDir).mkdirs();
                outputStream = new FileOutputStream(watermarkDir + "/watermark.gif");

                // Copies in 1 KB chunks; read returns -1 at end of stream, which ends the loop.
                byte[] buffer = new byte[1024];
                int length;
                try {
                    while ((length = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, length);
                    }
                } finally {
                    inputStream.close();
                    outputStream.close();
                }

                watermarkPath = watermarkDir + "/watermark.gif";
            } else {
                inputStream = getResources().openRawResource(R.raw.watermark);
                new File(watermarkDir).mkdirs();
                outputStream = new FileOutputStream(watermarkDir + "/non_watermark.gif");

                byte[] buffer = new byte[1024];
                int length;
                try {
                    while ((length = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, length);
                    }
                } finally {
                    inputStream.close();
                    outputStream.close();
                }

                watermarkPath = watermarkDir + "/non_watermark.gif";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when musicPath is empty. An earlier music player is released first. prepare()
     * is synchronous, so the file is ready before the volume is set and the waveform starts. A file
     * that cannot be prepared leaves musicPlayer null.
     */
    public final void startMusic() {
        if (!musicPath.equalsIgnoreCase("")) {
            try {
                if (musicPlayer != null) {
                    musicPlayer.release();
                }
                musicPlayer = new MediaPlayer();
                musicPlayer.setDataSource(musicPath);
                // MediaPlayer requires the stream type to be set before prepare, so this order
                // matters.
                musicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                musicPlayer.prepare();
                // The fraction comes from the volume seek bar, so a bar at 60 gives 0.6 on both
                // the left and right channels.
                musicPlayer.setVolume(Constant.volumeMusicBackground, Constant.volumeMusicBackground);
                // startWaveformUpdates dereferences musicPlayer, so it can only run after the
                // player has been created.
                startWaveformUpdates();
            } catch (Exception e) {
                musicPlayer.release();
                musicPlayer = null;
            }
        }
    }

    /**
     * Builds a new SimpleExoPlayer and binds it to the view on every call; onStop and onNewIntent
     * release the old one first. The rendered video is prepared only when the application instance
     * holds a non-empty videoPath. The state listener is attached in every case.
     */
    public final void initPlayer() {
        player = ExoPlayerFactory.newSimpleInstance(activity, new DefaultRenderersFactory(getApplicationContext()), new DefaultTrackSelector());
        playerView.setPlayer(player);

        // SimpleCache allows only one instance per directory in a process, so it is created once
        // and kept in the static holder. The evictor limit 1073741824 is 2^30 bytes, i.e. 1 GiB,
        // with least-recently-used files dropped first.
        if (CacheHolder.cache == null) {
            CacheHolder.cache = new SimpleCache(new File(getCacheDir(), "exoCache1"),
                    new LeastRecentlyUsedCacheEvictor(1073741824L));
        }
        CacheDataSourceFactory mediaSourceFactory = new CacheDataSourceFactory(
                CacheHolder.cache, new DefaultDataSourceFactory(activity), 0);
        // Becomes 1 only when the application instance and its videoPath are both present;
        // otherwise nothing is prepared and no gestures are installed.
        int videoStatus = 0;
        try {
            if (MyApplicationVideoMaker.instance != null && !TextUtils.isEmpty(MyApplicationVideoMaker.instance.videoPath)) {
                videoStatus = 1;
            }
            if (videoStatus != 0) {
                // Plays output.mp4 from the project folder once, since repeat is off, and starts
                // on its own until onStart pauses it.
                player.prepare(new ProgressiveMediaSource.Factory(mediaSourceFactory, new DefaultExtractorsFactory())
                        .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy())
                        .createMediaSource(Uri.parse(projectDirectory + "/output.mp4")));
                player.setPlayWhenReady(true);
                player.setRepeatMode(Player.REPEAT_MODE_OFF);
                playerView.hideController();
                // The listener returns true for every event, so the PlayerView's own controller
                // receives no touches. Double tap resumes, a left swipe acts as Back, and a single
                // tap toggles play and pause.
                playerView.setOnTouchListener(new View.OnTouchListener() {
                    private GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                        public boolean onDoubleTap(MotionEvent event) {
                            if (!player.getPlayWhenReady()) {
                                player.setPlayWhenReady(true);
                            }
                            return super.onDoubleTap(event);
                        }

                        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
                            super.onFling(event1, event2, velocityX, velocityY);
                            // dx is start x minus end x, so a positive value means the finger
                            // moved left. Start 600 and end 300 give dx 300, which is inside 100
                            // to 1000 and triggers onBackPressed; a 50 px or 1200 px swipe is
                            // ignored.
                            float dx = event1.getX() - event2.getX();
                            float absDx = Math.abs(dx);
                            if (absDx > 100.0f && absDx < 1000.0f && dx > 0.0f) {
                                onBackPressed();
                            }
                            return true;
                        }

                        // Follows the same toggle as the play button's non-ended branches.
                        public boolean onSingleTapUp(MotionEvent event) {
                            super.onSingleTapUp(event);
                            if (!player.getPlayWhenReady()) {
                                player.setPlayWhenReady(true);
                                if (!musicPath.equalsIgnoreCase("") && musicPlayer != null) {
                                    // The video is muted whenever the separate music plays, so
                                    // only the MediaPlayer is heard.
                                    player.setVolume(0.0f);
                                    if (musicPlayer != null) {
                                        musicPlayer.start();
                                        isPlaying = true;
                                        startWaveformUpdates();
                                    }
                                }
                            } else {
                                player.setPlayWhenReady(false);
                                if (!musicPath.equalsIgnoreCase("") && musicPlayer != null) {
                                    player.setVolume(0.0f);
                                    musicPlayer.pause();
                                }
                            }
                            return true;
                        }
                    });

                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        this.gestureDetector.onTouchEvent(motionEvent);
                        return true;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Attached even when no media was prepared.
        player.addListener(new Player.EventListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onPlayerError(ExoPlaybackException exoPlaybackException) {
                // Only errors whose message contains "Unable to connect" reveal the retry layout;
                // all other errors change nothing on screen.
                if (exoPlaybackException != null && exoPlaybackException.getMessage() != null && exoPlaybackException.getMessage().contains("Unable to connect")) {
                    playerView.hideController();
                    tryAgainLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int state) {
                if (state == Player.STATE_READY) {
                    // Runs when the state reaches STATE_READY. It stores the duration plus 100 ms, and
                    // startWaveformUpdates adds another 100. For a 10000 ms video, durationVideo
                    // is 10100 and videoDurationMs is 10200, so the music may run up to 200 ms
                    // past the picture.
                    Constant.durationVideo = (int) player.getDuration() + 100;
                }

                // The spinner keeps its layout space while hidden.
                progressBar.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.INVISIBLE);

                if (state == Player.STATE_ENDED) {
                    // The play button checks this flag to restart from the beginning and build a
                    // new music player, instead of toggling. The music is paused, not stopped,
                    // since a stopped player cannot seek.
                    playbackEnded = true;
                    if (musicPlayer != null) {
                        if (musicPlayer.isPlaying()) {
                            musicPlayer.pause();
                        }
                        musicPlayer.seekTo(0);
                    }
                }
            }
        });
    }

    /**
     * Shows the waveform panel, records the screen density and start time, and sets the music
     * cut-off. It links music completion to pausePlayback and installs a layout callback that
     * moves the playhead. It then decodes the waveform on a new thread. musicPlayer must be
     * non-null on entry. Each call replaces the handler and starts another decode of musicPath.
     */
    public final void startWaveformUpdates() {
        waveformLayout.setVisibility(View.VISIBLE);
        handler = new Handler(Looper.getMainLooper());
        waveformActive = true;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenDensity = displayMetrics.density;
        startTime = System.currentTimeMillis();
        videoDurationMs = Constant.durationVideo + 100;
        // When the music runs out, the video is paused too, so picture and sound stop together.
        musicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public synchronized void onCompletion(MediaPlayer mediaPlayer) {
                pausePlayback();
            }
        });
        waveformView.setListener(new WaveformView.WaveformListener() {
                                     @Override
                                     public void onScroll(float value) {
                                     }

                                     @Override
                                     public void onFling(float value) {
                                     }

                                     @Override
                                     public void onScrollFinished() {
                                     }

                                     @Override
                                     public void onScrollStart(float value) {
                                     }

                                     @Override
                                     public void onLayout() {
                                         // The four scroll and fling callbacks above are empty, so
                                         // only layout passes drive this listener.
                                         waveformWidth = waveformView.getMeasuredWidth();
                                         if (isPlaying && musicPlayer != null) {
                                             // Holds the activity's monitor while it reads the
                                             // position, moves the playhead and may pause.
                                             synchronized (NV_VideoEditorActivity.this) {
                                                 // The music position in ms is mapped to a pixel x
                                                 // for the playhead. With a cut-off of 10200, a
                                                 // position of 10200 or more pauses both players.
                                                 int currentPosition = musicPlayer.getCurrentPosition() + 0;
                                                 int calculateWaveformPosition = NV_VideoEditorActivity.this.waveformView.millisecsToPixels(currentPosition);
                                                 NV_VideoEditorActivity.this.waveformView.setPlayback(calculateWaveformPosition);
                                                 // Stop the music once it runs past the video's length
                                                 if (currentPosition >= videoDurationMs) {
                                                     NV_VideoEditorActivity.this.pausePlayback();
                                                 }
                                                 NV_VideoEditorActivity.this.waveformView.invalidate();
                                             }
                                         }
                                     }
                                 }
        );
        final loading.WaveformProgressListener progressListener = new loading.WaveformProgressListener(this, 6);
        // Decoding a whole audio file is slow, so it runs off the main thread and only posts the
        // finished result back through the main-looper handler.
        new Thread() {
            @Override
            public void run() {
                try {
                    waveformData = AudioWaveform.create(musicPath, progressListener);
                    // A null result posts nothing, and the panel stays visible without data.
                    if (waveformData == null) {
                        return;
                    }
                    if (waveformActive) {
                        handler.post(new editor.WaveformReadyRunnable(NV_VideoEditorActivity.this));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Pauses the video and, when it is playing, the music; a missing player or music player is
     * skipped. Clearing isPlaying stops the waveform callback from moving the playhead.
     */
    public final void pausePlayback() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        if (!musicPath.equalsIgnoreCase("") && musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.pause();
        }
        if (waveformView != null) {
            isPlaying = false;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The target crop size is taken from the item at
        // currentImageIndex, which must be a valid index into imageItems, even when sourceUri
        // turns out null.
        if (requestCode == 9162 && resultCode == RESULT_OK) {
            Uri sourceUri = intent.getData();
            int width = imageItems.get(this.currentImageIndex).width;
            int height = imageItems.get(this.currentImageIndex).height;
            if (sourceUri != null) {
                try {
                    CropImageOptions cropImageOptions = new CropImageOptions();
                    // The crop box is locked to the current image's stored size, so a 540x960 item
                    // gets a 540:960 (9:16) frame.
                    cropImageOptions.aspectRatioX = width;
                    cropImageOptions.aspectRatioY = height;
                    cropImageOptions.fixAspectRatio = true;
                    cropImageOptions.validate();
                    cropImageOptions.validate();
                    Intent cropIntent = new Intent();
                    cropIntent.setClass(this, CropImageActivity.class);
                    Bundle bundle = new Bundle();
                    // The crop activity reads its source and options from a bundle nested in the
                    // intent under these keys.
                    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", sourceUri);
                    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropImageOptions);
                    cropIntent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                    // The crop result comes back to this method under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                    startActivityForResult(cropIntent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (intent == null) {
                return;
            } else {
                if (resultCode == RESULT_OK) {
                    Uri croppedUri = CropImage.getActivityResult(intent).getUri();
                    // getPath keeps only the path part of the returned Uri. The adapter is
                    // notified and set again so the strip rebinds with the new file.
                    imageItems.get(currentImageIndex).path = croppedUri.getPath();
                    imageAdapter.notifyDataSetChanged();
                    imageRecycler.setAdapter(imageAdapter);
                }
            }
        } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            CropImage.getActivityResult(intent);
        } else if (resultCode == 101 && MyApplicationVideoMaker.audioSource != null) {
            Toast.makeText(activity, "Change Mp3 Done", Toast.LENGTH_SHORT).show();
            // Stores the new path in musicPath and shows its file name: "/a/b/song.mp3" gives
            // "song.mp3". A path with no slash yields lastIndexOf -1, so the whole string is
            // shown.
            String title = (musicPath = MyApplicationVideoMaker.audioSource.path).substring(musicPath.lastIndexOf("/") + 1);
            final TextView musicTitle = findViewById(R.id.tv_title_music_background);
            musicTitle.setText(title);
            // The video is muted and rewound to the start of its current window, so the new music
            // lines up with the picture.
            player.setVolume(0.0f);
            player.seekTo(player.getCurrentWindowIndex(), 0L);
            isPlaying = true;
            // startMusic prepares the new file and attaches the waveform, but it does not call
            // start() itself.
            startMusic();
        }
    }

    /**
     * The first Back closes whichever sound panel is open. The discard dialog appears only when
     * both panels are hidden. The dialog is cancelable, so Back or an outside tap dismisses it.
     */
    @Override
    public final void onBackPressed() {
        if (volumeControlLayout.getVisibility() == View.VISIBLE || fadeControlLayout.getVisibility() == View.VISIBLE) {
            if (volumeControlLayout.getVisibility() == View.VISIBLE) {
                volumeControlLayout.setVisibility(View.GONE);
            }
            if (fadeControlLayout.getVisibility() == View.VISIBLE) {
                fadeControlLayout.setVisibility(View.GONE);
            }
            return;
        }
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_discard_videomaker);
        // A transparent window background lets only the dialog layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.findViewById(R.id.tv_keep).setOnClickListener(new ActionClickListener(dialog, 4));
        dialog.findViewById(R.id.tv_discard).setOnClickListener(new editor.DiscardClickListener(0, this, dialog));
        dialog.show();
    }

    /**
     * Sets up a full-screen, title-less window and finds the views. It decides the watermark state
     * from preferences and parses python.json into imageItems and the video settings. Then it
     * builds the image strip and wires every button, switch and the volume seek bar.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature must come before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_video_editor);
        this.activity = this;
        ads.AdManager.getInstance().attach(this);
        waveformLayout = findViewById(R.id.rootWaveSoundBg);
        waveformLayout.setVisibility(View.GONE);
        waveformView = findViewById(R.id.waveform);
        playerView = findViewById(R.id.exo_player);
        tryAgainLayout = findViewById(R.id.layout_try_again);
        progressBar = findViewById(R.id.progressBar_exoplayer);
        tryAgainButton = findViewById(R.id.btn_try_again);
        saveButton = findViewById(R.id.save_video);
        imageRecycler = findViewById(R.id.rv_numberimg);
        playButton = findViewById(R.id.buttonVideoControl);

        showWatermark = true;
        removeWatermarkView = findViewById(R.id.viewRemoveWatermark);
        // Mode 0 is MODE_PRIVATE. A missing "Premium" key reads as false, so the watermark is
        // shown and the remove-watermark view stays clickable.
        boolean premiumStatus = this.getSharedPreferences("AppPreferences", 0).getBoolean("Premium", false);
        if (!premiumStatus) {
            showWatermark = true;
            removeWatermarkView.setVisibility(View.VISIBLE);
            removeWatermarkView.setOnClickListener(new editor.RemoveWatermarkClickListener(NV_VideoEditorActivity.this));
        } else {
            removeWatermarkView.setVisibility(View.GONE);
            showWatermark = false;
        }

        projectDirectory = getIntent().getStringExtra("filepath");
        pathList = new ArrayList<>();
        File file = new File(projectDirectory + "/python.json");
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            try {
                FileChannel fileChannel = fileInputStream.getChannel();
                // Maps the whole file read-only and decodes it with the platform default charset
                // before parsing it as JSON.
                MappedByteBuffer map = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0L, fileChannel.size());
                projectJson = new JSONObject(Charset.defaultCharset().decode(map).toString());

                // Expected shape: an "images" array of objects with "name" and optional "w" and
                // "h", plus a "video" object with "w", "h" and "duration".
                this.imageCount = projectJson.getJSONArray("images").length();
                imageItems = new ArrayList<>();

                for (int i = 0; i < projectJson.getJSONArray("images").length(); i++) {
                    String imageName = projectJson.getJSONArray("images").getJSONObject(i).getString("name");
                    String imagePath = projectDirectory + "/" + imageName;

                    // Image dimensions, with defaults when missing or malformed
                    int width = 540;
                    try {
                        // getString followed by parseInt accepts both "540" and 540. A missing key
                        // or a non-integer such as 540.5 throws, is logged, and leaves the default
                        // for that field only.
                        width = Integer.parseInt(projectJson.getJSONArray("images").getJSONObject(i).getString("w"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int height = 960;
                    try {
                        height = Integer.parseInt(projectJson.getJSONArray("images").getJSONObject(i).getString("h"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ImageItem imageItem = new ImageItem();
                    imageItem.path = imagePath;
                    imageItem.width = width;
                    imageItem.height = height;
                    imageItems.add(imageItem);
                }

                // Get video resolution and set ratio
                int videoHeight = Integer.parseInt(projectJson.getJSONObject("video").getString("h"));
                int videoWidth = Integer.parseInt(projectJson.getJSONObject("video").getString("w"));
                videoDuration = projectJson.getJSONObject("video").getString("duration");
                // A frame taller than wide gives "9,16", while a square or wider frame gives
                // "16,9": 720x1280 is 9,16 and 1080x1080 is 16,9. If a "video" field fails to
                // parse, the images already loaded stay and the ratio and duration are left unset.
                if (videoHeight > videoWidth) {
                    this.imageRatio = "9,16";
                } else {
                    this.imageRatio = "16,9";
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                fileInputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The strip is built only when at least one image loaded.
        if (imageItems != null && imageItems.size() > 0) {
            this.imageAdapter = new ImageListAdapter(this.activity, this.imageCount, imageItems, new ImageItemListener());

            // Set up RecyclerView
            this.imageRecycler.setLayoutManager(new GridLayoutManager(this, 1, 0, false));
            this.imageRecycler.setItemAnimator(new DefaultItemAnimator());
            this.imageRecycler.setAdapter(this.imageAdapter);
        }

        findViewById(R.id.back).setOnClickListener(new actions.CloseClickListener(this, 5));

        if (MyApplicationVideoMaker.instance != null && MyApplicationVideoMaker.slides != null) {
            isFinishing();
        }

        saveButton.setOnClickListener(new handlers.ZoomOutClickListener(this, 5));

        // Try Again
        tryAgainButton.setOnClickListener(new handlers.TryAgainClickListener(this, 4));

        this.volumeControlLayout = findViewById(R.id.viewVolumeSoundControl);
        this.volumeControlLayout.setVisibility(View.GONE);
        this.volumeControlLayout.setOnClickListener((new callbacks.VolumePanelClickListener(this, 2)));
        this.fadeControlLayout = findViewById(R.id.viewFadeSoundControl);
        this.fadeControlLayout.setVisibility(View.GONE);
        this.fadeControlLayout.setOnClickListener((new listeners.FadePanelClickListener(this, 3)));

        // Change Music
        findViewById(R.id.btn_changeMusic).setOnClickListener(new handlers.ChangeMusicClickListener(this, 3));
        findViewById(R.id.btnCloseVolumeSoundControl).setOnClickListener((new CloseVolumeClickListener(this, 2)));
        findViewById(R.id.btnCloseFadeSoundControl).setOnClickListener((new listeners.CloseFadeClickListener(this, 2)));
        findViewById(R.id.btn_Volume_music).setOnClickListener(new VolumeMusicClickListener(this, 4));
        findViewById(R.id.btn_fade_music).setOnClickListener(new actions.FadeMusicClickListener(this, 7));
        findViewById(R.id.btn_remove_music).setOnClickListener((new ActionClickListener(this, 3)));
        this.fadeInSwitch = findViewById(R.id.switchFadeIn);
        this.fadeInSwitch.setOnClickListener((new controls.PlayClickListener(this, 7)));
        this.fadeOutSwitch = findViewById(R.id.switchFadeOut);
        this.fadeOutSwitch.setOnClickListener((new bindings.ZoomInClickListener(this, 4)));
        this.volumeValueText = findViewById(R.id.tvValueShow);
        // Both labels and the bar start from the initial volume of 100.
        this.volumeValueText.setText("" + this.volumePercent);
        this.volumeLabel = findViewById(R.id.tvSeekbarVolume);
        this.volumeLabel.setText("" + this.volumePercent);
        this.volumeSeekBar = findViewById(R.id.seekbarValue);
        this.volumeSeekBar.setProgress(this.volumePercent);
        this.volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
                // Progress 75 stores 0.75 and applies it straight away to a live music player.
                Constant.volumeMusicBackground = progress / 100.0F;
                NV_VideoEditorActivity.this.volumePercent = progress;
                NV_VideoEditorActivity.this.volumeLabel.setText("" + NV_VideoEditorActivity.this.volumePercent);
                NV_VideoEditorActivity.this.volumeValueText.setText("" + NV_VideoEditorActivity.this.volumePercent);
                if (musicPlayer != null) {
                    musicPlayer.setVolume(Constant.volumeMusicBackground, Constant.volumeMusicBackground);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After the video has ended, this rebuilds the music player and starts it from the
                // beginning. Otherwise it toggles based on player.getPlayWhenReady(). Music follows the video
                // only when a path is set and the player exists.
                if (playbackEnded) {
                    playbackEnded = false;
                    // Rewinds the video; startMusic then replaces the music player, which
                    // STATE_ENDED left paused at 0, with a freshly prepared one.
                    player.seekTo(player.getCurrentWindowIndex(), 0L);
                    startMusic();
                    if (musicPlayer != null) {
                        musicPlayer.start();
                        isPlaying = true;
                        startWaveformUpdates();
                    }
                } else if (!player.getPlayWhenReady()) {
                    player.setPlayWhenReady(true);
                    if (!musicPath.equalsIgnoreCase("") && musicPlayer != null) {
                        player.setVolume(0.0f);
                        if (musicPlayer != null) {
                            musicPlayer.start();
                            isPlaying = true;
                            startWaveformUpdates();
                        }
                    }
                } else {
                    player.setPlayWhenReady(false);
                    if (!musicPath.equalsIgnoreCase("") && musicPlayer != null) {
                        player.setVolume(0.0f);
                        musicPlayer.pause();
                    }
                }
            }
        });
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The current player is always released here. When the activity is not yet started, the
        // next onStart builds a new one.
        player.release();
        // While only paused, onStart does not run before onResume, so the player is rebuilt here.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            initPlayer();
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        // Reads back the keys that onSaveInstanceState wrote; "total_image" and "image_ratio" are
        // saved but not read here.
        this.imageList = bundle.getString("image_list");
        this.videoResolution = bundle.getString("video_resolution");
        this.colorKeyRandom = bundle.getString("colorkey_rand");
        videoDuration = bundle.getString("duration");
        this.ffCommand = bundle.getString("ff_cmd");
        this.ffVideoCommand = bundle.getString("ff_cmd_video");
        this.ffUserCommand = bundle.getString("ff_cmd_user");
        this.picturePath = bundle.getString("picturePath");
        this.optVideo = bundle.getString("opt_video");
    }

    @Override
    public final void onPause() {
        super.onPause();
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // String.valueOf(null) returns the text "null", so a field that was null comes back as the
        // string "null", not as null.
        bundle.putString("total_image", String.valueOf(this.imageCount));
        bundle.putString("image_list", String.valueOf(this.imageList));
        bundle.putString("video_resolution", String.valueOf(this.videoResolution));
        bundle.putString("image_ratio", String.valueOf(this.imageRatio));
        bundle.putString("colorkey_rand", String.valueOf(this.colorKeyRandom));
        bundle.putString("duration", String.valueOf(videoDuration));
        bundle.putString("ff_cmd", String.valueOf(this.ffCommand));
        bundle.putString("ff_cmd_video", String.valueOf(this.ffVideoCommand));
        bundle.putString("ff_cmd_user", String.valueOf(this.ffUserCommand));
        bundle.putString("picturePath", String.valueOf(this.picturePath));
        bundle.putString("opt_video", String.valueOf(this.optVideo));
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Music is prepared before the video player is built. Both stay paused until the user taps
        // play.
        startMusic();
        initPlayer();
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Both players are released on every stop. musicPlayer is set to null so later null checks
        // skip it until onStart prepares a new one.
        player.release();
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Static, so the one disk cache survives activity recreation within the same process.
     */
    public static final class CacheHolder {
        public static SimpleCache cache;
    }

    /**
     * Passed to ImageListAdapter in onCreate; it declares no members.
     */
    public final class ImageItemListener {
    }
}
