/*
 * Holds a fixed catalogue of decorative images as static data: drawable resource IDs for category
 * icons and the home logo, and asset path lists for backgrounds, overlays and four sticker sets.
 * Each path list is built once, when the class initialises, by joining a folder prefix to literal
 * file names, so a list index maps straight to one file. Nothing here opens or checks the files,
 * so a path naming a missing asset only fails when it is opened, for example as the null that
 * ArrayListForCheckBOSTItem.getBitmapFromAsset returns. Only the two icon arrays and homeLogo are
 * final, and even final arrays keep writable elements.
 */
package com.dalteza.videomaker.filter;

import ixtedex.videomaker.R;

/**
 * Declares no instance members, so everything is reached through the class name.
 */
public class FilterAssets {

    /**
     * Three drawable resource IDs from the generated R class: index 0 is none_text, and 1 and 2
     * are the two overlay category icons. Declaring the array as Integer rather than int makes
     * each element a boxed object.
     */
    public static final Integer[] textCategoryIcons = new Integer[]{R.drawable.none_text, R.drawable.overlay_cat_1, R.drawable.overlay_cat_2};
    /**
     * Four sticker category icon IDs, the same count as the sticker path arrays stickerOnePaths to
     * stickerFourPaths. Index i holds sticker_cat_(i+1), so an index is one below the number in
     * the name.
     */
    public static final Integer[] stickerCategoryIcons = new Integer[]{R.drawable.sticker_cat_1, R.drawable.sticker_cat_2, R.drawable.sticker_cat_3, R.drawable.sticker_cat_4};

    /**
     * The trailing slash is required because each path below is made by plain string
     * concatenation. Without it, the first entry would read
     * sticker/BackgtoundOneOrignalbackground1.jpg. Reassigning this non-final field after the
     * class initialises does not change the array that was already built from it.
     */
    public static String backgroundOneFolder = "sticker/BackgtoundOneOrignal/";

    /**
     * Ten JPEG paths in which index i names background(i+1).jpg, so index 0 is
     * sticker/BackgtoundOneOrignal/background1.jpg and index 9 is background10.jpg. The folder
     * field must stay declared above this array. Static fields initialise in textual order, and a
     * forward reference by simple name would not compile.
     */
    public static String[] backgroundOnePaths = new String[]{

            backgroundOneFolder + "background1.jpg",
            backgroundOneFolder + "background2.jpg",
            backgroundOneFolder + "background3.jpg",
            backgroundOneFolder + "background4.jpg",
            backgroundOneFolder + "background5.jpg",
            backgroundOneFolder + "background6.jpg",

            backgroundOneFolder + "background7.jpg",
            backgroundOneFolder + "background8.jpg",
            backgroundOneFolder + "background9.jpg",
            backgroundOneFolder + "background10.jpg"

    };

    /**
     * Second background folder, which keeps the same trailing-slash rule as backgroundOneFolder.
     */
    public static String backgroundTwoFolder = "sticker/BackgtoundTwoOrignal/";

    /**
     * Ten more JPEGs whose numbering carries on from backgroundOnePaths, so index i names
     * background(i+11).jpg: index 0 is background11.jpg and index 9 is background20.jpg. The same
     * index in the two background arrays therefore points to different file numbers.
     */
    public static String[] backgroundTwoPaths = new String[]{

            backgroundTwoFolder + "background11.jpg",
            backgroundTwoFolder + "background12.jpg",
            backgroundTwoFolder + "background13.jpg",
            backgroundTwoFolder + "background14.jpg",
            backgroundTwoFolder + "background15.jpg",
            backgroundTwoFolder + "background16.jpg",

            backgroundTwoFolder + "background17.jpg",
            backgroundTwoFolder + "background18.jpg",
            backgroundTwoFolder + "background19.jpg",
            backgroundTwoFolder + "background20.jpg"

    };

    /**
     * Folder for the first overlay set. The .png extension, unlike the backgrounds' .jpg, is part
     * of each name below and must match the asset file exactly.
     */
    public static String overlayOneFolder = "sticker/OverlayOneOrignal/";

    /**
     * Ten overlay paths in which index i names overlay(i+1).png, numbered 1 to 10 without zero
     * padding. As a result, overlay10.png comes after overlay9.png in the array even though it
     * sorts before overlay2.png as text.
     */
    public static String[] overlayOnePaths = new String[]{

            overlayOneFolder + "overlay1.png",
            overlayOneFolder + "overlay2.png",
            overlayOneFolder + "overlay3.png",
            overlayOneFolder + "overlay4.png",
            overlayOneFolder + "overlay5.png",
            overlayOneFolder + "overlay6.png",

            overlayOneFolder + "overlay7.png",
            overlayOneFolder + "overlay8.png",
            overlayOneFolder + "overlay9.png",
            overlayOneFolder + "overlay10.png"

    };

    /**
     * Folder for the second overlay set, joined to each name below by plain concatenation.
     */
    public static String overlayTwoFolder = "sticker/OverlayTwoOrignal/";

    /**
     * Nine entries, one fewer than overlayOnePaths, with numbering that continues at 11: index i
     * names overlay(i+11).png. The last valid index is therefore 8 (overlay19.png), and index 9
     * would throw ArrayIndexOutOfBoundsException.
     */
    public static String[] overlayTwoPaths = new String[]{

            overlayTwoFolder + "overlay11.png",
            overlayTwoFolder + "overlay12.png",
            overlayTwoFolder + "overlay13.png",
            overlayTwoFolder + "overlay14.png",
            overlayTwoFolder + "overlay15.png",
            overlayTwoFolder + "overlay16.png",

            overlayTwoFolder + "overlay17.png",
            overlayTwoFolder + "overlay18.png",
            overlayTwoFolder + "overlay19.png"

    };

    /**
     * Folder for the first sticker set. The four sticker folders reuse the same file names, so
     * only this prefix tells stickerOnePaths[0] apart from stickerTwoPaths[0].
     */
    public static String stickerOneFolder = "sticker/StickerOneOrignal/";

    /**
     * Ninety paths named with two-digit, zero-padded numbers from 01 to 90, so index i names the
     * file numbered i+1: index 0 is 01.png and index 89 is 90.png. Java allows the comma after the
     * last element in an array initialiser, and it adds no element, so the length stays 90.
     */
    public static String[] stickerOnePaths = new String[]{

            stickerOneFolder + "01.png",
            stickerOneFolder + "02.png",
            stickerOneFolder + "03.png",
            stickerOneFolder + "04.png",
            stickerOneFolder + "05.png",
            stickerOneFolder + "06.png",

            stickerOneFolder + "07.png",
            stickerOneFolder + "08.png",
            stickerOneFolder + "09.png",
            stickerOneFolder + "10.png",

            stickerOneFolder + "11.png",
            stickerOneFolder + "12.png",
            stickerOneFolder + "13.png",
            stickerOneFolder + "14.png",
            stickerOneFolder + "15.png",
            stickerOneFolder + "16.png",

            stickerOneFolder + "17.png",
            stickerOneFolder + "18.png",
            stickerOneFolder + "19.png",
            stickerOneFolder + "20.png",

            stickerOneFolder + "21.png",
            stickerOneFolder + "22.png",
            stickerOneFolder + "23.png",
            stickerOneFolder + "24.png",
            stickerOneFolder + "25.png",
            stickerOneFolder + "26.png",

            stickerOneFolder + "27.png",
            stickerOneFolder + "28.png",
            stickerOneFolder + "29.png",
            stickerOneFolder + "30.png",

            stickerOneFolder + "31.png",
            stickerOneFolder + "32.png",
            stickerOneFolder + "33.png",
            stickerOneFolder + "34.png",
            stickerOneFolder + "35.png",
            stickerOneFolder + "36.png",

            stickerOneFolder + "37.png",
            stickerOneFolder + "38.png",
            stickerOneFolder + "39.png",
            stickerOneFolder + "40.png",

            stickerOneFolder + "41.png",
            stickerOneFolder + "42.png",
            stickerOneFolder + "43.png",
            stickerOneFolder + "44.png",
            stickerOneFolder + "45.png",
            stickerOneFolder + "46.png",

            stickerOneFolder + "47.png",
            stickerOneFolder + "48.png",
            stickerOneFolder + "49.png",
            stickerOneFolder + "50.png",

            stickerOneFolder + "51.png",
            stickerOneFolder + "52.png",
            stickerOneFolder + "53.png",
            stickerOneFolder + "54.png",
            stickerOneFolder + "55.png",
            stickerOneFolder + "56.png",

            stickerOneFolder + "57.png",
            stickerOneFolder + "58.png",
            stickerOneFolder + "59.png",
            stickerOneFolder + "60.png",

            stickerOneFolder + "61.png",
            stickerOneFolder + "62.png",
            stickerOneFolder + "63.png",
            stickerOneFolder + "64.png",
            stickerOneFolder + "65.png",
            stickerOneFolder + "66.png",

            stickerOneFolder + "67.png",
            stickerOneFolder + "68.png",
            stickerOneFolder + "69.png",
            stickerOneFolder + "70.png",

            stickerOneFolder + "71.png",
            stickerOneFolder + "72.png",
            stickerOneFolder + "73.png",
            stickerOneFolder + "74.png",
            stickerOneFolder + "75.png",
            stickerOneFolder + "76.png",

            stickerOneFolder + "77.png",
            stickerOneFolder + "78.png",
            stickerOneFolder + "79.png",
            stickerOneFolder + "80.png",

            stickerOneFolder + "81.png",
            stickerOneFolder + "82.png",
            stickerOneFolder + "83.png",
            stickerOneFolder + "84.png",
            stickerOneFolder + "85.png",
            stickerOneFolder + "86.png",

            stickerOneFolder + "87.png",
            stickerOneFolder + "88.png",
            stickerOneFolder + "89.png",
            stickerOneFolder + "90.png",

    };

    /**
     * Folder for the second sticker set, following the same prefix-plus-name pattern.
     */
    public static String stickerTwoFolder = "sticker/StickerTwoOrignal/";

    /**
     * Sixty-one paths, 01.png to 61.png, where index i names number i+1 as in stickerOnePaths. The
     * lists differ in length, so an index that is valid for stickerOnePaths (up to 89) can run
     * past the end here, where the last index is 60.
     */
    public static String[] stickerTwoPaths = new String[]{

            stickerTwoFolder + "01.png",
            stickerTwoFolder + "02.png",
            stickerTwoFolder + "03.png",
            stickerTwoFolder + "04.png",
            stickerTwoFolder + "05.png",
            stickerTwoFolder + "06.png",

            stickerTwoFolder + "07.png",
            stickerTwoFolder + "08.png",
            stickerTwoFolder + "09.png",
            stickerTwoFolder + "10.png",

            stickerTwoFolder + "11.png",
            stickerTwoFolder + "12.png",
            stickerTwoFolder + "13.png",
            stickerTwoFolder + "14.png",
            stickerTwoFolder + "15.png",
            stickerTwoFolder + "16.png",

            stickerTwoFolder + "17.png",
            stickerTwoFolder + "18.png",
            stickerTwoFolder + "19.png",
            stickerTwoFolder + "20.png",

            stickerTwoFolder + "21.png",
            stickerTwoFolder + "22.png",
            stickerTwoFolder + "23.png",
            stickerTwoFolder + "24.png",
            stickerTwoFolder + "25.png",
            stickerTwoFolder + "26.png",

            stickerTwoFolder + "27.png",
            stickerTwoFolder + "28.png",
            stickerTwoFolder + "29.png",
            stickerTwoFolder + "30.png",

            stickerTwoFolder + "31.png",
            stickerTwoFolder + "32.png",
            stickerTwoFolder + "33.png",
            stickerTwoFolder + "34.png",
            stickerTwoFolder + "35.png",
            stickerTwoFolder + "36.png",

            stickerTwoFolder + "37.png",
            stickerTwoFolder + "38.png",
            stickerTwoFolder + "39.png",
            stickerTwoFolder + "40.png",

            stickerTwoFolder + "41.png",
            stickerTwoFolder + "42.png",
            stickerTwoFolder + "43.png",
            stickerTwoFolder + "44.png",
            stickerTwoFolder + "45.png",
            stickerTwoFolder + "46.png",

            stickerTwoFolder + "47.png",
            stickerTwoFolder + "48.png",
            stickerTwoFolder + "49.png",
            stickerTwoFolder + "50.png",

            stickerTwoFolder + "51.png",
            stickerTwoFolder + "52.png",
            stickerTwoFolder + "53.png",
            stickerTwoFolder + "54.png",
            stickerTwoFolder + "55.png",
            stickerTwoFolder + "56.png",

            stickerTwoFolder + "57.png",
            stickerTwoFolder + "58.png",
            stickerTwoFolder + "59.png",
            stickerTwoFolder + "60.png",

            stickerTwoFolder + "61.png",
    };

    /**
     * Folder for the third sticker set, joined to each file name by concatenation.
     */
    public static String stickerThreeFolder = "sticker/StickerThreeOrignal/";

    /**
     * Fifty-four paths, 01.png to 54.png, with a last index of 53, making this the shortest of the
     * four sticker lists.
     */
    public static String[] stickerThreePaths = new String[]{

            stickerThreeFolder + "01.png",
            stickerThreeFolder + "02.png",
            stickerThreeFolder + "03.png",
            stickerThreeFolder + "04.png",
            stickerThreeFolder + "05.png",
            stickerThreeFolder + "06.png",

            stickerThreeFolder + "07.png",
            stickerThreeFolder + "08.png",
            stickerThreeFolder + "09.png",
            stickerThreeFolder + "10.png",

            stickerThreeFolder + "11.png",
            stickerThreeFolder + "12.png",
            stickerThreeFolder + "13.png",
            stickerThreeFolder + "14.png",
            stickerThreeFolder + "15.png",
            stickerThreeFolder + "16.png",

            stickerThreeFolder + "17.png",
            stickerThreeFolder + "18.png",
            stickerThreeFolder + "19.png",
            stickerThreeFolder + "20.png",

            stickerThreeFolder + "21.png",
            stickerThreeFolder + "22.png",
            stickerThreeFolder + "23.png",
            stickerThreeFolder + "24.png",
            stickerThreeFolder + "25.png",
            stickerThreeFolder + "26.png",

            stickerThreeFolder + "27.png",
            stickerThreeFolder + "28.png",
            stickerThreeFolder + "29.png",
            stickerThreeFolder + "30.png",

            stickerThreeFolder + "31.png",
            stickerThreeFolder + "32.png",
            stickerThreeFolder + "33.png",
            stickerThreeFolder + "34.png",
            stickerThreeFolder + "35.png",
            stickerThreeFolder + "36.png",

            stickerThreeFolder + "37.png",
            stickerThreeFolder + "38.png",
            stickerThreeFolder + "39.png",
            stickerThreeFolder + "40.png",

            stickerThreeFolder + "41.png",
            stickerThreeFolder + "42.png",
            stickerThreeFolder + "43.png",
            stickerThreeFolder + "44.png",
            stickerThreeFolder + "45.png",
            stickerThreeFolder + "46.png",

            stickerThreeFolder + "47.png",
            stickerThreeFolder + "48.png",
            stickerThreeFolder + "49.png",
            stickerThreeFolder + "50.png",

            stickerThreeFolder + "51.png",
            stickerThreeFolder + "52.png",
            stickerThreeFolder + "53.png",
            stickerThreeFolder + "54.png",

    };

    /**
     * Folder for the fourth sticker set.
     */
    public static String stickerFourFolder = "sticker/StickerFourOrignal/";

    /**
     * Seventy-two paths, 01.png to 72.png, with a last index of 71. The four sticker lists hold 90
     * + 61 + 54 + 72 = 277 paths in total, but file names repeat between folders, so a file name
     * alone does not identify a sticker.
     */
    public static String[] stickerFourPaths = new String[]{

            stickerFourFolder + "01.png",
            stickerFourFolder + "02.png",
            stickerFourFolder + "03.png",
            stickerFourFolder + "04.png",
            stickerFourFolder + "05.png",
            stickerFourFolder + "06.png",

            stickerFourFolder + "07.png",
            stickerFourFolder + "08.png",
            stickerFourFolder + "09.png",
            stickerFourFolder + "10.png",

            stickerFourFolder + "11.png",
            stickerFourFolder + "12.png",
            stickerFourFolder + "13.png",
            stickerFourFolder + "14.png",
            stickerFourFolder + "15.png",
            stickerFourFolder + "16.png",

            stickerFourFolder + "17.png",
            stickerFourFolder + "18.png",
            stickerFourFolder + "19.png",
            stickerFourFolder + "20.png",

            stickerFourFolder + "21.png",
            stickerFourFolder + "22.png",
            stickerFourFolder + "23.png",
            stickerFourFolder + "24.png",
            stickerFourFolder + "25.png",
            stickerFourFolder + "26.png",

            stickerFourFolder + "27.png",
            stickerFourFolder + "28.png",
            stickerFourFolder + "29.png",
            stickerFourFolder + "30.png",

            stickerFourFolder + "31.png",
            stickerFourFolder + "32.png",
            stickerFourFolder + "33.png",
            stickerFourFolder + "34.png",
            stickerFourFolder + "35.png",
            stickerFourFolder + "36.png",

            stickerFourFolder + "37.png",
            stickerFourFolder + "38.png",
            stickerFourFolder + "39.png",
            stickerFourFolder + "40.png",

            stickerFourFolder + "41.png",
            stickerFourFolder + "42.png",
            stickerFourFolder + "43.png",
            stickerFourFolder + "44.png",
            stickerFourFolder + "45.png",
            stickerFourFolder + "46.png",

            stickerFourFolder + "47.png",
            stickerFourFolder + "48.png",
            stickerFourFolder + "49.png",
            stickerFourFolder + "50.png",

            stickerFourFolder + "51.png",
            stickerFourFolder + "52.png",
            stickerFourFolder + "53.png",
            stickerFourFolder + "54.png",
            stickerFourFolder + "55.png",
            stickerFourFolder + "56.png",

            stickerFourFolder + "57.png",
            stickerFourFolder + "58.png",
            stickerFourFolder + "59.png",
            stickerFourFolder + "60.png",
            stickerFourFolder + "61.png",
            stickerFourFolder + "62.png",

            stickerFourFolder + "63.png",
            stickerFourFolder + "64.png",
            stickerFourFolder + "65.png",
            stickerFourFolder + "66.png",
            stickerFourFolder + "67.png",
            stickerFourFolder + "68.png",

            stickerFourFolder + "69.png",
            stickerFourFolder + "70.png",
            stickerFourFolder + "71.png",
            stickerFourFolder + "72.png",

    };

    /**
     * Starts with a slash and has none at the end. Appending it to a path without a trailing
     * separator, such as dir, yields dir/CollagePic, while appending it to dir/ would give
     * dir//CollagePic.
     */
    public static String collagePicSuffix = "/CollagePic";

    /**
     * The same folder name in relative form with a trailing slash, suited to prefixing a file
     * name: collagePicFolder + "a.jpg" gives CollagePic/a.jpg. The two collage fields are
     * independent and non-final, so changing one does not update the other.
     */
    public static String collagePicFolder = "CollagePic/";

    /**
     * Drawable resource ID for the home logo, boxed into an Integer. Because it is final it cannot
     * be reassigned, unlike the folder and path fields.
     */
    public static final Integer homeLogo = R.drawable.logo_home;
}
