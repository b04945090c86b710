package editor;

import android.widget.SeekBar;

import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.activityVideoMaker.EditPhotoActivity;

/** Turns the selected image (0..360 degrees). */
public class RotateSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final EditPhotoActivity activity;

    public RotateSeekBarListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.mSelectImageParent.setRotation(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
