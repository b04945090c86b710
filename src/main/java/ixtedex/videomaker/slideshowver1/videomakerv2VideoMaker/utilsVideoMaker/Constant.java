package ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.utilsVideoMaker;

import models.ProjectInfo;

import storage.StoragePaths;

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

    /**
     * The ffmpeg arguments that put musicPath, at volumeMusicBackground and with the chosen fades
     * (the fade-out ending with the video, durationVideo), under videoPath's picture in a new mp4
     * of StoragePaths.musicDir, whose path is the last argument. The music is cut where the video
     * ends.
     */
    public static String[] musicMergeArgs(String videoPath, String musicPath) {
        StoragePaths.musicDir.mkdirs();
        String outputPath = new File(StoragePaths.musicDir, "Video_Change_Music_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        int fadeOutStart = durationVideo / 1000 - timeFadeOutEffect - 1;
        String filter = (isFadeIn ? "afade=t=in:st=0:d=" + timeFadeInEffect + "," : "")
                + (isIsFadeOut ? "afade=t=out:st=" + fadeOutStart + ":d=" + timeFadeOutEffect + "," : "")
                + "volume=" + volumeMusicBackground;
        return new String[]{"-y", "-i", videoPath, "-i", musicPath, "-af", filter, "-c:v", "copy", "-c:a", "aac",
                "-map", "0:v:0", "-map", "1:a:0", "-shortest", outputPath};
    }
}
