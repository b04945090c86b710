package storage;

import android.content.Context;
import android.os.Environment;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * The app's folders, all under one root on external storage, and the small file helpers the
 * screens share. The folders are made by ensureDir or initFolders, or by the code that writes
 * into them.
 */
public class StoragePaths {
    public static File rootDir = new File(Environment.getExternalStorageDirectory(), "VideoMaker");
    public static File tempDir = new File(rootDir, ".temp");
    /** Rendered slideshow frames; getThemeFrameDir gives one folder per slide under it. */
    public static File mixRoot = new File(tempDir, "frames");
    public static File overlayFile = new File(tempDir, "overlay.png");
    public static File projectsDir = new File(rootDir, "Projects");
    public static File selfiesDir = new File(rootDir, "Selfies");
    public static File picSelfieDir = new File(rootDir, "PicSelfie");
    public static File videoSelfieDir = new File(rootDir, "VideoSelfie");
    public static File cropDir = new File(rootDir, "Crop");
    public static File backgroundFolder = new File(rootDir, "Background");
    public static File outputDir = new File(rootDir, "Slideshow");
    public static File videoDir = new File(rootDir, "Videos");
    public static File musicDir = new File(rootDir, "ChangeMusic");

    public static void ensureDir(Context context, String path) {
        new File(path).mkdirs();
    }

    public static void initFolders() {
        for (File dir : new File[]{mixRoot, projectsDir, selfiesDir, picSelfieDir, videoSelfieDir, cropDir,
                backgroundFolder, outputDir, videoDir, musicDir}) {
            dir.mkdirs();
        }
    }

    /** The folder that holds the frames of slide index rendered with a theme of the given type. */
    public static File getThemeFrameDir(int index, String themeType) {
        File dir = new File(mixRoot, themeType + index);
        dir.mkdirs();
        return dir;
    }

    /** Deletes the rendered frames. */
    public static void clearCache() {
        deleteFile(mixRoot);
    }

    public static void deleteFile(File file) {
        FileUtils.deleteQuietly(file);
    }

    /** Copies a file into a folder. */
    public static void copy(File source, File destDir) {
        try {
            FileUtils.copyFileToDirectory(source, destDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void copyDirectory(File source, File dest) {
        try {
            FileUtils.copyDirectory(source, dest);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Milliseconds as m:ss, or h:mm:ss from an hour on. */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
