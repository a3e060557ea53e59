/*
 * Holds the preview views of the two-button card on the configuration screen, each found once by
 * id.
 */
package mic.app.gastosdiarios.holders;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.cardview.widget.CardView;

import mic.app.gastosdiarios.R;

/**
 * Card layout card_config_buttons_01: preview of the two-button card with its show switch.
 */
public class HolderConfigButtons01 extends HolderManager {

    public final CardView cardView;
    public final CompoundButton switchTitle;
    /**
     * Unlike on the home two-button card, these are Button fields, so the layout must use a Button
     * for each id or the assignment throws ClassCastException.
     */
    public final Button buttonAddIncome;
    public final Button buttonAddExpense;

    public HolderConfigButtons01(View view) {
        super(view);

        cardView = view.findViewById(R.id.cardView);
        switchTitle = view.findViewById(R.id.switchTitle);
        buttonAddIncome = view.findViewById(R.id.buttonAddIncome);
        buttonAddExpense = view.findViewById(R.id.buttonAddExpense);
    }

}
