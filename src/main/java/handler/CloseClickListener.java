package handler;

import editoractions.ChooserCloseListener;

import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;

/** Close button of the music panel (see ChooserCloseListener). */
public class CloseClickListener extends ChooserCloseListener {
    public CloseClickListener(EditorActivityVideoMaker editor, int action) {
        super(editor, action);
    }
}
