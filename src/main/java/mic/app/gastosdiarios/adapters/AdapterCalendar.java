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
        TextView textIncome = view.findViewById(R.id.textIncome);
        TextView textExpense = view.findViewById(R.id.textExpense);
        TextView textBalance = theme.setRowText(R.id.textBalance);

        textDate.setText(functions.getDateToDisplay(model.getDate()));

        textIncome.setText(currency.format(model.getDayIncome()));
        textIncome.setTextColor(theme.getColorIncome());

        textExpense.setText(currency.format(model.getDayExpense()));
        textExpense.setTextColor(theme.getColorExpense());

        double balance = model.getDayBalance();
        textBalance.setText(currency.format(balance));
        if (balance < 0) {
            textBalance.setTextColor(theme.getColorExpense());
        }

        return view;
    }

}
