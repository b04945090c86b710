/*
 * The checked radio button is turned into an enum constant by its position among the group's
 * children. The preview then rebuilds a list: the single-theme list for action 0, the effect list
 * for any other value.
 */
package mf;

import android.widget.RadioGroup;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.dataVideoMaker.ObjectThemeForVideo;
import ixtedex.videomaker.slideshowver2.apidataVideoMaker.ConfigValues;

/** The kind chosen in a row of radio buttons: of the single-theme list (0) or of the effects (1). */
public class SingleThemeOrEffectCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final PreviewActivity preview;
    private final int action;

    public SingleThemeOrEffectCheckedListener(PreviewActivity preview, int action) {
        this.preview = preview;
        this.action = action;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // This is the button's child position, not its id, so the buttons must sit in the same
        // order as the enum's constants. For example, the third button gives index 2 and so picks
        // the third constant.
        int index = group.indexOfChild(group.findViewById(checkedId));
        if (action == 0) {
            preview.setupSingleThemeList(ObjectThemeForVideo.TypeTheme.values()[index]);
        } else {
            preview.setupEffectList(ConfigValues.TypeEffect.values()[index]);
        }
    }
}
