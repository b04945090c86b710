package background;

import android.view.View;

import ixtedex.videomaker.slideshowver2.editorVideoMaker.BackgroundChooser;

/** Done of the blur levels: the chosen level is already applied, so the panel closes. */
public class DoneClickListener implements View.OnClickListener {
    public final BackgroundChooser chooser;

    public DoneClickListener(BackgroundChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(View view) {
        chooser.editor.panelController.hidePanel();
    }
}
