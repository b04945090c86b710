/*
 * Sets level 3 on BlurLevel0Click, whose click blurs the background picture at that level.
 */
package background;

import ixtedex.videomaker.slideshowver2.editorVideoMaker.BackgroundChooser;

/** Blur level 3 (see BlurLevel0Click). */
public class BlurLevel3Click extends BlurLevel0Click {
    public BlurLevel3Click(BackgroundChooser chooser) {
        super(chooser, 3);
    }
}
