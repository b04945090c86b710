package ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.utilsVideoMaker;

import models.ProjectInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Process-wide settings held in static fields. Static fields are not serialized, so a serialized
 * instance carries none of them.
 */
public class Constant implements Serializable {
    public static ArrayList<ProjectInfo> videoviewModels = new ArrayList<>();
    private static final long serialVersionUID = 1L;
    public static final String TAG_LANDSCAPE = "Landscape";
    public static final String TAG_PORTRAIT = "Portrait";
    public static final String TAG_SQUARE = "Square";
    /**
     * Stays 0 until something assigns it.
     */
    public static int durationVideo = 0;
    /** The music the video editor puts under its export; "" for none. */
    public static String yourAudioPath = "";
    public static int timeFadeInEffect = 2;
    public static int timeFadeOutEffect = 2;
    public static float volumeMusicBackground = 1.0f;
    public static boolean isFadeIn = false;
    public static boolean isIsFadeOut = false;
    public static File file;
}
