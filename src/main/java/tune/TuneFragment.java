/*
 * Four sliders whose raw positions are shifted to signed values centred on 0: hue is 0 to 360
 * minus 180, and the others are 0 to 200 minus 100. Each starts at its centre, so a slider left
 * alone reports 0.
 */
package tune;

import fragments.ToolPage;

/** Hue (-180..180 degrees), contrast, saturation and brightness (-100..100) of the picture; 0 leaves it as it is. */
public class TuneFragment extends ToolPage {
    public TuneListener listener;

    @Override
    protected void build() {
        // For example, position 240 gives a hue of 60, and position 0 gives -180.
        slider("Hue", 360, 180, value -> listener.setPhotoHue(value - 180));
        slider("Contrast", 200, 100, value -> listener.setPhotoContrast(value - 100));
        slider("Saturation", 200, 100, value -> listener.setPhotoSaturation(value - 100));
        slider("Brightness", 200, 100, value -> listener.setPhotoBrightness(value - 100));
    }

    /**
     * Each setter receives the centred value, where 0 means no change.
     */
    public interface TuneListener {
        void setPhotoHue(int hue);

        void setPhotoContrast(int contrast);

        void setPhotoSaturation(int saturation);

        void setPhotoBrightness(int brightness);
    }
}
