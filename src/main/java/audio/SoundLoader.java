package audio;

import android.content.Context;
import android.media.MediaScannerConnection;

/** Makes a sound file known to the device's media store (the sound cutter's source). */
public class SoundLoader {
    public SoundLoader(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
