package editoractions;

import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;

/** Done button of the background panel (see ChooserCloseListener). */
public class BackgroundDoneListener extends ChooserCloseListener {
    public BackgroundDoneListener(EditorActivityVideoMaker editor, int action) {
        super(editor, action);
    }
}
