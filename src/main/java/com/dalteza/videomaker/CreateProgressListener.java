package com.dalteza.videomaker;

/** Hears the progress of the video being made (percent, 0 to 100) and its end. */
public interface CreateProgressListener {
    void onPreparingProgress(float progress);

    void onCreatingProgress(float progress);

    void onVideoCreated(String videoPath);
}
