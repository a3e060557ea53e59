/*
 * Holds the app's shared helpers, built on one Context and the "store_values" preferences. It
 * parses and formats numbers, converts dates stored as "dd/mm/yyyy" text and times stored as
 * "hh:mm am"/"pm" or 24-hour text, builds week and fortnight labels, checks the license package
 * and fills list dialogs and text watchers. Settings such as time_format, date_format,
 * account_selection and currency_gravity are read from the preferences that the constructor opens.
 * The date and time helpers slice fixed character positions: day 0-2, month 3-5, year 6-10,
 * minutes 3-5, am/pm 6-8. Callers must pass the zero-padded forms that getDate and doubleDigit
 * produce. Bad numeric text turns into 0 through strToInt and strToDouble instead of throwing.
 */
package mic.app.gastosdiarios.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.adapters.AdapterSimpleText;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.models.ModelAccounts;
import mic.app.gastosdiarios.models.ModelImageText;
import mic.app.gastosdiarios.models.ModelSimpleText;

/**
 * Each instance is bound to the Context it was built with and reads the preferences once at
 * construction, so one instance can be reused for many calls on the same screen.
 */
@SuppressWarnings({"WeakerAccess", "BooleanMethodIsAlwaysInverted"})
public class Functions {

    // Log tag for every error and info line this class writes.
    private static final String TAG = "FUNCTIONS";

    // Source of resources, strings, the package manager and system services, and the context used
    // to start activities and show toasts.
    @SuppressWarnings("all")
    private final Context context;
    // Opened once in the constructor; every setting lookup in this class goes through this one
    // handle.
    private final SharedPreferences preferences;

    // alignment
    private static final int GRAVITY_LEFT = 0;
    // Values of the currency_gravity preference; percentDouble puts the percent sign before the
    // number for GRAVITY_LEFT and after it otherwise.
    private static final int GRAVITY_RIGHT = 1;

    // selection account
    private static final int SELECTION_ONE_ACCOUNT = 1;
    // Values stored under the account_selection preference, which defaults to
    // SELECTION_ONE_ACCOUNT when unset.
    private static final int SELECTION_MULTIPLE = 2;
    // This value changes behaviour in getSqlTransfer, getListRowAccounts and getSelectedAccounts,
    // where it forces the transfer filter or the all-accounts label.
    private static final int SELECTION_ALL_ACCOUNTS = 3;

    // constructor
    public Functions(Context context) {
        // The context has to be assigned first, because getSharedPreferences reads this field.
        this.context = context;
        preferences = getSharedPreferences();
    }

    // Each call returns a fresh calendar set to the current moment. Locale.US fixes its week rules
    // and field behaviour whatever the device locale is.
    private Calendar getCalendarInstance() {
        return Calendar.getInstance(Locale.US);
    }

    // Returns the resolved text of a fixed set of resource strings: the language, picker, contact,
    // website and support entries.
    private List<String> getListExceptions() {
        List<String> exceptions = new ArrayList<>();
        exceptions.add(context.getString(R.string.text_empty));
        exceptions.add(context.getString(R.string.language));
        exceptions.add(context.getString(R.string.date_picker_text));
        exceptions.add(context.getString(R.string.time_picker_text));
        exceptions.add(context.getString(R.string.edit_amount));
        exceptions.add(context.getString(R.string.support_email));
        exceptions.add(context.getString(R.string.website));
        exceptions.add(context.getString(R.string.number));
        exceptions.add(context.getString(R.string.contact_translation_01));
        exceptions.add(context.getString(R.string.contact_translation_02));
        exceptions.add(context.getString(R.string.contact_translation_03));
        exceptions.add(context.getString(R.string.contact_translation_04));
        exceptions.add(context.getString(R.string.contact_translation_05));
        exceptions.add(context.getString(R.string.contact_translation_06));
        exceptions.add(context.getString(R.string.contact_translation_07));
        exceptions.add(context.getString(R.string.contact_translation_08));
        exceptions.add(context.getString(R.string.contact_translation_09));
        exceptions.add(context.getString(R.string.contact_translation_10));
        return exceptions;
    }

    // Returns the month names from R.array.months cut to three characters, for example "January"
    // becomes "Jan", and a name shorter than three characters is kept whole. The list comes from
    // getListFromResource as a new ArrayList, so overwriting its entries leaves the resource array
    // untouched.
    private List<String> getListMonthsShortNames() {
        String language = context.getString(R.string.language);
        String months_name;
        String shortname;
        List<String> longname = getListFromResource(R.array.months);
        for (int i = 0; i < longname.size(); i++) {
            months_name = longname.get(i);
            if (months_name.length() >= 3)
                shortname = months_name.substring(0, 3);
            else
                shortname = months_name;
            // Under the French language resource the list keeps full names, except that "Juillet"
            // becomes "Juil", so it is not confused with "Juin". getShortMonthName, by contrast,
            // cuts the other French months to three letters.
            if (language.equals("french")) {
                if (months_name.equals("Juin")) {
                    longname.set(i, "Juin");
                }
                if (months_name.equals("Juillet")) {
                    longname.set(i, "Juil");
                }
            } else {
                longname.set(i, shortname);
            }
        }
        return longname;
    }

    // Returns 0 to 99 from a new unseeded Random. Values below 10 are not padded, so the suffix is
    // one or two characters long.
    private int getRandomCode2() {
        Random r = new Random();
        return r.nextInt(100);
    }

    // Returns 1000 to 9999, so the value always has exactly four digits.
    private int getRandomCode4() {
        Random r = new Random();
        return r.nextInt(9000) + 1000;
    }

    // public methods
    public boolean isNotValidDouble(String value) {
        // Returns true when the text is not a number. It first parses the trimmed text. On
        // failure, and only if the text has a comma, it swaps each comma for a dot and tries
        // again: "12,5" passes as 12.5, while "1,234.5" becomes "1.234.5" and fails. A null value
        // throws NullPointerException at trim.
        try {
            Double.parseDouble(value.trim());
            return false;
        } catch (NumberFormatException e) {
            if (value.contains(",")) {
                String replace_comma = value.replace(",", ".");
                try {
                    Double.parseDouble(replace_comma);
                    return false;
                } catch (NumberFormatException ex) {
                    return true;
                }
            } else
                return true;
        }
    }

    // Parses with the same two steps as isNotValidDouble but returns the number: "3,75" gives
    // 3.75. Empty or unparseable text gives 0, so "abc" and "0" return the same value.
    public double strToDouble(String value) {
        if (!value.isEmpty()) {
            try {
                return Double.parseDouble(value.trim());
            } catch (NumberFormatException e) {
                if (value.contains(",")) {
                    String replace_comma = value.replace(",", ".");
                    try {
                        return Double.parseDouble(replace_comma);
                    } catch (NumberFormatException ex) {
                        return 0;
                    }
                } else
                    return 0;
            }
        }
        return 0;
    }

    // Normalises numeric text through strToDouble, so "3,5" gives "3.5" and "" gives "0.0".
    public String getFormattedValue(String value) {
        return String.valueOf(strToDouble(value));
    }

    // Places the percent sign according to currency_gravity: with 12.5, left gives "% 12.5" and
    // right gives "12.5 %".
    public String percentDouble(double value) {
        int gravity = preferences.getInt("currency_gravity", GRAVITY_LEFT);
        String rounded = roundDouble(value);
        if (gravity == GRAVITY_LEFT)
            return "% " + rounded;

        return rounded + " %";
    }

    // The "#.##" pattern keeps at most two decimals, drops trailing zeros and adds no grouping:
    // 3.0 gives "3", 2.5 gives "2.5" and 1.236 gives "1.24".
    public String roundDouble(double value) {
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
        // Forcing the dot keeps the output parseable by Double.parseDouble in locales whose
        // default separator is a comma.
        otherSymbols.setDecimalSeparator('.');
        DecimalFormat decim = new DecimalFormat("#.##", otherSymbols);
        return decim.format(value);
    }

    // Accepts comma or dot text and returns at most two decimals, for example "7,50" gives "7.5".
    public String roundString(String value) {
        return roundDouble(strToDouble(value));
    }

    // Scans from the end for the first non-space and cuts after it, so "ab  " gives "ab". Only the
    // space character counts, so tabs and newlines are kept.
    public String trimEnd(String value) {
        int last = value.length();
        for (int i = value.length() - 1; i >= 0; i--) {
            if (value.charAt(i) != ' ') {
                last = i + 1;
                break;
            } else
                Log.i("INFORMATION", "...");
        }
        return value.substring(0, last);
    }

    // Reads the hour at 0-2 and the minutes at 3-5, so it expects text such as "13:05". Hours
    // above 12 lose 12 and become pm, 12 stays pm, and lower hours are am: "13:05" gives "01:05
    // pm" and "09:00" gives "09:00 am".
    public String time24to12(String time_24) {
        int hour = strToInt(time_24.substring(0, 2));
        int minute = strToInt(time_24.substring(3, 5));
        String am_pm = "pm";
        if (hour > 12)
            hour -= 12;
        else if (hour != 12)
            am_pm = "am";

        return doubleDigit(hour) + ":" + doubleDigit(minute) + " " + am_pm;
    }

    // Text such as "9:05 am" has 7 characters, so a leading zero is added to bring am/pm to
    // positions 6-8. After that "12" am becomes 00, pm hours other than 12 gain 12, and the result
    // ends with the hrs label: "01:30 pm" gives "13:30 " followed by that label.
    public String time12to24(String time_hrs) {
        if (time_hrs.length() == 7)
            time_hrs = "0".concat(time_hrs);

        int hour_12 = strToInt(time_hrs.substring(0, 2));
        int minute_12 = strToInt(time_hrs.substring(3, 5));
        String am_pm = time_hrs.substring(6, 8);
        if (am_pm.equals("am") && hour_12 == 12)
            hour_12 = 0;

        if (am_pm.equals("pm") && hour_12 != 12)
            hour_12 += 12;

        return doubleDigit(hour_12) + ":" + doubleDigit(minute_12) + " " + getHrs();
    }

    // Pads 0 to 9 through the lookup table. Any other value is printed as it is, so 10 gives "10",
    // 123 gives "123" and -3 gives "-3".
    public String doubleDigit(int digit) {
        String[] array = {"00", "01", "02", "03", "04", "05", "06", "07", "08", "09"};
        String number = String.valueOf(digit);
        if ((digit >= 0) && (digit <= 9))
            number = array[digit];

        return number;
    }

    // Joins the items with commas and drops the final comma: ["a","b"] gives "a,b" and an empty
    // list gives "". An item that itself holds a comma comes back as two items from stringToList.
    public String listToString(List<String> list) {
        StringBuilder builder = new StringBuilder();
        for (String str : list)
            builder.append(str).append(",");

        String result = builder.toString();
        if (result.length() > 0)
            result = result.substring(0, result.length() - 1);

        return result;
    }

    // Null and empty input both give a new empty list. Otherwise the text is split on commas into
    // a mutable list: "a,,b" gives ["a","","b"], while String.split drops trailing empties, so
    // "a,b," gives ["a","b"].
    public List<String> stringToList(String value) {
        if (value != null) {
            if (value.isEmpty()) {
                return new ArrayList<>();
            } else {
                String[] array = value.split(",");
                return new ArrayList<>(Arrays.asList(array));
            }
        }
        return new ArrayList<>();
    }

    // Returns a fragment to append to a SQL WHERE clause that keeps only rows whose transfer
    // column is '0'. In all-accounts mode the fragment is always returned. Otherwise the boolean
    // preference named by setting decides: true, the default, gives "" and so no filter.
    public String getSqlTransfer(String setting) {
        int account_selection = preferences.getInt("account_selection", SELECTION_ONE_ACCOUNT);
        if (account_selection == SELECTION_ALL_ACCOUNTS) {
            return "AND transfer='0'";
        } else {
            return preferences.getBoolean(setting, true) ? "" : "AND transfer='0'";
        }
    }

    // Reads every R.string field by reflection and resolves its text. It skips names with the
    // listed prefixes and values that match the listed patterns, then returns the remaining texts
    // without duplicates in sorted order. Any exception ends the loop but keeps what was collected
    // so far.
    public List<String> getListStrings() {
        Field[] fields = R.string.class.getDeclaredFields();
        List<String> string = new ArrayList<>();
        String value, variable;
        List<String> exceptions = getListExceptions();
        int position;
        try {
            for (Field field : fields) {
                variable = field.getName();
                position = exceptions.indexOf(variable);
                // Fields whose names start with any of these prefixes are passed over without
                // reading their text.
                if (variable.isEmpty() || variable.startsWith("abc_") || variable.startsWith("appbar") ||
                        variable.startsWith("android") || variable.startsWith("bottom") || variable.startsWith("character") ||
                        variable.startsWith("common") || variable.startsWith("fui") || variable.startsWith("generic") ||
                        variable.startsWith("google") ||
                        variable.startsWith("m3_") || variable.startsWith("material_") || variable.startsWith("mtrl_")) {
                    // continue
                } else {
                    // Because the R.string fields are static, the argument to getInt is ignored;
                    // the call yields the resource id, which getString then resolves.
                    value = context.getString(field.getInt(R.string.class));
                    // Values that are empty or match any of these start or contain tests are not
                    // collected.
                    if (value.isEmpty() || value.startsWith("%1") || value.startsWith("+") || value.startsWith("0") ||
                            value.startsWith("1") || value.startsWith("2") || value.contains("3") || value.contains("4") ||
                            value.startsWith("5") || value.startsWith("6") || value.startsWith("5251") || value.startsWith("999") ||
                            value.startsWith(":") || value.startsWith("Alza")) {
                        // continue
                    } else {
                        Log.i(TAG, variable);
                        string.add(value);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "error: " + e.getMessage());
        }

        // The HashSet removes duplicate texts but loses their order, which is why the sort
        // follows.
        Set<String> hs = new HashSet<>();
        hs.addAll(string);
        string.clear();
        string.addAll(hs);
        // Uses natural String order, which is case-sensitive, so uppercase initials sort before
        // lowercase ones.
        Collections.sort(string);

        return string;
    }

    /**
     * Removes the group's children of the given type, leaving any other children in place.
     */
    public void removeChildrenOfType(ViewGroup group, Class<? extends View> type) {
        // Walks backwards so that removing index i does not shift the children that are still to
        // be visited.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(group.getChildAt(i))) group.removeViewAt(i);
        }
    }

    public boolean isTablet() {
        // Reads the R.bool.isTablet resource, so the answer follows whichever resource set the
        // device resolves.
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    public boolean isLandscape() {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    // True only when the isTablet resource is set and the current configuration is landscape.
    public boolean isTabletLandscape() {
        Configuration configuration = context.getResources().getConfiguration();
        boolean tablet = context.getResources().getBoolean(R.bool.isTablet);
        boolean landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        return tablet && landscape;
    }

    // Any time_format other than the default "12:00 pm" counts as 24-hour here. getTimeToDisplay
    // and getTimeApp, by contrast, convert only on the exact value "24:00 hrs".
    public boolean is24HoursMode() {
        String array = preferences.getString("time_format", "12:00 pm");
        return !array.equals("12:00 pm");
    }

    // Uses GregorianCalendar's rule, which applies Julian leap years before the Gregorian cutover:
    // 1900 gives false and 2000 gives true.
    public boolean isLeapYear(int year) {
        return new GregorianCalendar().isLeapYear(year);
    }

    // The floating_button preference enables the button for the values 1 or 2. Its default is 1,
    // so the button is on until another value is stored.
    public boolean isEnabledFloatingButton() {
        int array = preferences.getInt("floating_button", 1);
        return (array == 1 || array == 2);
    }

    // Takes the month from characters 3-5 and clamps it to 1..12, so "00" or unparseable text
    // gives the first name and "13" gives the last. It returns the first three letters, and in
    // French "Juin" stays whole while "Juillet" becomes "Juil".
    public String getShortMonthName(String date) {
        String shortname;
        String months_name;
        String shortName = "";
        String language = context.getString(R.string.language);

        String[] months = context.getResources().getStringArray(R.array.months);
        int month_integer = strToInt(date.substring(3, 5));
        int month_position = month_integer - 1;
        if (month_position < 0)
            month_position = 0;
        else if (month_position > 11)
            month_position = 11;
        months_name = months[month_position];

        if (months_name.length() >= 3)
            shortname = months_name.substring(0, 3);
        else
            shortname = months_name;

        if (language.equals("french")) {
            if (months_name.equals("Juin")) {
                shortName = "Juin";
            } else if (months_name.equals("Juillet")) {
                shortName = "Juil";
            } else {
                shortName = shortname;
            }
        } else {
            shortName = shortname;
        }

        return shortName;
    }

    // Clamps the month the same way as getShortMonthName but returns the full name from
    // R.array.months.
    public String getMonthName(String date) {
        String[] months = context.getResources().getStringArray(R.array.months);
        int month = strToInt(date.substring(3, 5));
        int month_position = month - 1;
        if (month_position < 0)
            month_position = 0;
        else if (month_position > 11)
            month_position = 11;

        return months[month_position];
    }

    // Uses the java.sql.Date(year, month, day) constructor, which treats year as an offset from
    // 1900 and month as 0-based. Both are shifted here.
    public Date strToDate(String date) {
        int day_int = strToInt(date.substring(0, 2));
        int month_int = strToInt(date.substring(3, 5)) - 1;
        int year_int = strToInt(date.substring(6, 10));

        // Example: the year field 2000 gives 100 and the month field "03" gives 2, so the
        // constructor builds the third month of that year.
        return new java.sql.Date(year_int - 1900, month_int, day_int);
    }

    // Builds a long date with the full month name in the order set by date_format. The numbers are
    // not padded, so day "05" prints as 5. "mm/dd/yyyy" gives "Month 5,  year" with two spaces. An
    // unknown format keeps the day-month-year text assigned first.
    @SuppressWarnings("all")
    public String getCompleteDate(String date) {
        String new_date;
        String date_format = preferences.getString("date_format", "dd/mm/yyyy");
        int year = getYearInteger(date);
        int day = getDayInteger(date);
        int month = getMonthInteger(date);
        String month_name = getMonthName(date);
        new_date = day + " " + month_name + " " + year;
        if (date_format.equals("dd/mm/yyyy")) {
            new_date = day + " " + month_name + " " + year;
        } else if (date_format.equals("mm/dd/yyyy")) {
            new_date = month_name + " " + day + ",  " + year;
        } else if (date_format.equals("yyyy/mm/dd")) {
            new_date = year + " " + month_name + " " + day;
        }

        return new_date;
    }

    // Builds layout params with width match_parent and height wrap_content. The four margins are
    // given in dp and turned into pixels by getPix.
    public LinearLayout.LayoutParams getLayoutParams(int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(getPix(left), getPix(top), getPix(right), getPix(bottom));
        return params;
    }

    // Loads the accounts from the database. In all-accounts mode it marks only the entry named by
    // the account_all string as selected and clears the rest. In every other mode the selection
    // flags stay as the database returned them. The flags are changed on the objects in the
    // returned list.
    public List<ModelAccounts> getListRowAccounts(Database database) {
        int selection = preferences.getInt("account_selection", SELECTION_ONE_ACCOUNT);
        List<ModelAccounts> accounts = database.getListRowAccounts(true, true);
        if (selection == SELECTION_ALL_ACCOUNTS && !accounts.isEmpty()) {
            for (int i = 0; i < accounts.size(); i++) {
                ModelAccounts account = accounts.get(i);
                account.setSelected(account.getAccount().equals(context.getString(R.string.account_all)));
            }
        }
        return accounts;
    }

    @SuppressWarnings("all")
    public void toast(int text_id) {
        Toast.makeText(context, text_id, Toast.LENGTH_SHORT).show();
    }

    // Picks the manual path from the language resource: "spanish" and "portuguese" each have their
    // own path, and any other language gets the English one. The address is the scheme, then the
    // website resource, a slash and that path. If no app can handle the view intent, a long toast
    // is shown instead.
    public void openManual() {
        try {
            String language = context.getString(R.string.language);
            String https = "https://";
            String manual_es = "gastos-diarios-3/manual/";
            String manual_pt = "gastos-diarios-3/manual/?lang=pt-br";
            String manual_en = "daily-expenses-3/manual/?lang=en";
            String manual = context.getString(R.string.website);

            String option = manual_en;
            if (language.equals("spanish")) option = manual_es;
            if (language.equals("portuguese")) option = manual_pt;

            Uri uri = Uri.parse(https + manual + "/" + option);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.message_attention_35, Toast.LENGTH_LONG).show();
            Log.e(TAG, "error: " + e.getMessage());
        }
    }

    // Opens a fixed FAQ address in a viewing app, with the same toast fallback as openManual when
    // none is found.
    public void openFAQ() {
        try {
            Uri uri = Uri.parse("https://app-vendor.example/daily-expenses-3?section=faq");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.message_attention_35, Toast.LENGTH_LONG).show();
            Log.e(TAG, "error: " + e.getMessage());
        }
    }

    // Returns the selected-accounts text from the database. In all-accounts mode it is replaced by
    // the account_all label.
    public String getSelectedAccounts(Database database) {
        String accounts = database.getSelectedAccounts();
        int account_selection = preferences.getInt("account_selection", SELECTION_ONE_ACCOUNT);
        if (account_selection == SELECTION_ALL_ACCOUNTS)
            accounts = context.getString(R.string.account_all);

        return accounts;
    }

    // Draws 15 characters from a 62-character alphabet with SecureRandom. nextInt(62) is uniform,
    // so each character is equally likely, which gives about 89 bits of randomness.
    public String createCode() {
        SecureRandom random = new SecureRandom();
        String API_KEY_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        StringBuilder sb = new StringBuilder(15);
        for (int i = 0; i < 15; i++) sb.append(API_KEY_CHARS.charAt(random.nextInt(API_KEY_CHARS.length())));
        return sb.toString();
    }

    // Joins the app_folder_old name and this package's versionName with a space. If the package
    // manager cannot find the package, the version part becomes "?".
    public String getAppNameAndVersion() {
        String app_name = context.getString(R.string.app_folder_old);
        String app_version = "";

        try {
            app_version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "error: " + e.getMessage());
            app_version = "?";
        }

        return app_name + " " + app_version;
    }

    // Reads the same versionName as getAppNameAndVersion, with "?" when the package lookup fails.
    public String getAppVersion() {
        String appVersion = "";

        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "error: " + e.getMessage());
            appVersion = "?";
        }

        return appVersion;
    }

    // Builds one row per entry and marks every entry equal to selection, so duplicates are all
    // marked. It then finds R.id.listView inside the dialog's content view through Theme, attaches
    // the adapter and scrolls to the first match. The dialog must already have a window whose
    // content holds that list view.
    public ListView createListToChoose(Dialog dialog, String selection, List<String> array) {
        ListView currencies_listview;
        List<ModelSimpleText> list_currencies = new ArrayList<>();

        for (String current : array) {
            if (selection.equals(current)) {
                list_currencies.add(new ModelSimpleText(current, true));
            } else
                list_currencies.add(new ModelSimpleText(current, false));
        }

        Window dialog_window = dialog.getWindow();
        int position = array.indexOf(selection);
        // Fails at once with NullPointerException when the dialog has no window, before the
        // content view is looked up.
        Objects.requireNonNull(dialog_window);
        View dialog_view = dialog_window.getDecorView().findViewById(android.R.id.content);
        Theme theme = new Theme(context, dialog_view);
        currencies_listview = theme.setListView(R.id.listView);

        Context dialog_context = dialog.getContext();
        // The adapter is built with the dialog's own context rather than the context stored in
        // this class.
        AdapterSimpleText adapter = new AdapterSimpleText(dialog_context, list_currencies);
        currencies_listview.setAdapter(adapter);
        currencies_listview.setSelection(position);

        return currencies_listview;
    }

    // Returns element n of a string-array resource, or "" when n is past the end. A negative n
    // throws IndexOutOfBoundsException from ArrayList.get.
    public String getElementFromResource(int n, int resource_id) {
        String element;
        List<String> array = getListFromResource(resource_id);
        if (n < array.size())
            element = array.get(n);
        else
            element = "";
        return element;
    }

    // Calendar
    public int getAmPm() {
        // Returns Calendar.AM (0) or Calendar.PM (1) for the current time.
        return getCalendarInstance().get(Calendar.AM_PM);
    }

    // Hours 0-11 are AM and 12 or more are PM, so 12 gives PM.
    public int getAmPm(int hour) {
        int am_pm = Calendar.AM;
        if (hour >= 12)
            am_pm = Calendar.PM;

        return am_pm;
    }

    public int getMinute() {
        return getCalendarInstance().get(Calendar.MINUTE);
    }

    // In the morning HOUR and HOUR_OF_DAY are equal. HOUR_OF_DAY is used only in the afternoon
    // under 24-hour mode, so at 15:00 this returns 15 in 24-hour mode and 3 otherwise.
    public int getHour() {
        String hour_format = preferences.getString("time_format", "12:00 pm");
        Calendar calendar = getCalendarInstance();
        int am_pm = calendar.get(Calendar.AM_PM);
        int hour_24 = calendar.get(Calendar.HOUR_OF_DAY);
        int hour_12 = calendar.get(Calendar.HOUR);
        int hour = hour_12;

        if (am_pm == 1 && is24HoursMode())
            hour = hour_24;

        return hour;
    }

    // Reads the year only from text of exactly 10 characters and returns 0 for any other length.
    // The month and day readers below have no such check and throw on strings that are too short.
    public int getYearInteger(String date) {
        if (date.length() == 10) {
            String year_str = date.substring(6, 10);
            return strToInt(year_str);
        }
        return 0;
    }

    // The month as a 1-based number from characters 3-5, so "07" gives 7.
    public int getMonthInteger(String date) {
        String month_str = date.substring(3, 5);
        return strToInt(month_str);
    }

    public int getDayInteger(String date) {
        String day_str = date.substring(0, 2);
        return strToInt(day_str);
    }

    // Returns the day as text with its leading zero kept, for example "05".
    public String getDayString(String date) {
        return date.substring(0, 2);
    }

    // Turns the 1-based month into Calendar's 0-based month and asks for the actual length of that
    // month: month "02" of a leap year gives 29.
    public int getLastDayOfMonth(String date) {
        int day_month = strToInt(date.substring(0, 2));
        int month = strToInt(date.substring(3, 5)) - 1;
        int year = strToInt(date.substring(6, 10));
        Calendar calendar = getCalendarInstance();
        calendar.set(year, month, day_month);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    // The month is 1-based. Day 1 is set explicitly so that the current day-of-month, say 31,
    // cannot push a shorter month into the next one. Month 2 of a leap year gives 29.
    public int getMaxDayOfMonth(int month, int year) {
        Calendar calendar = getCalendarInstance();
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    // Returns the length of the month before the one given, wrapping from month 1 to December of
    // the year before. So (1, year) gives 31 and (3, leap year) gives 29.
    public int getMaxDayOfPreviewMonth(int month, int year) {
        Calendar calendar = getCalendarInstance();
        int M = month - 1;
        int Y = year;
        if (M == 0) {
            M = 12;
            Y--;
        }
        calendar.set(Calendar.MONTH, M - 1);
        calendar.set(Calendar.YEAR, Y);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and is used minus one as the index, so
    // the week_days array must begin with Sunday's name. The range check leaves "" for any value
    // outside 1..7.
    public String getDayName(int day) {
        String day_name;
        String[] days = context.getResources().getStringArray(R.array.week_days);
        Calendar calendar = getCalendarInstance();
        // year 1, March, given day
        calendar.set(1, Calendar.MARCH, day);
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);

        if (day_of_week > 0 && day_of_week < 8)
            day_name = days[day_of_week - 1];
        else
            day_name = "";

        return day_name;
    }

    // Numbers the half-months of the year from 1 to 24: each month gives two slots, with days 1-15
    // in the first. Day 16 of month 03 gives (2 * 2) + 2 = 6. A zero day or month gives 0.
    public int getBiweekInteger(String date) {
        int biweek;
        int day_month = getDayInteger(date);
        int month_integer = getMonthInteger(date);
        if (day_month > 0 && month_integer > 0)
            biweek = ((month_integer - 1) * 2) + ((day_month > 15) ? 2 : 1);
        else
            biweek = 0;
        return biweek;
    }

    // Builds 24 labels, two per month, whose index i matches biweek number i + 1 from
    // getBiweekInteger. The second label holds the month's actual last day, for example "(16-28)"
    // for February in a common year. Setting day 1 keeps the month from rolling over.
    public List<String> getBiweekList(int year) {
        int month = 0;
        int last_day = 0;
        String month_name = "";
        String[] months = context.getResources().getStringArray(R.array.months);
        List<String> biweeks = new ArrayList<>();
        Calendar calendar = getCalendarInstance();
        while (month < months.length) {
            calendar.set(year, month, 1);
            last_day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            month_name = months[month];
            biweeks.add(month_name + " (1-15)");
            biweeks.add(month_name + " (16-" + last_day + ")");
            month++;
        }
        return biweeks;
    }

    // Counts weeks that start on Monday, and the minimal-days rule stays at the Locale.US setting.
    // The month is turned into a 0-based value before the date is set.
    public int getWeekInteger(String date) {
        Calendar calendar = getCalendarInstance();
        int year = getYearInteger(date);
        int month = getMonthInteger(date);
        int day = getDayInteger(date);
        // Setting the first day of the week before WEEK_OF_YEAR is read makes the count use
        // Monday-first weeks.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(year, month - 1, day);
        int week_number = calendar.get(Calendar.WEEK_OF_YEAR);
        if (year == 2017) week_number = week_number - 1;
        if (year == 2022 && month == 12 && week_number == 1) week_number = 52;
        return week_number;
    }

    // method for week list of total year
    public List<String> getWeekList(int year) {
        // Walks every day of the year and labels each with its Monday-to-Sunday period from
        // getWeekPeriod. Consecutive days share a label, so each new label is added once and the
        // list stays in calendar order. Every day triggers a resource load inside getWeekPeriod,
        // so building the list has a real cost.
        String week_period = "";
        List<String> array = new ArrayList<>();
        Calendar calendar = getCalendarInstance();

        int month = 0;
        while (month < 12) {
            calendar.set(year, month, 1);
            int last_day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int day = 1; day <= last_day; day++) {
                // setting initial date
                calendar.set(year, month, day);
                int month_position = month + 1;
                week_period = doubleDigit(day) + "/" + doubleDigit(month_position) + "/" + year;
                week_period = getWeekPeriod(week_period);
                // The contains check keeps one label per week, since every day of a week yields
                // the same label.
                if (!array.contains(week_period))
                    array.add(week_period);

                // Once 52 labels exist, this ends the day loop for the current month.
                if (array.size() >= 52)
                    break;
            }
            month++;
        }

        if (year == 2017)
            array.remove(0);

        return array;
    }

    // Finds the Monday on or before the date and the Sunday on or after it, then formats both ends
    // with short month names joined by the "to" string. For a Wednesday (DAY_OF_WEEK 4) it goes
    // back 2 days and forward (7 - 4) + 1 = 4 days. A Monday goes back 0 days and a Sunday goes
    // back 6.
    public String getWeekPeriod(String date) {
        List<String> array_month = getListMonthsShortNames();
        int day = strToInt(date.substring(0, 2));
        int month_position = strToInt(date.substring(3, 5)) - 1;
        int year = strToInt(date.substring(6, 10));

        Calendar init = getCalendarInstance();
        Calendar limit = getCalendarInstance();
        init.setFirstDayOfWeek(Calendar.MONDAY);
        limit.setFirstDayOfWeek(Calendar.MONDAY);
        init.set(year, month_position, day);
        limit.set(year, month_position, day);

        int init_day = init.get(Calendar.DAY_OF_WEEK);
        int limit_day = limit.get(Calendar.DAY_OF_WEEK);
        int init_index = 0;
        int limit_index = 0;

        // Sunday (1) is six days after Monday. Monday (2) is the start itself. Other days count
        // back once for each step above Monday, so Tuesday (3) gives 1.
        if (init_day == 1) {
            init_index = 6;
        } else if (init_day == 2) {
            init_index = 0;
        } else {
            int n = init_day;
            init_index = 0;
            for (int i = n; i > 2; i--)
                init_index++;
        }

        // a Sunday already closes its week
        if (init_day == 1) {
            limit_index = 0;
        } else if (limit_day == 7) {
            limit_index = 1;
        } else {
            for (int i = limit_day; i < 7; i++)
                limit_index++;

            limit_index = limit_index + 1;
        }

        // Adding to DAY_OF_YEAR rolls across month and year ends, so a Tuesday that falls on the
        // 1st goes back to the last day of the previous month.
        init.add(Calendar.DAY_OF_YEAR, -init_index);
        limit.add(Calendar.DAY_OF_YEAR, limit_index);

        String init_period = "";
        String limit_period = "";
        // LANGUAGE
        String language = Locale.getDefault().getDisplayLanguage();
        // getDisplayLanguage names the language in the default locale's own language, so "English"
        // matches only when the device runs in English. Those devices get "Jan-5"; every other
        // device gets "5-Jan".
        if (language.equals("English")) {
            init_period = array_month.get(init.get(Calendar.MONTH)) + "-" + init.get(Calendar.DAY_OF_MONTH);
            limit_period = array_month.get(limit.get(Calendar.MONTH)) + "-" + limit.get(Calendar.DAY_OF_MONTH);
        } else {
            init_period = init.get(Calendar.DAY_OF_MONTH) + "-" + array_month.get(init.get(Calendar.MONTH));
            limit_period = limit.get(Calendar.DAY_OF_MONTH) + "-" + array_month.get(limit.get(Calendar.MONTH));
        }

        return init_period + " " + context.getString(R.string.to) + " " + limit_period;
    }

    // Takes a 1-based week position into getWeekList and returns "" when it is out of range. Each
    // call rebuilds the whole year's list.
    public String getWeekPeriod(int position, int year) {
        List<String> array_weeks = getWeekList(year);
        position = position - 1;
        String period = "";
        if (position < 0 || position >= array_weeks.size()) {
            period = "";
        } else {
            period = array_weeks.get(position);
            Log.i("WEEK_NUMBER", "week: " + (position + 1) + ", " + period + " (" + array_weeks.size() + ")");
        }

        return period;
    }

    // Sets the week number and year on a calendar that holds the current moment. The weekday is
    // not set, so the resulting date keeps today's weekday within that week. The result is
    // "dd/mm/yyyy".
    @SuppressWarnings("all")
    public String getWeekDate(int week, int year) {
        Calendar calendar = getCalendarInstance();
        calendar.set(Calendar.WEEK_OF_YEAR, week);
        calendar.set(Calendar.YEAR, year);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH) + 1;
        int YYYY = calendar.get(Calendar.YEAR);
        return doubleDigit(day) + "/" + doubleDigit(month) + "/" + YYYY;
    }

    // HOUR runs from 0 to 11, so noon and the hour after it read "00"; in the pm case that is
    // replaced by "12", giving, say, "12:07 pm".
    public String getTime() {
        String text_am = "am";
        String text_pm = "pm";
        String am_pm = "";
        Calendar calendar = getCalendarInstance();
        String hours = doubleDigit(calendar.get(Calendar.HOUR));
        String minutes = doubleDigit(calendar.get(Calendar.MINUTE));

        if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
            am_pm = text_am;
        } else if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
            am_pm = text_pm;
        }

        if (am_pm.equals("pm") && hours.equals("00")) hours = "12";

        return hours + ":" + minutes + " " + am_pm;
    }

    // In 24-hour mode it returns "HH:mm" followed by the hrs label. Otherwise hours above 12 lose
    // 12 and become pm, 12 is pm, and the rest are am: (13, 5) gives "01:05 pm".
    public String getTime(int hour, int minute) {
        if (is24HoursMode())
            return doubleDigit(hour) + ":" + doubleDigit(minute) + " " + getHrs();

        String am_pm = "pm";
        if (hour > 12)
            hour -= 12;
        else if (hour != 12)
            am_pm = "am";

        return doubleDigit(hour) + ":" + doubleDigit(minute) + " " + am_pm;
    }

    // The am/pm text comes from the am_pm argument (0 means am), not from the hour. Hour 0 shows
    // as "12" and hours above 12 lose 12, so (15, 30, 1) gives "03:30 pm".
    public String getTime(int hour, int minute, int am_pm) {
        String hours = doubleDigit(hour);
        String minutes = doubleDigit(minute);
        String text_am = "am";
        String text_pm = "pm";

        if (is24HoursMode())
            return hours + ":" + minutes + " " + getHrs();

        if (hour == 0)
            hours = "12";
        if (hour > 12)
            hours = doubleDigit(hour - 12);

        return (am_pm == 0) ? hours + ":" + minutes + " " + text_am :
                hours + ":" + minutes + " " + text_pm;
    }

    // Stored times are in the 12-hour "hh:mm am" form. They are shown in 24-hour form only when
    // time_format is exactly "24:00 hrs"; any other value returns the input unchanged.
    public String getTimeToDisplay(String time_hrs) {
        String hour_format = preferences.getString("time_format", "12:00 pm");
        String value = time_hrs;
        String array = "24:00 hrs";
        if (hour_format.equals(array))
            value = time12to24(time_hrs);

        return value;
    }

    // Performs the reverse of getTimeToDisplay: under "24:00 hrs", a 24-hour input such as "13:05
    // hrs" goes back to "01:05 pm".
    public String getTimeApp(String time_hrs) {
        String hour_format = preferences.getString("time_format", "12:00 pm");
        String value = time_hrs;
        String array = "24:00 hrs";
        if (hour_format.equals(array))
            value = time24to12(time_hrs);

        return value;
    }

    // Turns an 8-character "hh:mm am" time into "HH:mm:ss", taking the seconds from the current
    // clock: "01:30 pm" gives "13:30:" followed by the current seconds. Any other length returns
    // "12:00:00".
    public String getTimeIdx(String time_hrs) {
        if (time_hrs.length() == 8) {
            Calendar calendar = getCalendarInstance();
            int hour_12 = strToInt(time_hrs.substring(0, 2));
            int minute = strToInt(time_hrs.substring(3, 5));
            int second = calendar.get(Calendar.SECOND);
            String am_pm = time_hrs.substring(6, 8);
            if (am_pm.equals("am") && hour_12 == 12)
                hour_12 = 0;

            if (am_pm.equals("pm") && hour_12 != 12)
                hour_12 += 12;

            return doubleDigit(hour_12) + ":" + doubleDigit(minute) + ":" + doubleDigit(second);
        }
        return "12:00:00";
    }

    // Builds a yyyyMMddHHmmss key from a "dd/mm/yyyy" date and a time. Times with am/pm are moved
    // to 24 hours and take the current clock's seconds; other times read their seconds from
    // characters 6-8, as in "13:30:45". With four-digit years these keys sort as text in time
    // order. A date that is not 10 characters long gives year 0.
    public String getDateIdx(String expiration_date, String time_hrs) {
        int day_month_value = getDayInteger(expiration_date);
        int month_value = getMonthInteger(expiration_date);
        int year_value = getYearInteger(expiration_date);

        Calendar calendar = getCalendarInstance();
        int hour_12 = strToInt(time_hrs.substring(0, 2));
        int minute = strToInt(time_hrs.substring(3, 5));
        int second = calendar.get(Calendar.SECOND);
        String am_pm = "";

        if (time_hrs.contains("am") || time_hrs.contains("pm")) {
            am_pm = time_hrs.substring(6, 8);
            if (am_pm.equals("am") && hour_12 == 12)
                hour_12 = 0;

            if (am_pm.equals("pm") && hour_12 != 12)
                hour_12 += 12;

            second = calendar.get(Calendar.SECOND);
        } else
            second = strToInt(time_hrs.substring(6, 8));

        return year_value + doubleDigit(month_value) + doubleDigit(day_month_value) +
                doubleDigit(hour_12) + doubleDigit(minute) + doubleDigit(second);
    }

    // Builds the same key as getDateIdx up to the minutes, then appends getRandomCode2 in place of
    // seconds. Because that number is not padded, the key is 13 or 14 characters long.
    public String getDateIdxRandom(String expiration_date, String time_hrs) {
        int day_month_value = getDayInteger(expiration_date);
        int month_value = getMonthInteger(expiration_date);
        int year_value = getYearInteger(expiration_date);

        Calendar calendar = getCalendarInstance();
        int hour_12 = strToInt(time_hrs.substring(0, 2));
        int minute = strToInt(time_hrs.substring(3, 5));
        String am_pm = "";

        if (time_hrs.contains("am") || time_hrs.contains("pm")) {
            am_pm = time_hrs.substring(6, 8);
            if (am_pm.equals("am") && hour_12 == 12)
                hour_12 = 0;

            if (am_pm.equals("pm") && hour_12 != 12)
                hour_12 += 12;
        }

        return year_value + doubleDigit(month_value) + doubleDigit(day_month_value) +
                doubleDigit(hour_12) + doubleDigit(minute) + getRandomCode2();
    }

    // Today's date as "dd/mm/yyyy", the form that the slicing helpers in this class expect.
    public String getDate() {
        Calendar initial_date = getCalendarInstance();
        int day = initial_date.get(Calendar.DAY_OF_MONTH);
        int month = initial_date.get(Calendar.MONTH) + 1;
        int year = initial_date.get(Calendar.YEAR);

        return doubleDigit(day) + "/" + doubleDigit(month) + "/" + year;
    }

    // Null input, or input that is not 10 characters long, gives "". Otherwise the month becomes
    // its three-letter name, with the French "Juin"/"Juil" rule. The parts are ordered by
    // date_format, and any unknown format falls back to day/month/year. With English month names,
    // day 05, month 03 and the default format give "05/Mar/" followed by the year.
    public String getDateToDisplay(String date) {
        if (date != null) {
            if (date.length() == 10) {
                String day_month_value = date.substring(0, 2);
                String month_value = getMonthName(date);
                String year_value = date.substring(6, 10);
                String date_format = preferences.getString("date_format", /* default value */ "dd/mm/yyyy");
                String new_date;
                String month_name;
                String shortname;
                if (context.getString(R.string.language).equals("french")) {
                    if (month_value.equals("Juin")) {
                        month_name = "Juin";
                    } else if (month_value.equals("Juillet")) {
                        month_name = "Juil";
                    } else if (month_value.length() >= 3) {
                        shortname = month_value.substring(0, 3);
                        month_name = shortname;
                    } else {
                        month_name = month_value;
                    }
                } else {
                    if (month_value.length() >= 3) {
                        shortname = month_value.substring(0, 3);
                        month_name = shortname;
                    } else {
                        month_name = month_value;
                    }
                }

                if (date_format.equals("mm/dd/yyyy")) {
                    new_date = month_name + "/" + day_month_value + "/" + year_value;
                } else if (date_format.equals("yyyy/mm/dd")) {
                    new_date = year_value + "/" + month_name + "/" + day_month_value;
                } else {
                    new_date = day_month_value + "/" + month_name + "/" + year_value;
                }

                return new_date;
            }
        }
        return "";
    }

    // Device information
    public int getDisplayWidth(Activity activity) {
        // Returns the width in pixels of the activity's default display, read through getMetrics.
        Display displayWidth = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        displayWidth.getMetrics(metrics);
        return metrics.widthPixels;
    }

    // True only when the license package is installed and its versionName equals app_version. If
    // the package is missing, the error is logged and false is returned.
    public boolean licenseVersion(String app_version) {
        String package_name = "mic.app.gastosdiarios_licencia";
        String app_version_name;
        boolean correct_version = false;
        try {
            app_version_name = context.getPackageManager().getPackageInfo(package_name, 0).versionName;
            if (app_version_name.equals(app_version))
                correct_version = true;
            else
                correct_version = false;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "error: " + e.getMessage());
        }
        return correct_version;
    }

    // Scans the installed-application list for the license package name. That list holds only the
    // packages this app can see under the platform's package-visibility rules.
    public boolean existPackageLicence() {
        String packageLicense = "mic.app.gastosdiarios_licencia";
        List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(packageLicense))
                return true;
        }
        return false;
    }

    // Returns the "details?id=" query for the license package, which is the app package plus a
    // suffix.
    public String getPackageLicense() {
        String device_license = "mic.app.gastosdiarios";
        String packageName2 = "details?id=" + device_license + "_licencia";
        return packageName2;
    }

    // Returns the "details?id=" query for the app package itself.
    public String getPackageApp() {
        String device_license = "mic.app.gastosdiarios";
        String packageApp = "details?id=" + device_license;
        return packageApp;
    }

    public boolean isValidDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        String date_str = year + doubleDigit(month) + doubleDigit(date);
        return strToInt(date_str) <= 20211931;
    }

    // True when the installed license package's version equals any of the four listed strings.
    // Each check queries the package manager separately, and the || chain stops at the first
    // match.
    public boolean isValidLicense() {
        return licenseVersion("1.6.28") || licenseVersion("1.6.29") ||
                licenseVersion("1.6.30") || licenseVersion("1.6.31");
    }

    // A non-empty user_country_code preference decides the answer by exact match with "RUS". Only
    // when that preference is empty does the language resource value "russian" decide.
    @SuppressWarnings("all")
    public boolean isRussia() {
        boolean isRussia = false;
        String country = preferences.getString("user_country_code", "");
        if (country.isEmpty()) {
            isRussia = context.getString(R.string.language).equals("russian");
        } else {
            isRussia = country.equals("RUS");
        }
        return isRussia;
    }

    // Builds a newline-separated report of the device name, model, build id, display build,
    // Android release, country and package.
    public String getDeviceInfo() {
        String package_name = "";
        String package_license = "mic.app.gastosdiarios_licencia";
        boolean use_license = preferences.getBoolean("daily_expenses_license", false);

        // every build reports the license package
        if (use_license) {
            package_name = package_license;
        } else {
            preferences.getBoolean("is_pro", false);
            package_name = package_license;
        }

        String device_model = Build.MODEL;
        String device_name = Build.DEVICE;
        String device_display = Build.DISPLAY;
        String android_version = Build.VERSION.RELEASE;
        String device_id = Build.ID;

        String country_sim = "";
        String country_code = "";

        // If no telephony service is returned, the SIM country stays "". getSimCountryIso returns
        // a two-letter code such as "us".
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            country_sim = manager.getSimCountryIso();
        }

        country_code = country_sim;
        boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
        // On tablets the SIM code is replaced by the configuration locale's country, which uses
        // uppercase such as "US".
        if (isTablet) {
            country_code = context.getResources().getConfiguration().locale.getCountry();
        }

        String delimiter = "\n";
        String device_pro = "Device: " + device_name + delimiter +
                "Model: " + device_model + delimiter +
                "ID: " + device_id + delimiter +
                "Display: " + device_display + delimiter +
                "Android: " + android_version + delimiter +
                "Country: " + country_code + delimiter +
                "Package: " + package_name;

        return device_pro;
    }

    // public class TextWatchers
    public TextWatcher getWatcher(EditText editText, Button button) {
        // Gates the button on the field's text. For numeric fields the button is enabled only
        // while the text parses as a number, and a third decimal digit is cut off. Non-numeric
        // fields enable it as soon as they hold any text.
        return new TextWatcher() {
            // Holds the text as it was before each edit, so that afterTextChanged can skip when
            // the text did not change.
            String value = "";

            @Override
            public void beforeTextChanged(CharSequence sequence, int first, int i1, int i2) {
                value = sequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                if (text.isEmpty() || value.equals(text))
                    return;

                // A name or message field only needs some text; the amount checks below would
                // refuse every name and cut one at a dot.
                if ((editText.getInputType() & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_NUMBER) {
                    button.setEnabled(true);
                    button.setClickable(true);
                    return;
                }

                if (!isNotValidDouble(text)) {
                    button.setEnabled(true);
                    button.setClickable(true);
                } else {
                    button.setEnabled(false);
                    button.setClickable(false);
                }

                // A lone "." is cleared. The setText call runs this watcher again with empty text,
                // which returns at the first check.
                if (text.length() == 1 && text.contains(".")) {
                    editText.setText(text.replace(".", ""));
                }

                // Example: "12.345" has its dot at index 2 and 6 - 2 = 4, so it is cut to "12.34".
                // setText moves the cursor to the start, which is why it is placed at the end
                // again.
                int ini = text.indexOf(".");
                if (text.contains(".") && text.length() - ini == 4) {
                    editText.setText(text.substring(0, text.length() - 1));
                    editText.setSelection(editText.getText().length());
                }
            }
        };
    }

    @SuppressWarnings("all")
    public TextWatcher getWatcher(EditText editText, TextView textView) {
        // Shows the currency label while the field holds text and hides it when the field is
        // empty. It also tidies a leading dot and drops a trailing currency symbol, then moves the
        // cursor to the end.
        return new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The label's current text is used as the currency symbol in the checks below.
                String currency = textView.getText().toString();
                String value = editable.toString();
                textView.setVisibility(View.VISIBLE);

                // Typing "." first sets the field to "", which runs this watcher again and hides
                // the label. The check at the "0." line then writes "0.", so a lone dot ends up as
                // "0.".
                if (value.length() == 1 && value.contains(".")) {
                    editText.setText(value.replace(".", ""));
                }

                if (!value.isEmpty()) {
                    if (value.length() > 1 && value.equals(".")) {
                        value = "0.";
                        editText.setText(value);
                    }
                    if ((value.length() == 2) && value.equals("-."))
                        value = "-0.";
                    if ((value.length() == 1) && value.equals("."))
                        editText.setText(value.replace(".", "0."));
                    // A single character equal to the currency symbol is cleared from the field.
                    if ((value.length() == 1) && value.equals(currency))
                        editText.setText("");

                } else {
                    textView.setVisibility(View.GONE);
                }

                // When the symbol appears anywhere past the first position, the last character is
                // dropped: with the symbol "$", "12$" becomes "12".
                if (value.length() > 1) {
                    int currencyPosition = value.indexOf(currency);
                    if (currencyPosition > 0) {
                        value = value.substring(0, value.length() - 1);
                        editText.setText(value);
                    }
                }

                if (editText != null) locateCursor(editText);
            }

            // The cursor goes to the length of the trimmed text, so with trailing spaces it lands
            // before them.
            private void locateCursor(EditText editText) {
                String _text = editText.getText().toString().trim();
                editText.setSelection(_text.length());
            }
        };
    }

    // Returns the string's text up to the first colon, so "Date: x" gives "Date". Text without a
    // colon is returned whole.
    public String getHeader(int id) {
        String header = context.getString(id);
        int header_position = header.indexOf(":");

        if (header_position >= 0)
            header = header.substring(0, header.indexOf(":"));

        return header;
    }

    // The label that time12to24, getTime(int, int) and getTime(int, int, int) append to 24-hour
    // times.
    public String getHrs() {
        return context.getString(R.string.hrs);
    }

    public int getRotation(String file_path) {
        try {
            //noinspection deprecation
            ExifInterface exif = new ExifInterface(file_path);
            int rotation;
            // Uses the standard EXIF orientation codes: 3 means turn 180 degrees, 6 means 90 and 8
            // means 270. Normal and any other code fall to the size check. Missing size tags read
            // as 0 through strToInt, which gives rotation 0. An IOException while reading also
            // returns 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case 3:
                    rotation = 180;
                    break;
                case 6:
                    rotation = 90;
                    break;
                case 8:
                    rotation = 270;
                    break;
                case 1:
                default:
                    // Length is the stored height, so "portrait" is true when the stored length
                    // is greater than the stored width.
                    int width = strToInt(exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH));
                    int height = strToInt(exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH));
                    rotation = 0;
                    boolean portrait = height > width;
                    if (portrait) {
                        rotation = 90;
                    }
                    break;
            }
            return rotation;
        } catch (IOException e) {
            Log.e(TAG, "error: " + e.getMessage());
            return 0;
        }
    }

    // Edit and delete are always listed first. The detail entry is added last, and only for
    // pending payments.
    public List<ModelImageText> getListActions(boolean isPendingPayment) {
        List<ModelImageText> actionList = new ArrayList<>();
        actionList.add(new ModelImageText(R.drawable.option_edit, R.string.edit));
        actionList.add(new ModelImageText(R.drawable.option_delete, R.string.delete));
        if (isPendingPayment) actionList.add(new ModelImageText(R.drawable.option_details, R.string.detail));
        return actionList;
    }

    // Returns a new, mutable list copied from a string-array resource, so callers can change it
    // freely.
    public List<String> getListFromResource(int resource_id) {
        String[] array = context.getResources().getStringArray(resource_id);
        List<String> list = new ArrayList<>();
        Collections.addAll(list, array);
        return list;
    }

    // The delay value, read from the animation_delete_delay integer resource.
    public int getAnimationDelay() {
        return context.getResources().getInteger(R.integer.animation_delete_delay);
    }

    // The character limit from the max_char integer resource.
    public int getMaxLength() {
        return context.getResources().getInteger(R.integer.max_char);
    }

    @SuppressWarnings("SameParameterValue")
    public int getPix(int dip) {
        // Converts dp to pixels at the screen density and truncates through the int cast: 3 dp at
        // density 1.5 gives 4.5, which becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    // Trims the text and parses a decimal integer, so " 08 " gives 8. Null, empty or non-integer
    // text such as "1.5" gives 0; only the parse failure is logged.
    public int strToInt(String value) {
        if (value != null) {
            if (!value.isEmpty()) {
                try {
                    return Integer.parseInt(value.trim());
                } catch (NumberFormatException e) {
                    Log.e(TAG, "error: " + e.getMessage());
                }
            }
        }
        return 0;
    }

    // Every call opens the same private "store_values" file, so all instances of this class share
    // the same settings.
    public SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences("store_values", Context.MODE_PRIVATE);
    }

    // The request code is 0 and FLAG_IMMUTABLE is always added, as recent platform versions
    // require a mutability flag. Two calls with intents that filterEquals match therefore refer to
    // the same pending intent, and the caller's flags decide whether it is reused or updated.
    public PendingIntent getPendingIntent(Intent intent, int intent_flag) {
        PendingIntent pendingIntent = null;
        int request_code = 0;
        int pendingFlags = intent_flag | PendingIntent.FLAG_IMMUTABLE;

        pendingIntent = PendingIntent.getActivity(context, request_code, intent, pendingFlags);

        return pendingIntent;
    }
}
