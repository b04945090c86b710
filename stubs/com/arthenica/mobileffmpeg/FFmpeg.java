package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for mobile-ffmpeg's FFmpeg: runs the machine's ffmpeg program (/usr/bin/ffmpeg) with
 * the arguments as given, on a background thread (execute: on the caller's). Its output lines go
 * to Config's callbacks; executeAsync's exit code goes to the ExecuteCallback on the main looper,
 * as the library's async task does.
 */
public class FFmpeg {
    private static final AtomicLong NEXT_ID = new AtomicLong(3000);

    public static long executeAsync(String[] arguments, ExecuteCallback callback) {
        long executionId = NEXT_ID.incrementAndGet();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int rc = run(arguments);
            main.post(() -> callback.apply(executionId, rc));
        }, "ffmpeg-" + executionId).start();
        return executionId;
    }

    /** Runs ffmpeg on the calling thread and returns its exit code. */
    public static int execute(String[] arguments) {
        return run(arguments);
    }

    private static int run(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(arguments));
        StringBuilder output = new StringBuilder();
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            process.getOutputStream().close();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    output.append(line).append('\n');
                    Config.output(line);
                }
            }
            return process.waitFor();
        } catch (IOException | InterruptedException e) {
            output.append(e).append('\n');
            return 1;
        } finally {
            Config.setLastCommandOutput(output.toString());
        }
    }
}
