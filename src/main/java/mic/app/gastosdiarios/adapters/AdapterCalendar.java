/*
 * Binds a fixed list of ModelCalendar days to row_calendar views, reusing convertView when one is
 * given. Dates are formatted through Functions. Income, expense and balance are set by
 * AdapterReports.setAmounts, so this list formats amounts the same way the report rows do.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.models.ModelCalendar;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.Theme;

/**
 * The agenda month as a list, one row per day: the date, the day's income and expense and the
 * balance at the end of that day.
 */
public class AdapterCalendar extends BaseAdapter {

    private final Context context;
    private final Functions functions;
    private final Currency currency;
    private final List<ModelCalendar> list;

    public AdapterCalendar(Context context, Functions functions, Currency currency, List<ModelCalendar> list) {
        this.context = context;
        this.functions = functions;
        this.currency = currency;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ModelCalendar getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the list order rather than the days
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_calendar, parent, false);
        }

        ModelCalendar model = list.get(position);

        Theme theme = new Theme(context, view);
        theme.setRowLayout(R.id.layoutRow);
        TextView textDate = theme.setRowText(R.id.textDate);

        textDate.setText(functions.getDateToDisplay(model.getDate()));
        // The balance shown is the running balance at the end of that day.
        AdapterReports.setAmounts(view, theme, currency, model.getDayIncome(), model.getDayExpense(), model.getDayBalance());

        return view;
    }

}
