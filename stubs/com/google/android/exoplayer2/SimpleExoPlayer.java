package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Stand-in for ExoPlayer 2's SimpleExoPlayer: plays the media source's file through
 * android.media.MediaPlayer on the main looper and tells its listeners of state changes and
 * errors. One window only; no track selection, streaming or caching.
 */
public class SimpleExoPlayer implements Player {
    /** ExoPlayer's C.TIME_UNSET: the duration before the media is ready. */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<Player.EventListener> listeners = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private int repeatMode = REPEAT_MODE_OFF;
    private float volume = 1f;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    /** Opens the source from its start; it plays once ready if play-when-ready is set. */
    public void prepare(ProgressiveMediaSource mediaSource) {
        releaseMediaPlayer();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            mp.setVolume(volume, volume);
            mp.setLooping(repeatMode != REPEAT_MODE_OFF);
            setState(STATE_READY);
            if (playWhenReady) {
                mp.start();
            }
        });
        player.setOnCompletionListener(mp -> setState(STATE_ENDED));
        player.setOnErrorListener((mp, what, extra) -> {
            fail(new IOException("MediaPlayer error " + what + ", " + extra));
            return true;
        });
        setState(STATE_BUFFERING);
        try {
            Uri uri = mediaSource.getUri();
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                player.setDataSource(uri.getPath());
            } else {
                player.setDataSource(context, uri);
            }
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            mainHandler.post(() -> {
                if (mediaPlayer == player) {
                    fail(e);
                }
            });
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        boolean changed = this.playWhenReady != playWhenReady;
        this.playWhenReady = playWhenReady;
        if (mediaPlayer != null && playbackState == STATE_READY) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        if (changed) {
            setState(playbackState);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    /** Moves to the position; from the ended state playback resumes there as after a seek. */
    public void seekTo(int windowIndex, long positionMs) {
        // windowIndex is ignored here, and a seek made while idle or buffering is dropped, whereas
        // ExoPlayer keeps it as the position to play from.
        if (mediaPlayer == null || (playbackState != STATE_READY && playbackState != STATE_ENDED)) {
            return;
        }
        mediaPlayer.seekTo((int) positionMs);
        if (playbackState == STATE_ENDED) {
            setState(STATE_READY);
            if (playWhenReady) {
                mediaPlayer.start();
            }
        }
    }

    public int getCurrentWindowIndex() {
        return 0;
    }

    /** The media's length in milliseconds, or TIME_UNSET until it is ready. */
    public long getDuration() {
        if (mediaPlayer == null || (playbackState != STATE_READY && playbackState != STATE_ENDED)) {
            return TIME_UNSET;
        }
        return mediaPlayer.getDuration();
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        if (mediaPlayer != null) {
            // Listeners get no onRepeatModeChanged call here, unlike in ExoPlayer.
            mediaPlayer.setLooping(repeatMode != REPEAT_MODE_OFF);
        }
    }

    /** Shows the video on the holder's surface while it exists (PlayerView hands its own). */
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        // A null holder throws here, whereas ExoPlayer takes null to clear the video surface.
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder created) {
                setSurface(created.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder changed, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder destroyed) {
                setSurface(null);
            }
        });
        Surface current = holder.getSurface();
        if (current != null && current.isValid()) {
            setSurface(current);
        }
    }

    /** Frees the MediaPlayer; later calls do nothing until the next prepare. */
    public void release() {
        releaseMediaPlayer();
        playbackState = STATE_IDLE;
    }

    private void setSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    private void fail(Exception cause) {
        releaseMediaPlayer();
        setState(STATE_IDLE);
        ExoPlaybackException error = new ExoPlaybackException(cause);
        for (Player.EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerError(error);
        }
    }

    private void setState(int state) {
        playbackState = state;
        for (Player.EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
