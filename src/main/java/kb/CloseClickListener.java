package kb;

import android.view.View;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;

/** A tap on the preview's volume panel (action 4) hides it. */
public class CloseClickListener implements View.OnClickListener {
    private final PreviewActivity preview;

    public CloseClickListener(PreviewActivity preview, int action) {
        this.preview = preview;
    }

    @Override
    public void onClick(View view) {
        preview.volumeControlView.setVisibility(View.GONE);
    }
}
