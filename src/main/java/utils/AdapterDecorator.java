package utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import adapters.PhotoThumbAdapter;

/**
 * Lets a strip of slides be reordered by dragging: a long press picks a thumbnail up
 * (initiateOnLongPress), and moving it along the strip moves its slide in the list.
 * Picking up on a plain move (initiateOnMove) is not offered; both callers turn it off.
 */
public class AdapterDecorator {
    public boolean initiateOnMove;
    public boolean initiateOnLongPress;
    private PhotoThumbAdapter adapter;

    public RecyclerView.Adapter<?> wrapAdapter(PhotoThumbAdapter adapter) {
        this.adapter = adapter;
        return adapter;
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        new ItemTouchHelper(new DragCallback()).attachToRecyclerView(recyclerView);
    }

    private class DragCallback extends ItemTouchHelper.SimpleCallback {
        DragCallback() {
            super(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return initiateOnLongPress;
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from,
                              @NonNull RecyclerView.ViewHolder to) {
            Collections.swap(adapter.items, from.getAdapterPosition(), to.getAdapterPosition());
            adapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }
    }
}
