package mf;

import android.widget.RadioGroup;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;
import ixtedex.videomaker.slideshowver2.apidataVideoMaker.ObjectFrame;

/** Lists the frames of the shape chosen (portrait, square, landscape) in the frame panel. */
public class FrameTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final PreviewActivity preview;

    public FrameTypeCheckedListener(PreviewActivity preview) {
        this.preview = preview;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        preview.setupFrameList(ObjectFrame.TypeFrame.values()[group.indexOfChild(group.findViewById(checkedId))]);
    }
}
