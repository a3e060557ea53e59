/*
 * Keeps the three icon views of the icon card, each found once by id, for click binding.
 */
package mic.app.gastosdiarios.holders;

import android.view.View;

import mic.app.gastosdiarios.R;

/**
 * Card layout card_buttons_03: icons to add income, add expense or make a transfer.
 */
public class HolderButtons03 extends HolderManager {

    /**
     * Plain View fields, so the images themselves cannot be changed without a cast.
     */
    public final View imageAddIncome;
    public final View imageAddExpense;
    public final View imageTransfer;

    public HolderButtons03(View view) {
        super(view);

        imageAddIncome = view.findViewById(R.id.imageAddIncome);
        imageAddExpense = view.findViewById(R.id.imageAddExpense);
        imageTransfer = view.findViewById(R.id.imageTransfer);
    }

}
