/*
 * The action number fixed at construction picks the branch: 0 opens the music picker, and any
 * other value shows a frame border and resizes the preview.
 */
package mf;

import android.content.Intent;
import android.view.View;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.SelectMusicActivity;

/** A preview control: change the music (0), or the 3:2 video size (1). */
public class MusicOrRatio32ClickListener implements View.OnClickListener {
    private final PreviewActivity preview;
    private final int action;

    public MusicOrRatio32ClickListener(PreviewActivity preview, int action) {
        this.preview = preview;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            // The preview is the calling activity, so the picker's result under request code 101
            // goes to the preview's onActivityResult, not to this listener.
            preview.startActivityForResult(new Intent(preview, SelectMusicActivity.class), 101);
        } else {
            preview.showFrameBorder(7);
            // 810 by 540 reduces to 3:2, since both divide by 270.
            preview.setPreviewSize(810, 540);
        }
    }
}
