package dragdrop;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-to-reorder for a RecyclerView whose adapter is Draggable: a drag starts on a long press
 * (dragOnLongPress) or on a plain move (dragOnMove), and each step moves the item in the adapter.
 */
public class AdapterDecorator {
    public boolean dragOnMove;
    public boolean dragOnLongPress = true;
    private Draggable adapter;

    /** An adapter whose items can be moved. */
    public interface Draggable {
        void moveItem(int from, int to);
    }

    public <A extends RecyclerView.Adapter<?> & Draggable> RecyclerView.Adapter<?> wrapAdapter(A adapter) {
        this.adapter = adapter;
        return adapter;
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(RecyclerView view, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                adapter.moveItem(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return dragOnLongPress;
            }
        }).attachToRecyclerView(recyclerView);
    }
}
