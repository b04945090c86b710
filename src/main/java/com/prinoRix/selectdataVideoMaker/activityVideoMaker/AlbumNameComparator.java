package com.prinoRix.selectdataVideoMaker.activityVideoMaker;

import java.util.Comparator;

import of.ImageItem;

/**
 * Orders items by albumName, ignoring case; a null albumName throws.
 */
public final class AlbumNameComparator implements Comparator {
    public AlbumNameComparator() {
    }

    public final int compare(Object obj, Object obj2) {
        return ((ImageItem) obj).albumName.compareToIgnoreCase(((ImageItem) obj2).albumName);
    }
}
