/*
 * Receives ExportImageRunnable's save outcome for the photo editor: both paths hide the progress
 * circle first, then success opens ViewPhotoActivity with the saved file's path and failure shows
 * a toast with the exception.
 */
package editor;

import android.content.Intent;
import android.view.View;

import com.prinoRix.selectdataVideoMaker.activityVideoMaker.ViewPhotoActivity;

import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.activityVideoMaker.EditPhotoActivity;
import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.photoeditorVideoMaker.ExportImageRunnable;
import utils.ToastUtil;

/** The photo editor's save: the progress goes and the saved picture opens in the photo viewer. */
public class SaveImageListener implements ExportImageRunnable.OnSaveListener {
    private final EditPhotoActivity activity;

    public SaveImageListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaved(String path) {
        activity.progressCircular.setVisibility(View.GONE);
        Intent intent = new Intent(activity, ViewPhotoActivity.class);
        // The path travels under the extra key "data", so the receiving screen must read that same
        // key.
        intent.putExtra("data", path);
        activity.startActivity(intent);
    }

    @Override
    public void onFailure(Exception e) {
        activity.progressCircular.setVisibility(View.GONE);
        ToastUtil.show(activity, "Error: " + e);
    }
}
