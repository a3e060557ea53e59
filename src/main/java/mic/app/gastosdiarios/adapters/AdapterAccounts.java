/*
 * Binds each account row from cursor columns read through Database, styles it with Theme, and gets
 * the icon resource from IconFactory. The detail line adds a note when the account is not counted
 * in the total, and is hidden when it would be empty. The balance is formatted in the account's
 * own currency when an ISO code is stored, and coloured as an expense when it is negative.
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
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.IconFactory;
import mic.app.gastosdiarios.utils.Theme;

/**
 * Cursor-backed list of accounts: icon, name, detail and the stored balance in the account's own
 * currency. Accounts left out of the total say so under their name.
 */
public class AdapterAccounts extends CursorAdapter {

    private final Database database;
    private final Currency currency;
    private final IconFactory iconFactory;

    public AdapterAccounts(Context context, Cursor c, Database database, Currency currency, IconFactory iconFactory) {
        // The third argument turns on auto-requery, so the cursor is requeried when its content
        // changes.
        super(context, c, true);

        this.database = database;
        this.currency = currency;
        this.iconFactory = iconFactory;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        Theme theme = new Theme(context, view);
        theme.setRowLayout(R.id.layoutRow);
        ImageView imageAccount = view.findViewById(R.id.imageAccount);
        TextView textAccount = theme.setRowText(R.id.textAccount);
        TextView textDetail = theme.setRowTextDiscrete(R.id.textDetail);
        TextView textBalance = theme.setRowText(R.id.textBalance);

        String account = database.getString(cursor, Database.FIELD_ACCOUNT);
        String detail = database.getString(cursor, Database.FIELD_DETAIL);
        String icon = database.getString(cursor, Database.FIELD_ICON);
        String isoCode = database.getString(cursor, Database.FIELD_ISO_CODE);
        double balance = database.getDouble(cursor, Database.FIELD_BALANCE);
        boolean includeTotal = database.getBoolean(cursor, Database.FIELD_INCLUDE_TOTAL);

        imageAccount.setImageResource(iconFactory.getAccountResource(icon));
        textAccount.setText(account);

        // Detail "Cash" on an excluded account shows "Cash - " followed by the note; an empty
        // detail shows only the note; an included account with an empty detail hides the line.
        StringBuilder line = new StringBuilder(detail);
        if (!includeTotal) {
            if (line.length() > 0) {
                line.append(" - ");
            }
            line.append(context.getString(R.string.account_not_in_total));
        }
        textDetail.setText(line.toString());
        // GONE, rather than INVISIBLE, so an empty line takes no space in the row.
        textDetail.setVisibility(line.length() > 0 ? View.VISIBLE : View.GONE);

        // Accounts saved without a currency are shown in the app's currency
        if (isoCode.isEmpty()) {
            textBalance.setText(currency.format(balance));
        } else {
            // The symbol is looked up by ISO code through Database.
            textBalance.setText(currency.format(balance, isoCode, database.getSymbolFromIsoCode(isoCode)));
        }
        // A zero balance takes the income colour.
        textBalance.setTextColor(balance < 0 ? theme.getColorExpense() : theme.getColorIncome());
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.row_account, parent, false);
    }

}
