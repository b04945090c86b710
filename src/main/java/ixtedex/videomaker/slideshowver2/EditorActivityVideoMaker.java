/*
 * Runs the slideshow editor screen. It loads a project from the resource.json named by the
 * "urlResourceJson" extra; when that load does not succeed, it creates a project folder with a
 * template JSON and the current media item instead. Either way the clips are fed into a Trinity
 * video editor. setupControls then starts playback and wires the buttons, and on the load path a
 * one-second timer replays music, background, filters, transitions, frames, effects and overlays
 * into the editor and the thumb line bar. Tabs map through TAB_PAGES to onEditorPageSelected,
 * which opens a bottom-panel chooser or an overlay. State is shared through
 * ProjectJson.projectFile and static fields of MyApplicationVideoMaker and Constant.
 */
package ixtedex.videomaker.slideshowver2;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.tencent.mars.xlog.Log;
import com.theartofdev.edmodo.cropper.CropImage;
import com.trinity.core.TrinityCore;
import com.trinity.editor.MediaClip;
import com.trinity.editor.TimeRange;
import com.trinity.editor.TrinityVideoEditor;
import com.trinity.editor.VideoEditor;
import com.trinity.util.LoggerCore;

import screen.ScreenDimens;
import formatting.TimeFormat;
import dimens.DimenUtil;
import preferences.PreferenceHelper;
import window.WindowHelper;
import painteditor.PaintEditor;
import painteditor.EraseSizeListener;
import painteditor.BrushSizeListener;
import playclicks.PlayClickListener;
import closeclicks.CloseClickListener;
import textclicks.TextClickListener;
import blurclicks.BlurClickListener;
import paintadapters.ColorBrushAdapter;
import paintadapters.MagicBrushAdapter;
import brushdrawer.BrushDrawer;
import backgroundsettings.BackgroundSettings;
import ads.AdHolder;
import ads.AdManager;
import painttasks.PaintRunnable;
import audio.AudioSource;
import thumbconfig.ThumbLineConfig;
import storage.StoragePaths;
import utils.ToastUtil;
import stickertags.StickerTag;
import imagetransforms.ImageTransformation;

import editorcallbacks.AspectRatioCallback;
import editorcallbacks.AudioMixCallback;
import timeline.AudioTimelineItem;
import editorcallbacks.BackgroundCallback;
import editorcallbacks.DiscardClickListener;
import editorcallbacks.FrameCallback;
import editorcallbacks.KeepClickListener;
import editorcallbacks.SaveCallback;
import editorcallbacks.StickerOperationListener;
import editorcallbacks.ThumbLineListener;
import editorcallbacks.ThumbSeekListener;
import editorcallbacks.ZoomInClickListener;
import editorcallbacks.ZoomOutClickListener;

import editorpanel.BottomPanelController;
import editormodels.FilterEffect;
import music.MusicItem;
import effects.StickerEffect;
import filterlisteners.LutFilterListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.utilsVideoMaker.Constant;
import ixtedex.videomaker.slideshowver2.editorVideoMaker.AspectRatioChooser;
import ixtedex.videomaker.slideshowver2.editorVideoMaker.BackgroundChooser;
import ixtedex.videomaker.slideshowver2.editorVideoMaker.EditorPage;
import ixtedex.videomaker.slideshowver2.editorVideoMaker.EffectChooser;
import ixtedex.videomaker.slideshowver2.editorVideoMaker.FilterOverlayChooser;
import ixtedex.videomaker.slideshowver2.editorVideoMaker.FrameChooser;
import ixtedex.videomaker.slideshowver2.editorVideoMaker.LutFilterChooser;
import ixtedex.videomaker.slideshowver2.editorVideoMaker.MusicMixChooser;
import ixtedex.videomaker.slideshowver2.editorVideoMaker.TransitionChooser;
import ixtedex.videomaker.slideshowver2.entityVideoMaker.MediaItem;
import ixtedex.videomaker.slideshowver2.paintsVideoMaker.mosaicVideoMaker.BrushDrawingView;
import ixtedex.videomaker.slideshowver2.paintsVideoMaker.photoeditorVideoMaker.PhotoEditorView;
import ixtedex.videomaker.slideshowver2.paintsVideoMaker.toolsVideoMaker.ToolType;
import ixtedex.videomaker.slideshowver2.stickerdemoVideoMaker.modelVideoMaker.StickerPropertyModel;
import ixtedex.videomaker.slideshowver2.stickerdemoVideoMaker.viewVideoMaker.StickerView;
import ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker.OverlayThumbLineBar;
import ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker.ThumbLineBar;
import ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker.ThumbLineOverlay;
import ixtedex.videomaker.slideshowver2.viewVideoMaker.TabLayout;

/**
 * Serves as the BottomPanelController's listener, so onPanelHidden can show the editor area again,
 * and as the tab listener, so each tab opens its page. pauseVideo and resumeVideo keep the editor,
 * the music MediaPlayer, the play icon and the thumbnail renderer in step. Thirteen of the
 * fourteen pages call one of them, directly or through showStickerOverlay, before they open.
 */
public class EditorActivityVideoMaker extends AppCompatActivity implements BottomPanelController.PanelListener, TabLayout.TabSelectedListener<TabLayout.Tab> {
    /**
     * Set in onCreate from MyApplicationVideoMaker.instance; only its textOverlays list is used
     * here, and it is cleared at start.
     */
    public MyApplicationVideoMaker app;
    /**
     * Created in onCreate by TrinityCore.createEditor before any project data is read. Clips,
     * filters, GIFs, actions, backgrounds and playback all go through this one instance, and the
     * ids it returns are stored on the sticker models.
     */
    public TrinityVideoEditor videoEditor;
    /**
     * Filled from the project JSON in onCreate and only read afterwards by the restore timer,
     * which adds each entry back into the editor and onto the timeline. They stay null on the
     * new-project path.
     */
    public ArrayList<StickerPropertyModel> filterStickers, effectStickers, transitionStickers, frameStickers, filterOverlayStickers;
    /**
     * Created on first use in onEditorPageSelected and kept, so the chooser keeps its state
     * between openings. The same holds for the filter overlay, LUT, effect and transition choosers
     * below; the aspect ratio, background and music choosers are built fresh each time.
     */
    public FrameChooser frameChooser;
    public FilterOverlayChooser filterOverlayChooser;
    public LutFilterChooser lutFilterChooser;
    public EffectChooser effectChooser;
    public TransitionChooser transitionChooser;
    /**
     * Built on first use inside stickerOverlayContainer and reused; setStickerType switches it
     * between sticker, GIF, label and transition types.
     */
    public AddStickerOverlay1VideoMaker stickerOverlay;
    public SubtitleOverlay subtitleOverlay;
    public InsertImageOverlay insertImageOverlay;
    /**
     * Replaced with a new PaintEditor each time the paint page opens; onBackPressed closes the
     * current one.
     */
    public PaintEditor paintEditor;
    public FrameLayout frameContainer;
    /**
     * stickerOverlayContainer is shared by the sticker, subtitle and insert-image overlays. Its
     * visibility, together with paintsControlLayout's visibility, fullScreen and the panel state,
     * decides whether Back and export close something or go on.
     */
    public RelativeLayout stickerOverlayContainer, actionLabelView, playerControlView, effectControlView, toolbarView, loadingView;
    public LinearLayout paintsControlLayout, rootSurface;
    public CoordinatorLayout editorCoordinator;
    public TextView totalTimeText, seekScrollText;
    public ImageView zoomInButton, zoomOutButton, playPauseView;
    public SurfaceView surfaceView;
    public FrameLayout surfaceContainer, pasterView;
    public OverlayThumbLineBar thumbLineBar;
    public BottomPanelController panelController;
    public TabLayout tabLayout;
    /**
     * lastOverlayId holds the editor id returned for the most recent filter overlay restored from
     * the project; it starts at -1.
     */
    public int pendingIndex = -1, lastOverlayId = -1;
    /**
     * loadedOk picks the restore path over the new-project path in onCreate. It is true only when
     * the whole project JSON was read without an exception, and the restore timer clears it so the
     * restore runs once. isPlaying is set by pauseVideo and resumeVideo and read when a new music
     * player is made.
     */
    public boolean loadedOk = false, isPlaying = false;
    /**
     * First music entry of the project, or the last track passed to addMusicTrack; the restore
     * timer plays it when it has a path.
     */
    public MusicItem audioMusic;
    /**
     * Plays the chosen music on a loop beside the video preview; a new track releases the old
     * player first.
     */
    public MediaPlayer mediaPlayer;
    /**
     * First entry of the project's backgrounds, replayed only when its backgroundId is not -1.
     */
    public BackgroundSettings backgroundConfig;
    public static final int ZERO_VALUE = 0x000000000;
    /**
     * Editor id of the filter last added by applyFilter with type true; -1 means none, and any
     * other value is deleted before the next filter is added.
     */
    public int filterId = -1;
    /**
     * Sum of getDuration over every inserted clip, in the same units as those durations. It sets
     * the end of the full-length transition and filter items, and it is the time at which a music
     * item is placed on the audio lane.
     */
    public long totalDuration = 0;
    /**
     * Start at 9 by 16, are then taken from MyApplicationVideoMaker.ratioWidth and ratioHeight,
     * and finally from the project's aspectRatio entry when a project loads. Every preview sizing
     * call reads them.
     */
    public int aspectWidth = 9, aspectHeight = 16;
    /**
     * True while the preview fills the screen; setFullScreen is the only place that changes it.
     */
    public boolean fullScreen = false;

    {
        new PreferenceHelper();
    }

    /**
     * Fed by a GestureDetector that pasterView's GestureTouchListener calls on each touch.
     */
    public final EditorGestureListener gestureListener = new EditorGestureListener();

    /**
     * Height given to rootSurface. updatePreviewSize uses half the screen height; leaving full
     * screen uses (screenHeight / 6) * 3, which can differ by integer rounding, e.g. 2000 gives
     * 1000 against 333 * 3 = 999.
     */
    public int previewHeight = 0;
    // ArrayList
    public ArrayList<MediaItem> mediaItems = new ArrayList<>();
    // Values
    public int muteState = 0;
    public long savedTime = 0;
    /**
     * Same object as this; the anonymous view providers use it for inflation and Glide.
     */
    public EditorActivityVideoMaker activityContext = this;

    /**
     * Orders StickerPropertyModel items by getDate_time, earliest first; onCreate sorts the
     * transition list with it so transitions are replayed in that order. As a raw Comparator, any
     * other element type fails with ClassCastException.
     */
    public final class StickerTimeComparator implements Comparator {
        public int compare(Object first, Object second) {
            StickerPropertyModel firstSticker = (StickerPropertyModel) first;
            StickerPropertyModel secondSticker = (StickerPropertyModel) second;
            // Long.compare gives the sign without subtracting, so very far apart values cannot
            // overflow the int result.
            return Long.compare(firstSticker.getDate_time(), secondSticker.getDate_time());
        }
    }

    /**
     * Pauses first so playback is stopped while the ad is showing. Reads the project's resource.json
     * and writes the same text back with a '\n' after every line. It then
     * shows the interstitial, and SaveCallback takes over from there. An IOException, such as a
     * missing file, is only printed, and no ad is shown.
     */
    public static void exportProject(EditorActivityVideoMaker activity) {
        // Playback is paused even when the file read below fails and no ad follows.
        activity.pauseVideo();
        // Export the video when the download button is clicked.
        String filePath = ProjectJson.projectFile.getAbsolutePath();
        File projectFile = new File(filePath);
        StringBuilder text = new StringBuilder();

        try {
            BufferedReader br = new BufferedReader(new FileReader(projectFile));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
            // Logs the whole project text at error level before it is written back.
            LoggerCore.e("Resource: " + text);
            BufferedWriter bw = new BufferedWriter(new FileWriter(projectFile));
            bw.write(text.toString());
            bw.close();
            AdManager.getInstance();
            InterstitialAd interstitialAd = AdHolder.interstitialAd;
            SaveCallback callback = new SaveCallback(activity);
            // Export does not go on past this call in this method; everything after the ad belongs
            // to SaveCallback.
            AdManager.showInterstitial(activity, interstitialAd, callback);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs a new music track: playback resumes, the item and its path are stored, the
     * MediaPlayer is replaced, the panel closes, and a titled item is added to the audio lane.
     * Called from the audio picker result and from the restore timer.
     */
    public final void addMusicTrack(MusicItem music) {
        // resumeVideo sets isPlaying to true first, so the check after the player is built starts
        // the new track.
        resumeVideo();
        audioMusic = music;
        String audioPath = music.path;
        // The path is kept in the static Constant.yourAudioPath as well as in audioMusic.
        Constant.yourAudioPath = audioPath;
        if (mediaPlayer != null) {
            // The old player is released before a new one is made, so two tracks do not play over
            // each other.
            mediaPlayer.release();
        }
        // A null path leaves mediaPlayer holding the released old player; a failure while building
        // the new one is printed and the timeline step still runs.
        if (audioPath != null) {
            try {
                mediaPlayer = MediaPlayer.create(this, Uri.parse(audioPath));
                mediaPlayer.setLooping(true);
                if (mediaPlayer != null) {
                    mediaPlayer.prepare();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Starts the new track only while the video plays; pauseVideo and resumeVideo take it from
        // there.
        if (isPlaying && mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        panelController.hidePanel();
        // Update timeline
        StickerPropertyModel oSticker = new StickerPropertyModel();
        oSticker.setText(music.title);
        oSticker.setMusic(music);
        // The item is placed at totalDuration, the summed clip length, and addAudioToTimeline
        // swaps out any earlier music item.
        addAudioToTimeline(totalDuration, oSticker);
    }

    /**
     * Builds one transition item that spans the whole video, from 0 to totalDuration. Flagged as a
     * background transition, addStickerToTimeline puts it on the GIF clip lane with id -1 and
     * never registers it with the editor. The restore timer calls this last.
     */
    public final void addFullTransition() {
        // Transition
        StickerPropertyModel oSticker = new StickerPropertyModel();
        StickerEffect oEffect = new StickerEffect(-1, "", "#3333333", "", "", "", "");
        // totalDuration is a long and is narrowed to int for the model's time fields.
        oSticker.setEndTime((int) totalDuration);
        oSticker.setStartTime(0);
        oSticker.setDuration((int) totalDuration);
        oSticker.setmEffect(oEffect);
        oSticker.setBackgroundTransition(true);
        oSticker.setColorBackground(1157356518); // De phu het timneline
        oSticker.setType_sticker(AddStickerOverlay1VideoMaker.TYPE_STICKER.TRANSITION);
        EditorActivityVideoMaker.this.addStickerToTimeline(oSticker);
    }

    /**
     * Clears isPlaying, pauses the music if it is playing, pauses the editor, shows the play icon
     * and stops thumbnail work. onPause, setupControls' export and most editing pages call it.
     */
    public final void pauseVideo() {
        LoggerCore.e("callPauseVideo");
        isPlaying = false;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        videoEditor.pause();
        playPauseView.setImageResource(R.mipmap.ic_play_videomaker);
        thumbLineBar.pauseThumbnails();
    }

    /**
     * Mirror of pauseVideo: sets isPlaying, resumes the editor and the music, shows the pause icon
     * and wakes the thumbnail renderer if it exists.
     */
    public final void resumeVideo() {
        LoggerCore.e("callResumeVideo");
        isPlaying = true;
        videoEditor.resume();

        // isPlaying was just set, so this only starts the music when a player exists and is not
        // already playing.
        if (isPlaying && mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        playPauseView.setImageResource(R.mipmap.ic_pause_videomaker);
        ThumbLineBar.ThumbLineRenderer thumbLineRenderer = thumbLineBar.renderer;
        if (thumbLineRenderer != null) {
            // Wake the thumbnail renderer thread
            synchronized (thumbLineBar.lock) {
                thumbLineRenderer.state = 1;
                thumbLineBar.lock.notify();
            }
        }
    }

    public final void hideBottomSheet() {
        // BottomSheetBehavior.from throws IllegalArgumentException unless frameContainer's layout
        // params carry a BottomSheetBehavior, so the layout has to keep it inside a coordinator
        // with that behavior.
        BottomSheetBehavior.from(frameContainer).setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Gives rootSurface half the screen height and sizes the surface to the aspect ratio. For
     * portrait or square ratios the surface takes the full preview height and a width of w *
     * height / h, e.g. 9:16 with a 1000 px preview gives 9 * 1000 / 16 = 562 px. For landscape it
     * keeps the display width and takes its height from the preview size in
     * MyApplicationVideoMaker after setVideoSize. Called from onCreate and onStart.
     */
    public final void updatePreviewSize() {
        // ScreenDimens.screenHeight must already be set; onStart calls ScreenDimens.init before
        // calling this method.
        previewHeight = ((ScreenDimens.screenHeight / 2) * 1);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, previewHeight);
        rootParams.gravity = Gravity.CENTER;
        rootSurface.setLayoutParams(rootParams);
        // Width, height surface

        int sw = getResources().getDisplayMetrics().widthPixels;
        // Both display values are only starting points; each branch below overwrites one of them.
        int sh = getResources().getDisplayMetrics().heightPixels;
        int h = aspectHeight, w = aspectWidth;
        MyApplicationVideoMaker.setVideoSize(w, h);
        ViewGroup.LayoutParams surfaceParam = surfaceView.getLayoutParams();
        if (w > h) {
            sh = (MyApplicationVideoMaker.previewHeight * sw) / MyApplicationVideoMaker.previewWidth;
        } else {
            sh = previewHeight;
            sw = (w * sh) / h;
        }
        surfaceParam.width = sw;
        surfaceParam.height = sh;
        surfaceView.setLayoutParams(surfaceParam);
    }

    /**
     * Sets up the thumb line bar with square thumbnails 45 dp on a side and the screen width,
     * passing listeners that call back into this activity. With an empty item list it does
     * nothing, so the bar stays unconfigured.
     */
    public final void setupThumbLineBar(int maxItems, ArrayList items) {
        if (!items.isEmpty()) {
            // 45 dp becomes pixels through the display density, e.g. 135 px at density 3.
            int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45.0f, getResources().getDisplayMetrics());
            Point point = new Point(offset, offset);
            ThumbLineConfig config = new ThumbLineConfig();
            config.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
            config.thumbSize = point;
            config.thumbCount = maxItems;

            thumbLineBar.setup(EditorActivityVideoMaker.this, items, config, new ThumbLineListener(EditorActivityVideoMaker.this), new ThumbSeekListener(EditorActivityVideoMaker.this));
        }
    }

    /**
     * Prepares the editor once a project exists: pushes muteState to the editor and the JSON,
     * starts playback, sets the icon, builds the thumb line, wires export, full-screen and back
     * buttons, shows the total time and sets up zoom. Called from the restore path and after a new
     * project is created.
     */
    public final void setupControls() {
        videoEditor.setMuteSoundVideo(muteState);
        JSONObject jsonObject = ProjectJson.read(ProjectJson.projectFile.getAbsolutePath());
        try {
            // mute_sound_video
            // Update value mute_sound_video to resource.json
            JSONArray arrayIndex = jsonObject.getJSONArray("mute_sound_video");
            for (int jIndex = 0; jIndex < arrayIndex.length(); jIndex++) {
                JSONObject jsonSound = jsonObject.getJSONArray("mute_sound_video").getJSONObject(jIndex);
                jsonSound.put("mute", muteState);
            }
            ProjectJson.write(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A non-zero status is reported in a toast once the controls are set up; setup goes on
        // either way.
        int nPlayerStatus = videoEditor.play(true);

        // Init value
        if (VideoEditor.isPlayIng) {
            playPauseView.setImageResource(R.mipmap.ic_pause_videomaker);
        } else {
            playPauseView.setImageResource(R.mipmap.ic_play_videomaker);
        }
        // Thumbnails are built from the clips inserted so far, so clips must be inserted before
        // this method runs.
        setupThumbLineBar(MyApplicationVideoMaker.maxItems, mediaItems);
        // Init video editor controls
        findViewById(R.id.buttonExtportVideo).setOnClickListener(new View.OnClickListener() {public void onClick(View v) {if (fullScreen || stickerOverlayContainer.getVisibility() == View.VISIBLE || paintsControlLayout.getVisibility() == View.VISIBLE || panelController.isPanelShown()) {
                    // Hide full screen
                    if (fullScreen) {setFullScreen(false);}
                    // While full screen, an overlay, the paint layout or a panel is showing, a tap
                    // on export closes full screen, the sticker panel and the bottom panel instead
                    // of exporting. A visible paint layout also holds back the export, but this
                    // handler leaves it open.
                    if (stickerOverlayContainer != null && stickerOverlayContainer.getVisibility() == View.VISIBLE) {stickerOverlay.hideStickerPanel();}
                    if (panelController != null && panelController.isPanelShown()) {panelController.hidePanel();}
                } else {exportProject(EditorActivityVideoMaker.this);}}});

        // This button is visible only in full screen, and since fullScreen is then true the same
        // rules make a tap leave full screen.
        findViewById(R.id.buttonFullScreenIn).setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
                if (fullScreen || stickerOverlayContainer.getVisibility() == View.VISIBLE || paintsControlLayout.getVisibility() == View.VISIBLE || panelController.isPanelShown()) {
                    // Hide full screen
                    if (fullScreen) {setFullScreen(false);}if (stickerOverlayContainer != null && stickerOverlayContainer.getVisibility() == View.VISIBLE) {stickerOverlay.hideStickerPanel();}if (panelController != null && panelController.isPanelShown()) {panelController.hidePanel();}
                } else {exportProject(EditorActivityVideoMaker.this);}
            }
        });

        // Goes through onBackPressed, so the toolbar's back button follows the same close-first
        // rules.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {public void onClick(View v) {onBackPressed();}});
        findViewById(R.id.buttonFullScreen).setOnClickListener(new View.OnClickListener() {public void onClick(View v) {setFullScreen(true);}});
        // Read after play, from the clips already inserted; it feeds both Constant and the time
        // label.
        long totalTime = videoEditor.getVideoDuration();
        // The export's music fades out at the end of this length.
        Constant.durationVideo = (int) totalTime;

        // Worked example: 725050 gives seconds 5, minutes 12 and fraction 0.05, so the label reads
        // "12:05.05". With 75500 the fraction 0.5 formats to ".5" and is padded to ".50".
        int seconds = (int) ((totalTime / 1000) % 60);
        int minutes = (int) ((totalTime / 60000));
        double mili = (int) (totalTime % 1000);
        mili /= 1000;
        DecimalFormat df = new DecimalFormat("0.##");
        df.setRoundingMode(RoundingMode.DOWN);
        // "0.##" with RoundingMode.DOWN keeps at most two digits and truncates, so 0.439 becomes
        // "0.43" and then ".43". A zero fraction formats as "0", which has no point, so it becomes
        // ".00".
        String miliStr = df.format(mili).replace("0.", ".");
        if (!miliStr.contains(".")) miliStr = ".00";
        // A single digit such as .5 is shorter than three characters and gets a "0" appended.
        if (miliStr.length() < 3) miliStr = miliStr + "0";

        String strTime;
        // Minutes under 10 get a leading zero through TimeFormat.join; seconds under 10 get one in
        // every branch.
        if (minutes < 10) {if (seconds < 10) strTime = TimeFormat.join("0", minutes, ":0", seconds, miliStr);else strTime = TimeFormat.join("0", minutes, ":", seconds, miliStr);} else {if (seconds < 10) strTime = minutes + ":0" + seconds + miliStr;else strTime = minutes + ":" + seconds + miliStr;}
        if (totalTimeText != null) {totalTimeText.setText(getString(R.string.tvTotalTime) + strTime);}

        zoomInButton = findViewById(R.id.zoomInLinbar);
        zoomOutButton = findViewById(R.id.zoomOutLinbar);
        zoomInButton.setOnClickListener(new ZoomInClickListener(EditorActivityVideoMaker.this));
        zoomOutButton.setOnClickListener(new ZoomOutClickListener(EditorActivityVideoMaker.this));

        // Zero is the only status that raises no toast.
        if (nPlayerStatus != 0) {
            Toast.makeText(this, "Phát lại không thành công: " + nPlayerStatus, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Switches the preview between full screen and the normal layout and then closes any open
     * bottom panel. Entering hides the toolbar, player and effect controls and lets rootSurface
     * fill its parent. Leaving shows them again and sets previewHeight to (screenHeight / 6) * 3.
     * In both modes the surface is re-sized from aspectWidth and aspectHeight and centred.
     */
    public final void setFullScreen(boolean enabled) {
        if (enabled) {
            // The exit-full-screen button appears only in this mode; leaving hides it again.
            findViewById(R.id.buttonFullScreenIn).setVisibility(View.VISIBLE);
            fullScreen = true;
            toolbarView.setVisibility(View.GONE);
            playerControlView.setVisibility(View.GONE);
            effectControlView.setVisibility(View.GONE);
            LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            rootParams.gravity = Gravity.CENTER;
            rootSurface.setLayoutParams(rootParams);
            // Width, height surface
            int sw = getResources().getDisplayMetrics().widthPixels;
            int sh = getResources().getDisplayMetrics().heightPixels;
            int h = aspectHeight, w = aspectWidth;
            MyApplicationVideoMaker.setVideoSize(w, h);
            LoggerCore.e("1howAspectRatio w: " + w + " h: " + h);
            LoggerCore.e("1showAspectRatio sw: " + MyApplicationVideoMaker.previewWidth + " sh: " + MyApplicationVideoMaker.previewHeight);
            FrameLayout.LayoutParams surfaceParam = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
            // In full screen a portrait ratio keeps the full display height and narrows the width,
            // e.g. 9:16 at 1600 px high gives 9 * 1600 / 16 = 900 px wide.
            if (w > h) {
                sh = (MyApplicationVideoMaker.previewHeight * sw) / MyApplicationVideoMaker.previewWidth;
            } else {
                sw = (w * sh) / h;
            }
            surfaceParam.width = sw;
            surfaceParam.height = sh;
            surfaceParam.gravity = Gravity.CENTER;
            surfaceView.setLayoutParams(surfaceParam);
        } else {
            findViewById(R.id.buttonFullScreenIn).setVisibility(View.GONE);
            fullScreen = false;
            toolbarView.setVisibility(View.VISIBLE);
            playerControlView.setVisibility(View.VISIBLE);
            effectControlView.setVisibility(View.VISIBLE);
            previewHeight = ((ScreenDimens.screenHeight / 6) * 3);
            LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, previewHeight);
            rootParams.gravity = Gravity.CENTER;
            rootSurface.setLayoutParams(rootParams);
            // Width, height surface

            int sw = getResources().getDisplayMetrics().widthPixels;
            int sh = getResources().getDisplayMetrics().heightPixels;
            int h = aspectHeight, w = aspectWidth;
            MyApplicationVideoMaker.setVideoSize(w, h);
            LoggerCore.e("showAspectRatio w: " + w + " h: " + h);
            LoggerCore.e("showAspectRatio sw: " + MyApplicationVideoMaker.previewWidth + " sh: " + MyApplicationVideoMaker.previewHeight);
            FrameLayout.LayoutParams surfaceParam = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
            if (w > h) {
                sh = (MyApplicationVideoMaker.previewHeight * sw) / MyApplicationVideoMaker.previewWidth;
            } else {
                sh = previewHeight;
                sw = (w * sh) / h;
            }
            surfaceParam.width = sw;
            surfaceParam.height = sh;
            surfaceParam.gravity = Gravity.CENTER;
            surfaceView.setLayoutParams(surfaceParam);
        }
        // Whichever mode is chosen, an open panel is torn down: bottom view and menu restored,
        // menu items clickable again, the animated view slid back, and the panel slid out and
        // detached from its parent.
        BottomPanelController panelCon = this.panelController;
        if (panelCon.currentPanel != null) {
            BottomPanelController.restoreView(panelCon.bottomView);
            panelCon.bottomView.setVisibility(View.VISIBLE);
            BottomPanelController.restoreMenu(panelCon.menuLayout);
            int n = panelCon.menuLayout.getChildCount();
            for (int i = 0; i < n; i++) {
                View menu = panelCon.menuLayout.getChildAt(i);
                menu.setClickable(true);
            }
            int deltaY = panelCon.panelOffset;
            // Only offsets strictly between -1000 and 0 are animated back to 0; 0 and positive
            // values skip the animation.
            if (-1000 < deltaY && deltaY < 0) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(panelCon.animatedView, "translationY", new float[]{deltaY, 0.0f});
                animator.setDuration(250);
                animator.start();
            }
            if (panelCon.currentPanel != null) {
                Animation exitBottomUp = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f
                );
                exitBottomUp.setDuration(250);
                panelCon.currentPanel.startAnimation(exitBottomUp);
                View currentPanel = panelCon.currentPanel;
                if (currentPanel.getParent() != null) {
                    // Detach view from parent if it's not null
                    ViewGroup parent = (ViewGroup) currentPanel.getParent();
                    parent.removeView(currentPanel);
                }
                // With currentPanel null, a later call skips this whole teardown.
                panelCon.currentPanel = null;
            }
        }
    }

    /**
     * Opens the shared sticker overlay for the given type. Playback pauses, the selected index is
     * reset to -1, the container is shown and the player controls hidden. The overlay is built
     * once, and each call sets the type, so one instance serves stickers, GIFs and labels.
     */
    public final void showStickerOverlay(AddStickerOverlay1VideoMaker.TYPE_STICKER type) {
        pauseVideo();
        MyApplicationVideoMaker.selectedIndex = -1;
        stickerOverlayContainer.setVisibility(View.VISIBLE);
        playerControlView.setVisibility(View.GONE);
        if (stickerOverlay == null) {
            stickerOverlay = new AddStickerOverlay1VideoMaker(EditorActivityVideoMaker.this, stickerOverlayContainer, type);
            stickerOverlay.initLayout();
        }
        stickerOverlay.setStickerType(type);
    }

    /**
     * Opens the subtitle editor in the shared overlay container with lastText as its starting
     * text. Like the sticker overlay it pauses playback, hides the player controls and builds its
     * overlay only once.
     */
    public final void showSubtitleOverlay(String lastText) {
        pauseVideo();
        stickerOverlayContainer.setVisibility(View.VISIBLE);
        playerControlView.setVisibility(View.GONE);
        if (subtitleOverlay == null) {
            subtitleOverlay = new SubtitleOverlay(EditorActivityVideoMaker.this, stickerOverlayContainer);
            subtitleOverlay.init();
        }
        subtitleOverlay.show(lastText, null);
    }

    /**
     * Reopens a saved sticker for editing. A StickerView is built from the model, sized to the
     * selected ratio, given the effect image scaled to half that width at the saved scale,
     * position and rotation, added to the overlay, and made the only sticker in edit mode.
     */
    public final void restoreSticker(StickerPropertyModel oSticker) {
        int start = oSticker.getStartTime();
        int duration = oSticker.getDuration();
        int posEnd = oSticker.getEndTime();
        pauseVideo();
        stickerOverlayContainer.setVisibility(View.VISIBLE);
        playerControlView.setVisibility(View.GONE);
        if (stickerOverlay == null) {
            stickerOverlay = new AddStickerOverlay1VideoMaker(EditorActivityVideoMaker.this, stickerOverlayContainer, oSticker.getType_sticker());
            stickerOverlay.initLayout();
        }
        stickerOverlay.setStickerType(oSticker.getType_sticker());
        // Restore position
        AddStickerOverlay1VideoMaker overlay = stickerOverlay;
        // The StickerView's data model sets both area sides to selectedRatioX before the image is
        // scaled against that width.
        StickerView stickerView = new StickerView(overlay.editor, oSticker);
        stickerView.getDataSticker().setSizeWidth(MyApplicationVideoMaker.selectedRatioX);
        stickerView.getDataSticker().setSizeHight(MyApplicationVideoMaker.selectedRatioX);
        Bitmap bitmap = BitmapFactory.decodeFile(oSticker.getmEffect().imagePath);
        // Scale the image to half of the sticker area width
        int scaledWidth = (int) (stickerView.getDataSticker().getSizeWidth() * 0.5F);
        stickerView.setBitmapUpdate(Bitmap.createScaledBitmap(bitmap, scaledWidth,
                (int) (float) (bitmap.getHeight() * scaledWidth / bitmap.getWidth()), true), oSticker.getScaling(),
                oSticker.getxLocation(), oSticker.getyLocation(), oSticker.getDegree());
        stickerView.setOperationListener(new StickerOperationListener(overlay, stickerView));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        overlay.rootStickerLayout.addView(stickerView, params);
        overlay.stickerViews.add(stickerView);
        StickerView currentSticker = overlay.currentSticker;
        // The previously edited sticker leaves edit mode so only the restored one shows its
        // controls.
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        overlay.currentSticker = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Shows the transition chooser in the bottom panel, creating it on first use. stickerModel is
     * set to the given sticker, or to null when opened from the tab, so a reused chooser does not
     * keep an earlier sticker.
     */
    public final void showTransitionChooser(StickerPropertyModel oSticker) {
        if (transitionChooser == null) {
            transitionChooser = new TransitionChooser(EditorActivityVideoMaker.this);
        }
        if (transitionChooser != null) {
            if (oSticker != null) {
                transitionChooser.stickerModel = oSticker;
            } else {
                transitionChooser.stickerModel = null;
            }
        }
        panelController.showPanel(transitionChooser);
    }

    /** The page each tab opens, in the tabs' order. */
    public static final EditorPage[] TAB_PAGES = {EditorPage.FILTER, EditorPage.FILTER_EFFECT, EditorPage.AUDIO_MIX,
            EditorPage.TRANSITION, EditorPage.SUBTITLE, EditorPage.INSERT_IMAGE, EditorPage.GIF, EditorPage.LABELS_STICKER,
            EditorPage.STICKER, EditorPage.PAINT, EditorPage.BACKGROUND, EditorPage.FRAME, EditorPage.OVERLAY,
            EditorPage.ASPECT_RATIO};

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position indexes TAB_PAGES directly, so tabs must be added in onCreate in the
        // array's order; position 3, the fourth tab added, opens TRANSITION, and a tab beyond the
        // array would throw ArrayIndexOutOfBoundsException.
        onEditorPageSelected(TAB_PAGES[tab.getPosition()]);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /** A tab tapped again (after its page was closed) opens its page again. */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        onTabSelected(tab);
    }

    /** A closed panel gives the editor's bottom area back. */
    @Override
    public void onPanelHidden() {
        editorCoordinator.setVisibility(View.VISIBLE);
    }

    /**
     * Every page first hides editorCoordinator, and onPanelHidden shows it again when a bottom
     * panel closes. Each page then pauses or resumes playback and opens either a chooser through
     * panelController.showPanel, a shared overlay in stickerOverlayContainer, or the paint tools.
     * Choosers kept in fields are built once and reused.
     */
    public final void onEditorPageSelected(EditorPage page) {
        editorCoordinator.setVisibility(View.GONE);

        switch (page) {
            // Paint mode builds a new PaintEditor on every visit. It finds the paint views in the
            // activity layout, wires tool buttons, size bars and the colour and magic brush lists,
            // and makes the photo view draw only strokes over a transparent background. It then
            // attaches a BrushDrawer, slides the tool bars up and enters brush mode.
            case PAINT: {
                pauseVideo();
                hideBottomSheet();
                pauseVideo();
                paintsControlLayout.setVisibility(View.VISIBLE);
                playerControlView.setVisibility(View.GONE);
                LinearLayout paintLayout = paintsControlLayout;
                PaintEditor editor = new PaintEditor(EditorActivityVideoMaker.this, paintLayout, loadingView);
                paintEditor = editor;
                paintLayout.setVisibility(View.VISIBLE);
                editor.photoEditorView = editor.activity.findViewById(R.id.photoEditorView);
                editor.photoEditorView.setVisibility(View.INVISIBLE);
                editor.rootViewPaint = editor.activity.findViewById(R.id.rootViewPaint);
                editor.brushLayout = editor.activity.findViewById(R.id.brushLayout);
                editor.colorBrushList = editor.activity.findViewById(R.id.rvColorBush);
                editor.magicBrushList = editor.activity.findViewById(R.id.rvMagicBush);
                editor.wrapPhotoView = editor.activity.findViewById(R.id.wrap_photo_view);
                editor.wrapPhotoView.setVisibility(View.VISIBLE);
                editor.drawButton = editor.activity.findViewById(R.id.draw);
                editor.magicBrushButton = editor.activity.findViewById(R.id.brush_magic);
                editor.eraseButton = editor.activity.findViewById(R.id.erase);
                editor.eraseButton.setOnClickListener(editor);
                editor.undoButton = editor.activity.findViewById(R.id.undo);
                editor.undoButton.setVisibility(View.GONE);
                editor.undoButton.setOnClickListener(editor);
                editor.redoButton = editor.activity.findViewById(R.id.redo);
                editor.redoButton.setVisibility(View.GONE);
                editor.redoButton.setOnClickListener(editor);
                editor.activity.findViewById(R.id.imgSaveBrush).setOnClickListener(editor);
                editor.activity.findViewById(R.id.imgCloseBrush).setOnClickListener(editor);
                editor.blurBrushButton = editor.activity.findViewById(R.id.brush_blur);
                editor.brushSizeBar = editor.activity.findViewById(R.id.brushSize);
                editor.eraseSizeBar = editor.activity.findViewById(R.id.eraseSize);
                editor.eraseSizeBar.setVisibility(View.GONE);
                // toolPanel is used without a lookup here, so the PaintEditor constructor has to
                // provide it.
                editor.toolPanel.setVisibility(View.VISIBLE);
                editor.eraseButton.setOnClickListener(new CloseClickListener(editor, 10));
                editor.drawButton.setOnClickListener(new TextClickListener(editor, 7));
                editor.magicBrushButton.setOnClickListener(new PlayClickListener(editor, 11));
                editor.blurBrushButton.setOnClickListener(new BlurClickListener(editor, 8));
                editor.eraseSizeBar.setOnSeekBarChangeListener(new EraseSizeListener(editor));
                editor.brushSizeBar.setOnSeekBarChangeListener(new BrushSizeListener(editor));
                // Colour 0 is fully transparent, so the video preview shows through behind the
                // strokes.
                editor.photoEditorView.setBackgroundColor(0);
                PhotoEditorView photoView = editor.photoEditorView;
                // With showImage false the view draws no photo; drawingEnabled turns on stroke
                // drawing, and both calls request a redraw.
                photoView.showImage = false;
                photoView.invalidate();
                PhotoEditorView drawingSurface = editor.photoEditorView;
                drawingSurface.drawingEnabled = true;
                drawingSurface.postInvalidate();
                editor.colorBrushList.setLayoutManager(new LinearLayoutManager(editor.activity, LinearLayoutManager.HORIZONTAL, false));
                editor.colorBrushList.setHasFixedSize(true);
                editor.colorBrushList.setAdapter(new ColorBrushAdapter(editor));
                editor.magicBrushList.setLayoutManager(new LinearLayoutManager(editor.activity, LinearLayoutManager.HORIZONTAL, false));
                editor.magicBrushList.setHasFixedSize(true);
                editor.magicBrushList.setAdapter(new MagicBrushAdapter(editor.activity, editor));
                BrushDrawer.Builder builder = new BrushDrawer.Builder(editor.activity, editor.photoEditorView);
                editor.brushDrawer = new BrushDrawer(builder);
                editor.brushDrawer.listener = editor;
                // The stored keyboard height is reset to 0 each time paint mode opens.
                SharedPreferences.Editor prefsEditor = editor.activity.getSharedPreferences("PHOTO_EDITOR_PRO394", Context.MODE_PRIVATE).edit();
                prefsEditor.putInt("height_of_keyboard", 0);
                prefsEditor.apply();
                ((FrameLayout.LayoutParams) editor.wrapPhotoView.getLayoutParams()).topMargin = DimenUtil.dpToPx(editor.activity, 5);
                editor.wrapPhotoView.setVisibility(View.VISIBLE);
                View bottomBar = editor.bottomBar;
                // Slides the bar from its own height to 0; before the view is laid out its height
                // is 0 and nothing moves.
                ObjectAnimator.ofFloat(bottomBar, "translationY", new float[]{bottomBar.getHeight(), 0.0f}).start();
                // The tool type is fixed to BRUSH, so the BRUSH case always runs when paint mode
                // opens.
                ToolType toolType = ToolType.BRUSH;
                switch (toolType) {
                    case BRUSH: {
                        editor.resetTools();
                        BrushDrawingView drawingView = editor.brushDrawer.drawingView;
                        if (drawingView != null) {
                            drawingView.setBrushDrawingMode(true);
                        }
                        View brushLayout = editor.brushLayout;
                        ObjectAnimator.ofFloat(brushLayout, "translationY", new float[]{brushLayout.getHeight(), 0.0f}).start();
                        editor.drawButton.setVisibility(View.VISIBLE);
                        editor.magicBrushButton.setVisibility(View.VISIBLE);
                        editor.blurBrushButton.setVisibility(View.VISIBLE);
                        editor.eraseButton.setVisibility(View.VISIBLE);
                        editor.undoButton.setVisibility(View.VISIBLE);
                        editor.redoButton.setVisibility(View.VISIBLE);
                        // Place the photo between the top of the paint root and the brush panel
                        ConstraintSet constraintSet = new ConstraintSet();
                        constraintSet.clone(editor.rootViewPaint);
                        constraintSet.connect(editor.wrapPhotoView.getId(), ConstraintSet.TOP, editor.rootViewPaint.getId(), ConstraintSet.TOP, DimenUtil.dpToPx(editor.activity, 50));
                        constraintSet.connect(editor.wrapPhotoView.getId(), ConstraintSet.LEFT, editor.rootViewPaint.getId(), ConstraintSet.LEFT, 0);
                        constraintSet.connect(editor.wrapPhotoView.getId(), ConstraintSet.BOTTOM, editor.brushLayout.getId(), ConstraintSet.TOP, 0);
                        constraintSet.connect(editor.wrapPhotoView.getId(), ConstraintSet.RIGHT, editor.rootViewPaint.getId(), ConstraintSet.RIGHT, 0);
                        constraintSet.applyTo(editor.rootViewPaint);
                        editor.brushDrawer.drawingView.setDrawMode(1);
                        editor.photoEditorView.postDelayed(new PaintRunnable(editor, 1), 0L);
                        break;
                    }
                    default:
                        break;
                }
                editor.photoEditorView.setHandlingSticker(null);
                editor.photoEditorView.postDelayed(new PaintRunnable(editor, 1), 0L);
                break;
            }
            // showStickerOverlay pauses playback again itself; hideBottomSheet needs
            // frameContainer to carry a bottom sheet behavior.
            case STICKER:
                pauseVideo();
                hideBottomSheet();
                showStickerOverlay(AddStickerOverlay1VideoMaker.TYPE_STICKER.STICKER_STICKER);
                break;
            case SUBTITLE:
                pauseVideo();
                hideBottomSheet();
                // New subtitles start from the text "Hi!".
                showSubtitleOverlay("Hi!");
                break;
            // No explicit pause here; showStickerOverlay pauses playback.
            case GIF:
                showStickerOverlay(AddStickerOverlay1VideoMaker.TYPE_STICKER.STICKER_GIF);
                break;

            // A null sticker tells the chooser it was opened from the tab, not for an existing
            // transition.
            case TRANSITION:
                showTransitionChooser(null);
                break;

            // Playback keeps running so the ratio change can be seen; the chooser reports back
            // through AspectRatioCallback.
            case ASPECT_RATIO:
                resumeVideo();
                AspectRatioChooser aspectRatioChooser = new AspectRatioChooser(
                        EditorActivityVideoMaker.this,
                        new AspectRatioCallback(EditorActivityVideoMaker.this)
                );
                panelController.showPanel(aspectRatioChooser);
                break;

            // The LUT chooser is created once. Its listener applies the picked filter with type
            // true, which swaps the single live filter through filterId, and then clears the
            // selected look of the current tab's custom view.
            case FILTER:
                EditorActivityVideoMaker.this.resumeVideo();
                if (EditorActivityVideoMaker.this.lutFilterChooser == null) {
                    lutFilterChooser = new LutFilterChooser(EditorActivityVideoMaker.this, new LutFilterListener() {
                        @Override
                        public void onFilterSelected(FilterEffect item) {
                            applyFilter(item, true);

                            TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
                            if (tab != null) {
                                View selector = tab.getCustomView();
                                if (selector != null) {
                                    selector.setSelected(false);
                                }
                            }
                        }

                    });
                }

                panelController.showPanel(lutFilterChooser);
                break;
            // The effect chooser keeps the clips, the editor and the thumb line bar. Opening it
            // shows its effect controls and hides both zoom buttons, and onBackPressed calls its
            // onBack whenever something is closed.
            case FILTER_EFFECT:
                pauseVideo();
                if (effectChooser == null) {
                    effectChooser = new EffectChooser(this, mediaItems, videoEditor, thumbLineBar);
                }
                effectChooser.effectControls.setVisibility(View.VISIBLE);
                effectChooser.activity.zoomInButton.setVisibility(View.GONE);
                effectChooser.activity.zoomOutButton.setVisibility(View.GONE);
                panelController.showPanel(effectChooser);
                break;

            // A gallery pick from this chooser comes back in onActivityResult under request code
            // 1.
            case BACKGROUND:
                resumeVideo();
                BackgroundChooser backgroundChooser = new BackgroundChooser(EditorActivityVideoMaker.this, new BackgroundCallback(EditorActivityVideoMaker.this));
                panelController.showPanel(backgroundChooser);
                break;

            case OVERLAY:
                resumeVideo();
                if (filterOverlayChooser == null) {
                    filterOverlayChooser = new FilterOverlayChooser(EditorActivityVideoMaker.this);
                }
                panelController.showPanel(filterOverlayChooser);
                break;

            case FRAME:
                resumeVideo();
                if (frameChooser == null) {
                    frameChooser = new FrameChooser(EditorActivityVideoMaker.this, new FrameCallback(EditorActivityVideoMaker.this));
                }
                panelController.showPanel(frameChooser);
                break;

            // The chosen track reaches addMusicTrack either through AudioMixCallback or through
            // the picker result with request code 1011.
            case AUDIO_MIX:
                pauseVideo();
                MusicMixChooser chooser = new MusicMixChooser(EditorActivityVideoMaker.this, new AudioMixCallback(EditorActivityVideoMaker.this));
                panelController.showPanel(chooser);
                break;

            // Same steps as showStickerOverlay, but for the insert-image overlay; a cropped image
            // comes back in onActivityResult and is added to this overlay.
            case INSERT_IMAGE :
                pauseVideo();
                hideBottomSheet();
                pauseVideo();
                MyApplicationVideoMaker.selectedIndex = -1;
                stickerOverlayContainer.setVisibility(View.VISIBLE);
                playerControlView.setVisibility(View.GONE);
                if (insertImageOverlay == null) {
                    insertImageOverlay = new InsertImageOverlay(EditorActivityVideoMaker.this, stickerOverlayContainer);
                    insertImageOverlay.init();
                }
                insertImageOverlay.show();
                break;
            case LABELS_STICKER :
                pauseVideo();
                hideBottomSheet();
                showStickerOverlay(AddStickerOverlay1VideoMaker.TYPE_STICKER.STICKER_LABEL_TEXT);
                break;
            // Pages without a case get only the hidden coordinator from the first step.
            default:
                break;
        }
    }

    /**
     * Adds a GIF-type clip to the thumb line's transition lane. id -1 is passed for background
     * transitions, which have no editor object.
     */
    public final void addGifClipToTimeline(int id, long start, long duration, StickerPropertyModel model) {
        // Each call inflates its own view, so items never share views; the provider's methods
        // return parts of that one inflated view.
        final View view = LayoutInflater.from(activityContext).inflate(R.layout.layout_timeline_overlay_videomaker, null);
        ThumbLineOverlay.ViewProvider viewProvider = new ThumbLineOverlay.ViewProvider() {
            @Override
            public View getStartView() {
                return view.findViewById(R.id.head_view);
            }

            @Override
            public View getEndView() {
                return view.findViewById(R.id.tail_view);
            }

            @Override
            public View getBarView() {
                // The bar shows the effect's name and its thumbnail, loaded by Glide through
                // ImageTransformation and drawn centred inside the image view.
                TextView textView = view.findViewById(R.id.txtDes);
                textView.setText(model.getmEffect().name);
                ImageView imageView = view.findViewById(R.id.imgDes);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                Glide.with(activityContext).load(model.getmEffect().thumbPath).transform(new ImageTransformation()).into(imageView);
                return view.findViewById(R.id.middle_view);
            }

            @Override
            public ViewGroup getContainer() {
                return (ViewGroup) view;
            }
        };

        // Unlike addOverlayToTimeline, the given start and duration are passed as they are, with
        // no default for -1.
        thumbLineBar.addStickerOverlay(EditorActivityVideoMaker.this,
                    start,
                    duration,
                    viewProvider,
                    id,
                    ThumbLineOverlay.TYPE.GIF,
                    videoEditor,
                    model);
    }

    /**
     * Places a GIF-based sticker. It turns the on-screen centre, scale and rotation into a
     * top-left position and width relative to the sticker area, registers the GIF with the editor,
     * stores the returned id and the relative values on the model, and adds a GIF item to the
     * timeline. Worked example: centre x 500, view width 200, scale 1.5 and area width 1000 give
     * scaled width 300, left edge 350, relative x 0.35 and relative width 0.3.
     */
    public final void addGifToTimeline(StickerPropertyModel oSticker) {
        float centerX = oSticker.getxLocation();
        float centerY = oSticker.getyLocation();
        float scale = oSticker.getScaling();
        float width_view = oSticker.getViewWidth();
        float height_view = oSticker.getViewHeight();
        float rotation = oSticker.getDegree();
        float alphaOfLogo = oSticker.getAlpha();
        // Duration position and end position
        // true size view * zoom view
        float scaledWidth = width_view * scale;
        float new_x = centerX - scaledWidth / 2.0f;
        // The top edge uses the scaled view height, and it is divided by the area height, not the
        // width.
        float new_y = centerY - height_view * scale / 2.0f;
        // Normalize rotation
        rotation = (rotation < 0 ? (rotation + 360) : rotation);

        // Values normalized to the sticker area: width, x, y
        float sticker_scale = scaledWidth / oSticker.getSizeWidth();
        float sticker_x = new_x / oSticker.getSizeWidth();
        float sticker_y = new_y / oSticker.getSizeHight();
        String gifPath = oSticker.getmEffect().effectPath;
        Log.e("Clcik", "effectPath : "+gifPath);
        String gifName = oSticker.getmEffect().name;
        // The returned id is stored on the model; later editor calls and the timeline item use it.
        int indexID = videoEditor.addGif(gifName, gifPath);
        oSticker.setmIdentifyId(indexID);
        // The relative values are stored only when the effect path contains the effect name;
        // otherwise the model keeps the values it had.
        if (gifPath.contains(gifName)) {
            oSticker.setStickerWidth(sticker_scale);
            oSticker.setStickerX(sticker_x);
            oSticker.setStickerY(sticker_y);
            oSticker.setStickerRotate(rotation);
            oSticker.setStickerAlpha(alphaOfLogo);
        }
        // Create time line
        addOverlayToTimeline(indexID, oSticker, ThumbLineOverlay.TYPE.GIF);
    }

    /**
     * Same placement steps as addGifToTimeline, but the item goes to the GIF clip lane and keeps
     * the sticker's own start and duration.
     */
    public final void addStickerToTimeline(StickerPropertyModel oSticker) {
        // Only stickers that are not background transitions are registered with the editor and get
        // a new id.
        if (!oSticker.isBackgroundTransition()) {
            float centerX = oSticker.getxLocation();
            float centerY = oSticker.getyLocation();
            float scale = oSticker.getScaling();
            float width_view = oSticker.getViewWidth();
            float height_view = oSticker.getViewHeight();
            float rotation = oSticker.getDegree();
            float alphaOfLogo = oSticker.getAlpha();
            // Duration position and end position
            // true size view * zoom view
            float scaledWidth = width_view * scale;
            float new_x = centerX - scaledWidth / 2.0f;
            float new_y = centerY - height_view * scale / 2.0f;
            // Normalize rotation
            rotation = (rotation < 0 ? (rotation + 360) : rotation);

            // Values normalized to the sticker area: width, x, y
            float sticker_scale = scaledWidth / oSticker.getSizeWidth();
            float sticker_x = new_x / oSticker.getSizeWidth();
            float sticker_y = new_y / oSticker.getSizeHight();
            String gifPath = oSticker.getmEffect().effectPath;
            Log.e("Clcik", "effectPath : "+gifPath);
            String gifName = oSticker.getmEffect().name;
            int indexID = videoEditor.addGif(gifName, gifPath);
            oSticker.setmIdentifyId(indexID);
            if (gifPath.contains(gifName)) {
                oSticker.setStickerWidth(sticker_scale);
                oSticker.setStickerX(sticker_x);
                oSticker.setStickerY(sticker_y);
                oSticker.setStickerRotate(rotation);
                oSticker.setStickerAlpha(alphaOfLogo);
            }
            // Create time line
            addGifClipToTimeline(indexID, oSticker.getStartTime(), oSticker.getDuration(), oSticker);
        } else {
            // Background transitions reach the lane with id -1 and are never registered with the
            // editor.
            addGifClipToTimeline(-1, oSticker.getStartTime(), oSticker.getDuration(), oSticker);
        }
    }

    /**
     * Background type 0 is solid, 1 is image and 2 is blur. With blurLevel 0, types 1 and 2 fall back
     * to the colours.
     */
    public final void setBackgroundFromConfig(int type, int blurLevel, int color1, int color2, int color3, int color4, String path) {
        switch (type) {
            // Every branch passes 0 as the first argument to the editor's background calls.
            case 0: // Type Solid
                videoEditor.setBackgroundColor(0, color1, color2, color3, color4);
                break;
            case 1: // Type image
                if (blurLevel == 0) {
                    videoEditor.setBackgroundColor(0, color1, color2, color3, color4);
                } else {
                    // An empty path shows a toast and leaves the background as it was.
                    if (!path.equalsIgnoreCase("")) {
                        LoggerCore.e("path: " + path);
                        videoEditor.setBackgroundImage(0, path);
                    } else {
                        ToastUtil.show(this, "Error path!");
                    }
                }
                break;
            case 2: // Type blur
                if (blurLevel == 0) {
                    videoEditor.setBackgroundColor(0, color1, color2, color3, color4);
                } else {
                    // The blur level goes to the editor as given.
                    videoEditor.setBackgroundBlur(0, blurLevel, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies a LUT filter. With type true it swaps the single live filter tracked by filterId.
     * With type false it also copies the LUT into the project's "filter" folder, points a new
     * model at the copy and adds a full-length FILTER item to the timeline. The LUT chooser uses
     * type true.
     */
    public final void applyFilter(FilterEffect item, boolean type) {
        // Works on a copy of the item, so the paths rewritten below do not change the chooser's
        // item.
        FilterEffect oFilter = new FilterEffect(item.name, item.thumb, item.lutPath, item.lutTextPath, item.extra);
        // Runs for both modes, so any filter added through the type true path is removed before
        // another is added.
        if (filterId != -1) {
            videoEditor.deleteFilter(filterId);
        }
        if (type) {
            filterId = videoEditor.addFilter(oFilter.lutPath);
        } else {
            String urlLUT = oFilter.lutPath;
            // File name after the last '/', e.g. "/x/y/warm" gives "warm"; it names the LUT's
            // folder under "filter".
            String file_name = urlLUT.substring(urlLUT.lastIndexOf("/") + 1);
            File source = new File(urlLUT);
            File filterFolder = new File(ProjectJson.projectFile.getParent(), "filter");
            // Create Directories
            if (!filterFolder.exists()) {
                filterFolder.mkdirs();
            }
            File lutFolder = new File(filterFolder, file_name);
            if (!lutFolder.exists()) {
                lutFolder.mkdirs();
            }
            // Check and copy to /projects
            StoragePaths.copy(source, lutFolder);
            String txtPath = oFilter.lutTextPath;
            File sourceTextFile = new File(txtPath); // Full text file path for lookup texture
            String lutTextName = sourceTextFile.getAbsolutePath().substring(sourceTextFile.getAbsolutePath().lastIndexOf("/") + 1); // Get text file name

            // The copied text file is expected at the LUT folder, then the text file's parent
            // folder name, then its file name, e.g. ".../filter/warm" plus "/x/warm/lut.txt" gives
            // ".../filter/warm/warm/lut.txt".
            String copiedLutTextPath = lutFolder.getAbsolutePath() + "/" + (sourceTextFile.getParentFile().getName() + "/" + lutTextName); // Full path file text lut
            // ========= Replace text filter ==========
            // Set the LUT folder to project folder for recharge.
            oFilter.lutPath = lutFolder.getAbsolutePath();
            oFilter.lutTextPath = copiedLutTextPath;
            // ========= Replace text filter ==========
            StickerEffect oEffect = new StickerEffect(-1, oFilter.name, "#3333333", "", "", "", oFilter.thumb);
            StickerPropertyModel oSticker = new StickerPropertyModel();
            oSticker.setmEffect(oEffect);
            oSticker.setmFilter(oFilter); // true folder path url
            // lut filter name && lut text filter name
            oSticker.setStartTime(0);
            oSticker.setEndTime((int) totalDuration);
            oSticker.setDuration((int) totalDuration);
            // In this mode the new id goes on the sticker and filterId is left as it was.
            int indexID = videoEditor.addFilter(oFilter.lutPath);
            oSticker.setmIdentifyId(indexID); // Keep id to remove if you reselect another filter.
            addOverlayToTimeline(indexID, oSticker, ThumbLineOverlay.TYPE.FILTER);
        }
    }

    /**
     * Adds a timeline item whose bar shows the effect's name and thumbnail. A start of -1 becomes
     * the editor's current position and a duration of -1 becomes a tenth of the video length, e.g.
     * 3000 for a video of 30000. GIF, FILTER and FILTER_EFFECT items all come through here.
     */
    public final void addOverlayToTimeline(int id, StickerPropertyModel model, ThumbLineOverlay.TYPE type) {
        long nowTime = videoEditor.getCurrentPosition();
        long start = model.getStartTime() != -1 ? model.getStartTime() : nowTime;
        // The cast to int happens before the division by 10.
        long defaultDuration = (int) videoEditor.getVideoDuration() / 10;
        long duration = model.getDuration() != -1 ? model.getDuration() : defaultDuration;
        final View view = LayoutInflater.from(activityContext).inflate(R.layout.layout_timeline_overlay_videomaker,
                null);

        ThumbLineOverlay.ViewProvider viewProvider = new ThumbLineOverlay.ViewProvider() {
            @Override
            public View getStartView() {
                return view.findViewById(R.id.head_view);
            }

            @Override
            public View getEndView() {
                return view.findViewById(R.id.tail_view);
            }

            @Override
            public View getBarView() {
                TextView textView = view.findViewById(R.id.txtDes);
                textView.setText(model.getmEffect().name);
                ImageView imageView = view.findViewById(R.id.imgDes);
                Glide.with(activityContext).load(model.getmEffect().thumbPath).transform(new ImageTransformation()).into(imageView);
                return view.findViewById(R.id.middle_view);
            }

            @Override
            public ViewGroup getContainer() {
                return (ViewGroup) view;
            }
        };
        // The same call is used for every type passed in; only type tells the bar what kind of
        // item it is.
        thumbLineBar.addFilterOverlay(this, start, duration, viewProvider, id, type, videoEditor, model);
    }

    /**
     * The music goes on the audio lane, replacing any earlier music item.
     */
    public final void addAudioToTimeline(long time, StickerPropertyModel model) {
        final View view = LayoutInflater.from(activityContext).inflate(R.layout.layout_timeline_overlay_videomaker,
                null);
        // The item wraps the freshly inflated view and the music model; the bar places it at the
        // given time.
        AudioTimelineItem audioTimelineItem = new AudioTimelineItem(view, model);

        thumbLineBar.addTypedOverlay(EditorActivityVideoMaker.this,
                    time,
                    audioTimelineItem,
                    ThumbLineOverlay.TYPE.AUDIO_MIX,
                    videoEditor,
                    model);
    }

    /**
     * Handles the results of three requests: a gallery image for the background (1), a cropped
     * image for the insert-image overlay, and an audio pick (1011). The background and crop cases
     * copy the picked content into app storage under a timestamped file name before using it.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The result code is not checked; any failure, including a result without data, ends
            // in the catch and a toast.
            case 1: // background image picked from the gallery
                try {
                    String fileName = "temp_select_photo_bg_" + System.currentTimeMillis() + ".jpg";
                    File destination = new File(StoragePaths.backgroundFolder, fileName);
                    InputStream in = getContentResolver().openInputStream(data.getData());
                    FileUtils.copyInputStreamToFile(in, destination);
                    String bgPath = destination.getAbsolutePath();
                    // The copy, not the picked content itself, becomes the background, and the
                    // background panel closes on success.
                    videoEditor.setBackgroundImage(0, bgPath);
                    panelController.hidePanel();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(activityContext, "Error: " + ex, Toast.LENGTH_SHORT).show();
                }
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE: // cropped image
                // Only a successful crop with data is handled; a cancelled crop does nothing.
                if (data != null && resultCode == Activity.RESULT_OK) {
                    try {
                        Uri croppedImgUri = CropImage.getActivityResult(data).getUri();
                        String fileName = "image_crop_" + System.currentTimeMillis() + ".png";
                        File destination = new File(StoragePaths.cropDir, fileName);
                        InputStream in = getContentResolver().openInputStream(croppedImgUri);
                        FileUtils.copyInputStreamToFile(in, destination);
                        MediaItem mediaItem = new MediaItem(croppedImgUri, destination.getAbsolutePath(), null, 0, 0);
                        Bitmap bitmap = BitmapFactory.decodeFile(mediaItem.getPath());
                        // A file that does not decode to a bitmap is skipped without a message.
                        // insertImageOverlay is built when the insert-image page opens, before any
                        // crop is started from it.
                        if (bitmap != null) {
                            insertImageOverlay.mediaItem = mediaItem;
                            insertImageOverlay.addImage(bitmap, InsertImageOverlay.createSticker(mediaItem));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(activityContext, "Error: " + ex, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // audioSource is cleared in onCreate; the picker sets it and answers 101 on a pick,
            // and gives no result when it is left with Back.
            case 1011: // audio picked
                if (resultCode == 101) {
                    AudioSource audio = MyApplicationVideoMaker.audioSource;
                    // The item uses the picked file's path and name with the fixed label "Audio".
                    addMusicTrack(new MusicItem(audio.path, "Audio", audio.name, true));
                }
                break;
            default:
                break;
        }
    }

    /**
     * With nothing open, Back shows a keep-or-discard dialog. Otherwise it closes full screen, the
     * shared overlay container, the paint editor and the bottom panel, whichever are showing, and
     * lets the effect chooser handle Back when one has been created. The Back button in the
     * toolbar also comes here.
     */
    public final void onBackPressed() {
        if (!fullScreen && stickerOverlayContainer.getVisibility() != View.VISIBLE && paintsControlLayout.getVisibility() != View.VISIBLE && !panelController.isPanelShown()) {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_discard_videomaker);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog can also be dismissed with Back or an outside tap, which keeps the
            // project.
            dialog.setCancelable(true);
            TextView title = dialog.findViewById(R.id.title);

            title.setText(getString(R.string.app_name));
            TextView keep = dialog.findViewById(R.id.tv_keep);
            TextView discard = dialog.findViewById(R.id.tv_discard);
            keep.setOnClickListener(new KeepClickListener(dialog));
            discard.setOnClickListener(new DiscardClickListener(EditorActivityVideoMaker.this, dialog));
            dialog.show();
        } else {
            // Hide full screen
            if (fullScreen) {
                setFullScreen(false);
            }
            // Only the shared container is hidden; the sticker, subtitle and image overlays keep
            // their state for the next time they open.
            if (stickerOverlayContainer != null && stickerOverlayContainer.getVisibility() == View.VISIBLE) {
                stickerOverlayContainer.setVisibility(View.GONE);
                playerControlView.setVisibility(View.VISIBLE);
            }
            if (paintsControlLayout != null && paintsControlLayout.getVisibility() == View.VISIBLE) {
                if (paintEditor != null) {
                    paintEditor.close();
                }
            }
            if (panelController != null && panelController.isPanelShown()) {
                panelController.hidePanel();
            }
            if (effectChooser != null) {
                effectChooser.onBack();
            }
        }

    }

    /**
     * Order matters: the layout and the editor come first, then the tabs and views, then the
     * project load, which fills the aspect ratio and clips. After that the preview is sized and
     * the surface attached, and finally either the restore timer or the new-project task runs.
     * Static lists from an earlier editor session are cleared at the start.
     */
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowHelper windowHelper = WindowHelper.getController(getWindow().getDecorView());
        if (windowHelper != null) {
            windowHelper.hideSystemBars();
            windowHelper.setSwipeBehavior();
        }
        setContentView(R.layout.activity_editor_videomaker);
        AdManager.getInstance().attach(this);
        // Both lists outlive a single activity, so they are emptied before this project's clips
        // are added.
        mediaItems.clear();
        MyApplicationVideoMaker.thumbLines.clear();
        // find views
        stickerOverlayContainer = findViewById(R.id.rooViewAddStickerOverlay);
        paintsControlLayout = findViewById(R.id.layout_paints_control);
        // Init views
        videoEditor = TrinityCore.createEditor(EditorActivityVideoMaker.this);
        videoEditor.getPackageNameJava(this);

        app = MyApplicationVideoMaker.instance;
        // Overlays from an earlier session are cleared, and audioSource is reset so a stale audio
        // result is not reused.
        app.textOverlays.clear();
        MyApplicationVideoMaker.audioSource = null;
        // Starting ratio for a new project; a loaded project replaces it with its stored aspect
        // ratio.
        aspectWidth = MyApplicationVideoMaker.ratioWidth;
        aspectHeight = MyApplicationVideoMaker.ratioHeight;

        totalTimeText = findViewById(R.id.totalTime);
        totalTimeText.setText("");

        seekScrollText = findViewById(R.id.curentlySeekScroll);
        seekScrollText.setText("");
        // Init tabs
        tabLayout = findViewById(R.id.tab_layout);
        // Tab bar height is 55 dp converted to pixels.
        int heightTab = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55.0f, getResources().getDisplayMetrics());
        tabLayout.getLayoutParams().height = heightTab;
        // add các tab lên view
        TabLayout.Tab filterTab = tabLayout.newTab();
        filterTab.setText(R.string.filter);
        filterTab.setIcon(R.mipmap.ic_filter_videomaker);
        tabLayout.addTab(filterTab, false);
        TabLayout.Tab effectTab = tabLayout.newTab();
        effectTab.setText(R.string.effect);
        effectTab.setIcon(R.mipmap.ic_effect_videomaker);
        tabLayout.addTab(effectTab, false);
        TabLayout.Tab musicTab = tabLayout.newTab();
        musicTab.setText(R.string.music);
        musicTab.setIcon(R.mipmap.ic_music_videomaker);
        tabLayout.addTab(musicTab, false);
        TabLayout.Tab transitionTab = tabLayout.newTab();
        transitionTab.setText(R.string.transition);
        transitionTab.setIcon(R.mipmap.ic_transition_videomaker);
        tabLayout.addTab(transitionTab, false);
        TabLayout.Tab subtitleTab = tabLayout.newTab();
        subtitleTab.setText(R.string.subtitle);
        subtitleTab.setIcon(R.mipmap.ic_subtitle_videomaker);
        tabLayout.addTab(subtitleTab, false);
        TabLayout.Tab insertImageTab = tabLayout.newTab();
        insertImageTab.setText(R.string.insert_image);
        insertImageTab.setIcon(R.mipmap.ic_photo_videomaker);
        tabLayout.addTab(insertImageTab, false);
        TabLayout.Tab gifTab = tabLayout.newTab();
        gifTab.setText(R.string.gif);
        gifTab.setIcon(R.mipmap.ic_gif_videomaker);
        tabLayout.addTab(gifTab, false);
        TabLayout.Tab labelStickerTab = tabLayout.newTab();
        labelStickerTab.setText(R.string.label_sticker);
        labelStickerTab.setIcon(R.mipmap.ic_cover_videomaker);
        tabLayout.addTab(labelStickerTab, false);
        TabLayout.Tab stickerTab = tabLayout.newTab();
        stickerTab.setText(R.string.sticker);
        stickerTab.setIcon(R.mipmap.ic_subtitle_videomaker);
        tabLayout.addTab(stickerTab, false);
        TabLayout.Tab paintTab = tabLayout.newTab();
        paintTab.setText(R.string.paint);
        paintTab.setIcon(R.mipmap.ic_paint_videomaker);
        tabLayout.addTab(paintTab, false);
        TabLayout.Tab backgroundTab = tabLayout.newTab();
        backgroundTab.setText(R.string.background);
        backgroundTab.setIcon(R.drawable.icon_menu_background_videomaker);
        tabLayout.addTab(backgroundTab, false);
        TabLayout.Tab frameTab = tabLayout.newTab();
        frameTab.setText(R.string.frame);
        frameTab.setIcon(R.drawable.button_menu_frame_videomaker);
        tabLayout.addTab(frameTab, false);
        TabLayout.Tab overlayTab = tabLayout.newTab();
        overlayTab.setText(R.string.overlay);
        overlayTab.setIcon(R.drawable.icon_filter_control_white_videomaker);
        tabLayout.addTab(overlayTab, false);
        TabLayout.Tab aspectRatioTab = tabLayout.newTab();
        aspectRatioTab.setText(R.string.aspect_ratio);
        aspectRatioTab.setIcon(R.drawable.icon_expand_videomaker);
        tabLayout.addTab(aspectRatioTab, false);

        // Each tab opens its page (onTabSelected).
        tabLayout.addOnTabSelectedListener(EditorActivityVideoMaker.this);
        surfaceContainer = findViewById(R.id.surface_container);
        rootSurface = findViewById(R.id.root_surface);
        surfaceView = findViewById(R.id.surface_view);
        loadingView = findViewById(R.id.loadingView);
        loadingView.setVisibility(View.GONE);
        // Init group sticker view
        stickerOverlayContainer.setVisibility(View.GONE);

        // Gestures
        pasterView = findViewById(R.id.paster_view);
        GestureDetector detector = new GestureDetector(this, gestureListener);
        // GestureTouchListener hands every touch on pasterView to the detector.
        pasterView.setOnTouchListener(new GestureTouchListener(detector));
        playPauseView = findViewById(R.id.playPause);
        toolbarView = findViewById(R.id.viewToolbar);
        playerControlView = findViewById(R.id.viewControlPlayer);
        effectControlView = findViewById(R.id.viewControlEffect);
        actionLabelView = findViewById(R.id.rootViewActionLabel);
        actionLabelView.setVisibility(View.GONE);

        thumbLineBar = findViewById(R.id.thumb_line_bar);
        RelativeLayout rootView = findViewById(R.id.root_view);
        panelController = new BottomPanelController(rootView, toolbarView, surfaceView, tabLayout, pasterView, playPauseView);
        // The activity implements PanelListener, so the controller can report a closed panel
        // through onPanelHidden.
        panelController.listener = this;
        frameContainer = findViewById(R.id.frame_container);
        editorCoordinator = findViewById(R.id.editor_coordinator);
        // Pause/Continue play videomaker
        playPauseView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Toggles on the editor's static play flag, not on isPlaying.
                if (VideoEditor.isPlayIng) {
                    pauseVideo();
                } else {
                    resumeVideo();
                }
            }
        });
        rootView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BottomPanelController controller = panelController;
                // The page is fixed to FILTER, so every click on the root view hides the panel.
                EditorPage page = EditorPage.FILTER;
                switch (page) {
                    case FILTER:
                    case SOUND:
                    case MV:
                        controller.hidePanel();
                        break;
                    default:
                        break;
                }
            }
        });
        try {
            Intent intent = getIntent();
            // Without the extra, substring throws, the outer catch sets loadedOk to false, and a
            // new project is created instead.
            String jsonUrl = intent.getStringExtra("urlResourceJson");
            final String resourceNameJson = jsonUrl.substring(jsonUrl.lastIndexOf("/")+1);
            File fileJson = new File(jsonUrl);
            if (fileJson.exists()) {
                JSONObject json = ProjectJson.read(fileJson.getAbsolutePath());
                try {
                    ProjectJson.projectFile = fileJson;
                    // The project name is the JSON's folder without a trailing slash, e.g.
                    // "/p/Project_1/resource.json" gives "/p/Project_1".
                    MyApplicationVideoMaker.projectName = jsonUrl.replace(resourceNameJson, "");
                    if (MyApplicationVideoMaker.projectName != null && MyApplicationVideoMaker.projectName.length() > 0 && MyApplicationVideoMaker.projectName.charAt(MyApplicationVideoMaker.projectName.length() - 1) == '/') {
                        MyApplicationVideoMaker.projectName = MyApplicationVideoMaker.projectName.substring(0, MyApplicationVideoMaker.projectName.length() - 1);
                    }
                    // The stored ratio replaces the one taken from MyApplicationVideoMaker before
                    // the preview is sized.
                    Point size = ProjectJson.getAspectRatio(json);
                    aspectWidth = size.x;
                    aspectHeight = size.y;
                    audioMusic = new MusicItem();
                    int mute = 0;
                    // mute_sound_video
                    try {
                        JSONArray jsonArray = json.getJSONArray("mute_sound_video");
                        mute = 0;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String value = ((JSONObject) jsonArray.get(i)).getString("mute");
                            mute = Integer.parseInt(value);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    muteState = mute;
                    ArrayList<MusicItem> musicList = ProjectJson.getMusics(json);
                    // Only the first stored music item is kept.
                    if (musicList.size() > 0) {
                        audioMusic = musicList.get(0);
                    }
                    // load
                    ArrayList<BackgroundSettings> configArray = ProjectJson.getBackgrounds(json);
                    if (configArray.size() > 0) {
                        backgroundConfig = configArray.get(0);
                    }
                    // Load
                    filterStickers = new ArrayList<>();
                    filterStickers.clear();
                    filterStickers = ProjectJson.getFilters(json);

                    effectStickers = new ArrayList<>();
                    effectStickers.clear();
                    effectStickers = ProjectJson.getEffects(json);

                    transitionStickers = new ArrayList<>();
                    transitionStickers.clear();
                    transitionStickers = ProjectJson.getTransitions(json);
                    // Sorted by date_time so they are replayed in the order they were made.
                    if (transitionStickers.size() > 1) {
                        Collections.sort(transitionStickers, new StickerTimeComparator());
                    }
                    frameStickers = new ArrayList<>();
                    frameStickers.clear();
                    frameStickers = ProjectJson.getFrames(json);
                    // Filter overlay
                    filterOverlayStickers = new ArrayList<>();
                    filterOverlayStickers.clear();
                    filterOverlayStickers = ProjectJson.getFilterOverlays(json);
                    ArrayList<MediaItem> listMediaItems = ProjectJson.getClips(json);
                    if (listMediaItems.size() > 0) {
                        // Render time line
                        for (int i = 0; i < listMediaItems.size(); i++) {
                            MediaItem oMedia = listMediaItems.get(i);
                            MediaClip oMediaClip = new MediaClip(oMedia.getPath(), new TimeRange(0, oMedia.getDuration()));
                            videoEditor.insertClip(oMediaClip);
                            totalDuration += oMedia.getDuration();

                            mediaItems.add(oMedia);
                        }
                    }
                    // Images are kept for other screens; they are not inserted into the editor.
                    MyApplicationVideoMaker.mediaItems = ProjectJson.getImages(json);
                    // Set only after every step above succeeds; an exception anywhere in the block
                    // leaves loadedOk false and the new-project path runs.
                    loadedOk = true;
                } catch (Exception ex) {
                    loadedOk = false;
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            loadedOk = false;
        }
        // Sizing runs after the project's aspect ratio is known and before the surface is handed
        // to the editor.
        updatePreviewSize();
        videoEditor.setSurfaceView(surfaceView);
        videoEditor.setOnRenderListener(new EditorRenderListener());
        final LinearLayout waitingCreateFolder = findViewById(R.id.waitingCreateFolder);
        waitingCreateFolder.setVisibility(View.GONE);
        // On the load path the controls are set up at once. The restore runs when the one-second
        // timer finishes, its 500 ms ticks do nothing, and the waiting view is shown meanwhile.
        if (loadedOk) {
            setupControls();
            waitingCreateFolder.setVisibility(View.VISIBLE);
            new CountDownTimer(1000, 500) {
                public void onTick(long millisUntilFinished) {}
                public void onFinish() {
                    waitingCreateFolder.setVisibility(View.GONE);
                    // Init data
                    if (EditorActivityVideoMaker.this.loadedOk) {
                        // Cleared first so the restore runs only once.
                        loadedOk = false;
                        if (audioMusic != null && audioMusic.path != null) {
                            addMusicTrack(audioMusic);
                        }
                        if (backgroundConfig != null && backgroundConfig.backgroundId != -1) {
                            // blurLevel 0 is passed, so every background type restores through
                            // setBackgroundColor.
                            setBackgroundFromConfig(backgroundConfig.type, 0, backgroundConfig.color1, backgroundConfig.color2, backgroundConfig.color3, backgroundConfig.color4, backgroundConfig.imagePath);
                        }
                        if (filterStickers != null && filterStickers.size() > 0) {
                            for (int i = 0; i < filterStickers.size(); i++) {
                                // Only entries with a filter get a FILTER item. Each one's LUT is
                                // added to the editor again under a new id, and it is given a display
                                // effect built from the filter's name and thumbnail.
                                if (filterStickers.get(i).getmFilter() != null) {
                                    StickerEffect oEffect = new StickerEffect(-1, filterStickers.get(i).getmFilter().name, "#3333333", "", "", "", filterStickers.get(i).getmFilter().thumb);
                                    filterStickers.get(i).setmEffect(oEffect);
                                    filterStickers.get(i).setmIdentifyId(videoEditor.addFilter(filterStickers.get(i).getmFilter().lutPath));
                                    addOverlayToTimeline(filterStickers.get(i).getmIdentifyId(), filterStickers.get(i), ThumbLineOverlay.TYPE.FILTER);
                                }
                            }
                        }
                        // Every transition is passed to ProjectJson.updateTransition before any of
                        // them is added to the editor.
                        if (transitionStickers != null && transitionStickers.size() > 0) {
                            for (int i = 0; i < transitionStickers.size(); i++) {
                                StickerPropertyModel oSticker = transitionStickers.get(i);
                                ProjectJson.updateTransition(oSticker);
                            }
                        }
                        // Transition is an image
                        if (transitionStickers != null && transitionStickers.size() > 0) {
                            for (int i = 0; i < transitionStickers.size(); i++) {
                                // Transition image
                                if (transitionStickers.get(i) != null && transitionStickers.get(i).getType_sticker() == AddStickerOverlay1VideoMaker.TYPE_STICKER.TRANSITION_ONLY_IMAGE) {
                                    addGifToTimeline(transitionStickers.get(i));
                                }
                            }
                            // Transition data
                            for (int i = 0; i < transitionStickers.size(); i++) {
                                // Transition full change animation
                                if (transitionStickers.get(i) != null && transitionStickers.get(i).getType_sticker() == AddStickerOverlay1VideoMaker.TYPE_STICKER.TRANSITION) {
                                    addStickerToTimeline(transitionStickers.get(i));
                                }
                            }
                        }
                        // Frame
                        if (frameStickers != null) {
                            for (int i = 0; i < frameStickers.size(); i++) {
                                StickerPropertyModel frame = frameStickers.get(i);
                                int frameId = frame.getmIdentifyId();
                                String path = frame.getmEffect().effectPath;
                                String name = frame.getmEffect().name;

                                JSONObject jsonObject = ProjectJson.read(ProjectJson.projectFile.getAbsolutePath());

                                try {
                                    JSONArray jsonArray = jsonObject.getJSONArray("frame_overlay");

                                    for (int jIndex = 0; jIndex < jsonArray.length(); jIndex++) {
                                        JSONObject item = jsonObject.getJSONArray("frame_overlay").getJSONObject(jIndex);
                                        int currentId = item.getInt("actionId");

                                        if (currentId == frameId) {
                                            // Remove item resource.json
                                            jsonObject.getJSONArray("frame_overlay").remove(jIndex);
                                        }
                                    }

                                    ProjectJson.write(jsonObject.toString());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            for (int i = 0; i < frameStickers.size(); i++) {
                                addGifToTimeline(frameStickers.get(i));
                            }
                        }
                        // Transition stickers of any other type are added as GIFs after the
                        // frames.
                        if (transitionStickers != null && transitionStickers.size() > 0) {
                            for (int i = 0; i < transitionStickers.size(); i++) {
                                if (transitionStickers.get(i) != null && transitionStickers.get(i).getType_sticker() != AddStickerOverlay1VideoMaker.TYPE_STICKER.TRANSITION &&
                                        transitionStickers.get(i).getType_sticker() != AddStickerOverlay1VideoMaker.TYPE_STICKER.TRANSITION_ONLY_IMAGE) {
                                    addGifToTimeline(transitionStickers.get(i));
                                }
                            }
                        }
                        // Effects
                        if (effectStickers != null && effectStickers.size() > 0) {
                            for (int i = 0; i < effectStickers.size(); i++) {
                                if (effectStickers.get(i).getmEffect() != null) {
                                    // The effect's old action is removed from the project before
                                    // it is added again under a new id.
                                    ProjectJson.removeAction(effectStickers.get(i).getmIdentifyId());
                                    // true path single effect; the new id to update time effects sticker
                                    int indexID = videoEditor.addAction(effectStickers.get(i).getmEffect().effectPath);
                                    // Update
                                    effectStickers.get(i).setmIdentifyId(indexID);
                                    // TRANSITION-typed effects are shown as GIF clips on the transition
                                    // lane; all others become FILTER_EFFECT items.
                                    if (effectStickers.get(i).getType_sticker() == AddStickerOverlay1VideoMaker.TYPE_STICKER.TRANSITION) {
                                        // Both branches give the new action the saved start and
                                        // end times before the timeline item is made.
                                        videoEditor.updateAction(effectStickers.get(i).getStartTime(), effectStickers.get(i).getEndTime(), indexID);
                                        addGifClipToTimeline(indexID, effectStickers.get(i).getStartTime(), effectStickers.get(i).getDuration(), effectStickers.get(i));
                                    } else {
                                        videoEditor.updateAction(effectStickers.get(i).getStartTime(), effectStickers.get(i).getEndTime(), indexID);
                                        // Create time line thumb
                                        addOverlayToTimeline(indexID, effectStickers.get(i), ThumbLineOverlay.TYPE.FILTER_EFFECT);
                                    }
                                }
                            }
                        }

                        // Restore filter overlay
                        if (filterOverlayStickers != null) {
                            for (int i = 0; i < filterOverlayStickers.size(); i++) {
                                StickerPropertyModel sticker = filterOverlayStickers.get(i);
                                lastOverlayId = videoEditor.addFilterOverlay(sticker.getmEffect().name, sticker.getmEffect().effectPath, sticker.getStartTime(), sticker.getEndTime(), sticker.getStickerWidth(), sticker.getStickerX(), sticker.getStickerY(), sticker.getStickerRotate(), sticker.getStickerAlpha(), sticker.getTypeSlideIn(), sticker.getTransnumber(), sticker.getFps(), sticker.getTimeTransition());
                                sticker.setmIdentifyId(lastOverlayId);
                                // Add data filter overlay to resource.json
                                ProjectJson.addFilterOverlay(sticker);
                            }
                        }
                        // Runs last, so the full-length transition item joins the lane after every
                        // restored item.
                        addFullTransition();
                    }
                }
            }.start();
        } else {
            // New project, built on a background thread: creates a "Project_" folder with a
            // timestamp under the projects directory and writes the template JSON. It stores the
            // date and aspect ratio, copies the current media item's file into the folder and
            // inserts it as the first clip, and records the images. onPostExecute then sets up the
            // controls.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    // Check and copy folder
                    File projectsFolder = StoragePaths.projectsDir;

                    if (!projectsFolder.exists()) projectsFolder.mkdirs();
                    File projectFolder = new File(projectsFolder.getAbsolutePath() + "/Project_" + System.currentTimeMillis());
                    if (!projectFolder.exists()) projectFolder.mkdirs();
                    // Create model json
                    ProjectJson.projectFile = new File(projectFolder + "/resource.json");
                    // Every section starts as an empty array except mute_sound_video and
                    // status_project, which each hold one entry with 0, so setupControls finds a
                    // mute entry to update.
                    ProjectJson.write("{\"clips\": [\n],\n\"images\": [\n],\n\"effects\": [\n  \n],\n\"gifs\": [\n  \n],\n\"musics\": [\n  \n],\n\"music_ffmpeg\": [\n  \n],\n\"filters\": [\n  \n],\n\"backgrounds_slideshow\": [\n  \n],\n\"backgrounds\": [\n  \n],\n\"frame_overlay\": [\n  \n],\n\"filter_overlay\": [\n  \n],\n\"sticker_overlay\": [\n  \n],\n\"aspectRatio\": [\n  \n],\n\"mute_sound_video\": [\n  {\n    \"mute\": 0\n  }\n],\n\"status_project\": [\n  {\n    \"status\": 0\n  }\n]\n}");
                    // Date and time are stored in the order hours, minutes, seconds, then day,
                    // month, year.
                    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss,dd/MM/yyyy");
                    Calendar calendar = Calendar.getInstance();
                    java.util.Date currentLocalTime = calendar.getTime();
                    String date = formatter.format(currentLocalTime);
                    // update date time to resource.json
                    ProjectJson.setDateTime(date);
                    ProjectJson.setAspectRatio(aspectWidth, aspectHeight);

                    // Copy Image
                    MediaItem oMedia = MyApplicationVideoMaker.currentMediaItem;
                    String name = oMedia.getPath().substring(oMedia.getPath().lastIndexOf("/") + 1);
                    String path = projectFolder.getAbsolutePath() + "/" + name;
                    File source = new File(oMedia.getPath());
                    File destination = new File(path);
                    // try-with-resources closes both streams even when the copy fails; read
                    // returns -1 at the end, which ends the loop.
                    try (InputStream inStream = new FileInputStream(source);
                         OutputStream outStream = new FileOutputStream(destination)) {
                        byte[] buffer = new byte[1024];
                        int length;
                        while ((length = inStream.read(buffer)) > 0) {
                            outStream.write(buffer, 0, length);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Render time line
                    MediaClip oMediaClip = new MediaClip(path, new TimeRange(0, oMedia.getDuration()));
                    oMediaClip.setType(oMedia.getmType());
                    videoEditor.insertClip(oMediaClip);
                    totalDuration += oMedia.getDuration();
                    mediaItems.add(oMedia);
                    // Add data to resource.jon
                    ProjectJson.addClip(oMediaClip);

                    // Images are written to the JSON as clips spanning their duration but are not
                    // inserted into the editor.
                    for (int i = 0; i < MyApplicationVideoMaker.mediaItems.size(); i++) {
                        MediaItem item = MyApplicationVideoMaker.mediaItems.get(i);
                        MediaClip clip = new MediaClip(item.getPath(), new TimeRange(0, item.getDuration()));
                        // Add data to resource.jon
                        ProjectJson.addImage(clip);
                    }

                    // Set as the last step of the background work; onPostExecute treats null as a
                    // failed folder creation.
                    MyApplicationVideoMaker.projectName = projectFolder.getAbsolutePath();
                    return null;
                }

                @Override
                protected void onPostExecute(Void param) {
                    super.onPostExecute(param);
                    waitingCreateFolder.setVisibility(View.GONE);
                    if (MyApplicationVideoMaker.projectName == null) {
                        Toast.makeText(EditorActivityVideoMaker.this, "Can't create folder", Toast.LENGTH_SHORT).show();
                    } else {
                        waitingCreateFolder.setVisibility(View.VISIBLE);
                        new SoundItem(EditorActivityVideoMaker.this).start();
                        setupControls();
                        ProjectJson.read(ProjectJson.projectFile.getAbsolutePath()).toString();
                    }
                }

                // The waiting view shows while the folder is created, and onPostExecute hides it.
                protected void onPreExecute() {
                    super.onPreExecute();
                    waitingCreateFolder.setVisibility(View.VISIBLE);
                }
            }.execute();

        }
    }

    /**
     * Pauses the editor and the music whenever the activity leaves the foreground.
     */
    public final void onPause() {
        super.onPause();
        pauseVideo();
    }

    /**
     * resumeVideo sets isPlaying on every return to the foreground, whatever the state was before
     * onPause.
     */
    public final void onResume() {
        super.onResume();
        resumeVideo();
    }

    public final void onStart() {
        super.onStart();
        try {
            // Screen sizes are read first because updatePreviewSize divides
            // ScreenDimens.screenHeight; a failure is only printed.
            ScreenDimens.init(this);
            updatePreviewSize();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void onDestroy() {
        super.onDestroy();
        // The music is paused, not released, when the activity is destroyed.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        LoggerCore.e("onDestroy !!!");
    }

    /**
     * Every callback returns false, so the GestureTouchListener reports no touch as consumed.
     */
    public final class EditorGestureListener extends GestureDetector.SimpleOnGestureListener {
        public boolean onDown(MotionEvent e) {
            return false;
        }

        public void onShowPress(MotionEvent e) {
        }

        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        public void onLongPress(MotionEvent e) {
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        /**
         * GestureDetector calls this only after a single tap it has decided is not the start of a
         * double tap.
         */
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (panelController.currentPanel != null) {
                int count = pasterView.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = pasterView.getChildAt(i);
                    StickerTag tag = (StickerTag) (child != null ? child.getTag() : null);
                }
            }
            BottomPanelController controller = panelController;
            EditorPage page = EditorPage.FONT;
            switch (page) {
                case FILTER:
                case SOUND:
                case MV:
                    controller.hidePanel();
                    break;
                default:
                    break;
            }
            return false;
        }

        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }

        public boolean onContextClick(MotionEvent e) {
            return false;
        }
    }

}
