package com.trinity.editor;

/** Stand-in for the trinity SDK's TimeRange: the part of a clip to use, in milliseconds. */
public class TimeRange {
    private final long startTime;
    private final long endTime;

    public TimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
