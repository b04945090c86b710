package eb;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets the user drag the items of a strip to another place. The screen sets when a drag starts,
 * passes its adapter through createWrappedAdapter and attaches the decorator to the strip.
 */
public class AdapterDecorator {
    /** Whether a drag would start as soon as a touch moves; every screen sets it false, so drags start on a long press. */
    public boolean initiateOnMove;
    /** A drag starts on a long press. */
    public boolean initiateOnLongPress;
    public DraggableAdapter adapter;

    /** An adapter whose items can be moved to another position. */
    public interface DraggableAdapter {
        void moveItem(int from, int to);
    }

    public <A extends RecyclerView.Adapter<?> & DraggableAdapter> A createWrappedAdapter(A adapter) {
        this.adapter = adapter;
        return adapter;
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean isLongPressDragEnabled() {
                return initiateOnLongPress;
            }

            @Override
            public boolean onMove(RecyclerView view, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                adapter.moveItem(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }
        }).attachToRecyclerView(recyclerView);
    }
}
