/*
 * Each row reads the category, account, period index, amount spent and budget from the cursor and
 * formats both amounts in the app's currency. The share used is the spent amount as a percentage
 * of the budget. With a positive budget, Theme sets the status text and the progress bar from
 * spent and budget; without one, the bar is left empty.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.Theme;

/**
 * Cursor-backed list of budgets: category, account and period, the amount spent against the
 * budget, the share used and a bar that turns yellow, orange and red as the budget runs out.
 */
public class AdapterBudgets extends CursorAdapter {

    private final Database database;
    private final Functions functions;
    private final Currency currency;

    // The period column indexes this list: reports_03 without its second entry, as FragmentBudgets
    // builds it
    private final List<String> listPeriods;

    public AdapterBudgets(Context context, Cursor c, Database database, Functions functions) {
        super(context, c, true);

        this.database = database;
        this.functions = functions;

        currency = new Currency(context);

        // remove(1) removes by index: an array [A, B, C, D] becomes [A, C, D], so a stored period
        // 1 then names C.
        listPeriods = functions.getListFromResource(R.array.reports_03);
        listPeriods.remove(1);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        Theme theme = new Theme(context, view);
        theme.setRowLayout(R.id.layoutRow);
        TextView textCategory = theme.setRowText(R.id.textCategory);
        TextView textAccount = theme.setRowTextDiscrete(R.id.textAccount);
        TextView textPeriod = theme.setRowTextDiscrete(R.id.textPeriod);
        TextView textAmount = theme.setRowText(R.id.textAmount);
        TextView textStatus = view.findViewById(R.id.textStatus);
        ProgressBar progressBudget = view.findViewById(R.id.progressBudget);

        String category = database.getString(cursor, Database.FIELD_CATEGORY);
        String account = database.getString(cursor, Database.FIELD_ACCOUNT);
        int period = database.getInteger(cursor, Database.FIELD_PERIOD);
        double spent = database.getDouble(cursor, Database.FIELD_AMOUNT);
        double budget = database.getDouble(cursor, Database.FIELD_BUDGET);

        textCategory.setText(category);
        textAccount.setText(account);
        // A period outside the list shows empty text instead of throwing.
        textPeriod.setText(period >= 0 && period < listPeriods.size() ? listPeriods.get(period) : "");
        textAmount.setText(currency.format(spent) + " / " + currency.format(budget));

        // Spent 75 against a budget of 300 gives 25.0; a budget of zero or less gives 0, which
        // avoids dividing by zero.
        double percentage = budget > 0 ? spent / budget * 100d : 0;
        textStatus.setText(functions.percentDouble(percentage));

        if (budget > 0) {
            theme.setProgressBudget(textStatus, progressBudget, spent, budget);
        } else {
            // Max 1 with progress 0 draws an empty bar and also clears a recycled row that earlier
            // showed a budget.
            progressBudget.setMax(1);
            progressBudget.setProgress(0);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.row_budget, parent, false);
    }

}
