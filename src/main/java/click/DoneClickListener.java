package click;

import android.view.View;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.utilsVideoMaker.Constant;
import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;
import ixtedex.videomaker.slideshowver2.editorVideoMaker.CutterSoundChooser;
import ixtedex.videomaker.slideshowver2.editorVideoMaker.MusicMixChooser;

/**
 * Done of the music panel, an (action, panel, editor) listener: action 2 stops the preview and, when
 * the video has music, opens the sound cutter on it with the video's length as its window;
 * otherwise it closes the panel.
 */
public class DoneClickListener implements View.OnClickListener {
    public final int action;
    public final MusicMixChooser chooser;
    public final EditorActivityVideoMaker editor;

    public DoneClickListener(int action, MusicMixChooser chooser, EditorActivityVideoMaker editor) {
        this.action = action;
        this.chooser = chooser;
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        if (action != 2) {
            return;
        }
        if (MusicMixChooser.mediaPlayer != null && MusicMixChooser.mediaPlayer.isPlaying()) {
            MusicMixChooser.mediaPlayer.stop();
        }
        if (editor.audioMusic != null && editor.audioMusic.path != null) {
            Constant.durationVideo = (int) editor.totalDuration;
            editor.panelController.showPanel(new CutterSoundChooser(editor, editor.audioMusic));
        } else {
            editor.panelController.hidePanel();
        }
    }
}
