package background;

import ixtedex.videomaker.slideshowver2.editorVideoMaker.BackgroundChooser;

/** A picture tapped in the background list becomes the video's background (type 1). */
public class ImageSourceCallback {
    public final BackgroundChooser chooser;

    public ImageSourceCallback(BackgroundChooser chooser) {
        this.chooser = chooser;
    }

    public void onImageSelected(String path) {
        chooser.listener.onBackgroundSelected(1, 1, 0, 0, 0, 255, path);
    }
}
