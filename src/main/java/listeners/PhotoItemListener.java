package listeners;

import com.bumptech.glide.Glide;

import adapters.PhotoThumbAdapter;
import of.ImageItem;

/** A tap on a photo viewer's strip of slides: the viewer shows that slide's photo. */
public class PhotoItemListener implements PhotoThumbAdapter.OnPhotoClickListener {
    private com.prinoRix.selectdataVideoMaker.activityVideoMaker.ViewPhotoActivity photoViewer;
    private com.prinoRix.galleryvideoVideoMaker.ViewPhotoActivity galleryViewer;

    public PhotoItemListener(com.prinoRix.selectdataVideoMaker.activityVideoMaker.ViewPhotoActivity photoViewer) {
        this.photoViewer = photoViewer;
    }

    public PhotoItemListener(com.prinoRix.galleryvideoVideoMaker.ViewPhotoActivity galleryViewer) {
        this.galleryViewer = galleryViewer;
    }

    @Override
    public void onPhotoClick(ImageItem item) {
        if (photoViewer != null) {
            photoViewer.loadPhoto(item.path);
        } else {
            Glide.with(galleryViewer).load(item.path).into(galleryViewer.photoView);
        }
    }
}
