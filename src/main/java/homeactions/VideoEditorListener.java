package homeactions;

import android.view.View;

import ixtedex.videomaker.MainHomeApplicationVideoMaker;
import ixtedex.videomaker.slideshowver2.MediaSelectActivityVideoMaker;

/** Home's video editor button: the media picker of a new editor project. */
public class VideoEditorListener implements View.OnClickListener {
    public final MainHomeApplicationVideoMaker home;

    public VideoEditorListener(MainHomeApplicationVideoMaker home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        MainHomeApplicationVideoMaker.showAdThenOpen(home, MediaSelectActivityVideoMaker.class, null, null);
    }
}
