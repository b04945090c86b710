package callbacks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.photoeditorVideoMaker.ExportImageRunnable;
import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.photoeditorVideoMaker.ImageEditor;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.labeloverlayVideoMaker.AddLabelForVideoActivity;
import model.SavedView;
import text.TextOverlay;
import utils.ToastUtil;

/**
 * The label's save: the drawn label, sized to the video frame, and its items (to edit it again)
 * go into textOverlays[selectedIndex]; the labels panel's "Add label" (-1) gets a new label on
 * every frame. The editor closes.
 */
public class SaveListener implements ExportImageRunnable.OnSaveListener {
    private final AddLabelForVideoActivity activity;

    public SaveListener(AddLabelForVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaved(String path) {
        if (MyApplicationVideoMaker.selectedIndex == -1) {
            TextOverlay label = new TextOverlay();
            label.endFrame = Integer.MAX_VALUE;
            activity.applicationVideoMaker.textOverlays.add(label);
            MyApplicationVideoMaker.selectedIndex = activity.applicationVideoMaker.textOverlays.size() - 1;
        }
        TextOverlay overlay = activity.applicationVideoMaker.textOverlays.get(MyApplicationVideoMaker.selectedIndex);
        overlay.bitmap = Bitmap.createScaledBitmap(activity.sourceBitmap,
                MyApplicationVideoMaker.previewWidth, MyApplicationVideoMaker.previewHeight, true);
        // After a restore savedViews is this overlay's own list.
        ImageEditor.savedViews.clear();
        for (View view : ImageEditor.addedViews) {
            SavedView saved = new SavedView();
            saved.view = view;
            saved.layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            ImageEditor.savedViews.add(saved);
        }
        overlay.views = ImageEditor.savedViews;
        activity.progressBar.setVisibility(View.GONE);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailure(Exception e) {
        activity.progressBar.setVisibility(View.GONE);
        ToastUtil.show(activity, "Error: " + e);
    }
}
