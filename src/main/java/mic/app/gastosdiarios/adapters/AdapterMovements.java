/*
 * Binds movement rows straight from a database cursor in a CursorAdapter. newView inflates an
 * empty row and bindView fills it from the cursor's current record. Field reads, category icons
 * and currency lookups go through the shared Database, and dates and times are formatted by
 * Functions. Amounts are formatted by Currency in the list's currency, or in the movement's own
 * currency when that differs. Subclasses reach database, functions and currency through the
 * protected fields.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.database.Cursor;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.Theme;

/**
 * Cursor-backed list of movements: category icon and name, detail, date and time, the amount in
 * the colour of its sign and in the movement's own currency, a clip when photos are attached, and
 * the account when showAccount is set (lists that mix accounts). textSize 0 is the small text of
 * dialogs, 1 the medium text of the movements screen.
 */
public class AdapterMovements extends CursorAdapter {

    /**
     * Any textSize other than 0 gets the larger sizes, not only 1.
     */
    private static final int TEXT_SMALL = 0;

    protected final Database database;
    protected final Functions functions;
    protected final Currency currency;
    private final int textSize;
    private final boolean showAccount;

    public AdapterMovements(Context context, Cursor c, Database database, Functions functions, Currency currency,
                            int textSize, boolean showAccount) {
        // The third argument is CursorAdapter's autoRequery flag, here turned on.
        super(context, c, true);

        this.database = database;
        this.functions = functions;
        this.currency = currency;
        this.textSize = textSize;
        this.showAccount = showAccount;
    }

    /**
     * Empty codes are read as the account's currency; a code other than the list's currency is
     * formatted with its own code and symbol.
     */
    private String formatAmount(double amount, String isoCode, String account) {
        // A movement saved without a code takes its account's code, so a foreign-currency account
        // still shows its own symbol.
        if (isoCode.isEmpty()) {
            isoCode = database.getISOCodeFromAccount(account);
        }
        // With the list in EUR, a movement coded "EUR", or one whose account lookup gives null or
        // empty, uses the list format; one coded "USD" is formatted with "USD" and its symbol from
        // the database.
        if (isoCode == null || isoCode.isEmpty() || isoCode.equals(currency.getIsoCode())) {
            return currency.format(amount);
        }
        return currency.format(amount, isoCode, database.getSymbolFromIsoCode(isoCode));
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // Every view is looked up and styled again on each bind, because CursorAdapter reuses row
        // views for other records.
        Theme theme = new Theme(context, view);
        theme.setRowLayout(R.id.layoutRow);
        ImageView imageCategory = view.findViewById(R.id.imageCategory);
        TextView textCategory = theme.setRowText(R.id.textCategory);
        TextView textDetail = theme.setRowTextDiscrete(R.id.textDetail);
        TextView textDate = theme.setRowTextDiscrete(R.id.textDate);
        TextView textAccount = theme.setRowTextDiscrete(R.id.textAccount);
        TextView textAmount = view.findViewById(R.id.textAmount);
        ImageView imageClip = view.findViewById(R.id.imageClip);

        // All values come from the cursor's current record, which CursorAdapter has already moved
        // to the row being bound.
        String account = database.getString(cursor, Database.FIELD_ACCOUNT);
        String category = database.getString(cursor, Database.FIELD_CATEGORY);
        String detail = database.getString(cursor, Database.FIELD_DETAIL);
        String sign = database.getString(cursor, Database.FIELD_SIGN);
        String date = database.getString(cursor, Database.FIELD_DATE);
        String time = database.getString(cursor, Database.FIELD_TIME);
        String picture = database.getString(cursor, Database.FIELD_PICTURE);
        String isoCode = database.getString(cursor, Database.FIELD_ISO_CODE);
        double amount = database.getDouble(cursor, Database.FIELD_AMOUNT);
        boolean transfer = database.getBoolean(cursor, Database.FIELD_TRANSFER);

        // The icon depends on sign, account and transfer as well as the category name, so the same
        // category can show different icons.
        imageCategory.setImageResource(database.getCategoryIcon(category, sign, account, transfer));
        textCategory.setText(category);

        textDetail.setText(detail);
        // An empty detail is hidden so the row closes up instead of leaving a blank line.
        textDetail.setVisibility(detail.isEmpty() ? View.GONE : View.VISIBLE);

        String when = functions.getDateToDisplay(date);
        // The time is added only when stored, e.g. a date alone or a date followed by " " and the
        // time.
        if (!time.isEmpty()) {
            when = when + " " + functions.getTimeToDisplay(time);
        }
        textDate.setText(when);

        textAccount.setText(account);
        textAccount.setVisibility(showAccount ? View.VISIBLE : View.GONE);

        textAmount.setText(formatAmount(amount, isoCode, account));
        // Only "+" counts as income; every other sign value, empty included, gets the expense
        // colour.
        textAmount.setTextColor(sign.equals("+") ? theme.getColorIncome() : theme.getColorExpense());

        imageClip.setVisibility(picture.isEmpty() ? View.GONE : View.VISIBLE);

        // Sizes are set on every bind; small gives 14/14/12/11/11 sp and medium 16/16/14/12/12 sp
        // for category, amount, detail, date and account.
        boolean small = textSize == TEXT_SMALL;
        textCategory.setTextSize(TypedValue.COMPLEX_UNIT_SP, small ? 14 : 16);
        textAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, small ? 14 : 16);
        textDetail.setTextSize(TypedValue.COMPLEX_UNIT_SP, small ? 12 : 14);
        textDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, small ? 11 : 12);
        textAccount.setTextSize(TypedValue.COMPLEX_UNIT_SP, small ? 11 : 12);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Only creates the view; CursorAdapter calls bindView afterwards to fill it.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.row_movement, parent, false);
    }

}
