package com.arthenica.mobileffmpeg;

/** Stand-in for mobile-ffmpeg's LogCallback: gets each output line of ffmpeg. */
public interface LogCallback {
    void apply(LogMessage message);
}
