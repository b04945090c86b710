package ffmpeg;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;

/** Runs an ffmpeg command in the background; the callback gets its exit code. */
public class FFmpegRunner {
    public static long execute(String[] arguments, ExecuteCallback callback) {
        return FFmpeg.executeAsync(arguments, callback);
    }
}
