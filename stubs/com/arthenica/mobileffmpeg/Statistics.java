package com.arthenica.mobileffmpeg;

/** Stand-in for mobile-ffmpeg's Statistics: how far an ffmpeg run has got. */
public class Statistics {
    private final int time;

    public Statistics(int time) {
        this.time = time;
    }

    /** Output time reached so far, in milliseconds. */
    public int getTime() {
        return time;
    }
}
