package com.prinoRix.selectdataVideoMaker.modelVideoMaker;

import java.util.ArrayList;
import java.util.Arrays;

/** Limits of the slideshow picker and the picture types it lists. */
public class ConstantValues {
    public static int minImageCount = 1;
    public static int maxImageCount = 300;
    /** How many slides the default theme is set for: one per slide the picker allows. */
    public static int themeCount = 300;
    public static ArrayList<String> imageExtensions = new ArrayList<>(Arrays.asList(
            ".jpg", ".jpeg", ".png", ".webp", ".JPG", ".JPEG", ".PNG"));
}
