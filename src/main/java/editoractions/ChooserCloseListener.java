package editoractions;

import android.view.View;

import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;
import ixtedex.videomaker.slideshowver2.editorVideoMaker.MusicMixChooser;

/**
 * Close and Done buttons of the editor's panels, one (editor, action) listener under the names the
 * panels give it: 4 background Done, 5 background close, 6 ratio Done, 7 ratio and music close, 9
 * sound cutter close. Each closes the open panel; 7 also stops a music preview that still plays.
 */
public class ChooserCloseListener implements View.OnClickListener {
    public final EditorActivityVideoMaker editor;
    public final int action;

    public ChooserCloseListener(EditorActivityVideoMaker editor, int action) {
        this.editor = editor;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 7 && MusicMixChooser.mediaPlayer != null && MusicMixChooser.mediaPlayer.isPlaying()) {
            MusicMixChooser.mediaPlayer.stop();
        }
        editor.panelController.hidePanel();
    }
}
