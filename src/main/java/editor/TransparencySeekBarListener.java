/*
 * Seek bar listener that sets an ImageView's image alpha from the progress, 0 fully transparent to
 * 255 opaque, fetching the image through a Supplier on every change so the current selection is
 * the one changed.
 */
package editor;

import android.widget.ImageView;
import android.widget.SeekBar;

import java.util.function.Supplier;

import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.activityVideoMaker.EditPhotoActivity;

/** Sets the selected image's opacity (0..255); the label editor's callbacks one hands in its own selected image. */
public class TransparencySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final Supplier<ImageView> selectedImage;

    public TransparencySeekBarListener(EditPhotoActivity activity) {
        // The lambda reads mSelectImage each time, following whichever image the photo editor
        // selects later.
        this(() -> activity.mSelectImage);
    }

    protected TransparencySeekBarListener(Supplier<ImageView> selectedImage) {
        this.selectedImage = selectedImage;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        selectedImage.get().setImageAlpha(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
