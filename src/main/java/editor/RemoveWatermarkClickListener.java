/*
 * Click handler that opens RemoveAdsActivity; the editor it holds serves both as the Context that
 * builds the explicit Intent and as the activity that starts it.
 */
package editor;

import android.content.Intent;
import android.view.View;

import com.prinoRix.inappbillingVideoMaker.RemoveAdsActivity;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.NV_VideoEditorActivity;

/** The template editor's "remove watermark": offers premium, which makes videos without it. */
public class RemoveWatermarkClickListener implements View.OnClickListener {
    private final NV_VideoEditorActivity activity;

    public RemoveWatermarkClickListener(NV_VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The Intent carries no extras, so the opened screen learns nothing from the editor beyond
        // being launched.
        activity.startActivity(new Intent(activity, RemoveAdsActivity.class));
    }
}
