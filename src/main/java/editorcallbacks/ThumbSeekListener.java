package editorcallbacks;

import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;
import storage.StoragePaths;

/** A drag of the timeline shows the time now under its middle. */
public class ThumbSeekListener {
    public final EditorActivityVideoMaker activity;

    public ThumbSeekListener(EditorActivityVideoMaker activity) {
        this.activity = activity;
    }

    public void onSeek(long time) {
        activity.seekScrollText.setText(StoragePaths.formatTime(time));
    }
}
