/*
 * Keeps shared static lists of folder paths and data values, and filters the values by substring.
 * Both find methods scan dataValues, which starts empty, so they return empty lists until other
 * code fills it.
 */
package ixtedex.videomaker.slideshowver2.zipdataVideoMaker;

import java.util.ArrayList;

import model.DataItem;

public final class ContainsDataValue {
    /**
     * Starts with 16 fixed relative paths; public, static and mutable, so any caller's change is
     * seen everywhere.
     */
    public static ArrayList<String> folderNames = new ContainsList();

    public static ArrayList<String> dataValues = new ArrayList<>();

    /**
     * Fills itself in an instance initializer, so each new instance holds the same paths in this
     * order.
     */
    public static class ContainsList extends ArrayList<String> {

        {
            add("Emoji");
            add("fonts");
            add("Overlays/Christmas");
            add("Overlays/Food");
            add("Overlays/Love");
            add("Overlays/Motivation");
            add("Overlays/Phrases");
            add("Overlays/Sayings");
            add("Overlays/Summer");
            add("Overlays/Travel");
            add("Overlays/Winter");
            add("Sticker/CHISTMAS");
            add("Sticker/FIREWORK");
            add("Sticker/FLOWERS");
            add("Sticker/HEART");
            add("Sticker/LIGHT");
        }
    }

    /**
     * Case-sensitive substring test in list order, e.g. criteria "Love" matches
     * "Overlays/Love/a.png"; null criteria throws NullPointerException.
     */
    public static ArrayList<String> findMatchingNames(String criteria) {
        ArrayList<String> matchingNames = new ArrayList<>();
        for (int i = 0; i < dataValues.size(); i++) {
            if (dataValues.get(i).contains(criteria)) {
                matchingNames.add(dataValues.get(i));
            }
        }

        return matchingNames;
    }

    /**
     * Same test as findMatchingNames, but wraps each hit in a new DataItem.
     */
    public static ArrayList<DataItem> findMatchingItems(String criteria) {

        ArrayList<DataItem> matchingItems = new ArrayList<>();
        for (int i = 0; i < dataValues.size(); i++) {
            if (dataValues.get(i).contains(criteria)) {
                matchingItems.add(new DataItem(dataValues.get(i)));
            }
        }

        return matchingItems;

    }


}
