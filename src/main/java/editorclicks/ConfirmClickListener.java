package editorclicks;

import editoractions.ChooserCloseListener;

import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;

/** Done button of the aspect ratio panel (see ChooserCloseListener). */
public class ConfirmClickListener extends ChooserCloseListener {
    public ConfirmClickListener(EditorActivityVideoMaker editor, int action) {
        super(editor, action);
    }
}
