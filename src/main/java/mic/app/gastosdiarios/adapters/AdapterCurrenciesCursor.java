/*
 * Uses the same row_currency layout as AdapterCurrencies, but reads each row from a cursor over
 * the currencies table: the ISO code, the symbol and the selected flag, all through Database
 * getters. The cursor is auto-requeried, so a change to the selected currency shows up in the
 * list.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.utils.Theme;

/**
 * Cursor-backed list of the currencies table: ISO code, symbol and a check mark on the currency
 * in use.
 */
public class AdapterCurrenciesCursor extends CursorAdapter {

    private final Database database;

    public AdapterCurrenciesCursor(Context context, Cursor c, Database database) {
        super(context, c, true);

        this.database = database;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        Theme theme = new Theme(context, view);
        theme.setRowLayout(R.id.layoutRow);
        TextView textIsoCode = theme.setRowText(R.id.textIsoCode);
        TextView textSymbol = theme.setRowTextDiscrete(R.id.textSymbol);
        ImageView imageSelected = view.findViewById(R.id.imageSelected);

        String isoCode = database.getString(cursor, Database.FIELD_ISO_CODE);
        String symbol = database.getString(cursor, Database.FIELD_SYMBOL);
        boolean selected = database.getBoolean(cursor, Database.FIELD_SELECTED);

        textIsoCode.setText(isoCode);
        textSymbol.setText(symbol);
        // INVISIBLE keeps the mark's space on unselected rows, so the columns stay aligned.
        imageSelected.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.row_currency, parent, false);
    }

}
