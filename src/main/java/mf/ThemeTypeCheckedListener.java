package mf;

import android.widget.RadioGroup;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.dataVideoMaker.ObjectThemeForVideo;

/** Lists the themes of the kind chosen (2D, 3D, Mix) in the theme panel. */
public class ThemeTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final PreviewActivity preview;

    public ThemeTypeCheckedListener(PreviewActivity preview) {
        this.preview = preview;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        preview.setupThemeList2D(ObjectThemeForVideo.TypeTheme.values()[group.indexOfChild(group.findViewById(checkedId))]);
    }
}
