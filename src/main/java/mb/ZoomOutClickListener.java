package mb;

import android.app.Dialog;
import android.view.View;

import com.prinoRix.selectdataVideoMaker.activityVideoMaker.EditSelectedPhotoActivity;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;

/**
 * Clicks of the slideshow screens; the int picks the action: 0 the arranging screen's back, 3 closes
 * a dialog, 4 the preview's 4:5 video size.
 */
public class ZoomOutClickListener implements View.OnClickListener {
    public final Object owner;
    public final int action;

    public ZoomOutClickListener(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                ((EditSelectedPhotoActivity) owner).onBackPressed();
                break;
            case 3:
                ((Dialog) owner).dismiss();
                break;
            case 4:
                ((PreviewActivity) owner).showFrameBorder(5);
                ((PreviewActivity) owner).setPreviewSize(544, 680);
                break;
        }
    }
}
