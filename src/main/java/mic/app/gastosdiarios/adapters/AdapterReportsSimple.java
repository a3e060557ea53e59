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
import mic.app.gastosdiarios.models.ModelReportSimple;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.Theme;

/**
 * Report by date with one amount per row: the period or concept, its label and detail, and the
 * amount in the colour of its sign. Ad rows show their slot's banner once it has loaded. The
 * gravity aligns the row title.
 */
public class AdapterReportsSimple extends BaseAdapter {

    private static final int TYPE_ROW = 0;
    private static final int TYPE_AD = 1;

    private final Context context;
    private final Currency currency;
    private final List<ModelReportSimple> list;
    private final int gravity;

    public AdapterReportsSimple(Context context, Currency currency, List<ModelReportSimple> list, int gravity) {
        this.context = context;
        this.currency = currency;
        this.list = list;
        this.gravity = gravity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ModelReportSimple getItem(int position) {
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
        ModelReportSimple model = list.get(position);

        if (model.isAd()) {
            return AdapterReportsSimple.getAdView(context, convertView, parent, model.getAdView());
        }

        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_report_simple, parent, false);
        }

        Theme theme = new Theme(context, view);
        theme.setRowLayout(R.id.layoutRow);
        TextView textConcept = theme.setRowText(R.id.textConcept);
        TextView textLabel = theme.setRowTextDiscrete(R.id.textLabel);
        TextView textDetail = theme.setRowTextDiscrete(R.id.textDetail);
        TextView textAmount = view.findViewById(R.id.textAmount);

        textConcept.setText(model.getConcept());
        textConcept.setGravity(gravity);

        setOptionalText(textLabel, model.getLabel());
        setOptionalText(textDetail, model.getDetail());

        textAmount.setText(currency.format(model.getAmount()));
        textAmount.setTextColor("+".equals(model.getSign()) ? theme.getColorIncome() : theme.getColorExpense());

        return view;
    }

    private static void setOptionalText(TextView textView, String text) {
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
        layoutAds.removeAllViews();

        if (adView != null) {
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
