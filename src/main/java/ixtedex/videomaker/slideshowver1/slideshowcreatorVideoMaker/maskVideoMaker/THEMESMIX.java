package ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.maskVideoMaker;

import java.util.Arrays;
import java.util.List;

/** Slideshow themes with transitions that mix the two slides: each lists the transitions it plays. */
public enum THEMESMIX {
    ZOOM_FADE(FinalMaskBitmapMix.EFFECT.ZOOM_FADE);

    private final List<FinalMaskBitmapMix.EFFECT> theme;

    THEMESMIX(FinalMaskBitmapMix.EFFECT... effects) {
        theme = Arrays.asList(effects);
    }

    public List<FinalMaskBitmapMix.EFFECT> getTheme() {
        return theme;
    }
}
