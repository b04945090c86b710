package ixtedex.videomaker.slideshowver2.paintsVideoMaker.toolsVideoMaker;

/** The paint page's tools. */
public enum ToolType {
    BRUSH
}
