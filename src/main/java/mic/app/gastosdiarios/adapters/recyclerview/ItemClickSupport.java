/*
 * Adds item clicks to a RecyclerView by setting one shared View.OnClickListener on each row as it
 * is attached and clearing it again on detach. At click time the shared listener maps the clicked
 * view back to its adapter position and forwards it with the view. addTo returns the instance
 * already stored in the view's tag, so calling it again never adds a second attach listener.
 * setOnItemClickListener may be called before or after rows exist.
 */
package mic.app.gastosdiarios.adapters.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import mic.app.gastosdiarios.R;

/**
 * Row clicks for a RecyclerView, which has no item click listener of its own. One instance is kept
 * per RecyclerView, in its tag R.id.item_click_support.
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    /**
     * One listener object serves all rows; the holder and position are looked up at click time, so
     * a recycled row reports its current position.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Disabled rows, such as section headers, report no clicks
            if (onItemClickListener != null && v.isEnabled()) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                int position = holder.getBindingAdapterPosition();
                // A row being removed or not laid out yet has no position
                if (position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClicked(recyclerView, position, v);
                }
            }
        }
    };

    /**
     * Rows get the click handler only while an item listener is set; a detached row always loses
     * it.
     */
    private final RecyclerView.OnChildAttachStateChangeListener attachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    if (onItemClickListener != null) {
                        view.setOnClickListener(onClickListener);
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                    view.setOnClickListener(null);
                }
            };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The tag is written before the attach listener is added, so addTo finds this instance
        // from then on.
        this.recyclerView.setTag(R.id.item_click_support, this);
        this.recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    /**
     * Returns the instance kept in the tag or creates one; the constructor stores itself there, so
     * one RecyclerView never gets two.
     */
    public static ItemClickSupport addTo(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (support == null) {
            support = new ItemClickSupport(view);
        }
        return support;
    }

    /**
     * A null listener also removes the handler from rows attached now; rows attached later get
     * none. Returns this so calls can be chained.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;

        // Rows attached before the listener was set get it now
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            child.setOnClickListener(listener != null ? onClickListener : null);
        }
        return this;
    }

}
