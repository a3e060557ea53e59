/*
 * Holds the views of one balance card that also shows a remaining amount. Each view is found once
 * by id in the constructor and kept in a public final field for the binding code.
 */
package mic.app.gastosdiarios.holders;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import mic.app.gastosdiarios.R;

/**
 * Card layout card_balance_remainings: the balance card plus the amount carried over from before
 * the period.
 */
public class HolderBalancePrevious extends HolderManager {

    public final CardView cardView;
    public final TextView textTitle;
    public final CompoundButton switchTitle;
    public final TextView textSubTitle;
    public final TextView text1;
    public final TextView text2;
    public final TextView text3;
    public final TextView text4;
    public final TextView textIncome;
    /**
     * The one view the plain balance card lacks; the other fields match HolderBalance one for one.
     */
    public final TextView textRemaining;
    public final TextView textExpense;
    public final TextView textBalance;
    public final TextView textCurrencyUsed;

    public HolderBalancePrevious(View view) {
        super(view);

        // The lookups run once per holder. An id the layout lacks leaves its field null, so the
        // layout must define all thirteen ids.
        cardView = view.findViewById(R.id.cardView);
        textTitle = view.findViewById(R.id.textTitle);
        switchTitle = view.findViewById(R.id.switchTitle);
        textSubTitle = view.findViewById(R.id.textSubTitle);
        text1 = view.findViewById(R.id.text1);
        text2 = view.findViewById(R.id.text2);
        text3 = view.findViewById(R.id.text3);
        text4 = view.findViewById(R.id.text4);
        textIncome = view.findViewById(R.id.textIncome);
        textRemaining = view.findViewById(R.id.textRemaining);
        textExpense = view.findViewById(R.id.textExpense);
        textBalance = view.findViewById(R.id.textBalance);
        textCurrencyUsed = view.findViewById(R.id.textCurrencyUsed);
    }

}
