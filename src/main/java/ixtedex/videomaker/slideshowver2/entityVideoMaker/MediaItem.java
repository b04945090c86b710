package ixtedex.videomaker.slideshowver2.entityVideoMaker;

import android.net.Uri;

/** A picture or clip of the video editor's project, with its length in milliseconds. */
public class MediaItem {
    private final Uri uri;
    private String path;
    private final String mimeType;
    private final int width;
    private final int height;
    private int duration;
    private int mType;

    public MediaItem(Uri uri, String path, String mimeType, int width, int height) {
        this.uri = uri;
        this.path = path;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** The kind of media; 10 is a still picture shown as a clip. */
    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }
}
