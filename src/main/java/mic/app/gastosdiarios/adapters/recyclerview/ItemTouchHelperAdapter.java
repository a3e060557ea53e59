/*
 * Implemented by a list adapter to apply the row moves and swipes that ItemTouchCallback reports
 * as adapter positions.
 */
package mic.app.gastosdiarios.adapters.recyclerview;

/**
 * Adapter side of ItemTouchCallback: receives the moves and swipes made on its rows.
 */
public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

    void onItemSwiped(int position, int direction);

}
