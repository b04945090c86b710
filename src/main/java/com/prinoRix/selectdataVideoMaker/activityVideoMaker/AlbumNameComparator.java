/*
 * Orders ImageItem values alphabetically by albumName, ignoring letter case; a null albumName on
 * either side throws NullPointerException.
 */
package com.prinoRix.selectdataVideoMaker.activityVideoMaker;

import java.util.Comparator;

import of.ImageItem;

public final class AlbumNameComparator implements Comparator<ImageItem> {
    public AlbumNameComparator() {
    }

    public final int compare(ImageItem first, ImageItem second) {
        return first.albumName.compareToIgnoreCase(second.albumName);
    }
}
