package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.models.ModelReportDouble;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.Theme;

/**
 * Report by date with income and expense per row: the period and its label, both amounts and
 * their difference. Ad rows show their slot's banner once it has loaded.
 */
public class AdapterReportsDouble extends BaseAdapter {

    private static final int TYPE_ROW = 0;
    private static final int TYPE_AD = 1;

    private final Context context;
    private final Currency currency;
    private final List<ModelReportDouble> list;

    public AdapterReportsDouble(Context context, Currency currency, List<ModelReportDouble> list) {
        this.context = context;
        this.currency = currency;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ModelReportDouble getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).isAd() ? TYPE_AD : TYPE_ROW;
    }

    @Override
    public boolean isEnabled(int position) {
        return !list.get(position).isAd();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ModelReportDouble model = list.get(position);

        if (model.isAd()) {
            return AdapterReportsSimple.getAdView(context, convertView, parent, model.getAdView());
        }

        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_report_double, parent, false);
        }

        Theme theme = new Theme(context, view);
        theme.setRowLayout(R.id.layoutRow);
        TextView textTitle = theme.setRowText(R.id.textTitle);
        TextView textLabel = theme.setRowTextDiscrete(R.id.textLabel);
        TextView textIncome = view.findViewById(R.id.textIncome);
        TextView textExpense = view.findViewById(R.id.textExpense);
        TextView textBalance = theme.setRowText(R.id.textBalance);

        textTitle.setText(model.getTitle());
        String label = model.getLabel();
        textLabel.setText(label == null ? "" : label);
        textLabel.setVisibility(label == null || label.isEmpty() ? View.GONE : View.VISIBLE);

        textIncome.setText(currency.format(model.getIncome()));
        textIncome.setTextColor(theme.getColorIncome());
        textExpense.setText(currency.format(model.getExpense()));
        textExpense.setTextColor(theme.getColorExpense());

        double balance = model.getIncome() - model.getExpense();
        textBalance.setText(currency.format(balance));
        if (balance < 0) {
            textBalance.setTextColor(theme.getColorExpense());
        }

        return view;
    }

}
