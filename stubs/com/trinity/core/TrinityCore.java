package com.trinity.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.trinity.editor.TrinityVideoEditor;
import com.trinity.editor.VideoEditor;
import com.trinity.editor.VideoExportInfo;
import com.trinity.editor.VideoExportInterface;
import com.trinity.listener.OnExportListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the trinity SDK's entry point: makes the editor, and is itself the exporter that
 * createExport hands out. The export reads the project JSON (VideoExportInfo.getFileJsonSource)
 * and writes its "clips" (each {"path", "start", "end"} in ms; a png/jpg/webp/bmp image is shown
 * for end - start, a video's range is used as it is) one after another, scaled and padded to the
 * export size, into one silent H.264 mp4 with the machine's ffmpeg program. Filters, effects,
 * gifs, stickers and backgrounds are not drawn. Progress (0 to 1), then completion, failure (with
 * ffmpeg's exit code, or -1) or cancel reach the listener on the main looper.
 */
public class TrinityCore implements VideoExportInterface {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+\\.\\d+)");

    private final Handler main = new Handler(Looper.getMainLooper());
    private Process process;
    private boolean running;
    private boolean canceled;

    public static TrinityVideoEditor createEditor(Context context) {
        return new VideoEditor();
    }

    public static TrinityCore createExport(Context context) {
        return new TrinityCore();
    }

    public synchronized void export(VideoExportInfo info, OnExportListener listener) {
        running = true;
        canceled = false;
        new Thread(() -> run(info, listener), "trinity-export").start();
    }

    /** Stops a running export; once it has ended there is nothing to stop. */
    public synchronized void cancel() {
        if (running) {
            canceled = true;
            if (process != null) {
                process.destroy();
            }
        }
    }

    private void run(VideoExportInfo info, OnExportListener listener) {
        int rc;
        try {
            JSONArray clips = new JSONObject(new String(Files.readAllBytes(info.getFileJsonSource().toPath()),
                    StandardCharsets.UTF_8)).getJSONArray("clips");
            int width = info.getWidth() / 2 * 2;
            int height = info.getHeight() / 2 * 2;
            List<String> command = new ArrayList<>();
            command.add("ffmpeg");
            command.add("-y");
            StringBuilder filter = new StringBuilder();
            long total = 0;
            for (int i = 0; i < clips.length(); i++) {
                JSONObject clip = clips.getJSONObject(i);
                String path = clip.getString("path");
                long start = clip.getLong("start");
                long duration = clip.getLong("end") - start;
                if (path.toLowerCase(Locale.ROOT).matches(".*\\.(png|jpe?g|webp|bmp)")) {
                    command.add("-loop");
                    command.add("1");
                } else {
                    command.add("-ss");
                    command.add(seconds(start));
                }
                command.add("-t");
                command.add(seconds(duration));
                command.add("-i");
                command.add(path);
                filter.append(String.format(Locale.ROOT, "[%d:v]scale=%d:%d:force_original_aspect_ratio=decrease,"
                        + "pad=%d:%d:(ow-iw)/2:(oh-ih)/2,setsar=1,fps=30,format=yuv420p[v%d];",
                        i, width, height, width, height, i));
                total += duration;
            }
            for (int i = 0; i < clips.length(); i++) {
                filter.append("[v").append(i).append(']');
            }
            filter.append("concat=n=").append(clips.length()).append(":v=1:a=0[out]");
            String[] output = {"-filter_complex", filter.toString(), "-map", "[out]",
                    "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", info.getPath()};
            for (String argument : output) {
                command.add(argument);
            }
            rc = encode(command, total, listener);
        } catch (IOException | JSONException | InterruptedException e) {
            rc = -1;
        }
        int result = rc;
        boolean wasCanceled;
        synchronized (this) {
            running = false;
            process = null;
            wasCanceled = canceled;
        }
        main.post(() -> {
            if (wasCanceled) {
                listener.onExportCanceled();
            } else if (result == 0) {
                listener.onExportComplete();
            } else {
                listener.onExportFailed(result);
            }
        });
    }

    private int encode(List<String> command, long total, OnExportListener listener)
            throws IOException, InterruptedException {
        Process started;
        synchronized (this) {
            if (canceled) {
                return -1;
            }
            started = new ProcessBuilder(command).redirectErrorStream(true).start();
            process = started;
        }
        started.getOutputStream().close();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(started.getInputStream()))) {
            for (String line; (line = reader.readLine()) != null; ) {
                Matcher m = TIME.matcher(line);
                if (m.find() && total > 0) {
                    double done = (Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2))) * 60
                            + Double.parseDouble(m.group(3));
                    float progress = (float) Math.min(1, done * 1000 / total);
                    main.post(() -> listener.onExportProgress(progress));
                }
            }
        }
        return started.waitFor();
    }

    private static String seconds(long ms) {
        return String.format(Locale.ROOT, "%.3f", ms / 1000.0);
    }
}
