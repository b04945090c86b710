package mediaselect;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.slideshowver2.MediaSelectActivityVideoMaker;

/** A tap on an item of the media picker's selection strip takes it out of the selection. */
public class ItemClickListener {
    public final MediaSelectActivityVideoMaker activity;

    public ItemClickListener(MediaSelectActivityVideoMaker activity) {
        this.activity = activity;
    }

    public void onItemClick(int position) {
        MyApplicationVideoMaker.mediaItems.remove(position);
        activity.selectionListener.onSelectionChanged(MyApplicationVideoMaker.mediaItems);
        for (int i = 0; i < activity.pagerAdapter.getCount(); i++) {
            activity.pagerAdapter.getItem(i).mediaAdapter.notifyDataSetChanged();
        }
    }
}
