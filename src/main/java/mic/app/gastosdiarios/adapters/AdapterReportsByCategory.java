/*
 * Binds report-by-category rows for a ListView. Each row gets its category icon from the Database
 * and its amount formatted by the report's Currency. A sign arrow sized for phone or tablet sits
 * beside the amount, and the amount's share of the report total is shown as formatted text and as
 * a progress bar.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.models.ModelReportCategory;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.Theme;

/**
 * Report by category: per category its icon, its title (name and number of records), its amount
 * with the sign, and its share of the report's total as text and as a bar.
 */
public class AdapterReportsByCategory extends BaseAdapter {

    private final Context context;
    private final Database database;
    private final Currency currency;
    private final Functions functions;
    private final boolean isTablet;
    private final List<ModelReportCategory> list;

    public AdapterReportsByCategory(Context context, Database database, Currency currency, boolean isTablet,
                                    List<ModelReportCategory> list) {
        this.context = context;
        this.database = database;
        this.currency = currency;
        this.isTablet = isTablet;
        this.list = list;

        // Built here from the context, unlike the other helpers, which are passed in.
        functions = new Functions(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ModelReportCategory getItem(int position) {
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
            view = LayoutInflater.from(context).inflate(R.layout.row_report_category, parent, false);
        }

        ModelReportCategory model = list.get(position);

        Theme theme = new Theme(context, view);
        theme.setRowLayout(R.id.layoutRow);
        ImageView imageCategory = view.findViewById(R.id.imageCategory);
        TextView textCategory = theme.setRowText(R.id.textCategory);
        TextView textAmount = theme.setRowText(R.id.textAmount);
        TextView textPercentage = theme.setRowTextDiscrete(R.id.textPercentage);
        ProgressBar progressBar = view.findViewById(R.id.progressBar);

        // Comparing from the literal means a null sign counts as expense instead of failing.
        boolean isIncome = "+".equals(model.getSign());

        imageCategory.setImageResource(database.getCategoryIcon(model.getCategory(), model.getSign(),
                model.getAccount(), model.isTransfer()));

        textCategory.setText(model.getTitle());
        textCategory.setTextSize(TypedValue.COMPLEX_UNIT_SP, isTablet ? 20 : 16);

        textAmount.setText(currency.format(model.getAmount()));
        int sign;
        if (isTablet) {
            // Tablets get the small arrows and phones the extra-small ones, matching the larger
            // tablet text size.
            sign = isIncome ? R.drawable.sign_small_income : R.drawable.sign_small_expense;
        } else {
            sign = isIncome ? R.drawable.sign_xsmall_income : R.drawable.sign_xsmall_expense;
        }
        // Arguments are left, top, right, bottom, so the arrow appears to the right of the amount.
        textAmount.setCompoundDrawablesWithIntrinsicBounds(0, 0, sign, 0);

        // Share of the total, e.g. 150 of 600 gives 25
        double total = model.getTotal();
        // A total of zero gives 0 instead of dividing by zero.
        double percentage = total != 0 ? model.getAmount() / total * 100d : 0;
        textPercentage.setText(functions.percentDouble(percentage));
        progressBar.setMax(100);
        // The text keeps the real value, but the bar takes its absolute value capped at 100: 750
        // of 600 shows 125 in text and a full bar, and -30 fills 30.
        progressBar.setProgress((int) Math.round(Math.min(100d, Math.abs(percentage))));

        return view;
    }

}
