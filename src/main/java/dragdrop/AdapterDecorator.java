package dragdrop;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The media picker's drag-to-reorder, eb.AdapterDecorator under the picker's names: a drag starts
 * on a long press (dragOnLongPress) or on a plain move (dragOnMove), as set before wrapAdapter.
 */
public class AdapterDecorator extends eb.AdapterDecorator {
    public boolean dragOnMove;
    public boolean dragOnLongPress = true;

    public <A extends RecyclerView.Adapter<?> & DraggableAdapter> RecyclerView.Adapter<?> wrapAdapter(A adapter) {
        initiateOnMove = dragOnMove;
        initiateOnLongPress = dragOnLongPress;
        return createWrappedAdapter(adapter);
    }
}
