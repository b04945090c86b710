/*
 * Mutable holder for one slideshow entry: a duration, an ImageItem, a theme, and a TypeItem tag of
 * IMAGE or THEME.
 */
package ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.dataVideoMaker;

import of.ImageItem;

public final class ObjectImageForVideo {
    public int duration;
    public ImageItem image;
    public TypeItem type;
    public ObjectThemeForVideo theme;

    public enum TypeItem {
        IMAGE,
        THEME;

        TypeItem() {
        }
    }

}
