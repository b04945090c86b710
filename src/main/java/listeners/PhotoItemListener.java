/*
 * Looks up the tapped position's path in the shared slides list and shows it in whichever viewer
 * built this listener. Each constructor sets only one of the two viewer fields and leaves the
 * other null.
 */
package listeners;

import com.bumptech.glide.Glide;

import ixtedex.videomaker.MyApplicationVideoMaker;
import nb.PhotoAdapter;

/** A tap on a photo viewer's strip of slides: the viewer shows that slide's photo. */
public class PhotoItemListener implements PhotoAdapter.OnPhotoClickListener {
    private com.prinoRix.selectdataVideoMaker.activityVideoMaker.ViewPhotoActivity photoViewer;
    private com.prinoRix.galleryvideoVideoMaker.ViewPhotoActivity galleryViewer;

    public PhotoItemListener(com.prinoRix.selectdataVideoMaker.activityVideoMaker.ViewPhotoActivity photoViewer) {
        this.photoViewer = photoViewer;
    }

    public PhotoItemListener(com.prinoRix.galleryvideoVideoMaker.ViewPhotoActivity galleryViewer) {
        this.galleryViewer = galleryViewer;
    }

    @Override
    public void onPhotoClick(int position) {
        // position must be a valid index into MyApplicationVideoMaker.slides, because it is used
        // directly with no bounds check.
        String path = MyApplicationVideoMaker.slides.get(position).path;
        // A listener built for the gallery viewer has photoViewer null, so it takes the Glide
        // branch and loads straight into that viewer's photoView.
        if (photoViewer != null) {
            photoViewer.loadPhoto(path);
        } else {
            Glide.with(galleryViewer).load(path).into(galleryViewer.photoView);
        }
    }
}
