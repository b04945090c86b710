/*
 * Builds small media files by running the machine's ffmpeg, reads their streams back with ffprobe,
 * and polls a condition while idling Robolectric's main looper. photo, video and music all go
 * through make, which puts the output path last on the ffmpeg command line. waitFor is how tests
 * let callbacks that background ffmpeg threads post to the main looper actually run.
 */
package ixtedex.videomaker.slideshowver2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Media the editor tests make with the machine's ffmpeg, and a wait that runs the main looper. */
final class TestMedia {
    /**
     * Runs ffmpeg with -y so a file from an earlier run is overwritten. waitFor's exit code is
     * ignored, so a failed run still returns out, which may not exist.
     */
    static File make(File dir, String name, String... input) throws Exception {
        dir.mkdirs();
        File out = new File(dir, name);
        List<String> command = new ArrayList<>(List.of("ffmpeg", "-y", "-loglevel", "error"));
        command.addAll(List.of(input));
        command.add(out.getAbsolutePath());
        // inheritIO sends ffmpeg's messages to the test's console, and waitFor blocks until the
        // file is written.
        new ProcessBuilder(command).inheritIO().start().waitFor();
        return out;
    }

    /**
     * One 64x64 frame of a lavfi solid colour; ffmpeg picks the image format from the name's
     * extension.
     */
    static File photo(File dir, String name, String color) throws Exception {
        return make(dir, name, "-f", "lavfi", "-i", "color=" + color + ":s=64x64", "-frames:v", "1");
    }

    static File video(File dir) throws Exception {
        return make(dir, "clip.mp4", "-f", "lavfi", "-i", "testsrc=duration=1:size=64x64:rate=10", "-pix_fmt", "yuv420p");
    }

    static File music(File dir) throws Exception {
        return make(dir, "music.m4a", "-f", "lavfi", "-i", "sine=duration=3");
    }

    /** The streams ffprobe finds in file, as "video 540x960" and "audio" lines. */
    static String probe(File file) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width,height",
                "-of", "csv=p=0", file.getAbsolutePath()).redirectErrorStream(true).start();
        // All output is read before waitFor, so ffprobe never blocks on a full pipe. With csv=p=0
        // each stream is one comma-separated line, such as video,540,960.
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return out;
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        // At most 600 rounds of 100 ms, about 60 s. If done never turns true it returns without
        // failing, and the caller's assertions decide.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // One last idle runs whatever was posted in the same moment done became true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
