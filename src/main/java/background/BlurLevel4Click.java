/*
 * Sets level 4 on BlurLevel0Click, whose click blurs the background picture at that level.
 */
package background;

import ixtedex.videomaker.slideshowver2.editorVideoMaker.BackgroundChooser;

/** Blur level 4 (see BlurLevel0Click). */
public class BlurLevel4Click extends BlurLevel0Click {
    public BlurLevel4Click(BackgroundChooser chooser) {
        super(chooser, 4);
    }
}
