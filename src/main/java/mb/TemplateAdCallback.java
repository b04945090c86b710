/*
 * Runs once the interstitial is dismissed. It starts the editor with the template's JSON path as
 * the "urlResourceJson" extra.
 */
package mb;

import android.content.Intent;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.prinoRix.selectdataVideoMaker.activityVideoMaker.EditSelectedPhotoActivity;

import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;

/** After the arrange screen's ad in template mode: the editor opens the saved template project. */
public class TemplateAdCallback extends FullScreenContentCallback {
    public final EditSelectedPhotoActivity activity;
    public final String jsonPath;

    public TemplateAdCallback(EditSelectedPhotoActivity activity, String jsonPath) {
        this.activity = activity;
        this.jsonPath = jsonPath;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        activity.startActivity(new Intent(activity, EditorActivityVideoMaker.class).putExtra("urlResourceJson", jsonPath));
        // The arrange screen finishes right after the editor starts, so it is not left under the
        // editor.
        activity.finish();
    }
}
