package background;

import android.view.View;

import ixtedex.videomaker.slideshowver2.editorVideoMaker.BackgroundChooser;

/**
 * A blur level button of the background panel: the video's background becomes the picture blurred
 * at that level (type 2). Level 0 is no blur, which the editor shows as the plain colour.
 */
public class BlurLevel0Click implements View.OnClickListener {
    public final BackgroundChooser chooser;
    public final int level;

    public BlurLevel0Click(BackgroundChooser chooser) {
        this(chooser, 0);
    }

    protected BlurLevel0Click(BackgroundChooser chooser, int level) {
        this.chooser = chooser;
        this.level = level;
    }

    @Override
    public void onClick(View view) {
        chooser.listener.onBackgroundSelected(2, level, 0, 0, 0, 255, "");
    }
}
