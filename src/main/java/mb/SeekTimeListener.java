package mb;

import com.prinoRix.selectdataVideoMaker.activityVideoMaker.EditSelectedPhotoActivity;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import ixtedex.videomaker.MyApplicationVideoMaker;
import of.ImageItem;

/**
 * The arranging screen's time bar: its value is how many seconds each slide shows. It is applied
 * when the bar gets this listener and on each change: the slides' duration counts frames
 * (frameRate frames a second) in v1, ms in the editor's modes, and slideSeconds keeps the seconds
 * the preview shows.
 */
public class SeekTimeListener implements OnSeekChangeListener {
    public final EditSelectedPhotoActivity activity;

    public SeekTimeListener(EditSelectedPhotoActivity activity) {
        this.activity = activity;
        applySeconds(activity.indicatorSeekBar.getProgress());
    }

    public void applySeconds(int seconds) {
        activity.app.slideSeconds = seconds;
        for (ImageItem slide : MyApplicationVideoMaker.slides) {
            // v1 counts frames; the other modes' slides (the editor's clips) are in ms, and a
            // video keeps its own length.
            if (activity.isV1Mode) {
                slide.duration = (int) (seconds * MyApplicationVideoMaker.frameRate);
            } else if (slide.isImage) {
                slide.duration = seconds * 1000;
            }
        }
    }

    @Override
    public void onSeeking(SeekParams seekParams) {
        applySeconds(seekParams.progress);
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
    }
}
