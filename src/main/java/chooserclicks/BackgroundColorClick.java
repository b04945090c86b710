package chooserclicks;

import android.view.View;

import ixtedex.videomaker.slideshowver2.editorVideoMaker.BackgroundChooser;

/**
 * The colour tab of the background panel, an (owner, action) listener: action 6 closes the picture
 * and blur lists and gives the video the plain colour background (type 0, opaque black).
 */
public class BackgroundColorClick implements View.OnClickListener {
    public final BackgroundChooser chooser;
    public final int action;

    public BackgroundColorClick(BackgroundChooser chooser, int action) {
        this.chooser = chooser;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 6) {
            chooser.imagePanel.setVisibility(View.GONE);
            chooser.blurPanel.setVisibility(View.GONE);
            chooser.listener.onBackgroundSelected(0, 0, 0, 0, 0, 255, "");
        }
    }
}
