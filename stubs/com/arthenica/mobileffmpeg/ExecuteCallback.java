package com.arthenica.mobileffmpeg;

/**
 * Stand-in for mobile-ffmpeg's ExecuteCallback: told on the main looper when an asynchronous
 * run ends, with its execution id and ffmpeg's exit code.
 */
public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
