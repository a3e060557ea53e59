/*
 * Base for report-by-date adapters whose list mixes data rows and ad rows. getView sends ad rows
 * to the shared getAdView helper and data rows to the subclass's bindRow, on a view inflated from
 * the subclass's layout. The two view types keep recycled views from moving between the two kinds.
 * The static helpers setAmounts, setOptionalText and getAdView are also used by other adapters in
 * the package.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.models.ModelReportRow;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.Theme;

/**
 * The rows of the report by date: each row is inflated from the subclass's layout and bound by
 * it; ad rows show their slot's banner once it has loaded and cannot be clicked.
 */
abstract class AdapterReports<T extends ModelReportRow> extends BaseAdapter {

    private static final int TYPE_ROW = 0;
    private static final int TYPE_AD = 1;

    protected final Context context;
    protected final Currency currency;
    private final List<T> list;
    /**
     * Layout resource supplied by the subclass and inflated for data rows only.
     */
    private final int layout;

    AdapterReports(Context context, Currency currency, List<T> list, int layout) {
        this.context = context;
        this.currency = currency;
        this.list = list;
        this.layout = layout;
    }

    /**
     * Receives either a new or a recycled data row, so it must set every field or the previous
     * row's values stay on screen.
     */
    protected abstract void bindRow(View view, T model);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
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
        // Ad rows are recycled only into ad rows, so bindRow never receives a view inflated from
        // row_ad.
        return list.get(position).isAd() ? TYPE_AD : TYPE_ROW;
    }

    @Override
    public boolean isEnabled(int position) {
        return !list.get(position).isAd();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T model = list.get(position);

        if (model.isAd()) {
            // A slot whose banner is not ready yields null here, and the row is shown with its
            // frame hidden.
            return getAdView(context, convertView, parent, model.getAdView());
        }

        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        bindRow(view, model);
        return view;
    }

    /**
     * Fills the row's income and expense in their colours and the balance, in the expense colour
     * when it is below zero.
     */
    static void setAmounts(View view, Theme theme, Currency currency, double income, double expense, double balance) {
        TextView textIncome = view.findViewById(R.id.textIncome);
        TextView textExpense = view.findViewById(R.id.textExpense);
        // The balance is styled as ordinary row text, which gives it its default colour.
        TextView textBalance = theme.setRowText(R.id.textBalance);

        textIncome.setText(currency.format(income));
        textIncome.setTextColor(theme.getColorIncome());
        textExpense.setText(currency.format(expense));
        textExpense.setTextColor(theme.getColorExpense());

        textBalance.setText(currency.format(balance));
        // Zero or positive balances keep the colour from setRowText; only a value below zero, such
        // as -150, turns to the expense colour.
        if (balance < 0) {
            textBalance.setTextColor(theme.getColorExpense());
        }
    }

    static void setOptionalText(TextView textView, String text) {
        // Null and empty are treated the same: the view is cleared and removed from the layout.
        boolean empty = text == null || text.isEmpty();
        textView.setText(empty ? "" : text);
        textView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * The row of an ad slot: a frame holding the slot's banner, or nothing while it loads. One
     * banner can serve several rows, so it is moved out of the row that showed it before.
     */
    static View getAdView(Context context, View convertView, ViewGroup parent, AdView adView) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_ad, parent, false);
        }

        FrameLayout layoutAds = view.findViewById(R.id.layoutAds);
        // Cleared first, so a recycled row never keeps the banner it showed for another slot.
        layoutAds.removeAllViews();

        if (adView != null) {
            // An Android view can have only one parent, and addView fails if the banner is still
            // attached to another row.
            ViewParent oldParent = adView.getParent();
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(adView);
            }
            layoutAds.addView(adView);
            layoutAds.setVisibility(View.VISIBLE);
        } else {
            layoutAds.setVisibility(View.GONE);
        }

        return view;
    }

}
