package listeners;

import java.util.ArrayList;

import ixtedex.videomaker.slideshowver2.entityVideoMaker.MediaItem;

/** Told by the media picker's tabs when the selection changes. */
public interface SelectionListener {
    void onSelectionChanged(ArrayList<MediaItem> selection);

    void onItemChanged(MediaItem item);
}
