package com.trinity.editor;

import android.content.Context;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.trinity.listener.OnRenderListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the trinity SDK's editor, which renders the project on an OpenGL surface. This one
 * draws nothing: it keeps the clips, the filters, effects, gifs and overlays added (by id) and the
 * settings, and answers the duration (the sum of the clips' ranges) and the position, which runs
 * on SystemClock's uptime while playing (the looper's clock under Robolectric).
 */
public class VideoEditor implements TrinityVideoEditor {
    /** Whether some editor is playing, as the SDK's static flag. */
    public static boolean isPlayIng;

    private final List<MediaClip> clips = new ArrayList<>();
    /** Each added filter, effect, gif and overlay: its id to its file or folder. */
    private final Map<Integer, String> objects = new TreeMap<>();
    private int nextId;
    private SurfaceView surfaceView;
    private OnRenderListener renderListener;
    private boolean repeat;
    private long positionAtStart;
    private long startedAt;
    private int muteSoundVideo;
    private int[] backgroundColors;
    private String backgroundImage;
    private int backgroundBlur;

    public String getPackageNameJava(Context context) {
        return context.getPackageName();
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void setOnRenderListener(OnRenderListener listener) {
        renderListener = listener;
    }

    public void insertClip(MediaClip clip) {
        clips.add(clip);
    }

    public long getVideoDuration() {
        long duration = 0;
        for (MediaClip clip : clips) {
            duration += clip.getTimeRange().getEndTime() - clip.getTimeRange().getStartTime();
        }
        return duration;
    }

    public long getCurrentPosition() {
        long duration = getVideoDuration();
        long position = positionAtStart + (isPlayIng ? SystemClock.uptimeMillis() - startedAt : 0);
        if (duration == 0) {
            return 0;
        }
        return repeat ? position % duration : Math.min(position, duration);
    }

    /** Starts from the beginning; returns 0 as the SDK does on success. */
    public int play(boolean repeat) {
        this.repeat = repeat;
        positionAtStart = 0;
        startedAt = SystemClock.uptimeMillis();
        isPlayIng = true;
        return 0;
    }

    public void pause() {
        positionAtStart = getCurrentPosition();
        isPlayIng = false;
    }

    public void resume() {
        startedAt = SystemClock.uptimeMillis();
        isPlayIng = true;
    }

    public void setMuteSoundVideo(int mute) {
        muteSoundVideo = mute;
    }

    public int addFilter(String lutPath) {
        return add(lutPath);
    }

    public void deleteFilter(int id) {
        objects.remove(id);
    }

    public int addAction(String effectPath) {
        return add(effectPath);
    }

    public void updateAction(long startTime, long endTime, int id) {
    }

    public int addGif(String name, String path) {
        return add(path);
    }

    public void updateGifAll(int id, String name, String path, long startTime, long endTime, float width,
            float x, float y, float rotate, float alpha, int typeSlideIn, int transNumber, int fps,
            int timeTransition) {
        objects.put(id, path);
    }

    public int addFilterOverlay(String name, String path, long startTime, long endTime, float width,
            float x, float y, float rotate, float alpha, int typeSlideIn, int transNumber, int fps,
            int timeTransition) {
        return add(path);
    }

    public void setBackgroundColor(int clipIndex, int color1, int color2, int color3, int color4) {
        backgroundColors = new int[] {color1, color2, color3, color4};
        backgroundImage = null;
        backgroundBlur = 0;
    }

    public void setBackgroundImage(int clipIndex, String path) {
        backgroundImage = path;
    }

    public void setBackgroundBlur(int clipIndex, int blur, int type) {
        backgroundBlur = blur;
    }

    private int add(String path) {
        objects.put(nextId, path);
        return nextId++;
    }
}
