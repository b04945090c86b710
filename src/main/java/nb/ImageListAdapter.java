package nb;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.List;

import of.ImageItem;

/** The picker's grids: the entries they show, one view each (made by the grid's adapter). */
public abstract class ImageListAdapter extends BaseAdapter {
    public final Activity activity;
    public final List<ImageItem> items;

    public ImageListAdapter(Activity activity, List<ImageItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
