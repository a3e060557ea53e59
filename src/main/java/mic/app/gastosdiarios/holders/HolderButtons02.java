/*
 * Keeps the three link views of the text-link card, each found once by id, for click binding.
 */
package mic.app.gastosdiarios.holders;

import android.view.View;

import mic.app.gastosdiarios.R;

/**
 * Card layout card_buttons_02: text links to add income, add expense or make a transfer.
 */
public class HolderButtons02 extends HolderManager {

    /**
     * Plain View fields, so only clicks and visibility can be set without a cast.
     */
    public final View textAddIncome;
    public final View textAddExpense;
    public final View textTransfer;

    public HolderButtons02(View view) {
        super(view);

        textAddIncome = view.findViewById(R.id.textAddIncome);
        textAddExpense = view.findViewById(R.id.textAddExpense);
        textTransfer = view.findViewById(R.id.textTransfer);
    }

}
