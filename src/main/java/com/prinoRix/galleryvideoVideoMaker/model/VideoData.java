/*
 * Holds one video's details as a plain Serializable record: when it was taken, its length, full
 * path, name and size text. The getters and setters read and write the same public fields.
 */
package com.prinoRix.galleryvideoVideoMaker.model;

import java.io.Serializable;

public class VideoData implements Serializable {
    /**
     * The fixed serialVersionUID keeps serialized VideoData readable across builds of this class.
     * getSerialVersionUID returns the same literal, so the two must change together.
     */
    private static final long serialVersionUID = 1797860026700764929L;

    public long dateTaken;
    public long videoDuration;
    public String videoFullPath;
    public String videoName;
    public String videoSize;


    public static long getSerialVersionUID() {
        return 1797860026700764929L;
    }

    public long getDateTaken() {
        return this.dateTaken;
    }

    public long getVideoDuration() {
        return this.videoDuration;
    }

    public String getVideoFullPath() {
        return this.videoFullPath;
    }

    public String getVideoName() {
        return this.videoName;
    }

    public String getVideoSize() {
        return this.videoSize;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoFullPath(String videoFullPath) {
        this.videoFullPath = videoFullPath;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }
}
