package nf;

import android.view.View;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;
import ixtedex.videomaker.slideshowver2.apidataVideoMaker.ObjectFrame;

/** The frames of one shape (assets slideshow/frame/&lt;shape&gt;); the chosen one is drawn over the video. */
public class FrameAdapter extends AssetListAdapter {

    public FrameAdapter(PreviewActivity preview, ObjectFrame.TypeFrame type) {
        super(preview, "slideshow/frame/" + type.name().toLowerCase());
    }

    @Override
    protected void choose(String asset) {
        preview.frameImage.setVisibility(View.VISIBLE);
        preview.setFramePath(asset == null ? "" : copy(asset));
    }
}
