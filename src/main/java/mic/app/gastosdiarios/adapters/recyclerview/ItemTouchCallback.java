/*
 * Connects ItemTouchHelper gestures to an ItemTouchHelperAdapter: every row may be dragged up or
 * down after a long press and swiped to either side, and the resulting moves and swipes are passed
 * on as adapter positions. The callback keeps no state of its own; the adapter applies each change
 * to its data.
 */
package mic.app.gastosdiarios.adapters.recyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Long press drags a row up or down; a swipe to either side is passed on with its direction.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter adapter;

    public ItemTouchCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        // Rows of different types may trade places, the spacer included.
        adapter.onItemMove(source.getBindingAdapterPosition(), target.getBindingAdapterPosition());
        // Returning true tells ItemTouchHelper the move happened, so the drag carries on from the
        // new position and onMove is called again for each row passed.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemSwiped(viewHolder.getBindingAdapterPosition(), direction);
    }

}
