/*
 * Runs the label editor's click for an action code fixed at construction; code 6 opens
 * ColorAdapter's picker, and ColorPickListener applies the chosen colour as a tint on the selected
 * sticker.
 */
package clicks;

import android.view.View;

import adapters.ColorAdapter;
import colorpick.ColorPickListener;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.labeloverlayVideoMaker.AddLabelForVideoActivity;

/** Clicks of the AddLabelForVideoActivity; 6: the colour picker for the selected sticker. */
public class PlayClickListener implements View.OnClickListener {
    private final AddLabelForVideoActivity activity;
    private final int action;

    public PlayClickListener(AddLabelForVideoActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // An action code other than 6 matches no case, and the click does nothing.
        switch (action) {
            case 6:
                ColorAdapter.showPicker(activity, new ColorPickListener(activity));
                break;
        }
    }
}
