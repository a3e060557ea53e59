package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.models.ModelCurrency;
import mic.app.gastosdiarios.utils.Theme;

/**
 * Currencies to pick from: ISO code, symbol and a check mark on the selected one.
 */
public class AdapterCurrencies extends BaseAdapter {

    private final Context context;
    private final List<ModelCurrency> list;

    public AdapterCurrencies(Context context, List<ModelCurrency> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ModelCurrency getItem(int position) {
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
            view = LayoutInflater.from(context).inflate(R.layout.row_currency, parent, false);
        }

        ModelCurrency model = list.get(position);

        Theme theme = new Theme(context, view);
        theme.setRowLayout(R.id.layoutRow);
        TextView textIsoCode = theme.setRowText(R.id.textIsoCode);
        TextView textSymbol = theme.setRowTextDiscrete(R.id.textSymbol);
        ImageView imageSelected = view.findViewById(R.id.imageSelected);

        textIsoCode.setText(model.getIsoCode());
        textSymbol.setText(model.getSymbol());
        imageSelected.setVisibility(model.isSelected() ? View.VISIBLE : View.INVISIBLE);

        return view;
    }

}
