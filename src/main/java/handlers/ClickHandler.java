/*
 * Dispatches a click by the action number fixed at construction; only action 2 does something,
 * opening the colour picker with a listener bound to the photo editor, and any other number leaves
 * the click without effect.
 */
package handlers;

import android.view.View;

import adapters.ColorAdapter;
import colors.ColorSelectListener;
import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.activityVideoMaker.EditPhotoActivity;

/** Clicks of the EditPhotoActivity; 2: the colour picker for the selected sticker. */
public class ClickHandler implements View.OnClickListener {
    private final EditPhotoActivity activity;
    private final int action;

    public ClickHandler(EditPhotoActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 2:
                ColorAdapter.showPicker(activity, new ColorSelectListener(activity));
                break;
        }
    }
}
