/*
 * Implemented by the screen that owns the drag handling, so a row's view holder can ask for its
 * drag to begin.
 */
package mic.app.gastosdiarios.adapters.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a view holder ask its host to start dragging it.
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
