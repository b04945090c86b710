package background;

import android.view.View;

import editoractions.EditorCloseListener;

import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver2.editorVideoMaker.BackgroundChooser;

/** Close while the picture list is open: back to the background tabs; the next close closes the panel. */
public class ChooserCloseClick implements View.OnClickListener {
    public final BackgroundChooser chooser;

    public ChooserCloseClick(BackgroundChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(View view) {
        chooser.imagePanel.setVisibility(View.GONE);
        chooser.findViewById(R.id.buttonDone2).setVisibility(View.VISIBLE);
        view.setOnClickListener(new EditorCloseListener(chooser.editor, 5));
    }
}
