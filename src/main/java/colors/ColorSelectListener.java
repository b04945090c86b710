/*
 * Takes a colour from ColorAdapter's picker and tints the photo editor's selected sticker,
 * mSelectImage, with it.
 */
package colors;

import adapters.ColorAdapter;
import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.activityVideoMaker.EditPhotoActivity;

/** Colours the selected sticker. */
public class ColorSelectListener implements ColorAdapter.ColorListener {
    private final EditPhotoActivity activity;

    public ColorSelectListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(int color) {
        // The colour is applied as a SRC_ATOP filter: the sticker keeps its shape and its opaque
        // pixels take the colour.
        activity.mSelectImage.setColorFilter(color);
    }
}
