/*
 * Seek bar listener that writes each progress value straight into a view's rotation in degrees,
 * fetching the view through a Supplier on every change so the image selected at that moment turns.
 */
package editor;

import android.view.View;
import android.widget.SeekBar;

import java.util.function.Supplier;

import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.activityVideoMaker.EditPhotoActivity;

/** Turns the selected image (0..360 degrees); the label editor's callbacks one hands in its own selected image. */
public class RotateSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final Supplier<View> selectedImage;

    public RotateSeekBarListener(EditPhotoActivity activity) {
        // The lambda reads mSelectImageParent on each call, so it follows later reassignments of
        // that field by the photo editor.
        this(() -> activity.mSelectImageParent);
    }

    protected RotateSeekBarListener(Supplier<View> selectedImage) {
        this.selectedImage = selectedImage;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        selectedImage.get().setRotation(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
