/*
 * Keeps the container and the two add buttons of the simple button card, each found once by id.
 */
package mic.app.gastosdiarios.holders;

import android.view.View;
import android.widget.TextView;

import mic.app.gastosdiarios.R;

/**
 * Card layout card_buttons_01: two buttons, add income and add expense.
 */
public class HolderButtons01 extends HolderManager {

    public final View layoutMain;
    /**
     * Typed as TextView, so binding code can set the button text without a cast.
     */
    public final TextView buttonAddIncome;
    public final TextView buttonAddExpense;

    public HolderButtons01(View view) {
        super(view);

        layoutMain = view.findViewById(R.id.layoutMain);
        buttonAddIncome = view.findViewById(R.id.buttonAddIncome);
        buttonAddExpense = view.findViewById(R.id.buttonAddExpense);
    }

}
