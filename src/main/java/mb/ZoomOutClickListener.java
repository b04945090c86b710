package mb;

import android.app.Dialog;
import android.view.View;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;

/** Clicks of the slideshow screens; the int picks the action: 3 closes a dialog, 4 the preview's 4:5 video size. */
public class ZoomOutClickListener implements View.OnClickListener {
    private final Object owner;
    private final int action;

    public ZoomOutClickListener(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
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
