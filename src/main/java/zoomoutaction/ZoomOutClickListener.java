package zoomoutaction;

import zoominaction.ZoomInClickListener;

import ixtedex.videomaker.slideshowver2.editorVideoMaker.CutterSoundChooser;

/** Zoom out button of the sound cutter (see ZoomInClickListener). */
public class ZoomOutClickListener extends ZoomInClickListener {
    public ZoomOutClickListener(CutterSoundChooser chooser, int action) {
        super(chooser, action);
    }
}
