/*
 * On construction, fills the currencies table with its default rows when it is empty. It then
 * writes each of six extra currencies only when no row with that ISO code exists yet, so running
 * it repeatedly adds no duplicates.
 */
package mic.app.gastosdiarios.utils;

import android.content.Context;
import android.database.Cursor;

import mic.app.gastosdiarios.files.Database;

import unnamed.TextBuilders;

public class AddNewCurrencies {
    private final Database database;

    public AddNewCurrencies(Context context) {
        database = new Database(context);
        if (database.isTableEmpty("table_currencies")) {
            database.createCurrencies();
        }

        if (notExistCurrency("BHD")) {
            database.writeCurrency(0, "BHD", "\t.د.ب", "flag_bhd");
        }
        if (notExistCurrency("EGP")) {
            database.writeCurrency(0, "EGP", "ج.م", "flag_egp");
        }
        if (notExistCurrency("KWD")) {
            database.writeCurrency(0, "KWD", "\tد.ك", "flag_kwd");
        }
        if (notExistCurrency("KZT")) {
            database.writeCurrency(0, "KZT", "T", "flag_kzt");
        }
        if (notExistCurrency("RWF")) {
            database.writeCurrency(0, "RWF", "R₣", "flag_rwf");
        }
        if (notExistCurrency("TND")) {
            database.writeCurrency(0, "TND", "د.ت", "flag_tnd");
        }
    }

    private boolean notExistCurrency(String isoCode) {
        String selection = "iso_code";
        String arg = TextBuilders.concat3("iso_code='", isoCode, "'");
        // Each check runs a query and closes its cursor before returning.
        Cursor cursor = database.getCursorWhere("table_currencies", selection, arg, "");
        // Any matching row makes moveToFirst return true, so the method reports "not existing"
        // only when the table has no row for this code.
        boolean exist = cursor.moveToFirst();
        cursor.close();
        return !exist;
    }
}
