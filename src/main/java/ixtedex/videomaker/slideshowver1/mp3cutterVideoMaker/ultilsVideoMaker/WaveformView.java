/*
 * Paints an AudioWaveform as one bar per screen pixel, each bar's height being the frame's gain
 * scaled against the loudest frame. Offset, selection and cursor are pixels on a timeline maxPos
 * long, and zoom turns pixels into frames. The helpers link pixels, frames, seconds and
 * milliseconds through the 8000 Hz rate and 256-sample frames. onDraw calls onLayout before
 * painting, so the owner can set new parameters on every draw.
 */
package ixtedex.videomaker.slideshowver1.mp3cutterVideoMaker.ultilsVideoMaker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import ixtedex.videomaker.slideshowver1.mp3cutterVideoMaker.AudioWaveform;

/**
 * Draws a decoded sound's levels, zoom pixels a frame from the scroll offset, brighter between the
 * selection's start and end, with the playback cursor; tells its listener of touches, flings and
 * each draw (where the owner moves the cursor while the sound plays). Positions are in pixels.
 */
public class WaveformView extends View {
    /** Touches on the waveform and its draws. */
    public interface WaveformListener {
        void onScrollStart(float x);

        void onScroll(float x);

        void onScrollFinished();

        void onFling(float velocityX);

        /** Each draw, before the levels are drawn. */
        void onLayout();

        /** A touch was cancelled. */
        default void onScrollStop() {
        }

        /** Another sound was set. */
        default void onWaveformChanged() {
        }
    }

    public boolean currentMarkerOffsetUpdated;
    /** Pixels a frame. */
    public double zoom = 1;
    private final Paint wavePaint = new Paint();
    private final Paint selectedPaint = new Paint();
    private final Paint playbackPaint = new Paint();
    private final GestureDetector gestureDetector;
    private WaveformListener listener;
    private AudioWaveform soundFile;
    /**
     * Kept at least 1, so the per-bar division in onDraw never divides by zero, even for a sound
     * that is silent throughout.
     */
    private int maxGain;
    private int selectionStart;
    private int selectionEnd;
    private int offset;
    private int playbackPos = -1;
    private float cursorWidth = 1;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.rgb(120, 144, 156));
        selectedPaint.setColor(Color.rgb(129, 212, 250));
        playbackPaint.setColor(Color.rgb(255, 193, 7));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                listener.onFling(velocityX);
                return true;
            }
        });
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    public void setSoundFile(AudioWaveform soundFile) {
        this.soundFile = soundFile;
        maxGain = 1;
        for (int gain : soundFile.frameGains) {
            maxGain = Math.max(maxGain, gain);
        }
        currentMarkerOffsetUpdated = true;
        if (listener != null) {
            listener.onWaveformChanged();
        }
    }

    /** Screen density: the cursor is that many pixels wide. */
    public void setDensity(float density) {
        cursorWidth = density;
    }

    public void zoomIn() {
        // Only the factor changes here; offset, selection and cursor stay in the old pixels until
        // setParameters and setPlayback are called again.
        zoom *= 2;
    }

    public void zoomOut() {
        zoom /= 2;
    }

    /** The sound's end. */
    public int maxPos() {
        // With zoom below 1 several frames share a pixel, and the int cast truncates: 1001 frames
        // at zoom 0.5 give 500.
        return (int) (soundFile.frameGains.length * zoom);
    }

    public int secondsToPixels(double seconds) {
        return (int) (secondsToFrames(seconds) * zoom);
    }

    public int secondsToFrames(double seconds) {
        // Rounds to the nearest frame: 1 second is 8000/256 = 31.25 frames, giving 31, so at zoom
        // 2 secondsToPixels(1) is 62.
        return (int) (seconds * AudioWaveform.SAMPLE_RATE / AudioWaveform.SAMPLES_PER_FRAME + 0.5);
    }

    public double pixelsToSeconds(int pixels) {
        // The inverse, without rounding: 62 pixels at zoom 2 are 31 frames, and 31*256/8000 =
        // 0.992 seconds.
        return pixels / zoom * AudioWaveform.SAMPLES_PER_FRAME / AudioWaveform.SAMPLE_RATE;
    }

    public int millisecsToPixels(int msecs) {
        return secondsToPixels(msecs / 1000.0);
    }

    public int pixelsToMillisecs(int pixels) {
        return (int) (pixelsToSeconds(pixels) * 1000 + 0.5);
    }

    /** The selection and the first position shown. */
    public void setParameters(int start, int end, int offset) {
        selectionStart = start;
        selectionEnd = end;
        this.offset = offset;
    }

    /** The cursor's position; -1 hides it. */
    public void setPlayback(int pos) {
        playbackPos = pos;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector sees each event first and reports true only for a fling, so a
        // fling's up event reaches onFling instead of onScrollFinished; touches are swallowed
        // while no listener is set.
        if (listener == null || gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                listener.onScrollStart(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onScroll(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                listener.onScrollFinished();
                break;
            case MotionEvent.ACTION_CANCEL:
                listener.onScrollStop();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (listener != null) {
            listener.onLayout();
        }
        if (soundFile == null) {
            return;
        }
        int center = getMeasuredHeight() / 2;
        // Stops at the view's width or the sound's end, whichever comes first; pos / zoom maps a
        // pixel back to its frame, so pixel 10 at zoom 2 is frame 5.
        for (int x = 0; x < getMeasuredWidth() && offset + x < maxPos(); x++) {
            int pos = offset + x;
            // half is at most center because gains are scaled by maxGain; the bar spans
            // center-half to center+half inclusive, so a silent frame still shows one pixel.
            int half = soundFile.frameGains[(int) (pos / zoom)] * center / maxGain;
            // The selection is half-open: start is inside it, end is not.
            Paint paint = pos >= selectionStart && pos < selectionEnd ? selectedPaint : wavePaint;
            canvas.drawRect(x, center - half, x + 1, center + half + 1, paint);
        }
        if (playbackPos >= offset) {
            canvas.drawRect(playbackPos - offset, 0, playbackPos - offset + cursorWidth, getMeasuredHeight(), playbackPaint);
        }
    }
}
