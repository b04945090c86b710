/*
 * Shows a music item's waveform with two markers that bound a selection, lets the user scroll,
 * fling, drag markers and play part of the sound. Marker drags and scroll releases always set the
 * selection to the video length (Constant.durationVideo, in whole seconds). The constructor builds
 * the view, wires the button listeners, shows a progress dialog and starts LoadThread and
 * FinishThread, both of which are handed this chooser and so share its public fields. All
 * positions (startPos, endPos, offset, offsetGoal, maxPos) are waveform pixels, and the waveform
 * converts them to seconds, milliseconds or frames. Every gesture and playback step ends in
 * updateDisplay, which eases the scroll offset, decays flings, tracks the playhead and places both
 * markers.
 */
package ixtedex.videomaker.slideshowver2.editorVideoMaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;

import cutter.CancelListener;
import cutter.FinishThread;
import cutter.LoadThread;
import cutter.OkClickListener;

import closeaction.CloseClickListener;

import music.MusicItem;

import loading.LoadCallback;

import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver1.mp3cutterVideoMaker.AudioWaveform;
import ixtedex.videomaker.slideshowver1.mp3cutterVideoMaker.ultilsVideoMaker.MarkerView;
import ixtedex.videomaker.slideshowver1.mp3cutterVideoMaker.ultilsVideoMaker.WaveformView;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.utilsVideoMaker.Constant;
import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;

import audio.AudioSource;
import audio.SoundLoader;

import doneaction.DoneClickListener;

import playaction.PlayClickListener;

import zoominaction.ZoomInClickListener;

import zoomoutaction.ZoomOutClickListener;

public final class CutterSoundChooser extends Chooser
        implements MarkerView.MarkerListener, WaveformView.WaveformListener {
    public static final int ZERO = 0;
    public Handler handler;
    public EditorActivityVideoMaker editor;
    public String sourcePath = null;
    public AudioWaveform soundFile;
    public AudioSource soundFileInfo;
    public boolean loading;
    public ProgressDialog progressDialog;
    public String filename = "record";
    public File file;
    public WaveformView waveform;
    /**
     * Set from a fling; each updateDisplay moves the offset by a thirtieth of it and shrinks it by
     * 80 toward zero.
     */
    public int flingVelocity;
    public float density;
    public int markerLeftInset;
    public int markerRightInset;
    public int markerTopOffset;
    public int markerBottomOffset;
    public int startPos;
    public int endPos;
    public boolean startVisible;
    public boolean endVisible;
    /**
     * Current scroll position in pixels; updateDisplay moves it step by step toward offsetGoal.
     */
    public int offset;
    public int offsetGoal;
    /**
     * Waveform length in pixels that clamps every position; it stays 0 unless a sound file is set
     * on the waveform.
     */
    public int maxPos;
    public int touchDragStartPos;
    public int touchDragEndPos;
    public int touchInitialOffset;
    public float touchX;
    public boolean touchDragging;
    public int viewWidth;
    public MarkerView startMarker;
    public MarkerView endMarker;
    public boolean playing;
    public MediaPlayer player;
    public boolean subsetPlayback;
    public int playEndMs;
    public ImageView playButton;
    public ImageView zoomIn;
    public ImageView zoomOut;
    public long loadingLastUpdateTime;
    public MusicItem soundItem;
    /**
     * Milliseconds added to the player's position to get an absolute time; it is non-zero only
     * when the player was prepared on a byte range of the file.
     */
    public int startRecord;

    public CutterSoundChooser(EditorActivityVideoMaker activity, MusicItem soundItem) {
        super(activity);
        this.soundItem = soundItem;
        editor = activity;

        RelativeLayout rootCutterSound = findViewById(R.id.rootCutterSound);
        // The panel takes the full width and the activity's preview height.
        rootCutterSound.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, activity.previewHeight));

        findViewById(R.id.btnClose).setVisibility(VISIBLE);
        findViewById(R.id.btnClose).setOnClickListener(new CloseClickListener(activity, 9));
        findViewById(R.id.buttonDone).setOnClickListener(new DoneClickListener(2, this, activity));
        ((TextView) findViewById(R.id.tvLabel)).setText("Sound cutter");


        sourcePath = this.soundItem.path;
        player = null;
        playing = false;

        soundFile = null;


        // Main-looper handler used to restore marker visibility and to post the delayed redraw
        // after a marker takes focus.
        handler = new Handler(Looper.getMainLooper());
        DisplayMetrics metrics = new DisplayMetrics();
        editor.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;

        // Insets scale with screen density, e.g. density 2 gives a 29 px inset and 20 px top and
        // bottom offsets.
        markerLeftInset = (int) (14.5f * density);
        markerRightInset = markerLeftInset;
        markerTopOffset = (int) (10 * density);
        markerBottomOffset = (int) (10 * density);
        playButton = findViewById(R.id.play);
        playButton.setOnClickListener(new PlayClickListener(this, 9));
        updatePlayButton();

        waveform = findViewById(R.id.waveform);


        waveform.setListener(this);
        maxPos = 0;
        if (soundFile != null) {
            waveform.setSoundFile(soundFile);
            waveform.setDensity(density);
            maxPos = waveform.maxPos();
        }
        startMarker = findViewById(R.id.startmarker);
        startMarker.setListener(this);
        startMarker.setAlpha(1f);
        startMarker.setFocusable(true);
        startMarker.setFocusableInTouchMode(true);
        startVisible = true;


        endMarker = findViewById(R.id.endmarker);
        endMarker.setListener(this);
        endMarker.setAlpha(1f);
        endMarker.setFocusable(true);
        endMarker.setFocusableInTouchMode(true);
        endVisible = true;

        // Places the markers once before any sound has loaded.
        updateDisplay();
        zoomIn = findViewById(R.id.mZoomInButton);

        zoomOut = findViewById(R.id.mZoomOutButton);

        zoomIn.setOnClickListener(new ZoomInClickListener(this, 6));
        zoomOut.setOnClickListener(new ZoomOutClickListener(this, 7));

        String path = sourcePath;

        AudioSource audioSource = new AudioSource();
        // Name and title both keep only the text after the last slash of the path.
        audioSource.name = path.substring(path.lastIndexOf("/") + 1);
        audioSource.path = path;
        audioSource.duration = 0L;
        audioSource.title = path.substring(path.lastIndexOf("/") + 1);
        soundFileInfo = audioSource;

        filename = soundFileInfo.path;

        // A path of exactly "record" returns here, before the progress dialog and the loader
        // threads.
        if (filename.equals("record")) {
            return;
        }
        file = new File(filename);

        String filedesc = filename;
        filedesc.substring(filedesc.lastIndexOf('.'), filedesc.length());

        new SoundLoader(editor, filedesc);
        // The loading flag and its timestamp are set before the threads below start, so they can
        // read them.
        loadingLastUpdateTime = System.currentTimeMillis();
        loading = true;
        progressDialog = new ProgressDialog(editor);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(R.string.progress_dialog_loading);
        // Cancelling the dialog is handled by CancelListener, which receives this chooser.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new CancelListener(this));
        progressDialog.show();

        LoadCallback loadCallback = new LoadCallback(this);
        subsetPlayback = false;
        new LoadThread(this).start();
        new FinishThread(this, loadCallback).start();
    }

    public CutterSoundChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CutterSoundChooser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void initContent() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.layout_cutter_sound_overlay_videomaker, this);
    }

    @Override
    public final boolean isMultiSelect() {
        return false;
    }

    @Override
    public final void onMarkerTouchStart(float x) {
        touchDragging = true;
        touchX = x;
        touchDragStartPos = startPos;
        touchDragEndPos = endPos;
    }

    @Override
    public final void onWaveformChanged() {
        updateDisplay();
    }

    private void setOffsetGoal(int offsetGoal) {
        setOffsetGoalNoUpdate(offsetGoal);
        updateDisplay();
    }

    /**
     * Does nothing while a drag is in progress, so the gesture keeps control of the view. The goal
     * is clamped so the view centre never passes maxPos and never goes below 0, e.g. maxPos 1000,
     * viewWidth 400 and a goal of 900 gives 800.
     */
    private void setOffsetGoalNoUpdate(int offsetGoal) {
        if (touchDragging) {
            return;
        }

        this.offsetGoal = offsetGoal;
        if (this.offsetGoal + viewWidth / 2 > maxPos) {
            this.offsetGoal = maxPos - viewWidth / 2;
        }
        if (this.offsetGoal < 0) {
            this.offsetGoal = 0;
        }
    }

    @Override
    public final void onMarkerActionEnd(MarkerView marker) {
        // Releasing a marker centres the view on it.
        touchDragging = false;
        if (marker == startMarker) {
            setOffsetGoal(startPos - viewWidth / 2);
        } else {
            setOffsetGoal(endPos - viewWidth / 2);
        }
    }

    @Override
    public final void onMarkerDrag(MarkerView marker, float x) {
        // The delta is taken from where the touch began and applied to the positions saved in
        // onMarkerTouchStart, so repeated drag events do not add up.
        float deltaX = x - touchX;
        // Integer division truncates the video length to whole seconds, e.g. 15500 ms gives 15.
        int offsetInSecond = Constant.durationVideo / 1000;
        // The selection always keeps the video's length; dragging one marker moves the other
        if (marker == startMarker) {
            int pos = (int) (touchDragStartPos + deltaX);
            if (pos < 0) {
                pos = 0;
            } else if (pos > maxPos) {
                pos = maxPos;
            }
            startPos = pos;
            // The end follows at a fixed distance; e.g. if 15 s is 300 px and the start is 100,
            // the end is 400, but with maxPos 350 the pair is pushed back to 50 and 350.
            endPos = waveform.secondsToPixels(offsetInSecond) + startPos;
            if (endPos >= maxPos) {
                startPos = maxPos - waveform.secondsToPixels(offsetInSecond);
                endPos = maxPos;
            }
        } else {
            int pos = (int) (touchDragEndPos + deltaX);
            if (pos < 0) {
                pos = 0;
            } else if (pos > maxPos) {
                pos = maxPos;
            }
            endPos = pos;
            // Mirrors the start-marker case: the start follows the end, and hitting 0 pins the
            // selection to the first video-length span.
            startPos = endPos - waveform.secondsToPixels(offsetInSecond);
            if (startPos <= 0) {
                startPos = 0;
                endPos = waveform.secondsToPixels(offsetInSecond);
            }
        }
        updateDisplay();
    }

    public final void updatePlayButton() {
        if (playing) {
            playButton.setImageResource(R.drawable.ic_pause_new_videomaker);
            playButton.setContentDescription(getResources().getText(R.string.stop));
        } else {
            playButton.setImageResource(R.drawable.play_button_videomaker);
            playButton.setContentDescription(getResources().getText(R.string.play));
        }
    }

    /**
     * Formats a pixel position as seconds with two rounded decimals, e.g. 3.456 s gives "3.46" and
     * 3.04 s gives "3.04". When rounding reaches 100, as for 2.996 s, the whole part rises and the
     * result is "3.00". Until the waveform reports currentMarkerOffsetUpdated it returns an empty
     * string.
     */
    public final String formatTime(int pixels) {
        if (waveform != null && waveform.currentMarkerOffsetUpdated) {
            double time = waveform.pixelsToSeconds(pixels);
            int whole = (int) time;
            int frac = (int) ((time - whole) * 100 + 0.5);
            if (frac >= 100) {
                whole++;
                frac -= 100;
                if (frac < 10) {
                    frac *= 10;
                }
            }
            if (frac < 10) {
                return "" + whole + ".0" + frac;
            } else {
                return "" + whole + "." + frac;
            }
        } else {
            return "";
        }
    }

    public final synchronized void updateDisplay() {
        // While playing, the playhead is the player's position plus startRecord, converted to
        // pixels; the view is steered to centre it, and playback stops once it reaches playEndMs.
        if (playing) {
            int now = player.getCurrentPosition() + startRecord;
            int frames = waveform.millisecsToPixels(now);
            waveform.setPlayback(frames);
            setOffsetGoalNoUpdate(frames - viewWidth / 2);
            if (now >= playEndMs) {
                stopPlayback();
            }
        }

        if (!touchDragging) {
            int offsetDelta;

            // A fling moves the offset by velocity/30 and cuts the velocity by 80, e.g. 400 moves
            // 13 px and leaves 320. Reaching either bound ends the fling, and offsetGoal follows
            // the offset so no easing runs afterwards.
            if (flingVelocity != 0) {
                offsetDelta = flingVelocity / 30;
                if (flingVelocity > 80) {
                    flingVelocity -= 80;
                } else if (flingVelocity < -80) {
                    flingVelocity += 80;
                } else {
                    flingVelocity = 0;
                }

                offset += offsetDelta;

                if (offset + viewWidth / 2 > maxPos) {
                    offset = maxPos - viewWidth / 2;
                    flingVelocity = 0;
                }
                if (offset < 0) {
                    offset = 0;
                    flingVelocity = 0;
                }
                offsetGoal = offset;
            } else {
                // Easing moves a tenth of the remaining distance but at least one pixel, e.g. 250
                // moves 25 and 7 moves 1.
                offsetDelta = offsetGoal - offset;

                if (offsetDelta > 10)
                    offsetDelta = offsetDelta / 10;
                else if (offsetDelta > 0)
                    offsetDelta = 1;
                else if (offsetDelta < -10)
                    offsetDelta = offsetDelta / 10;
                else if (offsetDelta < 0)
                    offsetDelta = -1;
                else
                    offsetDelta = 0;

                offset += offsetDelta;
            }
        }

        waveform.setParameters(startPos, endPos, offset);
        waveform.invalidate();

        startMarker.setContentDescription(
                getResources().getText(R.string.start_marker) + " " +
                        formatTime(startPos));
        endMarker.setContentDescription(
                getResources().getText(R.string.end_marker) + " " +
                        formatTime(endPos));

        // The start marker's left edge sits markerLeftInset left of startPos on screen; once fully
        // off the left edge it is hidden and held at x 0.
        int startX = startPos - offset - markerLeftInset;
        if (startX + startMarker.getWidth() < 0) {
            if (startVisible) {
                startMarker.setAlpha(0);
                startVisible = false;
            }
            startX = 0;
        } else {
            if (!startVisible) {
                // Showing the marker again is posted to the main handler rather than done inline.
                handler.postDelayed(
                        new Runnable() {
                            public void run() {
                                startVisible = true;
                                startMarker.setAlpha(255);
                            }
                        }, 0);
            }
        }
        // The end marker is placed so that its right edge sits markerRightInset past endPos.
        int endX = endPos - offset - endMarker.getWidth() + markerRightInset;
        if (endX + endMarker.getWidth() < 0) {
            if (endVisible) {
                endMarker.setAlpha(0);
                endVisible = false;
            }
            endX = 0;
        } else {
            if (!endVisible) {
                handler.postDelayed(
                        new Runnable() {
                            public void run() {
                                endVisible = true;
                                endMarker.setAlpha(255);
                            }
                        }, 0);
            }
        }


        startMarker.setLayoutParams(new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                startX,
                markerTopOffset));

        // The end marker sits at the waveform's bottom, markerBottomOffset above it, so it depends
        // on the measured heights.
        endMarker.setLayoutParams(new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                endX,
                waveform.getMeasuredHeight() - endMarker.getHeight() -
                        markerBottomOffset));
    }

    /**
     * Sets the editor's result to RESULT_CANCELED and shows a non-cancelable dialog with only the
     * resource message; its OK button goes to OkClickListener with this chooser.
     */
    public final void showError(int messageId, Exception e) {
        CharSequence message = getResources().getText(messageId);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintWriter writer = new PrintWriter(bytes, true);
        e.printStackTrace(writer);

        CharSequence title =
                getResources().getText(R.string.alert_title_failure);

        editor.setResult(Activity.RESULT_CANCELED, new Intent());
        new AlertDialog.Builder(editor, R.style.dialog)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.alert_ok_button, new OkClickListener(this))
                .setCancelable(false)
                .show();
    }

    /**
     * Acts as a toggle: a call while playing only stops. It does nothing before a player exists or
     * for an offset of -1. From before the selection it plays up to startPos, from past it up to
     * the end of the waveform, and from inside it up to endPos.
     */
    public final synchronized void startPlayback(int offset) {
        if (playing) {
            stopPlayback();
            return;
        }

        if (player == null) {
            // we are not ready for playback, just ignore the click
            return;
        }

        if (offset == -1)
            return;

        try {
            playStartMs = waveform.pixelsToMillisecs(offset);

            if (offset < startPos) {
                playEndMs = waveform.pixelsToMillisecs(startPos);
            } else if (offset > endPos) {
                playEndMs = waveform.pixelsToMillisecs(maxPos);
            } else
                playEndMs = waveform.pixelsToMillisecs(endPos);
            startRecord = 0;

            int startFrame = waveform.secondsToFrames(playStartMs * 0.001);
            int endFrame = waveform.secondsToFrames(playEndMs * 0.001);
            int startByte = soundFile.frameToByteOffset(startFrame);
            int endByte = soundFile.frameToByteOffset(endFrame);
            // With a byte range the player's position counts from playStartMs, so startRecord
            // stores it for updateDisplay; if preparing the range throws, the whole file is loaded
            // instead and startRecord returns to 0.
            if (subsetPlayback && startByte >= 0 && endByte >= 0) {
                try {
                    player.reset();
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    FileInputStream subsetInputStream = new FileInputStream(
                            file.getAbsolutePath());
                    player.setDataSource(subsetInputStream.getFD(), startByte,
                            endByte - startByte);
                    player.prepare();
                    startRecord = playStartMs;
                } catch (final Exception e) {
                    System.out.println("Exception trying to play file subset");
                    player.reset();
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    player.setDataSource(file.getAbsolutePath());
                    player.prepare();
                    startRecord = 0;
                }
            }

            player.setOnCompletionListener(
                    new MediaPlayer.OnCompletionListener() {
                        public synchronized void onCompletion(MediaPlayer mp) {
                            stopPlayback();
                        }
                    });
            playing = true;

            // Seeking is only needed when the player holds the whole file, where positions are
            // absolute.
            if (startRecord == 0) {
                player.seekTo(playStartMs);
            }

            player.start();
            updateDisplay();
            updatePlayButton();
        } catch (final Exception e) {
            showError(R.string.play_error, e);
        }
    }

    /**
     * Pauses rather than releases the player so it can start again, and -1 removes the playhead
     * from the waveform.
     */
    public final synchronized void stopPlayback() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
        }
        waveform.setPlayback(-1);
        playing = false;
        updatePlayButton();
    }

    @Override
    public final void onMarkerFocus(MarkerView marker) {
        if (marker == startMarker) {
            setOffsetGoalNoUpdate(startPos - viewWidth / 2);
        } else {
            setOffsetGoalNoUpdate(endPos - viewWidth / 2);
        }
        // The offset goal is set at once, but the redraw waits 100 ms on the handler.
        handler.postDelayed(
                new Runnable() {
                    public void run() {
                        updateDisplay();
                    }
                }, 100);
    }

    @Override
    public final void onMarkerLeft() {
    }

    @Override
    public final void onMarkerRight() {
    }

    @Override
    public final void onMarkerEnter() {
    }

    @Override
    public final void onScrollStart(float x) {
        // Saves the touch x and the current offset as the base for onScroll and cancels any fling.
        touchDragging = true;
        touchX = x;
        touchInitialOffset = offset;
        flingVelocity = 0;
    }

    @Override
    public final void onScroll(float x) {
        // Moving the finger left scrolls right: the offset is the initial offset plus the distance
        // moved, clamped to 0..maxPos.
        int pos = (int) (touchX - x + touchInitialOffset);
        if (pos < 0) {
            pos = 0;
        } else if (pos > maxPos) {
            pos = maxPos;
        }
        offset = pos;
        updateDisplay();
    }

    @Override
    public final void onScrollStop() {
    }

    @Override
    public final void onScrollFinished() {
        // Treats the touch start x plus the final offset as a new selection start. Below one video
        // length in pixels the selection snaps to the first span, e.g. with 300 px and a start of
        // 120 it becomes 0..300. Otherwise it runs forward from there, pulled back to end at
        // maxPos.
        touchDragging = false;
        offsetGoal = offset;

        int startX = (int) (touchX + offsetGoal);
        int offsetInSecond = Constant.durationVideo / 1000;
        if (startX < waveform.secondsToPixels(offsetInSecond)) {
            startPos = 0;
            endPos = waveform.secondsToPixels(offsetInSecond);
        } else if (startX >= waveform.secondsToPixels(offsetInSecond)) {
            startPos = startX;
            endPos = waveform.secondsToPixels(offsetInSecond) + startPos;
            if (endPos >= maxPos) {
                startPos = maxPos - waveform.secondsToPixels(offsetInSecond);
                endPos = maxPos;
            }
        }

        updateDisplay();
    }

    @Override
    public final void onFling(float x) {
        touchDragging = false;
        offsetGoal = offset;
        // The velocity is negated so that a leftward swipe scrolls right, matching onScroll.
        flingVelocity = (int) (-x);
        updateDisplay();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_SPACE:
                // Space toggles playback from the start marker.
                startPlayback(startPos);
                return true;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onLayout() {
        // Records the waveform width used to centre the view, then redraws only while easing,
        // playing or flinging.
        viewWidth = waveform.getMeasuredWidth();
        if (offsetGoal != offset) {
            updateDisplay();
        } else if (playing) {
            updateDisplay();
        } else if (flingVelocity != 0) {
            updateDisplay();
        }
    }

    /**
     * Start of the current playback in milliseconds, set by startPlayback and used for seeking and
     * as the byte-range base.
     */
    public int playStartMs;

}
