/*
 * Keeps a fixed list of named gpuimage-plus filter rules and turns one slide into a filtered copy.
 * apply loads the slide's bitmap into a CGEImageHandler, runs the rule on it, writes the result as
 * a full-quality JPEG in the temp folder, and appends a new ImageItem for that picture to
 * MyApplicationVideoMaker.previewSlides. Each output file is numbered by the list's size before
 * the append, so calls made in a row write filter0.jpg, filter1.jpg and so on.
 */
package qf;

import android.graphics.Bitmap;

import org.wysaid.nativePort.CGEImageHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ixtedex.videomaker.MyApplicationVideoMaker;
import of.BitmapUtils;
import of.ImageItem;
import storage.StoragePaths;

/** The video filters, as gpuimage-plus rules, and their drawing onto the slides. */
public class FilterHelper {

    /** A filter: its name and its rule ("" draws nothing). */
    public static class Filter {
        public final String name;
        public final String config;

        public Filter(String name, String config) {
            this.name = name;
            this.config = config;
        }
    }

    /**
     * Entry 0 has an empty rule, which draws nothing; every other entry is a single gpuimage-plus
     * rule string.
     */
    public static final Filter[] FILTERS = {
            new Filter("None", ""), new Filter("Bright", "@adjust brightness 0.25"),
            new Filter("Dark", "@adjust brightness -0.25"), new Filter("Contrast", "@adjust contrast 1.5"),
            new Filter("Soft", "@adjust contrast 0.7"), new Filter("Vivid", "@adjust saturation 1.6"),
            new Filter("Pale", "@adjust saturation 0.5"), new Filter("Mono", "@adjust saturation 0"),
            new Filter("Exposure", "@adjust exposure 0.6"), new Filter("Shade", "@adjust exposure -0.6"),
            new Filter("Hue 60", "@adjust hue 60"), new Filter("Hue 180", "@adjust hue 180"),
            new Filter("Sharp", "@adjust sharpen 2"), new Filter("Warm", "@adjust whitebalance 0.4 1"),
            new Filter("Cool", "@adjust whitebalance -0.4 1"), new Filter("Shadows", "@adjust shadowhighlight 100 0"),
            new Filter("Lights", "@adjust shadowhighlight 0 -100"), new Filter("Level", "@adjust level 0.1 0.9 1"),
            new Filter("Edge", "@style edge 1 2"), new Filter("Emboss", "@style emboss 1 2 2"),
            new Filter("Halftone", "@style halftone 1.2"), new Filter("Haze", "@style haze 0.5 -0.1 1 0.8 1"),
            new Filter("Sketch", "@style sketch 0.9"), new Filter("Hatch", "@style crosshatch 0.01 0.003"),
            new Filter("Max", "@style max"), new Filter("Min", "@style min"),
            new Filter("Blur", "@blur lerp 0.5"), new Filter("Vignette", "@vignette 0.1 0.9"),
            new Filter("Red", "@curve R(0, 0)(128, 170)(255, 255)"), new Filter("Blue", "@curve B(0, 0)(128, 170)(255, 255)"),
    };

    /** Draws the slide through the rule into a picture of its own, added to the preview slides. */
    public static void apply(ImageItem slide, String config) {
        CGEImageHandler handler = new CGEImageHandler();
        handler.initWithBitmap(BitmapUtils.loadBitmap(slide.path));
        // The rule has to be set before processFilters, which draws it onto the bitmap loaded
        // above.
        handler.setFilterWithConfig(config);
        handler.processFilters();
        // The file is named from previewSlides' size before the add below: with three slides
        // already listed, this writes filter3.jpg.
        File file = new File(StoragePaths.tempDir, "filter" + MyApplicationVideoMaker.previewSlides.size() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            handler.getResultBitmap().compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The copy keeps the source's uri, album and folder, and then its duration; only its path
        // changes, to point at the filtered picture.
        ImageItem filtered = new ImageItem(slide.uri, slide.albumName, file.getPath(), slide.folder);
        filtered.duration = slide.duration;
        MyApplicationVideoMaker.previewSlides.add(filtered);
    }
}
