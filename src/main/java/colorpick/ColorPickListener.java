/*
 * Takes a colour from ColorAdapter's picker and tints the label editor's selected sticker with it.
 */
package colorpick;

import adapters.ColorAdapter;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.labeloverlayVideoMaker.AddLabelForVideoActivity;

/** Colours the selected sticker. */
public class ColorPickListener implements ColorAdapter.ColorListener {
    private final AddLabelForVideoActivity activity;

    public ColorPickListener(AddLabelForVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(int color) {
        // setColorFilter replaces any earlier tint, so picking again swaps the colour instead of
        // stacking it.
        activity.selectedImageView.setColorFilter(color);
    }
}
