/*
 * Converts 5 dp to pixels with the chooser's display metrics and hands that spacing to the shared
 * decoration.
 */
package background;

import android.util.TypedValue;

import ixtedex.videomaker.slideshowver2.editorVideoMaker.BackgroundChooser;

/** 5 dp on each side of the background pictures. */
public class SpacingDecoration extends decoration.SpacingDecoration {
    public SpacingDecoration(BackgroundChooser chooser) {
        // At density 2.0 the 5 dp become 10 px; the cast drops any fraction.
        super((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, chooser.getResources().getDisplayMetrics()), 1);
    }
}
