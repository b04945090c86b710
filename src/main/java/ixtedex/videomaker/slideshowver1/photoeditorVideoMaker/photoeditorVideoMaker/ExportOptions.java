package ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.photoeditorVideoMaker;

/** How an export runs: whether the canvas is emptied afterwards and whether transparent areas stay (else white). */
public class ExportOptions {
    public final boolean clearViews;
    public final boolean keepTransparency;

    public ExportOptions(Builder builder) {
        clearViews = builder.clearViews;
        keepTransparency = builder.keepTransparency;
    }

    public static class Builder {
        public boolean clearViews = true;
        public boolean keepTransparency = true;
    }
}
