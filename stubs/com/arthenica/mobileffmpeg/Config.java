package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for mobile-ffmpeg's Config: holds the log and statistics callbacks and the last run's
 * output. FFmpeg hands it each output line; the line goes to the log callback, and a progress
 * line's "time=" goes to the statistics callback, both on the main looper. The callbacks are read
 * when a line is delivered, so one registered just after a run started still gets its lines.
 */
public class Config {
    private static final String TAG = "mobile-ffmpeg";
    public static final int RETURN_CODE_SUCCESS = 0;

    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+)\\.(\\d\\d)");
    private static LogCallback logCallback;
    private static StatisticsCallback statisticsCallback;
    private static String lastCommandOutput = "";

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    /** Writes the last run's whole output to the Android log at the given priority. */
    public static void printLastCommandOutput(int logPriority) {
        Log.println(logPriority, TAG, lastCommandOutput);
    }

    static void setLastCommandOutput(String output) {
        lastCommandOutput = output;
    }

    static void output(String line) {
        Matcher m = TIME.matcher(line);
        Statistics statistics = null;
        if (m.find()) {
            statistics = new Statistics(((Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2))) * 60
                    + Integer.parseInt(m.group(3))) * 1000 + Integer.parseInt(m.group(4)) * 10);
        }
        Statistics stats = statistics;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (logCallback != null) {
                logCallback.apply(new LogMessage(line));
            }
            if (stats != null && statisticsCallback != null) {
                statisticsCallback.apply(stats);
            }
        });
    }
}
