package callbacks;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.labeloverlayVideoMaker.AddLabelForVideoActivity;

/** The label editor's opacity slider: the photo editor's, on the label editor's selected image. */
public class TransparencySeekBarListener extends editor.TransparencySeekBarListener {
    public TransparencySeekBarListener(AddLabelForVideoActivity activity) {
        super(() -> activity.selectedImageView);
    }
}
