/*
 * The action number given at construction picks the branch on every click. Only 0 is tested, so
 * every other value takes the resize branch.
 */
package mf;

import android.view.View;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.utilsVideoMaker.Constant;

/** A preview control: fade the music in (0), or the 16:9 video size (1). */
public class FadeInOrRatio169ClickListener implements View.OnClickListener {
    private final PreviewActivity preview;
    private final int action;

    public FadeInOrRatio169ClickListener(PreviewActivity preview, int action) {
        this.preview = preview;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            // The switch is read at click time, so the static Constant flag holds the switch's
            // state after each tap, for any code that reads it.
            Constant.isFadeIn = preview.fadeInSwitch.isChecked();
        } else {
            preview.showFrameBorder(3);
            // 960 by 540 reduces to 16:9, since both divide by 60.
            preview.setPreviewSize(960, 540);
        }
    }
}
