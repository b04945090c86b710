package com.trinity.editor;

/**
 * Stand-in for the trinity SDK's MediaClip: a file, the time range of it to use and its media
 * type (the app's MediaItem type, 10 for an image).
 */
public class MediaClip {
    private final String path;
    private TimeRange timeRange;
    private int type;

    public MediaClip(String path) {
        this.path = path;
    }

    public MediaClip(String path, TimeRange timeRange) {
        this.path = path;
        this.timeRange = timeRange;
    }

    public String getPath() {
        return path;
    }

    public TimeRange getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(TimeRange timeRange) {
        this.timeRange = timeRange;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
