/*
 * Keeps the spacer card view of the blank last item, found once by id.
 */
package mic.app.gastosdiarios.holders;

import android.view.View;

import mic.app.gastosdiarios.R;

/**
 * Card layout card_empty: the blank spacer after the last card.
 */
public class HolderEmpty extends HolderManager {

    public final View cardView;

    public HolderEmpty(View view) {
        super(view);

        cardView = view.findViewById(R.id.cardView);
    }

}
