package editoractions;

import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;

/** Close button of the background panel (see ChooserCloseListener). */
public class EditorCloseListener extends ChooserCloseListener {
    public EditorCloseListener(EditorActivityVideoMaker editor, int action) {
        super(editor, action);
    }
}
