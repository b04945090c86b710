package ixtedex.videomaker.slideshowver1.mp3cutterVideoMaker;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * A sound file decoded into levels for the waveform: ffmpeg turns it into mono 16-bit PCM at
 * SAMPLE_RATE, and each frame of SAMPLES_PER_FRAME samples keeps its loudest sample.
 */
public class AudioWaveform {
    public static final int SAMPLE_RATE = 8000;
    public static final int SAMPLES_PER_FRAME = 256;

    public int[] frameGains;
    public long fileSize;

    /** Hears how far the decoding is (0..1); answering false stops it. */
    public interface ProgressListener {
        boolean reportProgress(double fractionComplete);
    }

    /** Decodes the file at path; null when ffmpeg can't read it or the listener stopped it. */
    public static AudioWaveform create(String path, ProgressListener listener) throws IOException {
        File pcm = File.createTempFile("waveform", ".pcm");
        try {
            int rc = FFmpeg.execute(new String[]{"-y", "-v", "error", "-i", path, "-vn", "-ac", "1",
                    "-ar", String.valueOf(SAMPLE_RATE), "-f", "s16le", pcm.getAbsolutePath()});
            if (rc != Config.RETURN_CODE_SUCCESS) {
                return null;
            }
            AudioWaveform waveform = new AudioWaveform();
            waveform.fileSize = new File(path).length();
            long samples = pcm.length() / 2;
            waveform.frameGains = new int[(int) ((samples + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME)];
            try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(pcm)))) {
                long read = 0;
                for (int frame = 0; frame < waveform.frameGains.length; frame++) {
                    for (int i = 0; i < SAMPLES_PER_FRAME && read < samples; i++, read++) {
                        // s16le: low byte first.
                        int sample = Short.reverseBytes(in.readShort());
                        waveform.frameGains[frame] = Math.max(waveform.frameGains[frame], Math.abs(sample));
                    }
                    if (!listener.reportProgress((frame + 1) / (double) waveform.frameGains.length)) {
                        return null;
                    }
                }
            }
            return waveform;
        } finally {
            pcm.delete();
        }
    }

    /** Where the frame starts in the original file, taking its bytes as spread evenly over time. */
    public int frameToByteOffset(int frame) {
        return (int) (fileSize * frame / Math.max(1, frameGains.length));
    }
}
