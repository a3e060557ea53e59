/*
 * Base holder type shared by every home card holder. It also keeps the ten row ids that the list
 * cards look up.
 */
package mic.app.gastosdiarios.holders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import mic.app.gastosdiarios.R;

/**
 * Common type of the home card holders, so one adapter can hold cards of every kind.
 */
public abstract class HolderManager extends RecyclerView.ViewHolder {

    /** The ten rows of the list cards; each row holds the same child ids. */
    static final int[] ROWS = {R.id.layoutItem1, R.id.layoutItem2, R.id.layoutItem3,
            R.id.layoutItem4, R.id.layoutItem5, R.id.layoutItem6, R.id.layoutItem7,
            R.id.layoutItem8, R.id.layoutItem9, R.id.layoutItem10};

    /**
     * Passes the card's root view to RecyclerView.ViewHolder, which keeps it as itemView.
     */
    public HolderManager(@NonNull View itemView) {
        super(itemView);
    }

}
