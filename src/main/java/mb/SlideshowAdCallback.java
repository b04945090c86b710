package mb;

import android.content.Intent;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.prinoRix.selectdataVideoMaker.activityVideoMaker.EditSelectedPhotoActivity;

import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;

/**
 * After the arrange screen's ad: the video editor opens a new project from
 * MyApplicationVideoMaker.currentMediaItem and mediaItems, and the arrange screen closes.
 */
public class SlideshowAdCallback extends FullScreenContentCallback {
    public final EditSelectedPhotoActivity activity;

    public SlideshowAdCallback(EditSelectedPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        activity.startActivity(new Intent(activity, EditorActivityVideoMaker.class));
        activity.finish();
    }
}
