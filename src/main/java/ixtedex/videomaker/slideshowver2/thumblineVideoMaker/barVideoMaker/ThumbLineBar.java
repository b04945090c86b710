/*
 * Lays out the timeline as a vertical stack: the thumbnail row and three overlay lanes, shifted
 * sideways by scrollOffset. setup must run before layout, touch or the renderer, since it stores
 * the config, player and items they read. Drags and the renderer both end in scrollToTime, which
 * turns a time into scrollOffset, moves the thumbnails and asks the subclass to redraw overlays.
 */
package ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import editorcallbacks.ThumbLineListener;
import editorcallbacks.ThumbSeekListener;
import player.VideoPlayer;
import thumbconfig.ThumbLineConfig;

import java.util.ArrayList;

import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;
import ixtedex.videomaker.slideshowver2.entityVideoMaker.MediaItem;

/**
 * The editor's timeline: a row of clip thumbnails over three lanes of overlays (stickers and
 * filters, music, transitions). Time 0 starts at the middle of the screen and scrollOffset pixels
 * have scrolled past it; a drag scrolls and reports the time under the middle, and while the
 * renderer's state is 1 the bar follows playback.
 */
public abstract class ThumbLineBar extends FrameLayout {
    public VideoPlayer videoPlayer;
    public long videoDuration;
    public ThumbLineConfig config;
    /**
     * Pixels of the bar left of the screen's middle; touch keeps it between 0 and
     * getTimelineBarViewWidth, but scrollToTime does not clamp it.
     */
    public int scrollOffset;
    public float zoom = 1;
    public ThumbSeekListener seekListener;
    public ArrayList<MediaItem> items = new ArrayList<>();
    public final LinearLayout thumbnails;
    public final FrameLayout stickerContainer, audioContainer, transitionContainer;
    /**
     * Guards renderer.state between the UI thread and the renderer thread, and is the object the
     * renderer waits on.
     */
    public final Object lock = new Object();
    public ThumbLineRenderer renderer;
    private float lastX;

    public ThumbLineBar(Context context) {
        this(context, null);
    }

    public ThumbLineBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        thumbnails = new LinearLayout(context);
        rows.addView(thumbnails);
        stickerContainer = addLane(rows);
        audioContainer = addLane(rows);
        transitionContainer = addLane(rows);
        addView(rows);
    }

    private FrameLayout addLane(LinearLayout rows) {
        FrameLayout lane = new FrameLayout(getContext());
        rows.addView(lane, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return lane;
    }

    public abstract long pixelToTime(float pixels);

    public abstract int timeToPixel(long time);

    public abstract void refreshOverlays();

    public abstract void refreshOverlaysOnEvent(int event);

    /** Width of the whole video on the bar, in pixels. */
    public int getTimelineBarViewWidth() {
        // Example: 10 thumbnails 120 pixels wide at zoom 1.5 give 1800 pixels.
        return (int) (config.thumbSize.x * config.thumbCount * zoom);
    }

    public void setup(EditorActivityVideoMaker activity, ArrayList<MediaItem> items, ThumbLineConfig config,
            ThumbLineListener player, ThumbSeekListener seekListener) {
        this.config = config;
        this.items = items;
        this.videoPlayer = player;
        this.videoDuration = player.getDuration();
        this.seekListener = seekListener;
        for (MediaItem item : items) {
            ImageView thumb = new ImageView(getContext());
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Width starts at 0; layoutThumbnails sets it from the clip's duration.
            thumbnails.addView(thumb, new LinearLayout.LayoutParams(0, config.thumbSize.y));
            Glide.with(activity).load(item.getPath()).into(thumb);
        }
        layoutThumbnails();
        // A new renderer's state is 0, so it waits until state is set to 1.
        renderer = new ThumbLineRenderer();
        renderer.start();
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
        layoutThumbnails();
        refreshOverlays();
    }

    /** Moves the bar so that time is under the middle of the screen. */
    public void scrollToTime(long time) {
        scrollOffset = timeToPixel(time);
        layoutThumbnails();
        refreshOverlays();
    }

    private void layoutThumbnails() {
        for (int i = 0; i < thumbnails.getChildCount(); i++) {
            // Assumes items and thumbnail views match one to one, in order.
            thumbnails.getChildAt(i).getLayoutParams().width = timeToPixel(items.get(i).getDuration());
        }
        // Puts time 0 at the middle: a 1080-pixel screen with scrollOffset 300 starts the row at
        // 240.
        thumbnails.setTranslationX(config.screenWidth / 2f - scrollOffset);
        thumbnails.requestLayout();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (renderer != null) {
            // Its wait or sleep then throws InterruptedException and run returns.
            renderer.interrupt();
        }
    }

    public void pauseThumbnails() {
        synchronized (lock) {
            if (renderer != null) {
                // No notify is needed: the renderer sees 0 at its next check and waits, though a
                // scroll already posted may still run.
                renderer.state = 0;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before setup there is no config, so touches are not consumed.
        if (config == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Dragging left raises the offset: offset 200, last x 500 and new x 460 give 240.
            int offset = Math.max(0, Math.min(getTimelineBarViewWidth(), scrollOffset + (int) (lastX - event.getX())));
            // Converting to time and back snaps the offset to the scale; the same time goes to the
            // seek listener.
            scrollToTime(pixelToTime(offset));
            seekListener.onSeek(pixelToTime(offset));
        }
        // Updated on every event, DOWN included, so the first move measures from where the finger
        // landed.
        lastX = event.getX();
        return true;
    }

    /** Keeps the bar on the playing position while state is 1 (set under lock, then notified). */
    public final class ThumbLineRenderer extends Thread {
        public int state;

        ThumbLineRenderer() {
            setDaemon(true);
        }

        @Override
        public void run() {
            try {
                while (true) {
                    synchronized (lock) {
                        while (state != 1) {
                            lock.wait();
                        }
                    }
                    // Views change only on the UI thread, so the scroll is posted; sleeping
                    // outside the lock lets pauseThumbnails run meanwhile.
                    post(() -> scrollToTime(videoPlayer.getCurrentPosition()));
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
