package callbacks;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.labeloverlayVideoMaker.AddLabelForVideoActivity;

/** The label editor's rotation slider: the photo editor's, on the label editor's selected image. */
public class RotateSeekBarListener extends editor.RotateSeekBarListener {
    public RotateSeekBarListener(AddLabelForVideoActivity activity) {
        super(() -> activity.selectedTool);
    }
}
