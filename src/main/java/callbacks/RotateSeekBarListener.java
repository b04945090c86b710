package callbacks;

import android.widget.SeekBar;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.labeloverlayVideoMaker.AddLabelForVideoActivity;

/** Turns the selected image (0..360 degrees). */
public class RotateSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final AddLabelForVideoActivity activity;

    public RotateSeekBarListener(AddLabelForVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.selectedTool.setRotation(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
