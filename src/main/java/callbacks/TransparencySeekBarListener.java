package callbacks;

import android.widget.SeekBar;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.labeloverlayVideoMaker.AddLabelForVideoActivity;

/** Sets the selected image's opacity (0..255). */
public class TransparencySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final AddLabelForVideoActivity activity;

    public TransparencySeekBarListener(AddLabelForVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.selectedImageView.setImageAlpha(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
