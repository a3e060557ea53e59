package mic.app.gastosdiarios.holders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Common type of the home card holders, so one adapter can hold cards of every kind.
 */
public abstract class HolderManager extends RecyclerView.ViewHolder {

    public HolderManager(@NonNull View itemView) {
        super(itemView);
    }

}
