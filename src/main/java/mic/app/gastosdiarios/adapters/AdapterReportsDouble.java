/*
 * Binds rows of the report by date that carry both income and expense. It fills the title and an
 * optional label, then gives the amounts to the shared setAmounts helper, with the balance worked
 * out here.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.models.ModelReportDouble;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.Theme;

/**
 * Report by date with income and expense per row: the period and its label, both amounts and
 * their difference.
 */
public class AdapterReportsDouble extends AdapterReports<ModelReportDouble> {

    public AdapterReportsDouble(Context context, Currency currency, List<ModelReportDouble> list) {
        super(context, currency, list, R.layout.row_report_double);
    }

    @Override
    protected void bindRow(View view, ModelReportDouble model) {
        Theme theme = new Theme(context, view);
        theme.setRowLayout(R.id.layoutRow);
        TextView textTitle = theme.setRowText(R.id.textTitle);
        TextView textLabel = theme.setRowTextDiscrete(R.id.textLabel);

        textTitle.setText(model.getTitle());
        // A row without a label hides that line instead of showing it blank.
        setOptionalText(textLabel, model.getLabel());

        // The balance is income minus expense: 500 and 650 give -150, which setAmounts shows in
        // the expense colour.
        setAmounts(view, theme, currency, model.getIncome(), model.getExpense(), model.getIncome() - model.getExpense());
    }

}
