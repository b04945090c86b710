package editor;

import android.widget.SeekBar;

import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.activityVideoMaker.EditPhotoActivity;

/** Sets the selected image's opacity (0..255). */
public class TransparencySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final EditPhotoActivity activity;

    public TransparencySeekBarListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.mSelectImage.setImageAlpha(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
