package playaction;

import zoominaction.ZoomInClickListener;

import ixtedex.videomaker.slideshowver2.editorVideoMaker.CutterSoundChooser;

/** Play button of the sound cutter (see ZoomInClickListener). */
public class PlayClickListener extends ZoomInClickListener {
    public PlayClickListener(CutterSoundChooser chooser, int action) {
        super(chooser, action);
    }
}
