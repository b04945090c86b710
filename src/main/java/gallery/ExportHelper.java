package gallery;

import android.app.Activity;
import android.media.MediaScannerConnection;

import java.io.File;

/** Makes a finished video known to the device's gallery. */
public class ExportHelper {
    public final Activity activity;

    public ExportHelper(Activity activity) {
        this.activity = activity;
    }

    public void saveToGallery(File file) {
        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, new String[]{"video/mp4"}, null);
    }
}
