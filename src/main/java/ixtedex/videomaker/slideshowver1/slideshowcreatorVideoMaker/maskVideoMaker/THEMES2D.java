package ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.maskVideoMaker;

import java.util.Arrays;
import java.util.List;

/** Slideshow themes with flat transitions: each lists the transitions it plays. */
public enum THEMES2D {
    SKEW_RIGHT_MEARGE(FinalMaskBitmap2D.EFFECT2D.SKEW_RIGHT_MEARGE);

    private final List<FinalMaskBitmap2D.EFFECT2D> theme;

    THEMES2D(FinalMaskBitmap2D.EFFECT2D... effects) {
        theme = Arrays.asList(effects);
    }

    public List<FinalMaskBitmap2D.EFFECT2D> getTheme() {
        return theme;
    }
}
