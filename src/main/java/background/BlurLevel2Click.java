/*
 * Sets level 2 on BlurLevel0Click, whose click blurs the background picture at that level.
 */
package background;

import ixtedex.videomaker.slideshowver2.editorVideoMaker.BackgroundChooser;

/** Blur level 2 (see BlurLevel0Click). */
public class BlurLevel2Click extends BlurLevel0Click {
    public BlurLevel2Click(BackgroundChooser chooser) {
        super(chooser, 2);
    }
}
