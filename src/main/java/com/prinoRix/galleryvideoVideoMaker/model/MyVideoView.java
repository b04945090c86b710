package com.prinoRix.galleryvideoVideoMaker.model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that tells its PlayPauseListener when it pauses and starts.
 */
public class MyVideoView extends VideoView {

    public PlayPauseListener playPauseListener;

    public MyVideoView(Context context) {
        super(context);
    }

    @Override
    public final void pause() {
        super.pause();
        if (playPauseListener != null) {
            playPauseListener.showControls();
        }
    }

    @Override
    public final void start() {
        super.start();
        if (playPauseListener != null) {
            playPauseListener.hideControls();
        }
    }

    public MyVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MyVideoView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public void setOnPlayPauseListener(PlayPauseListener playPauseListener) {
        this.playPauseListener = playPauseListener;
    }

    /** The screen playing the video: it shows its controls on a pause and hides them on a start. */
    public interface PlayPauseListener {
        void showControls();

        void hideControls();
    }
}
