package com.prinoRix.galleryvideoVideoMaker.model;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;
import android.widget.VideoView;

import com.prinoRix.galleryvideoVideoMaker.VideoPlayActivity;

import ixtedex.videomaker.R;

/**
 * Listener hooks for play and pause. Whatever is set as PlayPauseListener must be a
 * VideoPlayActivity, because pause() and start() cast to it outside their try blocks.
 */
public class MyVideoView extends VideoView {

    public PlayPauseListener PlayPauseListener;

    public MyVideoView(Context context) {
        super(context);
    }

    @Override
    public final void pause() {
        super.pause();
        PlayPauseListener playPauseListener = this.PlayPauseListener;
        if (playPauseListener != null) {
            // A listener of any other type throws ClassCastException here, after the video has
            // already paused.
            VideoPlayActivity videoPlayActivity = (VideoPlayActivity) playPauseListener;
            try {
                // A null handler or updater only skips removal; the fade-in of the play/pause
                // button still runs.
                Handler handler = videoPlayActivity.handler;
                if (handler != null) {
                    Runnable runnable = videoPlayActivity.mRunnable;
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
                Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(500);
                alphaAnimation.setFillAfter(true);
                videoPlayActivity.playButton.startAnimation(alphaAnimation);
                alphaAnimation.setAnimationListener(videoPlayActivity.new ButtonShowListener());
            } catch (Exception e) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(videoPlayActivity.getString(R.string.toast_error));
                sb2.append(e);
                Toast.makeText(videoPlayActivity.getApplication(), sb2.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void start() {
        super.start();
        PlayPauseListener playPauseListener = this.PlayPauseListener;
        if (playPauseListener != null) {
            VideoPlayActivity videoPlayActivity = (VideoPlayActivity) playPauseListener;
            try {
                // Removing before posting keeps a single pending mRunnable when start() is
                // called repeatedly.
                try {
                    videoPlayActivity.handler.removeCallbacks(videoPlayActivity.mRunnable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Progress updates resume 100 ms after playback starts.
                videoPlayActivity.handler.postDelayed(videoPlayActivity.mRunnable, 100);
                // The button fades out over 500 ms and stays hidden because of setFillAfter(true).
                Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(500);
                alphaAnimation.setFillAfter(true);
                videoPlayActivity.playButton.startAnimation(alphaAnimation);
                alphaAnimation.setAnimationListener(videoPlayActivity.new ButtonFadeListener());
            } catch (Exception e2) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(videoPlayActivity.getString(R.string.toast_error));
                sb2.append(e2);
                Toast.makeText(videoPlayActivity.getApplication(), sb2.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public MyVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MyVideoView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public void setOnPlayPauseListner(PlayPauseListener playPauseListener) {
        this.PlayPauseListener = playPauseListener;
    }

    public interface PlayPauseListener {
    }
}
