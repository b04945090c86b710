package com.arthenica.mobileffmpeg;

/** Stand-in for mobile-ffmpeg's StatisticsCallback: gets ffmpeg's progress. */
public interface StatisticsCallback {
    void apply(Statistics statistics);
}
