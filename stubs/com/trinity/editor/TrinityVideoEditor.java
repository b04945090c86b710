package com.trinity.editor;

import android.content.Context;
import android.view.SurfaceView;

import com.trinity.listener.OnRenderListener;

/**
 * Stand-in for the trinity SDK's editor interface, with the calls the app makes. Times are in
 * milliseconds; each add returns the new object's id.
 */
public interface TrinityVideoEditor {
    String getPackageNameJava(Context context);

    void setSurfaceView(SurfaceView surfaceView);

    void setOnRenderListener(OnRenderListener listener);

    void insertClip(MediaClip clip);

    long getVideoDuration();

    long getCurrentPosition();

    int play(boolean repeat);

    void pause();

    void resume();

    void setMuteSoundVideo(int mute);

    int addFilter(String lutPath);

    void deleteFilter(int id);

    int addAction(String effectPath);

    void updateAction(long startTime, long endTime, int id);

    int addGif(String name, String path);

    void updateGifAll(int id, String name, String path, long startTime, long endTime, float width,
            float x, float y, float rotate, float alpha, int typeSlideIn, int transNumber, int fps,
            int timeTransition);

    int addFilterOverlay(String name, String path, long startTime, long endTime, float width,
            float x, float y, float rotate, float alpha, int typeSlideIn, int transNumber, int fps,
            int timeTransition);

    void setBackgroundColor(int clipIndex, int color1, int color2, int color3, int color4);

    void setBackgroundImage(int clipIndex, String path);

    void setBackgroundBlur(int clipIndex, int blur, int type);
}
