/*
 * Sets level 1 on BlurLevel0Click, whose click blurs the background picture at that level.
 */
package background;

import ixtedex.videomaker.slideshowver2.editorVideoMaker.BackgroundChooser;

/** Blur level 1 (see BlurLevel0Click). */
public class BlurLevel1Click extends BlurLevel0Click {
    public BlurLevel1Click(BackgroundChooser chooser) {
        super(chooser, 1);
    }
}
