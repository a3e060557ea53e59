/*
 * Turns money amounts into display and CSV strings using the user's saved currency preferences.
 * The constructor fixes whether a symbol or an ISO code is shown. When either is shown, it loads
 * both for the account marked selected in the database. Each format call then rereads the
 * decimals, separator style and side from SharedPreferences, builds a DecimalFormat, and first
 * passes the amount through cleanMinus so that values rounding to zero do not print with a minus
 * sign. setIsoCode and setSymbol let callers override the constructor's values afterward, and the
 * getters fall back to the database default or a stored preference when those values are empty.
 */
package mic.app.gastosdiarios.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import mic.app.gastosdiarios.files.Database;

/*
This file performs some important settings related to the display of currencies
 */

public class Currency {

    /**
     * Stays empty when both display flags are off or no account row has selected=1; getIsoCode
     * then uses the database default.
     */
    private String isoCode;
    private String symbol;
    private final SharedPreferences preferences;
    private final Database database;
    /**
     * Both flags are read once in the constructor, so a preference change applies only to Currency
     * objects created after it.
     */
    private final boolean isVisibleIsoCode;
    private final boolean isVisibleSymbol;

    /**
     * These values are compared with the stored currency_gravity preference; any value other than
     * 0 acts as right in format(double).
     */
    private static final int GRAVITY_LEFT = 0;
    private static final int GRAVITY_RIGHT = 1;

    public Currency(Context context) {
        isoCode = "";
        symbol = ""; // default empty
        database = new Database(context);
        preferences = context.getSharedPreferences("store_values", Context.MODE_PRIVATE);
        isVisibleSymbol = preferences.getBoolean("symbol_visible", false);
        isVisibleIsoCode = preferences.getBoolean("iso_code_visible", false);
        // Skips the database query entirely when nothing currency-related is shown.
        if (!isVisibleIsoCode && !isVisibleSymbol) return;

        // Only the first matching row is used if more than one account is marked selected.
        Cursor currency = database.getCursorWhere("table_accounts", "*", "selected=1", ""); // get row of selected (main) account
        if (currency.moveToFirst()) {
            String account = database.getString(currency, "account");

            // Get and set symbol for selected account
            symbol = database.getSymbolFromAccount(account);
            // Get and set iso code for selected account
            isoCode = database.getISOCodeFromAccount(account);
            Log.i("CURRENCY_FORMAT", isoCode + " " + symbol);
        }
        // Closed whether or not a row was found, so the cursor does not leak.
        currency.close();
    }

    // Pattern zeros for the given number of decimals
    private String getDecimals(int number) {
        // Appends number+1 zeros, so 2 gives "000". Because format later calls
        // setMaximumFractionDigits(2), which also lowers the minimum to 2, 1234.5 prints as
        // "1,234.50".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i <= number; i++) {
            builder.append("0");
        }
        // For 0 the loop gives "0", but this replaces it with "00", so the pattern reads
        // "#,##0.00". setMaximumFractionDigits(0) then drops all fraction digits.
        if(number==0) builder = new StringBuilder("00");
        return builder.toString();
    }

    // Custom or default symbol
    private String getSymbol() {
        // A symbol set by the constructor or by setSymbol wins. Otherwise the value comes from the
        // currency_symbol preference, which defaults to "".
        if (symbol != null && !symbol.isEmpty()) return symbol;
        else return preferences.getString("currency_symbol", "");
    }

    // Minus fix for cero values (e.g.: -0,00)
    public double cleanMinus(double amount) {
        // Rounds to the configured decimals first. For example, -0.004 with 2 decimals becomes
        // "-0", which parses to -0.0.
        try {
            String rounded = roundDouble(amount);
            double newAmount = Double.parseDouble(rounded);
            // -0.0 == 0 is true in Java, so the sign is removed from the text and the result is a
            // positive 0.0.
            if (newAmount == 0 ) {
                return Double.parseDouble(rounded.replace("-", ""));
            }
            // Non-zero amounts are returned unrounded; the caller's DecimalFormat does the real
            // rounding.
            return amount;
        } catch (NumberFormatException e) {
            Log.e("ERROR", "error: " + e.getMessage());
            return amount;
        }
    }

    public String format(double amount) {
        // Read on every call, so a change to decimals, separators or side shows up right away,
        // unlike the visibility flags.
        int number_of_decimals = preferences.getInt("decimals_number", 2);
        int currency_format = preferences.getInt("currency_format", 0);
        int currency_gravity = preferences.getInt("currency_gravity", GRAVITY_LEFT);
        String symb = getSymbol();
        String isoC = getIsoCode();
        String numberPattern = "#,##0."+getDecimals(number_of_decimals);

        DecimalFormat decimalFormat;
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();

        // Index 0 is the grouping separator and indexes 1 and 2 are the decimal separators. A
        // currency_format of 1 gives "1.234,50" instead of "1,234.50".
        char array[];
        // swapped
        if (currency_format == 1) array = new char[]{'.', ',', ','};
            // normal
        else array = new char[]{',', '.', '.'};

        // The ¤ placeholder in the pattern is replaced by the symbol set on the
        // DecimalFormatSymbols, with a space on the chosen side.
        if (isVisibleSymbol) {
            symbols.setCurrencySymbol(symb);
            if(currency_gravity == GRAVITY_LEFT) numberPattern = "\u00a4 "+numberPattern;
            else numberPattern += " \u00a4";
        }

        symbols.setGroupingSeparator(array[0]);
        symbols.setDecimalSeparator(array[1]);
        symbols.setMonetaryDecimalSeparator(array[2]);
        decimalFormat = new DecimalFormat(numberPattern, symbols);
        // This must come after the constructor because it caps and trims the fraction digits taken
        // from the zero-padded pattern.
        decimalFormat.setMaximumFractionDigits(number_of_decimals);
        amount = cleanMinus(amount);
        String formattedValue = decimalFormat.format(amount);

        // The ISO code is added as plain text outside the number, so with both flags on the
        // left-side output reads like "USD $ 1,234.50".
        if (isVisibleIsoCode) {
            if (currency_gravity == GRAVITY_RIGHT) {
                // RIGHT
                formattedValue = decimalFormat.format(amount)+" "+isoC;
            } else {
                // LEFT
                formattedValue = isoC+" "+decimalFormat.format(amount);
            }
        }
        return formattedValue;
    }

    /**
     * Uses the caller's ISO code and symbol in place of the stored ones. The symbol still appears
     * only when isVisibleSymbol is true.
     */
    public String format(double amount, String isoC, String symb) {
        int number_of_decimals = preferences.getInt("decimals_number", 2);
        int currency_format = preferences.getInt("currency_format", 0);
        int currency_gravity = preferences.getInt("currency_gravity", GRAVITY_LEFT);
        String numberPattern = "#,##0."+getDecimals(number_of_decimals);

        DecimalFormat decimalFormat;
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();

        char array[];
        // swapped
        if (currency_format == 1) array = new char[]{'.', ',', ','};
            // normal
        else array = new char[]{',', '.', '.'};

        if (isVisibleSymbol) {
            symbols.setCurrencySymbol(symb);
            if(currency_gravity == GRAVITY_LEFT) numberPattern = "\u00a4 "+numberPattern;
            else numberPattern += " \u00a4";
        }

        symbols.setGroupingSeparator(array[0]);
        symbols.setDecimalSeparator(array[1]);
        symbols.setMonetaryDecimalSeparator(array[2]);
        decimalFormat = new DecimalFormat(numberPattern, symbols);
        decimalFormat.setMaximumFractionDigits(number_of_decimals);
        amount = cleanMinus(amount);
        String formattedValue;

        // The ISO code is always attached here, even if iso_code_visible is false; a null isoC
        // would print as "null".
        if (currency_gravity == GRAVITY_RIGHT) {
            // RIGHT
            formattedValue = decimalFormat.format(amount)+" "+isoC;
        } else {
            // LEFT
            formattedValue = isoC+" "+decimalFormat.format(amount);
        }

        return formattedValue;
    }

    // Export to csv
    public String formatCSV(double amount) {
        int number_of_decimals = preferences.getInt("decimals_number", 2);
        // There is no grouping in the pattern, and grouping is turned off below, so 1234.5 with 2
        // decimals exports as "1234.50".
        String numberPattern = "##0."+getDecimals(number_of_decimals);

        DecimalFormat decimalFormat;
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();

        char array[];
        // normal
        array = new char[]{'.'};

        symbols.setDecimalSeparator(array[0]);
        decimalFormat = new DecimalFormat(numberPattern, symbols);
        // Ignores currency_format and the symbol settings, so exported values always use '.' and
        // never include a currency sign.
        decimalFormat.setGroupingUsed(false);
        decimalFormat.setMaximumFractionDigits(number_of_decimals);
        amount = cleanMinus(amount);
        return decimalFormat.format(amount);
    }

    // Iso code of the selected (main) account, or the default one from the database
    public String getIsoCode() {
        // An empty or null code falls back to the database's default ISO code on every call, not
        // just once.
        if (isoCode != null && !isoCode.isEmpty()) return isoCode;
        else {
            return database.getISOCode();
        }
    }

    // Check if currency is hidden
    public boolean isCurrencyHidden() {
        // Reflects the preferences as they were when this object was built.
        return !isVisibleIsoCode && !isVisibleSymbol;
    }

    // Round value according to currency states
    public String roundDouble(double number) {
        int decimals = preferences.getInt("decimals_number", 2);
        String pattern;

        // Values 0, 1 and 2, and any other value not listed, all use two fractional places. Only 3
        // to 6 widen the rounding.
        switch (decimals) {
            case 0:
                pattern = "#.##";
                break;
            case 3:
                pattern = "#.###";
                break;
            case 4:
                pattern = "#.####";
                break;
            case 5:
                pattern = "#.#####";
                break;
            case 6:
                pattern = "#.######";
                break;
            default:
                pattern = "#.##";
                break;
        }
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        // A fixed '.' keeps the output parseable by Double.parseDouble in cleanMinus, whatever the
        // device locale.
        dfs.setDecimalSeparator('.');
        DecimalFormat df = new DecimalFormat(pattern, dfs);
        return df.format(number);
    }

    /**
     * Replacing the code also replaces the symbol with the one the database maps to that code, so
     * any earlier setSymbol value is lost.
     */
    public void setIsoCode(String isoC) {
        // Replace the isoCode obtained in the Constructor
        isoCode = isoC;
        // Update the symbol too
        setSymbol(database.getSymbolFromIsoCode(isoC));
    }

    /**
     * Setting "" or null makes getSymbol fall back to the currency_symbol preference.
     */
    public void setSymbol(String symb) {
        // Replace the symbol obtained in the Constructor
        symbol = symb;
    }

}
