package kb;

import android.view.View;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;

/** A tap on the preview's fade panel (action 5) hides it. */
public class FadeControlClickListener implements View.OnClickListener {
    private final PreviewActivity preview;

    public FadeControlClickListener(PreviewActivity preview, int action) {
        this.preview = preview;
    }

    @Override
    public void onClick(View view) {
        preview.fadeControlView.setVisibility(View.GONE);
    }
}
