/*
 * A Glide target that puts each loaded drawable straight into the preview's image view. The
 * no-argument CustomTarget constructor asks Glide for the original size.
 */
package mf;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;

/** Shows a loaded frame in the preview's player. */
public class SlideshowFrameTarget extends CustomTarget<Drawable> {
    private final PreviewActivity preview;

    public SlideshowFrameTarget(PreviewActivity preview) {
        this.preview = preview;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        preview.previewImage.setImageDrawable(resource);
    }

    /**
     * The image view is left alone when the load is cleared, so the last drawable stays set on it.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
