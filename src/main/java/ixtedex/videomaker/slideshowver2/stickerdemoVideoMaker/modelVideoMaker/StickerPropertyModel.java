/*
 * Holds the data of one overlay item. Each new instance takes a creation stamp from nextDateTime,
 * which hands out strictly increasing values across the whole app. There are two sets of placement
 * values: the screen values are written by the sticker view, and the fractional values are passed
 * to the video editor. Unset fields default to 0 or null, except scaling, alpha and stickerAlpha,
 * which default to 1.
 */
package ixtedex.videomaker.slideshowver2.stickerdemoVideoMaker.modelVideoMaker;

import editormodels.FilterEffect;
import effects.StickerEffect;
import ixtedex.videomaker.slideshowver2.AddStickerOverlay1VideoMaker;
import music.MusicItem;

/**
 * One item the video editor lays over the video (sticker, GIF, label, frame, filter, effect,
 * transition or music): its kind, time range in ms, editor id, placement and transition values.
 * date_time is its creation stamp, unique within the app, and names it in the project's
 * resource.json.
 */
public class StickerPropertyModel {
    /**
     * The last stamp handed out, shared by every instance. It is read and written only inside the
     * synchronized nextDateTime.
     */
    private static long lastDateTime;

    /**
     * Stamped at construction. setDate_time stores any value without going through nextDateTime,
     * so uniqueness holds only for stamps made by the constructor.
     */
    private long date_time = nextDateTime();
    private AddStickerOverlay1VideoMaker.TYPE_STICKER type_sticker;
    /**
     * All three are in ms, and duration is stored rather than derived. The class keeps no link
     * between them, so callers must keep endTime equal to startTime plus duration themselves.
     */
    private int startTime, endTime, duration, mIdentifyId;
    private StickerEffect mEffect;
    private FilterEffect mFilter;
    private MusicItem music;
    private String text, stickerURL;
    private boolean backgroundTransition;
    private int colorBackground, sizeWidth, sizeHight;
    /** Placement on screen, as the sticker view leaves it. */
    private float scaling = 1, xLocation, yLocation, degree, viewWidth, viewHeight, alpha = 1;
    /** Placement as fractions of the video, as the editor gets it. */
    private float stickerWidth, stickerX, stickerY, stickerRotate, stickerAlpha = 1;
    /**
     * These default to 0 and are passed unchanged to the editor when a filter overlay is added.
     */
    private int typeSlideIn, transnumber, fps, timeTransition;

    /**
     * synchronized on the class, so two models built at the same moment on different threads
     * cannot get the same stamp.
     */
    private static synchronized long nextDateTime() {
        // If two models are made in the same millisecond t, the first gets t and the second gets
        // t+1. If the clock reads earlier than the last stamp, the stamp still grows by 1.
        lastDateTime = Math.max(System.currentTimeMillis(), lastDateTime + 1);
        return lastDateTime;
    }

    /**
     * Each setter stores its value as given, with no range or null checks.
     */
    public long getDate_time() { return date_time; }
    public void setDate_time(long date_time) { this.date_time = date_time; }
    public AddStickerOverlay1VideoMaker.TYPE_STICKER getType_sticker() { return type_sticker; }
    public void setType_sticker(AddStickerOverlay1VideoMaker.TYPE_STICKER type_sticker) { this.type_sticker = type_sticker; }
    public int getStartTime() { return startTime; }
    public void setStartTime(int startTime) { this.startTime = startTime; }
    public int getEndTime() { return endTime; }
    public void setEndTime(int endTime) { this.endTime = endTime; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    /**
     * The id returned by the editor's add calls. It stays 0 until one is stored.
     */
    public int getmIdentifyId() { return mIdentifyId; }
    public void setmIdentifyId(int mIdentifyId) { this.mIdentifyId = mIdentifyId; }
    public StickerEffect getmEffect() { return mEffect; }
    public void setmEffect(StickerEffect mEffect) { this.mEffect = mEffect; }
    public FilterEffect getmFilter() { return mFilter; }
    public void setmFilter(FilterEffect mFilter) { this.mFilter = mFilter; }
    public MusicItem getMusic() { return music; }
    public void setMusic(MusicItem music) { this.music = music; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getStickerURL() { return stickerURL; }
    public void setStickerURL(String stickerURL) { this.stickerURL = stickerURL; }
    public boolean isBackgroundTransition() { return backgroundTransition; }
    public void setBackgroundTransition(boolean backgroundTransition) { this.backgroundTransition = backgroundTransition; }
    public int getColorBackground() { return colorBackground; }
    public void setColorBackground(int colorBackground) { this.colorBackground = colorBackground; }
    public int getSizeWidth() { return sizeWidth; }
    public void setSizeWidth(int sizeWidth) { this.sizeWidth = sizeWidth; }
    public int getSizeHight() { return sizeHight; }
    public void setSizeHight(int sizeHight) { this.sizeHight = sizeHight; }
    /**
     * The sticker view divides the handle radius by scaling and inverts a matrix built from it, so
     * scaling must stay non-zero.
     */
    public float getScaling() { return scaling; }
    public void setScaling(float scaling) { this.scaling = scaling; }
    public float getxLocation() { return xLocation; }
    public void setxLocation(float xLocation) { this.xLocation = xLocation; }
    public float getyLocation() { return yLocation; }
    public void setyLocation(float yLocation) { this.yLocation = yLocation; }
    public float getDegree() { return degree; }
    public void setDegree(float degree) { this.degree = degree; }
    public float getViewWidth() { return viewWidth; }
    public void setViewWidth(float viewWidth) { this.viewWidth = viewWidth; }
    public float getViewHeight() { return viewHeight; }
    public void setViewHeight(float viewHeight) { this.viewHeight = viewHeight; }
    /**
     * Read as a 0 to 1 fraction: the sticker view multiplies it by 255, so 0.5 gives 127.
     */
    public float getAlpha() { return alpha; }
    public void setAlpha(float alpha) { this.alpha = alpha; }
    public float getStickerWidth() { return stickerWidth; }
    public void setStickerWidth(float stickerWidth) { this.stickerWidth = stickerWidth; }
    public float getStickerX() { return stickerX; }
    public void setStickerX(float stickerX) { this.stickerX = stickerX; }
    public float getStickerY() { return stickerY; }
    public void setStickerY(float stickerY) { this.stickerY = stickerY; }
    public float getStickerRotate() { return stickerRotate; }
    public void setStickerRotate(float stickerRotate) { this.stickerRotate = stickerRotate; }
    public float getStickerAlpha() { return stickerAlpha; }
    public void setStickerAlpha(float stickerAlpha) { this.stickerAlpha = stickerAlpha; }
    public int getTypeSlideIn() { return typeSlideIn; }
    public void setTypeSlideIn(int typeSlideIn) { this.typeSlideIn = typeSlideIn; }
    public int getTransnumber() { return transnumber; }
    public void setTransnumber(int transnumber) { this.transnumber = transnumber; }
    public int getFps() { return fps; }
    public void setFps(int fps) { this.fps = fps; }
    public int getTimeTransition() { return timeTransition; }
    public void setTimeTransition(int timeTransition) { this.timeTransition = timeTransition; }
}
