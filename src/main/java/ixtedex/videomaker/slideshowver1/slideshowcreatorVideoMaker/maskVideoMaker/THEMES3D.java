package ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.maskVideoMaker;

import java.util.Arrays;
import java.util.List;

/** Slideshow themes with transitions in depth: each lists the transitions it plays. */
public enum THEMES3D {
    ROTATE_CUBE(FinalMaskBitmap3D.EFFECT.ROTATE_CUBE);

    private final List<FinalMaskBitmap3D.EFFECT> theme;

    THEMES3D(FinalMaskBitmap3D.EFFECT... effects) {
        theme = Arrays.asList(effects);
    }

    public List<FinalMaskBitmap3D.EFFECT> getTheme() {
        return theme;
    }
}
