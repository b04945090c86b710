package ffmpeglog;

import android.app.Activity;

import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.trinity.util.LoggerCore;

/** ffmpeg's output while the export screen mixes the music in, to the log. */
public class FfmpegLogCallback implements LogCallback {
    public final Activity activity;

    public FfmpegLogCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void apply(LogMessage message) {
        LoggerCore.e(message.getText());
    }
}
