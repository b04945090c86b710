package mb;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.prinoRix.selectdataVideoMaker.activityVideoMaker.EditSelectedPhotoActivity;
import com.prinoRix.selectdataVideoMaker.activityVideoMaker.PickImageForSlideshowActivity;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;

/**
 * A tap on the strip of picked photos: in the picker it takes the photo out of the selection; in
 * the arranging screen it selects the slide and shows it big.
 */
public class PhotoSelectListener implements nb.PhotoAdapter.OnPhotoClickListener {
    public final Activity owner;

    public PhotoSelectListener(Activity owner) {
        this.owner = owner;
    }

    @Override
    public void onPhotoClick(int position) {
        if (position < 0) {
            return;
        }
        if (owner instanceof PickImageForSlideshowActivity) {
            PickImageForSlideshowActivity pick = (PickImageForSlideshowActivity) owner;
            MyApplicationVideoMaker.slides.remove(position);
            pick.updateImageCount();
            pick.photoAdapter.notifyDataSetChanged();
            return;
        }
        EditSelectedPhotoActivity edit = (EditSelectedPhotoActivity) owner;
        edit.index = position;
        for (int i = 0; i < MyApplicationVideoMaker.slides.size(); i++) {
            MyApplicationVideoMaker.slides.get(i).isSelected = i == position;
        }
        Glide.with(edit).load(MyApplicationVideoMaker.slides.get(position).path).centerCrop()
                .placeholder(R.drawable.__picker_ic_photo_black_48dp_videomaker).into(edit.imagePreview);
        edit.adapter.notifyDataSetChanged();
    }
}
