/*
 * Full-screen ad callback: the editor opens VideoExportActivityVideoMaker only when the ad is
 * dismissed, so the export screen starts after the ad has closed.
 */
package editorcallbacks;

import android.content.Intent;

import com.google.android.gms.ads.FullScreenContentCallback;

import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;
import ixtedex.videomaker.slideshowver2.VideoExportActivityVideoMaker;

/** After the export button's ad: the export screen renders the project. */
public class SaveCallback extends FullScreenContentCallback {
    public final EditorActivityVideoMaker activity;

    public SaveCallback(EditorActivityVideoMaker activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        activity.startActivity(new Intent(activity, VideoExportActivityVideoMaker.class));
    }
}
