/*
 * Mutable holder for a theme choice that keeps 2D, 3D and mixed theme fields side by side, with a
 * TypeTheme tag; nothing in the class ties the tag to the filled field.
 */
package ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.dataVideoMaker;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.maskVideoMaker.THEMES2D;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.maskVideoMaker.THEMES3D;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.maskVideoMaker.THEMESMIX;

public final class ObjectThemeForVideo {
    public THEMES2D theme2D;
    public THEMES3D theme3D;
    public THEMESMIX themeMix;
    public TypeTheme type;

    public enum TypeTheme {
        THEME_2D,
        THEME_3D,
        THEME_MIX;

        TypeTheme() {
        }
    }


}
