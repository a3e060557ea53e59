/*
 * Binds one row of a simple report: AdapterReports supplies the context, currency formatter, list
 * and row layout, and bindRow fills the concept, the optional label and detail, and the amount
 * coloured by its sign for each model it is handed.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.models.ModelReportSimple;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.Theme;

/**
 * Report by date with one amount per row: the period or concept, its label and detail, and the
 * amount in the colour of its sign. The gravity aligns the row title.
 */
public class AdapterReportsSimple extends AdapterReports<ModelReportSimple> {

    /**
     * Passed straight to TextView.setGravity for the concept of every row, so all rows of one
     * adapter align their titles the same way.
     */
    private final int gravity;

    public AdapterReportsSimple(Context context, Currency currency, List<ModelReportSimple> list, int gravity) {
        super(context, currency, list, R.layout.row_report_simple);
        this.gravity = gravity;
    }

    @Override
    protected void bindRow(View view, ModelReportSimple model) {
        Theme theme = new Theme(context, view);
        theme.setRowLayout(R.id.layoutRow);
        TextView textConcept = theme.setRowText(R.id.textConcept);
        TextView textLabel = theme.setRowTextDiscrete(R.id.textLabel);
        TextView textDetail = theme.setRowTextDiscrete(R.id.textDetail);
        TextView textAmount = view.findViewById(R.id.textAmount);

        // Theme styles the views and returns them, so the text is set on the styled TextView.
        textConcept.setText(model.getConcept());
        textConcept.setGravity(gravity);

        setOptionalText(textLabel, model.getLabel());
        setOptionalText(textDetail, model.getDetail());

        textAmount.setText(currency.format(model.getAmount()));
        // Only a sign of exactly "+" gives the income colour; any other value, null included,
        // gives the expense colour.
        textAmount.setTextColor("+".equals(model.getSign()) ? theme.getColorIncome() : theme.getColorExpense());
    }

}
