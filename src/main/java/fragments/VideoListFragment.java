package fragments;

import android.net.Uri;
import android.provider.MediaStore;

/** The media picker's video tab: as the photo tab, over the device's videos with their lengths. */
public class VideoListFragment extends PhotoListFragment {
    @Override
    protected Uri getStoreUri() {
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    protected String getDurationColumn() {
        return "duration";
    }
}
