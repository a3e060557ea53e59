/*
 * Fills the rows of AdapterChecked from row_currency with each currency's ISO code and its symbol
 * in the discrete style; the check mark follows the model's selected flag.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;

import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.models.ModelCurrency;
import mic.app.gastosdiarios.utils.Theme;

/**
 * Currencies to pick from: ISO code, symbol and a check mark on the selected one.
 */
public class AdapterCurrencies extends AdapterChecked<ModelCurrency> {

    public AdapterCurrencies(Context context, List<ModelCurrency> list) {
        super(context, list, R.layout.row_currency);
    }

    @Override
    protected void bindRow(Theme theme, ModelCurrency model) {
        theme.setRowText(R.id.textIsoCode).setText(model.getIsoCode());
        theme.setRowTextDiscrete(R.id.textSymbol).setText(model.getSymbol());
    }

    @Override
    protected boolean isSelected(ModelCurrency model) {
        return model.isSelected();
    }

}
