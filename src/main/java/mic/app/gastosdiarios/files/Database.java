/*
 * Stores the expense tracker's data in an Android SQLite database and serves it to the app. The
 * class declares nine tables as lists of name/type pairs, creates any missing ones in onCreate,
 * and seeds default rows for currencies, accounts, budgets, cards, categories and automatic
 * operations. Reads and writes build SQL text from the shared column constants, passing user text
 * through escape. Writes go through save, which inserts when the id is 0 and otherwise updates
 * that _id. Account, currency and category choices are kept in "selected" columns, and several
 * totals also depend on the "account_selection" shared preference.
 */
package mic.app.gastosdiarios.files;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.models.ModelAccounts;
import mic.app.gastosdiarios.models.ModelCategories;
import mic.app.gastosdiarios.models.ModelCategoryIcon;
import mic.app.gastosdiarios.models.ModelCurrency;
import mic.app.gastosdiarios.models.ModelField;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.IconFactory;

import unnamed.PreferenceHelper;

/**
 * Opens a database file named "database" at DATABASE_VERSION. Each public method asks the helper
 * for a readable or writable handle when it needs one, so no connection is stored in a field and
 * any method can be called right after construction.
 */
public class Database extends SQLiteOpenHelper {

    /**
     * Table names, used both in CREATE statements and in hand-built queries. Renaming one here
     * changes where every read and write goes, so tables that already exist on a device would no
     * longer be found under the new name.
     */
    public final static String TABLE_ACCOUNTS = "table_accounts";
    public final static String TABLE_AUTOMATICS = "table_automatics";
    public final static String TABLE_BUDGETS = "table_budgets";
    public final static String TABLE_MOVEMENTS = "table_movements";
    public final static String TABLE_CARDVIEWS = "table_cardviews";
    public final static String TABLE_PREFERENCES = "table_preferences";
    public final static String TABLE_RECORDS = "table_records";
    public final static String TABLE_CATEGORIES = "table_categories";
    public final static String TABLE_CURRENCIES = "table_currencies";

    /**
     * Column names shared across tables. The same constant, such as account, sign or selected,
     * names a column in several tables, so one where clause fragment built from it works against
     * any table that has that column.
     */
    public final static String FIELD_ACCOUNT = "account";
    public final static String FIELD_CATEGORY = "category";
    public final static String FIELD_AMOUNT = "amount";
    public final static String FIELD_SIGN = "sign";
    public final static String FIELD_DETAIL = "detail";
    public final static String FIELD_DATE = "date";
    public final static String FIELD_TIME = "time";
    public final static String FIELD_PICTURE = "picture";
    public final static String FIELD_CONFIRMED = "confirmed";
    public final static String FIELD_DATE_IDX = "date_idx";
    public final static String FIELD_PERIOD = "period";
    public final static String FIELD_NAME = "name";
    public final static String FIELD_SHOW = "show";
    public final static String FIELD_NUMBER = "number";
    public final static String FIELD_ICON = "icon";
    public final static String FIELD_BALANCE = "balance";
    public final static String FIELD_EXPENSE = "expense";
    public final static String FIELD_INCOME = "income";
    public final static String FIELD_BALANCE_INITIAL = "initial_balance";
    public final static String FIELD_ISO_CODE = "iso_code";
    public final static String FIELD_ENABLED = "enabled";
    public final static String FIELD_CODE = "code";
    public final static String FIELD_EACH = "each";
    public final static String FIELD_REPEAT = "repeat";
    public final static String FIELD_COUNTER = "counter";
    public final static String FIELD_DAY = "day";
    public final static String FIELD_WEEK = "week";
    public final static String FIELD_FORTNIGHT = "fortnight";
    public final static String FIELD_MONTH = "month";
    public final static String FIELD_YEAR = "year";
    public final static String FIELD_DATE_INITIAL = "initial_date";
    public final static String FIELD_DATE_FINAL = "final_date";
    public final static String FIELD_DATE_NEXT = "next_date";
    public final static String FIELD_NEGATIVE_MAX = "negative_max";
    public final static String FIELD_POSITIVE_MAX = "positive_max";
    public final static String FIELD_INCLUDE_TOTAL = "include_total";
    public final static String FIELD_TYPE_VALUE = "value_type";
    public final static String FIELD_SELECTED = "selected";
    public final static String FIELD_ID_CARD = "id_card";
    public final static String FIELD_RATE = "rate";
    public final static String FIELD_TRANSFER = "transfer";
    public final static String FIELD_TITLE = "title";
    public final static String FIELD_BUDGET = "budget";

    /**
     * Every table built by createTable gets this autoincrement primary key. save, moveToId and the
     * select/unselect helpers address rows through it.
     */
    public final static String FIELD_ID = "_id";
    public final static String FIELD_KEY = "key";
    public final static String FIELD_VALUE = "value";
    public final static String FIELD_SYMBOL = "symbol";

    /**
     * Column type names that ModelField pairs and addColumn put into SQL as plain text.
     */
    public final static String TYPE_INTEGER = "INTEGER";
    public final static String TYPE_TEXT = "TEXT";
    public final static String TYPE_REAL = "REAL";

    /**
     * Source of date parsing, date_idx and code generation, and the SharedPreferences that hold
     * the selection mode and the one-time verify flags.
     */
    private final Functions functions;
    private final Context context;

    /**
     * Positions in R.array.categories_expense. createAutomatics and createBudgets pick entries by
     * these numbers, and getListCategories pairs icons with the same positions, so they must
     * follow the order of that resource array.
     */
    private final static int CATEGORY_HIGHWAY = 0;
    private final static int CATEGORY_DRINKS = 1;
    private final static int CATEGORY_LOAN = 2;
    private final static int CATEGORY_FUN = 3;
    private final static int CATEGORY_EDUCATION = 4;
    private final static int CATEGORY_FUEL = 5;
    private final static int CATEGORY_HOTEL = 6;
    private final static int CATEGORY_PETS = 7;
    private final static int CATEGORY_MERCHANDISE = 8;
    private final static int CATEGORY_OTHER = 9;
    private final static int CATEGORY_PERSONAL = 10;

    private final static int CATEGORY_TIPS = 11;
    private final static int CATEGORY_RESTAURANT = 12;
    private final static int CATEGORY_CLOTHING = 13;
    private final static int CATEGORY_HEALTH = 14;
    private final static int CATEGORY_TRANSPORT = 15;

    /**
     * Positions in R.array.categories_income. They reuse the numbers 0 and 1 for a different array
     * than the expense positions above.
     */
    private final static int CATEGORY_SALARY = 0;
    private final static int CATEGORY_SALES = 1;

    /**
     * Values stored in the id_card column of table_cardviews, one per card kind.
     * isShownViewButtonsAdd matches the three button cards, 6 to 8, and createCardviews writes one
     * row for each value.
     */
    private final static int CARD_FLOW_RECENT_DAYS = 0;
    private final static int CARD_BALANCE = 1;
    private final static int CARD_BALANCE_REMAINING = 2;
    private final static int CARD_LAST_TEN_RECORDS = 3;
    private final static int CARD_SUMMARY_BY_CATEGORY = 4;
    private final static int CARD_CHART_PIE = 5;
    private final static int CARD_BUTTONS_ADD_01 = 6;
    private final static int CARD_BUTTONS_ADD_02 = 7;
    private final static int CARD_BUTTONS_ADD_03 = 8;

    /**
     * Period number written into the period column of the example budgets from createBudgets.
     */
    private final static int BUDGET_BY_MONTH = 4;

    /**
     * Values of the "account_selection" preference, which defaults to SELECTION_ONE_ACCOUNT.
     * getYears sends any other value than these two to its unfiltered branch, and the currency
     * conversions apply whenever the value is not 1.
     */
    private final static int SELECTION_ONE_ACCOUNT = 1;
    private final static int SELECTION_MULTIPLE = 2;

    /**
     * Integer forms of the 0/1 flag columns. Booleans put into ContentValues are bound as 1 or 0,
     * which is why the where clauses here compare against '1' and getBoolean tests for 1.
     */
    private final static int TRUE = 1;
    private final static int FALSE = 0;

    private static final String TAG = "INFORMATION";

    /**
     * Period number written for the seeded automatic operations and for every seeded card row.
     */
    private final static int MONTHLY = 3;

    private final static int DATABASE_VERSION = 37;

    /**
     * Passed as the fields argument of getCursorWhere and getCursorOrder to select every column.
     */
    public final static String ALL_FIELDS = "*";

    public Database(Context context) {
        super(context, "database", null, DATABASE_VERSION);
        this.context = context;
        // Functions is built from the same context, so date helpers and shared preferences come
        // from the caller's context.
        this.functions = new Functions(context);
    }

    /**
     * Adds one column with ALTER TABLE. With an empty defaultValue no DEFAULT clause is written,
     * so rows that already exist read NULL in the new column; otherwise they read the quoted
     * default. SQLite errors, such as a duplicate column name, are reported through logMessage
     * instead of thrown.
     */
    private void addColumn(SQLiteDatabase sqLiteDatabase, String table,
                           String column, String type, String defaultValue) {
        try {
            // Callers must pass "" rather than null when they want no default, because isEmpty is
            // called on the value.
            if (defaultValue.isEmpty()) {
                sqLiteDatabase.execSQL("ALTER TABLE " + table + " ADD COLUMN" + " " + column + " " + type);
            } else {
                sqLiteDatabase.execSQL("ALTER TABLE " + table + " ADD COLUMN" + " " + column + " " + type + " TEXT DEFAULT '" + defaultValue + "'");
            }
        } catch (IllegalStateException | SQLiteException e) {
            logMessage(e.getMessage());
        }
    }

    /**
     * Seeds two example automatic operations on the cash account. Both start today, are disabled
     * and monthly, and have their next date one month ahead. It writes through writeAutomatic, so
     * the automatics table must already exist.
     */
    private void createAutomatics() {
        String date = functions.getDate();
        int day = functions.getDayInteger(date);
        int month = functions.getMonthInteger(date);
        int year = functions.getYearInteger(date);

        // Moves the month forward one step, wrapping the year. For example, month 12 of year Y
        // becomes month 1 of year Y+1, while month 5 simply becomes 6.
        if (month < 12) {
            month += 1;
        } else {
            month = 1;
            year += 1;
        }

        // Builds the next date as day, month and year separated by "/". The day number is today's,
        // and the month comes from the rollover above.
        StringBuilder stringBuilder = new StringBuilder();
        PreferenceHelper.appendDoubleDigit(functions, day, stringBuilder, "/");
        stringBuilder.append(functions.doubleDigit(month));
        stringBuilder.append("/");
        stringBuilder.append(year);
        String nextDate = stringBuilder.toString();

        int period = MONTHLY;
        String category;

        String account = context.getString(R.string.cash);
        category = functions.getElementFromResource(CATEGORY_FUN, R.array.categories_expense);
        String title = context.getString(R.string.operations_title);
        String detail = context.getString(R.string.operations_automatic);
        String code;
        day = functions.getDayInteger(date);

        // Each operation gets its own code from createCode, so the two seeded rows can be told
        // apart by code as well as by _id.
        code = functions.createCode();
        // The first operation has repeat 0, each set to today's day number, amount 300 and sign
        // "-" under the CATEGORY_FUN expense name.
        writeAutomatic(0, title + " 1", period, 0,
                day, false, account, category, 300.0,
                "-", detail, code, date, nextDate);

        // The second operation uses the CATEGORY_LOAN expense name with repeat 12 and amount 200.
        // All its other values match the first.
        category = functions.getElementFromResource(CATEGORY_LOAN, R.array.categories_expense);
        code = functions.createCode();
        writeAutomatic(0, title + " 2", period, 12,
                day, false, account, category, 200.0,
                "-", detail, code, date, nextDate);
    }

    /**
     * Turns a list of name/type pairs into one CREATE TABLE IF NOT EXISTS statement with an _id
     * INTEGER PRIMARY KEY AUTOINCREMENT column in front. Because of IF NOT EXISTS, a table that is
     * already there keeps its columns and rows, which is what lets onCreate also serve upgrade,
     * downgrade and reset.
     */
    private void createTable(SQLiteDatabase sqLiteDatabase, String table, List<ModelField> pairs) {

        StringBuilder parse = new StringBuilder();
        for (ModelField pair : pairs) {
            // Each pair adds "name type, ". For (key TEXT) and (value TEXT) the builder holds "key
            // TEXT, value TEXT, ", which is 22 characters.
            parse.append(pair.getName()).append(" ").append(pair.getType()).append(", ");
        }

        String query;
        try {
            int count = parse.length();
            // An empty list runs no statement. Otherwise the last two characters, the trailing ",
            // ", are cut, so the example above yields "key TEXT, value TEXT" inside the
            // parentheses.
            if (count > 0) {
                query = "CREATE TABLE IF NOT EXISTS " + table + " ("
                        + Database.FIELD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + parse.substring(0, count - 2) + ")";
                sqLiteDatabase.execSQL(query);
                Log.i(TAG, query);
            }
        } catch (IllegalStateException | SQLiteException e) {
            logMessage(e.getMessage());
        }
    }

    /**
     * Column list of table_accounts. Readers in this class look columns up by name, so reordering
     * pairs changes only the physical order. Existing tables keep their layout because createTable
     * never alters them.
     */
    private void createTableAccounts(SQLiteDatabase sqLiteDatabase) {
        List<ModelField> pairs = new ArrayList<>();
        pairs.add(new ModelField(Database.FIELD_ACCOUNT, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_DETAIL, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_BALANCE_INITIAL, Database.TYPE_REAL));
        pairs.add(new ModelField(Database.FIELD_SIGN, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_ICON, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_INCOME, Database.TYPE_REAL));
        pairs.add(new ModelField(Database.FIELD_EXPENSE, Database.TYPE_REAL));
        pairs.add(new ModelField(Database.FIELD_BALANCE, Database.TYPE_REAL));
        pairs.add(new ModelField(Database.FIELD_MONTH, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_YEAR, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_NEGATIVE_MAX, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_POSITIVE_MAX, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_ISO_CODE, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_RATE, Database.TYPE_REAL));
        pairs.add(new ModelField(Database.FIELD_INCLUDE_TOTAL, Database.TYPE_INTEGER));
        pairs.add(new ModelField(Database.FIELD_TYPE_VALUE, Database.TYPE_INTEGER));
        pairs.add(new ModelField(Database.FIELD_SELECTED, Database.TYPE_INTEGER));
        createTable(sqLiteDatabase, Database.TABLE_ACCOUNTS, pairs);
    }

    /**
     * Column list of table_budgets. setTotalSpent writes into the amount column, while writeBudget
     * fills both amount and budget.
     */
    private void createTableBudgets(SQLiteDatabase sqLiteDatabase) {
        List<ModelField> pairs = new ArrayList<>();
        pairs.add(new ModelField(Database.FIELD_ACCOUNT, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_CATEGORY, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_PERIOD, Database.TYPE_INTEGER));
        pairs.add(new ModelField(Database.FIELD_AMOUNT, Database.TYPE_REAL));
        pairs.add(new ModelField(Database.FIELD_BUDGET, Database.TYPE_REAL));
        pairs.add(new ModelField(Database.FIELD_DATE_INITIAL, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_DATE_FINAL, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_SHOW, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_NUMBER, Database.TYPE_INTEGER));
        pairs.add(new ModelField(Database.FIELD_SELECTED, Database.TYPE_INTEGER));
        createTable(sqLiteDatabase, Database.TABLE_BUDGETS, pairs);
    }

    /**
     * Column list of table_cardviews. id_card tells which card a row describes and number holds
     * its display order, which setCardviewIndex rewrites.
     */
    private void createTableCardviews(SQLiteDatabase sqLiteDatabase) {
        List<ModelField> pairs = new ArrayList<>();
        pairs.add(new ModelField(Database.FIELD_ID_CARD, Database.TYPE_INTEGER));
        pairs.add(new ModelField(Database.FIELD_NAME, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_PERIOD, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_SIGN, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_SHOW, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_NUMBER, Database.TYPE_INTEGER));
        createTable(sqLiteDatabase, Database.TABLE_CARDVIEWS, pairs);
    }

    /**
     * Column list of table_categories. Rows are kept per account and sign, so one category name
     * can appear once for each account, and readers that merge accounts dedupe by name.
     */
    private void createTableCategories(SQLiteDatabase sqLiteDatabase) {
        List<ModelField> pairs = new ArrayList<>();
        pairs.add(new ModelField(Database.FIELD_ACCOUNT, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_CATEGORY, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_SIGN, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_ICON, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_NUMBER, Database.TYPE_INTEGER));
        pairs.add(new ModelField(Database.FIELD_SELECTED, Database.TYPE_INTEGER));
        createTable(sqLiteDatabase, Database.TABLE_CATEGORIES, pairs);
    }

    /**
     * Column list of table_currencies. The row with selected=1 is the main currency that
     * getISOCode and getSymbol read.
     */
    private void createTableCurrencies(SQLiteDatabase sqLiteDatabase) {
        List<ModelField> pairs = new ArrayList<>();
        pairs.add(new ModelField(Database.FIELD_ISO_CODE, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_SYMBOL, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_ICON, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_SELECTED, Database.TYPE_INTEGER));
        createTable(sqLiteDatabase, Database.TABLE_CURRENCIES, pairs);
    }

    /**
     * Column list of table_movements. The day, week, fortnight, month and year columns are filled
     * from the date when a movement is written, so period queries filter on them instead of
     * parsing dates. date_idx holds the value that getUniqueDateIdx or the caller supplies.
     */
    private void createTableMovements(SQLiteDatabase sqLiteDatabase) {
        List<ModelField> pairs = new ArrayList<>();
        pairs.add(new ModelField(Database.FIELD_ACCOUNT, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_CATEGORY, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_AMOUNT, Database.TYPE_REAL));
        pairs.add(new ModelField(Database.FIELD_SIGN, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_DETAIL, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_DATE, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_TIME, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_CONFIRMED, Database.TYPE_INTEGER));
        pairs.add(new ModelField(Database.FIELD_TRANSFER, Database.TYPE_INTEGER));
        pairs.add(new ModelField(Database.FIELD_DATE_IDX, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_DAY, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_WEEK, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_FORTNIGHT, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_MONTH, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_YEAR, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_CODE, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_PICTURE, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_ISO_CODE, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_SELECTED, Database.TYPE_INTEGER));
        createTable(sqLiteDatabase, Database.TABLE_MOVEMENTS, pairs);
    }

    /**
     * Key/value table, recreated with two default keys by cleanTablePreferences.
     */
    private void createTablePreferences(SQLiteDatabase sqLiteDatabase) {
        List<ModelField> pairs = new ArrayList<>();
        pairs.add(new ModelField(Database.FIELD_KEY, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_VALUE, Database.TYPE_TEXT));
        createTable(sqLiteDatabase, Database.TABLE_PREFERENCES, pairs);
    }

    /**
     * Column list of table_records. writeRecord fills date_idx from the date and the current time.
     */
    private void createTableRecords(SQLiteDatabase sqLiteDatabase) {
        List<ModelField> pairs = new ArrayList<>();
        pairs.add(new ModelField(Database.FIELD_TITLE, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_ACCOUNT, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_CATEGORY, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_AMOUNT, Database.TYPE_REAL));
        pairs.add(new ModelField(Database.FIELD_SIGN, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_DETAIL, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_DATE, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_DATE_IDX, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_CODE, Database.TYPE_TEXT));
        pairs.add(new ModelField(Database.FIELD_SELECTED, Database.TYPE_INTEGER));
        createTable(sqLiteDatabase, Database.TABLE_RECORDS, pairs);
    }

    /**
     * Maps a stored account icon name to a drawable id, using "empty_image" for a null or empty
     * name. It prefers the shared ActivityMain.iconFactory; when that static field is null, the
     * NullPointerException is caught and a fresh IconFactory is built from the context, so lookups
     * also work before the main activity has set it.
     */
    private int getAccountResource(String account) {
        String icon;
        if (account == null || account.isEmpty()) {
            icon = "empty_image";
        } else {
            icon = account;
        }
        try {
            return ActivityMain.iconFactory.getAccountResource(icon);
        } catch (NullPointerException e) {
            return new IconFactory(context).getAccountResource(icon);
        }
    }

    /**
     * Same lookup as getAccountResource, but for category icons, with the same "empty_image"
     * fallback and the same fresh factory when the shared one is null.
     */
    private int getCategoryResource(String category) {
        String icon;
        if (category == null || category.isEmpty()) {
            icon = "empty_image";
        } else {
            icon = category;
        }
        try {
            return ActivityMain.iconFactory.getCategoryResource(icon);
        } catch (NullPointerException e) {
            return new IconFactory(context).getCategoryResource(icon);
        }
    }

    /**
     * Finds the column through the column names of a SELECT * cursor, where getColumnIndex gives
     * -1 when the name is absent. Any exception, for example a missing table, is also treated as
     * "column missing", so verifyColumns then tries addColumn and that call logs its own error.
     */
    private boolean isColumnNotExist(SQLiteDatabase sqLiteDatabase, String table, String column) {
        try {
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + table, null);
            int result = cursor.getColumnIndex(column);
            cursor.close();
            return result == -1;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Shows the message as a long toast and then writes it to the error log. A toast needs a
     * thread with a Looper; on other threads the RuntimeException is caught, and because the toast
     * comes first only "RuntimeException" is logged, not the message itself.
     */
    private void logMessage(String message) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            Log.e(TAG, message);
        } catch (RuntimeException e) {
            Log.i(TAG, "RuntimeException");
        }
    }

    /**
     * Linear scan returning the index of the first row whose category equals element, or -1.
     * getListRowCategories uses it to keep one row per category name.
     */
    private int search(String element, List<ModelCategories> listRowCategories) {
        int search = -1;
        for (int i = 0; i < listRowCategories.size(); i++) {
            if (listRowCategories.get(i).getCategory().equals(element)) {
                search = i;
                break;
            }
        }
        return search;
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escape(String value) {
        // For example, Joe's becomes Joe''s, so that "account='Joe''s'" matches the stored text
        // Joe's. A null value stays null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Resets the preferences table when it holds more than two rows. It drops and recreates the
     * table, writes back the keys budget_reduce_period=true and week_is_updated=false, then runs
     * VACUUM so the freed pages are returned to the file system.
     */
    public void cleanTablePreferences() {
        String select = "SELECT * FROM " + TABLE_PREFERENCES;
        Cursor cursor = getCursor(select);
        // After one cleanup the table holds exactly two rows, so later calls skip the rebuild
        // until more rows have been added.
        if (cursor.getCount() > 2) {
            SQLiteDatabase db = this.getWritableDatabase();
            try {
                db.execSQL("DROP TABLE IF EXISTS '" + TABLE_PREFERENCES + "'");
                createTablePreferences(db);
                // writePreference gets its own handle through save, and it is the same helper
                // connection as db, so these inserts land in the table just recreated.
                writePreference(0, "budget_reduce_period", "true");
                writePreference(0, "week_is_updated", "false");
                // VACUUM cannot run inside a transaction. Here it runs on its own after the
                // inserts, and a failure is only logged.
                db.execSQL("VACUUM");
            } catch (IllegalStateException | SQLiteException e) {
                logMessage(e.getMessage());
            }
        }
    }

    /**
     * Closes the helper's open connection. A later getReadableDatabase or getWritableDatabase call
     * from any method opens it again.
     */
    public void closeDatabase() {
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null) {
            db.close();
        }
    }

    /**
     * Seeds the cash account, and the two example accounts when examples is true, all in the
     * currency currently marked selected. Currencies must be seeded and one selected before this
     * runs, or iso_code is "". The locals go to writeAccount by position: includeTotal fills
     * type_value, includeBalance fills include_total, and isNegativeSign fills selected.
     */
    public void createAccounts(boolean examples) {
        String detail;
        String icon;
        String name;
        double balance;
        String sign;
        String currencyCode = getISOCode();
        double initialBalance;
        String iso_code;
        double exchangeRate;
        boolean includeTotal;
        boolean includeBalance;
        boolean isNegativeSign;

        name = context.getString(R.string.cash);
        detail = context.getString(R.string.account_detail_01);
        initialBalance = 0;
        sign = "+";
        iso_code = currencyCode;
        exchangeRate = 1;
        icon = "cash";
        balance = 0;
        includeTotal = true;
        includeBalance = true;
        isNegativeSign = true;
        // Cash row: initial balance 0 with sign "+", rate 1, negativeMax 0 and positiveMax 5000.
        // type_value, include_total and selected are all true, so getListSelectedAccounts returns
        // it right away.
        writeAccount(0, name, detail, initialBalance, sign,
                iso_code, exchangeRate, icon, balance,
                balance, balance, 0,
                5000, includeTotal, includeBalance, isNegativeSign);

        if (examples) {
            name = context.getString(R.string.account_name_01);
            detail = "1234-5678-9876-5432";
            initialBalance = 0;
            sign = "-";
            iso_code = currencyCode;
            exchangeRate = 1;
            icon = "credicard_blue";
            balance = 0;
            includeTotal = false;
            includeBalance = true;
            isNegativeSign = false;
            // Card example: negativeMax 20000 and positiveMax 0. type_value is false, which makes
            // getInitialBalance flip the sign of its initial balance, and selected is false.
            writeAccount(0, name, detail, initialBalance, sign,
                    iso_code, exchangeRate, icon, balance,
                    balance, balance, 20000,
                    0, includeTotal, includeBalance, isNegativeSign);

            name = context.getString(R.string.account_name_02);
            detail = context.getString(R.string.account_detail_02);
            initialBalance = 0;
            sign = "+";
            iso_code = currencyCode;
            exchangeRate = 1;
            icon = "piggy_bank";
            balance = 0;
            includeTotal = true;
            includeBalance = true;
            isNegativeSign = false;
            // Savings example: positiveMax 200000, counted in totals, with type_value true and
            // selected false.
            writeAccount(0, name, detail, initialBalance, sign,
                    iso_code, exchangeRate, icon, balance,
                    balance, balance, 0,
                    200000, includeTotal, includeBalance, isNegativeSign);
        }
        // Marks cash as selected. It was already written with selected true, so this only matters
        // if that row's flag changed in between.
        selectAccount(context.getString(R.string.cash));
    }

    /**
     * Seeds three example budgets on the "account_all" label for the CATEGORY_LOAN, CATEGORY_FUEL
     * and CATEGORY_HEALTH expense names, with budgets 1900, 2500 and 1000. Each starts with amount
     * 0, empty start and end dates, and show false.
     */
    public void createBudgets() {
        String period;
        String[] expenses = context.getResources().getStringArray(R.array.categories_expense);
        String account = context.getString(R.string.account_all);
        String category = expenses[CATEGORY_LOAN];
        double budget = 1900;
        String initial = "";
        String ending = "";
        boolean show = false;
        // The period is turned into a string and back with parseInt, so each budget stores the
        // integer 4.
        period = BUDGET_BY_MONTH + "";
        writeBudget(0, account, category, Integer.parseInt(period),
                0, budget, initial, ending, show);

        category = expenses[CATEGORY_FUEL];
        budget = 2500;
        writeBudget(0, account, category, Integer.parseInt(period),
                0, budget, initial, ending, show);

        category = expenses[CATEGORY_HEALTH];
        budget = 1000;
        writeBudget(0, account, category, Integer.parseInt(period),
                0, budget, initial, ending, show);
    }

    /**
     * Seeds one row for each of the nine card ids, giving number 0 to 8 as display order. Only the
     * second button card, remaining balance, summary by category and last ten records start with
     * show true. Position 0 makes save insert each row.
     */
    public void createCardviews() {
        writeCardview(0, CARD_FLOW_RECENT_DAYS, MONTHLY, "-", false, 0);
        writeCardview(0, CARD_BALANCE, MONTHLY, "-", false, 1);
        writeCardview(0, CARD_BUTTONS_ADD_01, MONTHLY, "-", false, 2);
        writeCardview(0, CARD_BUTTONS_ADD_02, MONTHLY, "-", true, 3);
        writeCardview(0, CARD_BUTTONS_ADD_03, MONTHLY, "-", false, 4);
        writeCardview(0, CARD_BALANCE_REMAINING, MONTHLY, "-", true, 5);
        writeCardview(0, CARD_SUMMARY_BY_CATEGORY, MONTHLY, "-", true, 6);
        writeCardview(0, CARD_LAST_TEN_RECORDS, MONTHLY, "-", true, 7);
        writeCardview(0, CARD_CHART_PIE, MONTHLY, "-", false, 8);
    }

    /**
     * Copies the built-in expense and then income categories onto the given account, unselected.
     * It does not check for existing rows, so calling it twice for the same account doubles the
     * rows; getCategories and getListRowCategories collapse such duplicates by name.
     */
    public void createCategories(String account) {
        String sign;
        // The copy into a new ArrayList keeps the later reassignment of list from touching the
        // list that getListCategories returned.
        List<ModelCategoryIcon> list = new ArrayList<>(getListCategories("-"));
        for (ModelCategoryIcon row : list) {
            sign = "-";
            writeCategory(0, account, row.getCategory(), row.getIcon(), sign, false);
        }

        list = new ArrayList<>(getListCategories("+"));
        for (ModelCategoryIcon row : list) {
            sign = "+";
            writeCategory(0, account, row.getCategory(), row.getIcon(), sign, false);
        }
    }

    /**
     * Inserts the fixed list of currencies with selected 0, so none is the main currency until
     * setISOCode runs. Several codes share a symbol text, so lookups here always go by iso_code,
     * never by symbol.
     */
    public void createCurrencies() {
        String iso_code;
        String symbol;
        String icon;
        iso_code = "AED";
        symbol = "\u062f.\u0625";
        icon = "flag_aed";
        writeCurrency(0, iso_code, symbol, icon); // AED United Arab Emirates dirham

        iso_code = "AKZ";
        symbol = "Kz"; // --kwanza
        icon = "flag_akz";
        writeCurrency(0, iso_code, symbol, icon); // AKZ Angolan kwanza

        iso_code = "AFS";
        symbol = "Af";
        icon = "flag_afs";
        writeCurrency(0, iso_code, symbol, icon); // AFS Afghan afghani

        iso_code = "ARS";
        symbol = "$"; // --Argentine peso
        icon = "flag_ars";
        writeCurrency(0, iso_code, symbol, icon); // ARS Argentine ARS Peso

        iso_code = "AUD";
        symbol = "$";
        icon = "flag_aud";
        writeCurrency(0, iso_code, symbol, icon); // AUD Australian dollar

        iso_code = "AZN";
        symbol = "\u043c\u0430\u043d.";
        icon = "flag_azn";
        writeCurrency(0, iso_code, symbol, icon); // AZN Azerbaijani AZN manat

        iso_code = "BAM";
        symbol = "KM"; // --Marka
        icon = "flag_bam";
        writeCurrency(0, iso_code, symbol, icon); // BAM Bosnia and Herzegovina convertible mark

        iso_code = "BDT";
        symbol = "\u09f3";
        icon = "flag_bdt";
        writeCurrency(0, iso_code, symbol, icon); // BDT Bangladeshi BDT Taka

        iso_code = "BGN";
        symbol = "\u043b\u0432.";
        icon = "flag_bgn";
        writeCurrency(0, iso_code, symbol, icon); // BGN Bulgarian BGN lev

        iso_code = "BHD";
        symbol = "\t.\u062f.\u0628";
        icon = "flag_bhd";
        writeCurrency(0, iso_code, symbol, icon); // BHD Bahraini BHD dinar

        iso_code = "BOB";
        symbol = "Bs.";
        icon = "flag_bob";
        writeCurrency(0, iso_code, symbol, icon); // BOB Boliviano

        iso_code = "BTC";
        symbol = "\u0243";
        icon = "flag_btc";
        writeCurrency(0, iso_code, symbol, icon); // BTC Bitcoin

        iso_code = "BRL";
        symbol = "R$";
        icon = "flag_brl";
        writeCurrency(0, iso_code, symbol, icon); // BRL Brazilian real

        iso_code = "CAD";
        symbol = "C$";
        icon = "flag_cad";
        writeCurrency(0, iso_code, symbol, icon); // CAD Canadian dollar

        iso_code = "CHF";
        symbol = "Fr."; // --Swiss franc
        icon = "flag_chf";
        writeCurrency(0, iso_code, symbol, icon); // CHF Swiss franc

        iso_code = "CLP";
        symbol = "$"; // --Chilean peso
        icon = "flag_clp";
        writeCurrency(0, iso_code, symbol, icon); // CLP Chilean CLP peso

        iso_code = "CNY";
        symbol = "\u00a5";
        icon = "flag_cny";
        writeCurrency(0, iso_code, symbol, icon); // CNY Chinese CNY yuan

        iso_code = "COP";
        symbol = "$";
        icon = "flag_cop";
        writeCurrency(0, iso_code, symbol, icon); // COP Colombian COP peso

        iso_code = "CRC";
        symbol = "\u20a1";
        icon = "flag_crc";
        writeCurrency(0, iso_code, symbol, icon); // CRC Costa Rican colon

        iso_code = "CZK";
        symbol = "K\u010d";
        icon = "flag_czk";
        writeCurrency(0, iso_code, symbol, icon); // CZK Czech CZK Koruna

        iso_code = "DKK";
        symbol = "kr"; // --Danish krone
        icon = "flag_dkk";
        writeCurrency(0, iso_code, symbol, icon); // DKK Danish krone

        iso_code = "DOP";
        symbol = "RD$"; // --Dominican peso
        icon = "flag_dop";
        writeCurrency(0, iso_code, symbol, icon); // DOP Dominican peso

        iso_code = "EGP";
        symbol = "\u062c.\u0645";
        icon = "flag_egp";
        writeCurrency(0, iso_code, symbol, icon); // EGP Egyptian pound

        iso_code = "EUR";
        symbol = "\u20ac";
        icon = "flag_eur";
        writeCurrency(0, iso_code, symbol, icon); // EUR Euro

        iso_code = "GBP";
        symbol = "\u00a3";
        icon = "flag_gbp";
        writeCurrency(0, iso_code, symbol, icon); // GBP Great Britain pound

        iso_code = "GTQ";
        symbol = "Q"; // --Guatemala quetzal
        icon = "flag_gtq";
        writeCurrency(0, iso_code, symbol, icon); // GTQ Guatemalan quetzal

        iso_code = "HKD";
        symbol = "$"; // --Hong Kong dollar
        icon = "flag_hkd";
        writeCurrency(0, iso_code, symbol, icon); // HKD Hong Kong dollar

        iso_code = "HNL";
        symbol = "L";
        icon = "flag_huf";
        writeCurrency(0, iso_code, symbol, icon); // HNL Honduran lempira

        iso_code = "HRK";
        symbol = "kn";
        icon = "flag_hrk";
        writeCurrency(0, iso_code, symbol, icon); // HRK Croatian HRK kuna

        iso_code = "HUF";
        symbol = "Ft";
        icon = "flag_huf";
        writeCurrency(0, iso_code, symbol, icon); // HUF Hungarian HUF forint

        iso_code = "IDR";
        symbol = "Rp";
        icon = "flag_idr";
        writeCurrency(0, iso_code, symbol, icon); // IDR Indonesian Rupiah IDR

        iso_code = "ILS";
        symbol = "\u20aa"; // --Israeli NIS shekel
        icon = "flag_ils";
        writeCurrency(0, iso_code, symbol, icon); // ILS Israeli NIS shekel

        iso_code = "INR";
        symbol = "\u20b9"; // --Indian INR rupee
        icon = "flag_inr";
        writeCurrency(0, iso_code, symbol, icon); // INR Indian INR rupee

        iso_code = "JPY";
        symbol = "\u00a5"; // --Japanese JPY yen
        icon = "flag_jpy";
        writeCurrency(0, iso_code, symbol, icon); // JPY Japanese JPY yen

        iso_code = "KES";
        symbol = "KSh";
        icon = "flag_kes";
        writeCurrency(0, iso_code, symbol, icon); // KES Kenyan KES shilling

        iso_code = "KRW";
        symbol = "\u20a9"; // --South Korean won
        icon = "flag_krw";
        writeCurrency(0, iso_code, symbol, icon); // KRW South Korean KRW won

        iso_code = "KWD";
        symbol = "\t\u062f.\u0643";
        icon = "flag_kwd";
        writeCurrency(0, iso_code, symbol, icon); // KWD Kuwaiti KWD dinar

        iso_code = "KZT";
        symbol = "T";
        icon = "flag_kzt";
        writeCurrency(0, iso_code, symbol, icon); // KZT Kazakhstani KZT tenge

        iso_code = "MAD";
        symbol = "\u062f\u0631\u0647\u0645";
        icon = "flag_mad";
        writeCurrency(0, iso_code, symbol, icon); // MAD Moroccan dirham

        iso_code = "LBP";
        symbol = "\u0644.\u0644.";
        icon = "flag_lbp";
        writeCurrency(0, iso_code, symbol, icon); // LBP Lebanese LBP pound

        iso_code = "LKR";
        symbol = "Rs";
        icon = "flag_lkr";
        writeCurrency(0, iso_code, symbol, icon); // LKR Sri Lankan LKR rupee

        iso_code = "MXN";
        symbol = "$"; // --Mexican peso
        icon = "flag_mxn";
        writeCurrency(0, iso_code, symbol, icon); // MXN Mexican peso

        iso_code = "MYR";
        symbol = "RM"; // --Malaysian ringgit
        icon = "flag_myr";
        writeCurrency(0, iso_code, symbol, icon); // MYR Malaysian ringgit

        iso_code = "NGN";
        symbol = "\u20a6";
        icon = "flag_ngn";
        writeCurrency(0, iso_code, symbol, icon); // NGN Nigerian NGN naira

        iso_code = "NIO";
        symbol = "C$";
        icon = "flag_nio";
        writeCurrency(0, iso_code, symbol, icon); // NIO Cordoba oro

        iso_code = "NOK";
        symbol = "kr"; // --Norwegian krone
        icon = "flag_nok";
        writeCurrency(0, iso_code, symbol, icon); // NOK Norwegian krone

        iso_code = "NZD";
        symbol = "$"; // --New Zealand dollar
        icon = "flag_nzd";
        writeCurrency(0, iso_code, symbol, icon); // NZD New Zealand dollar

        iso_code = "OMR";
        symbol = "\u0631.\u0639.";
        icon = "flag_omr";
        writeCurrency(0, iso_code, symbol, icon); // OMR Omani OMR rial

        iso_code = "PAB";
        symbol = "$"; // --Balboa
        icon = "flag_pab";
        writeCurrency(0, iso_code, symbol, icon); // PAB Panamanian balboa

        iso_code = "PEN";
        symbol = "S/.";
        icon = "flag_pen";
        writeCurrency(0, iso_code, symbol, icon); // PEN Peruvian sol

        iso_code = "PHP";
        symbol = "\u20b1"; // -- Peso
        icon = "flag_php";
        writeCurrency(0, iso_code, symbol, icon); // PHP Philippine peso (Filipino real)

        iso_code = "PKR";
        symbol = "Rs";
        icon = "flag_pkr";
        writeCurrency(0, iso_code, symbol, icon); // PKR Pakistani PKR rupee

        iso_code = "PLN";
        symbol = "z\u0142";
        icon = "flag_pln";
        writeCurrency(0, iso_code, symbol, icon); // PLN Polish PLN zloty

        iso_code = "PYG";
        symbol = "Gs.";
        icon = "flag_pyg";
        writeCurrency(0, iso_code, symbol, icon); // PYG Paraguayan guarani

        iso_code = "RON";
        symbol = "lei";
        icon = "flag_ron";
        writeCurrency(0, iso_code, symbol, icon); // RON Romanian RON Leu

        iso_code = "RUB";
        symbol = "\u20bd";
        icon = "flag_rub";
        writeCurrency(0, iso_code, symbol, icon); // RUB Russian ruble

        iso_code = "RWF";
        symbol = "R\u20a3"; // --Franc
        icon = "flag_rwf";
        writeCurrency(0, iso_code, symbol, icon); // RWF Rwandan (Rwandese) franc

        iso_code = "SAR";
        symbol = "\u0631.\u0633"; // --Saudi riyal
        icon = "flag_sar";
        writeCurrency(0, iso_code, symbol, icon); // SAR Saudi riyal

        iso_code = "SEK";
        symbol = "kr"; // --Swedish krona
        icon = "flag_sek";
        writeCurrency(0, iso_code, symbol, icon); // SEK Swedish krona

        iso_code = "SGD";
        symbol = "$"; // --Singapore dollar
        icon = "flag_sgd";
        writeCurrency(0, iso_code, symbol, icon); // SGD Singapore dollar

        iso_code = "SVC";
        symbol = "\u20a1";
        icon = "flag_svd";
        writeCurrency(0, iso_code, symbol, icon); // SVC Salvadoran colon (Salvadoran dollar)

        iso_code = "THB";
        symbol = "\u0e3f";
        icon = "flag_thb";
        writeCurrency(0, iso_code, symbol, icon); // THB Thai baht

        iso_code = "TND";
        symbol = "\u062f.\u062a";
        icon = "flag_tnd";
        writeCurrency(0, iso_code, symbol, icon); // TND Tunisian dinar

        iso_code = "TRY";
        symbol = "\u20ba"; // --lira
        icon = "flag_try";
        writeCurrency(0, iso_code, symbol, icon); // TRY Turkish TRY lira

        iso_code = "TWD";
        symbol = "$"; // --dollar
        icon = "flag_twd";
        writeCurrency(0, iso_code, symbol, icon); // TWD New Taiwan dollar

        iso_code = "TZS";
        symbol = "Tsh"; // --Shilling
        icon = "flag_tzs";
        writeCurrency(0, iso_code, symbol, icon); // TZS Tanzanian TZS shilling

        iso_code = "UAH";
        symbol = "\u20b4"; // --Hryvnia
        icon = "flag_uah";
        writeCurrency(0, iso_code, symbol, icon); // UAH Ukrainian UAH hryvnia

        iso_code = "USD";
        symbol = "$"; // --dollar
        icon = "flag_usd";
        writeCurrency(0, iso_code, symbol, icon); // USD United States dollar

        iso_code = "UYU";
        symbol = "$U"; // --Peso
        icon = "flag_uyu";
        writeCurrency(0, iso_code, symbol, icon); // UYU Uruguayan UYU peso

        iso_code = "VEF";
        symbol = "Bs."; // --venezuela
        icon = "flag_vef";
        writeCurrency(0, iso_code, symbol, icon); // VEF Venezuelan bolivar

        iso_code = "VND";
        symbol = "\u20ab"; // --dong
        icon = "flag_vnd";
        writeCurrency(0, iso_code, symbol, icon); // VND Vietnamese dong

        iso_code = "XOF";
        symbol = "CFA"; // --franc
        icon = "flag_xof";
        writeCurrency(0, iso_code, symbol, icon); // XOF West African CFA franc (BCEAO)

        iso_code = "ZAR";
        symbol = "R"; // --rand
        icon = "flag_zar";
        writeCurrency(0, iso_code, symbol, icon); // ZAR South African ZAR rand
    }

    /**
     * Column list of table_automatics. Unlike the other table builders it is public. verifyColumns
     * also adds the counter column to tables created before counter was part of this list.
     */
    public void createTableAutomatics(SQLiteDatabase sqLiteDatabase) {
        List<ModelField> pairs = new ArrayList<>();
        pairs.add(new ModelField(FIELD_ACCOUNT, TYPE_TEXT));
        pairs.add(new ModelField(FIELD_TITLE, TYPE_TEXT));
        pairs.add(new ModelField(FIELD_PERIOD, TYPE_INTEGER));
        pairs.add(new ModelField(FIELD_EACH, TYPE_INTEGER));
        pairs.add(new ModelField(FIELD_REPEAT, TYPE_INTEGER));
        pairs.add(new ModelField(FIELD_COUNTER, TYPE_INTEGER));
        pairs.add(new ModelField(FIELD_DATE_INITIAL, TYPE_TEXT));
        pairs.add(new ModelField(FIELD_DATE_NEXT, TYPE_TEXT));
        pairs.add(new ModelField(FIELD_CODE, TYPE_TEXT));
        pairs.add(new ModelField(FIELD_CATEGORY, TYPE_TEXT));
        pairs.add(new ModelField(FIELD_AMOUNT, TYPE_REAL));
        pairs.add(new ModelField(FIELD_SIGN, TYPE_TEXT));
        pairs.add(new ModelField(FIELD_DETAIL, TYPE_TEXT));
        pairs.add(new ModelField(FIELD_ENABLED, TYPE_INTEGER));
        pairs.add(new ModelField(FIELD_SELECTED, TYPE_INTEGER));
        createTable(sqLiteDatabase, TABLE_AUTOMATICS, pairs);
    }

    /**
     * Public entry points that build one table on the writable handle. Because of IF NOT EXISTS,
     * calling one for a table that already exists leaves it and its rows as they are.
     */
    public void createTableCardviews() {
        createTableCardviews(this.getWritableDatabase());
    }

    public void createTableCurrencies() {
        createTableCurrencies(this.getWritableDatabase());
    }

    public void createTablePreferences() {
        createTablePreferences(this.getWritableDatabase());
    }

    /**
     * Deletes rows matching a raw SQL condition with no bound arguments, so text in where must
     * already be escaped. A null where removes every row. SQLite errors are logged, not thrown.
     */
    public void delete(String table, String where) {
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.delete(table, where, null);
        } catch (SQLiteException e) {
            logMessage(e.getMessage());
        }
    }

    /**
     * Drops a table by quoted name. The matching sqlite_sequence counter for that table is removed
     * along with it.
     */
    public void deleteTable(String table) {
        String query = "DROP TABLE IF EXISTS '" + table + "'";

        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.execSQL(query);
        } catch (SQLiteException e) {
            logMessage(e.getMessage());
        }
    }

    /**
     * True when any account row has exactly this name. Only moveToFirst is needed, so the rows are
     * not counted.
     */
    public boolean existAccount(String value) {
        Cursor cursor = getCursorWhere(TABLE_ACCOUNTS, FIELD_ACCOUNT,
                FIELD_ACCOUNT + "='" + escape(value) + "'", FIELD_ACCOUNT);
        boolean exist = cursor.moveToFirst();
        cursor.close();
        return exist;
    }

    /**
     * Same test while skipping the row with this _id, so editing an account can keep its own name.
     * For example, renaming row 5 to Bank gives true only when some other row is already named
     * Bank.
     */
    public boolean existAccount(String account, int oid) {
        String where = FIELD_ACCOUNT + "='" + escape(account) + "' AND _id!='" + oid + "'";
        Cursor cursor = getCursorWhere(TABLE_ACCOUNTS, FIELD_ACCOUNT, where, FIELD_ACCOUNT);
        boolean exist = cursor.moveToFirst();
        cursor.close();
        return exist;
    }

    /**
     * Looks for the category under one account and sign. sign is placed unescaped, so callers pass
     * "+" or "-".
     */
    public boolean existCategory(String category, String account, String sign) {
        String where = FIELD_ACCOUNT + "='" + escape(account) + "' AND " + FIELD_CATEGORY
                + "='" + escape(category) + "' AND " + FIELD_SIGN + "='" + sign + "'";
        Cursor cursor = getCursorWhere(TABLE_CATEGORIES, FIELD_CATEGORY, where, "");
        boolean exist = cursor.moveToFirst();
        cursor.close();
        return exist;
    }

    /**
     * Same as the three-argument check, ignoring the row with _id oid so an edited category does
     * not collide with itself.
     */
    public boolean existCategory(String category, String account, String sign, int oid) {
        String where = FIELD_ACCOUNT + "='" + escape(account) + "' AND " + FIELD_CATEGORY
                + "='" + escape(category) + "' AND " + FIELD_SIGN + "='" + sign
                + "' AND _id!='" + oid + "'";
        Cursor cursor = getCursorWhere(TABLE_CATEGORIES, FIELD_CATEGORY, where, "");
        boolean exist = cursor.moveToFirst();
        cursor.close();
        return exist;
    }

    /**
     * True when a currency row already uses this ISO code.
     */
    public boolean existISOCode(String isoCode) {
        Cursor cursor = getCursorWhere(TABLE_CURRENCIES, FIELD_ISO_CODE,
                FIELD_ISO_CODE + "='" + escape(isoCode) + "'", FIELD_ISO_CODE);
        boolean exist = cursor.moveToFirst();
        cursor.close();
        return exist;
    }

    /**
     * Same ISO code check, excluding the row being edited.
     */
    public boolean existISOCode(String isoCode, int oid) {
        String where = FIELD_ISO_CODE + "='" + escape(isoCode) + "' AND _id!='" + oid + "'";
        Cursor cursor = getCursorWhere(TABLE_CURRENCIES, FIELD_ISO_CODE, where, FIELD_ISO_CODE);
        boolean exist = cursor.moveToFirst();
        cursor.close();
        return exist;
    }

    /**
     * Tells getUniqueDateIdx whether any movement already uses this date_idx. The value is placed
     * unescaped because it is built by Functions.
     */
    public boolean foundDateIdx(String dateIdx) {
        Cursor cursor = getCursorWhere(TABLE_MOVEMENTS, FIELD_DATE_IDX,
                FIELD_DATE_IDX + "='" + dateIdx + "'", FIELD_DATE_IDX);
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    /**
     * The "all" label gets the cards drawable without a query. A known account returns its stored
     * icon through getAccountResource, and an unknown one keeps acc_cash_01. account must not be
     * null because equals is called on it.
     */
    public int getAccountIcon(String account) {
        int icon = R.drawable.acc_cash_01;
        if (account.equals(context.getString(R.string.all))) {
            icon = R.drawable.acc_cards;
        } else {
            String where = FIELD_ACCOUNT + "='" + escape(account) + "'";
            Cursor cursor = getCursorWhere(TABLE_ACCOUNTS, ALL_FIELDS, where, "");
            if (cursor.moveToFirst()) {
                icon = getAccountResource(getString(cursor, FIELD_ICON));
            }
            cursor.close();
        }
        return icon;
    }

    /**
     * True only when the column holds the integer 1, matching how ContentValues stores true. A
     * null cursor or a caught read error, which is logged with the field name, gives false.
     */
    public boolean getBoolean(Cursor cursor, String field) {
        boolean result = false;
        try {
            if (cursor != null && cursor.getInt(cursor.getColumnIndex(field)) == 1 ) {
                result = true;
            }
        } catch (IllegalStateException | SQLiteException e) {
            logMessage(field + ": " + e.getMessage());
        }
        return result;
    }

    /**
     * Lists category names for a sign, sorted by name. With the "all" label the account filter is
     * dropped and every account's categories are merged; indexOf keeps one copy of each name. For
     * example, Food under cash and under bank yields a single Food.
     */
    public ArrayList<String> getCategories(String account, String sign) {
        ArrayList<String> list = new ArrayList<>();
        String where = (account.equals(context.getString(R.string.all)) ? "" :
                FIELD_ACCOUNT + "='" + escape(account) + "' AND")
                + " " + FIELD_SIGN + "='" + sign + "'";
        Cursor cursor = getCursorWhere(TABLE_CATEGORIES, FIELD_CATEGORY, where, FIELD_CATEGORY);
        if (cursor.moveToFirst()) {
            do {
                String row = cursor.getString(0);
                if (list.indexOf(row) == -1) {
                    list.add(row);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Resolves a category's icon drawable. Transfers get cat_transfer without a query. With either
     * "all" label any account's row may match, and the first one in category order wins. When no
     * row is found the result stays cat_zzz.
     */
    public int getCategoryIcon(String category, String sign, String account, boolean transfer) {
        int icon = R.drawable.cat_zzz;
        if (transfer) {
            icon = R.drawable.cat_transfer;
        } else {
            String where = "";
            if (!account.equals(context.getString(R.string.all)) &&
                    !account.equals(context.getString(R.string.account_all))) {
                where = "AND " + FIELD_ACCOUNT + "='" + escape(account) + "'";
            }
            where = FIELD_CATEGORY + "='" + escape(category) + "' AND " + FIELD_SIGN
                    + "='" + sign + "' " + where;
            Cursor cursor = getCursorWhere(TABLE_CATEGORIES, "*", where, FIELD_CATEGORY);
            if (cursor.moveToFirst()) {
                icon = getCategoryResource(getString(cursor, FIELD_ICON));
            }
            cursor.close();
        }
        return icon;
    }

    /**
     * Runs SELECT * on the table and returns its row count when the argument is exactly "rows";
     * any other text returns the number of columns instead.
     */
    public int getCount(String table, String columnNameOrRows) {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(
                "SELECT * FROM " + table, null);
        int result;
        if (columnNameOrRows.equals("rows")) {
            // return number of rows
            result = cursor.getCount();
        } else {
            // return number of columns
            result = cursor.getColumnCount();
        }
        cursor.close();
        return result;
    }

    /**
     * Runs a complete SQL statement. It returns null when SQLite rejects it, so callers must check
     * for null and close the cursor they get.
     */
    public Cursor getCursor(String query) {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery(query, null);
        } catch (IllegalStateException | SQLiteException e) {
            logMessage(e.getMessage());
        }
        return cursor;
    }

    /**
     * Builds "SELECT fields FROM table", adding "ORDER BY order" when order is not empty. A SELECT
     * * cursor is opened first, so if the ordered query throws, the caller still gets that
     * unordered cursor rather than null.
     */
    public Cursor getCursorOrder(String table, String fields, String order) {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(
                "SELECT * FROM " + table, null);
        try {
            if (order.isEmpty()) {
                cursor = sqLiteDatabase.rawQuery("SELECT "
                        + fields + " FROM " + table, null);
                Log.i(TAG, "SELECT "
                        + fields + " FROM " + table);
            } else {
                cursor = sqLiteDatabase.rawQuery("SELECT "
                        + fields + " FROM " + table + " ORDER BY " + order, null);
                Log.i(TAG, "SELECT "
                        + fields + " FROM " + table + " ORDER BY " + order);
            }
        } catch (IllegalStateException | SQLiteException e) {
            logMessage(e.getMessage());
        }
        return cursor;
    }

    /**
     * Same pattern with an optional where, given without the WHERE keyword. For ("table_accounts",
     * "account", "selected='1'", "account") it runs "SELECT account FROM table_accounts WHERE
     * selected='1' ORDER BY account". Empty where or order parts are left out, and if the query
     * fails the SELECT * cursor opened first is returned.
     */
    public Cursor getCursorWhere(String table, String fields, String where, String order) {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(
                "SELECT * FROM " + table, null);
        try {
            where = where.isEmpty() ? "" : " WHERE " + where;
            if (order.isEmpty()) {
                Log.i(TAG, "SELECT " + fields + " FROM " + table + where);
                cursor = sqLiteDatabase.rawQuery("SELECT "
                        + fields + " FROM " + table + where, null);
            } else {
                Log.i(TAG, "SELECT " + fields + " FROM " + table + where + " ORDER BY " + order);
                cursor = sqLiteDatabase.rawQuery("SELECT "
                        + fields + " FROM " + table + where + " ORDER BY " + order, null);
            }
        } catch (IllegalStateException | SQLiteException e) {
            logMessage(e.getMessage());
        }
        return cursor;
    }

    /**
     * Counts distinct values of field year by year and adds the counts. A value seen in two
     * different years therefore counts twice; for example, month 3 used in two years adds 2. Years
     * come from getYears, so the account selection mode decides which years are scanned, and a
     * non-empty where is joined with AND.
     */
    public int getDistinctField(String field, String where) {
        List<String> list = getYears("ASC");
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        int rows = 0;
        Cursor cursor = null;
        for (String year : list) {
            if (where.isEmpty()) {
                cursor = sqLiteDatabase.rawQuery(
                        "SELECT DISTINCT " + field + " FROM table_movements WHERE year ='" + year + "'",
                        null);
            } else {
                cursor = sqLiteDatabase.rawQuery(
                        "SELECT DISTINCT " + field + " FROM table_movements WHERE year ='" + year + "' AND "
                                + where,
                        null);
            }
            if (cursor.moveToFirst()) {
                rows += cursor.getCount();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return rows;
    }

    /**
     * Number of distinct year values among movements, optionally narrowed by a raw where clause.
     */
    public int getDistinctYears(String where) {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor;
        if (where.isEmpty()) {
            cursor = sqLiteDatabase.rawQuery(
                    "SELECT DISTINCT " + FIELD_YEAR + " FROM " + TABLE_MOVEMENTS, null);
        } else {
            cursor = sqLiteDatabase.rawQuery(
                    "SELECT DISTINCT " + FIELD_YEAR + " FROM " + TABLE_MOVEMENTS
                            + " WHERE " + where, null);
        }
        int result = 0;
        if (cursor.moveToFirst()) {
            result = cursor.getCount();
        }
        cursor.close();
        return result;
    }

    /**
     * Reads a REAL column by name, or 0 for a null cursor or a caught error, which is logged with
     * the field name.
     */
    public double getDouble(Cursor cursor, String field) {
        double result = 0;
        try {
            if (cursor != null) {
                result = cursor.getDouble(cursor.getColumnIndex(field));
            }
        } catch (IllegalStateException | SQLiteException e) {
            logMessage(field + ": " + e.getMessage());
        }
        return result;
    }

    /**
     * First name from getListSelectedAccounts, which is sorted by account, so it is the
     * alphabetically first selected and included account, or "" when there is none.
     */
    public String getFirstSelectedAccount() {
        String account = "";
        List<String> list = getListSelectedAccounts();
        if (!list.isEmpty()) account = list.get(0);
        return account;
    }

    /**
     * Returns the ISO code of the first currency row with selected=1, or "" when none is selected.
     * setISOCode does not clear other rows, so unSelectAllCurrencies has to run first to keep a
     * single selection.
     */
    public String getISOCode() {
        String result = "";
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(
                "SELECT " + FIELD_ISO_CODE + " FROM " + TABLE_CURRENCIES +
                        " WHERE " + FIELD_SELECTED + "='" + TRUE + "'", null);
        if (cursor.moveToFirst()) {
            result = cursor.getString(0);
        }
        cursor.close();
        return result;
    }

    /**
     * ISO code stored on the named account, or "" when no account has that name.
     */
    public String getISOCodeFromAccount(String account) {
        String result = "";
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(
                "SELECT " + FIELD_ISO_CODE + " FROM " + TABLE_ACCOUNTS +
                        " WHERE " + FIELD_ACCOUNT + "='" + escape(account) + "'", null);
        if (cursor.moveToFirst()) {
            result = cursor.getString(0);
        }
        cursor.close();
        return result;
    }

    /**
     * Adds up the initial balances of the accounts that are both selected and included in totals.
     * A row whose type_value is false has its balance negated. A balance is multiplied by the
     * account's rate only when the selection mode is not one account, the account's code differs
     * from the main code, is not empty, and the rate is above 0. For example, 100 with type_value
     * false, code USD against main EUR, rate 0.9 and multiple selection adds -90.
     */
    public double getInitialBalance() {
        SharedPreferences sharedPrefs = functions.getSharedPreferences();
        int selection = sharedPrefs.getInt("account_selection", SELECTION_ONE_ACCOUNT);
        String currencyCode = getISOCode();
        double initialBalanceTotal = 0;
        double initialBalance;
        double rate;
        double initialAmount;
        String iso_code;
        Log.i("INITIAL_BALANCE", "getInitialBalance()");
        String where = FIELD_SELECTED + "='1' AND " + FIELD_INCLUDE_TOTAL + "='1'";
        Cursor cursor = getCursorWhere(TABLE_ACCOUNTS, ALL_FIELDS, where, FIELD_ACCOUNT);
        if (cursor.moveToFirst()) {
            do {
                boolean valueType = getBoolean(cursor, FIELD_TYPE_VALUE);
                initialBalance = getDouble(cursor, FIELD_BALANCE_INITIAL);
                rate = getDouble(cursor, FIELD_RATE);
                iso_code = getString(cursor, FIELD_ISO_CODE);
                if (!valueType) {
                    initialBalance *= -1;
                }
                if (iso_code != null) {
                    if (selection != SELECTION_ONE_ACCOUNT && !currencyCode.equals(iso_code) &&
                            !iso_code.isEmpty() && rate > 0) {
                        initialAmount = initialBalance * rate;
                    } else {
                        initialAmount = initialBalance;
                    }
                } else {
                    initialAmount = initialBalance;
                }
                initialBalanceTotal += initialAmount;
                Log.i("INITIAL_BALANCE", getString(cursor, FIELD_ACCOUNT) + ": " + initialAmount + " " + iso_code);
            } while (cursor.moveToNext());
        }
        // The combined total is logged only when more than one account took part.
        if (cursor.getCount() > 1) {
            Log.i("INITIAL_BALANCE", "total: " + initialBalanceTotal + " iso_code)");
        }
        cursor.close();
        return initialBalanceTotal;
    }

    /**
     * Reads an INTEGER column by name, or 0 for a null cursor or a caught error, which is logged
     * with the field name.
     */
    public int getInteger(Cursor cursor, String field) {
        int result = 0;
        try {
            if (cursor != null) {
                result = cursor.getInt(cursor.getColumnIndex(field));
            }
        } catch (IllegalStateException | SQLiteException e) {
            logMessage(field + ": " + e.getMessage());
        }
        return result;
    }

    /**
     * Moves the cursor to the row with this _id; false when no row has it. A list adapter moves a
     * cursor it shares as it draws rows, so a row picked earlier is found again this way.
     */
    public boolean moveToId(Cursor cursor, int id) {
        // Scans from the first row on each call, so the cost grows with the cursor's size. When
        // the id is not found the cursor ends up past the last row and must be moved again before
        // it is read.
        if (cursor.moveToFirst()) {
            do {
                if (getInteger(cursor, "_id") == id) return true;
            } while (cursor.moveToNext());
        }
        return false;
    }

    /**
     * Reads the last value issued for the table from SQLITE_SEQUENCE, which SQLite keeps for
     * AUTOINCREMENT tables. It is the highest _id ever handed out, even when that row has since
     * been deleted, and 0 when the table has no sequence row yet.
     */
    public int getLastId(String table) {
        String select = "SELECT * FROM SQLITE_SEQUENCE WHERE name = '" + table + "'";
        Cursor cursor = getCursor(select);
        int index = 0;
        if (cursor != null && cursor.moveToFirst()) {
            index = cursor.getInt(cursor.getColumnIndex("seq"));
        }
        cursor.close();
        return index;
    }

    /**
     * Every account name in alphabetical order, including accounts left out of totals.
     */
    public ArrayList<String> getListAccounts() {
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = getCursorOrder(TABLE_ACCOUNTS, FIELD_ACCOUNT, FIELD_ACCOUNT);
        if (cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Builds the default category list from the resource arrays. "-" gives the 16 expense entries,
     * "+" the 3 income entries, "*" both with expenses first, and any other sign an empty list.
     * Icon names are paired by position, so the expense array must hold at least 16 items and the
     * income array at least 3.
     */
    public List<ModelCategoryIcon> getListCategories(String sign) {
        List<ModelCategoryIcon> list = new ArrayList<>();
        String[] items;
        // Expense
        if (sign.equals("-") || sign.equals("*")) {
            items = context.getResources().getStringArray(R.array.categories_expense);
            list.add(new ModelCategoryIcon(items[0], "vehicles_11"));
            list.add(new ModelCategoryIcon(items[1], "drinks_01"));
            list.add(new ModelCategoryIcon(items[2], "activity_02"));
            list.add(new ModelCategoryIcon(items[3], "activity_15"));
            list.add(new ModelCategoryIcon(items[4], "activity_07"));
            list.add(new ModelCategoryIcon(items[5], "vehicles_13"));
            list.add(new ModelCategoryIcon(items[6], "building_07"));
            list.add(new ModelCategoryIcon(items[7], "pet_02"));
            list.add(new ModelCategoryIcon(items[8], "money_11"));
            list.add(new ModelCategoryIcon(items[9], "symbol_10"));
            list.add(new ModelCategoryIcon(items[10], "humans_21"));
            list.add(new ModelCategoryIcon(items[11], "money_01"));
            list.add(new ModelCategoryIcon(items[12], "food_03"));
            list.add(new ModelCategoryIcon(items[13], "clothes_01"));
            list.add(new ModelCategoryIcon(items[14], "activity_04"));
            list.add(new ModelCategoryIcon(items[15], "vehicles_03"));
        }

        // Income
        if (sign.equals("+") || sign.equals("*")) {
            items = context.getResources().getStringArray(R.array.categories_income);
            list.add(new ModelCategoryIcon(items[0], "money_04"));
            list.add(new ModelCategoryIcon(items[1], "symbol_02"));
            list.add(new ModelCategoryIcon(items[2], "money_06"));
        }
        return list;
    }

    /**
     * Same rows as getListRowAccounts(false, false), but the stored selected flag is replaced:
     * only the row named account is marked selected.
     */
    public ArrayList<ModelAccounts> getListRowAccounts(String account) {
        ArrayList<ModelAccounts> list = getListRowAccounts(false, false);
        for (int i = 0; i < list.size(); i++) {
            ModelAccounts row = list.get(i);
            row.setSelected(account.equals(row.getAccount()));
            list.set(i, row);
        }
        return list;
    }

    /**
     * Builds rows for accounts included in totals, in name order, with their stored selected flag
     * and resolved icon. The optional "some accounts" and "all accounts" rows are appended at the
     * end, unselected, using the cards drawable.
     */
    public ArrayList<ModelAccounts> getListRowAccounts(boolean moreAccounts, boolean allAccounts) {
        ArrayList<ModelAccounts> list = new ArrayList<>();
        Cursor cursor = getCursorOrder(TABLE_ACCOUNTS, ALL_FIELDS, FIELD_ACCOUNT);
        if (cursor.moveToFirst()) {
            do {
                String icon = getString(cursor, FIELD_ICON);
                String account = getString(cursor, FIELD_ACCOUNT);
                boolean selected = getBoolean(cursor, FIELD_SELECTED);
                boolean includeTotal = getBoolean(cursor, FIELD_INCLUDE_TOTAL);
                if (includeTotal) {
                    int iconResource = getAccountResource(icon);
                    list.add(new ModelAccounts(account, iconResource, selected));
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        if (moreAccounts) {
            list.add(new ModelAccounts(context.getString(R.string.account_some), R.drawable.acc_cards, false));
        }
        if (allAccounts) {
            list.add(new ModelAccounts(context.getString(R.string.account_all), R.drawable.acc_cards, false));
        }
        return list;
    }

    /**
     * Builds one row per category name for a sign, sorted by name. Names repeated across accounts
     * keep the icon of the first row read. categorySelected marks the matching row; when more is
     * true an "all" row is appended and marked when categorySelected equals either "all" label.
     */
    public ArrayList<ModelCategories> getListRowCategories(String categorySelected, String sign, String account, boolean more) {
        ArrayList<ModelCategories> list = new ArrayList<>();
        String where = "";
        if (!account.equals(context.getString(R.string.all)) &&
                !account.equals(context.getString(R.string.account_all))) {
            where = "AND " + FIELD_ACCOUNT + "='" + escape(account) + "'";
        }
        where = FIELD_SIGN + "='" + sign + "' " + where;
        Cursor cursor = getCursorWhere(TABLE_CATEGORIES, ALL_FIELDS, where, FIELD_CATEGORY);
        if (cursor.moveToFirst()) {
            do {
                String category = getString(cursor, FIELD_CATEGORY);
                String icon = getString(cursor, FIELD_ICON);
                if (search(category, list) == -1) {
                    boolean selected = category.equals(categorySelected);
                    int iconResource = getCategoryResource(icon);
                    list.add(new ModelCategories(category, sign, account, iconResource, selected));
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        if (more) {
            boolean all = categorySelected.equals(context.getString(R.string.all)) ||
                    categorySelected.equals(context.getString(R.string.category_all));
            list.add(new ModelCategories(context.getString(R.string.all), sign, account, R.drawable.cat_all, all));
        }
        return list;
    }

    /**
     * Lists every currency ordered by ISO code, marking the one equal to iso_code. The icon is
     * passed as "", so the stored icon column is not used here.
     */
    public List<ModelCurrency> getListRowCurrencies(String iso_code) {
        List<ModelCurrency> list = new ArrayList<>();
        Cursor cursor = getCursorOrder(TABLE_CURRENCIES, ALL_FIELDS, FIELD_ISO_CODE);
        if (cursor.moveToFirst()) {
            do {
                String code = getString(cursor, FIELD_ISO_CODE);
                String symbol = getString(cursor, FIELD_SYMBOL);
                boolean selected = iso_code.equals(code);
                list.add(new ModelCurrency(code, symbol, "", selected));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Names of accounts that are both selected and included in totals, sorted by name. Several
     * other methods build their account filters from this list.
     */
    public List<String> getListSelectedAccounts() {
        List<String> list = new ArrayList<>();
        String where = FIELD_SELECTED + "='1' AND " + FIELD_INCLUDE_TOTAL + "='1'";
        Cursor cursor = getCursorWhere(TABLE_ACCOUNTS, FIELD_ACCOUNT, where, FIELD_ACCOUNT);
        if (cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Distinct month values among movements of one year. Each value is read back as an int through
     * getInteger.
     */
    public ArrayList<Integer> getMonths(int year) {
        int month;
        ArrayList<Integer> list = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT DISTINCT month FROM table_movements WHERE year='"
                + year + "' ORDER BY month", null);
        if (cursor.moveToFirst()) {
            do {
                Log.i(TAG, "month");
                month = getInteger(cursor, FIELD_MONTH);
                list.add(month);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Exchange rate stored on the named account, or 0 when no row has that name.
     */
    public double getRateFromAccount(String account) {
        double rate = 0;
        String query = "SELECT " + FIELD_RATE + " FROM " + TABLE_ACCOUNTS +
                " WHERE " + FIELD_ACCOUNT + "='" + escape(account) + "'";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            rate = cursor.getDouble(0);
        }
        cursor.close();
        return rate;
    }

    /**
     * Joins the selected account names with ", ". For example, Bank and Cash give "Bank, Cash".
     * With no selected account it returns the cash label. The inner fallback to the first name
     * applies only when the joined text is empty.
     */
    public String getSelectedAccounts() {
        StringBuilder buffer = new StringBuilder();
        StringBuilder result;
        String element;
        List<String> list = getListSelectedAccounts();
        if (!list.isEmpty()) {
            for (String row : list) {
                element = row;
                buffer.append(element).append(", ");
            }
            // Cutting the last two characters removes the trailing ", " left by the loop.
            result = new StringBuilder(buffer.substring(0, buffer.length() - 2));
            if (result.length() == 0) {
                result = new StringBuilder(list.get(0));
            }
        } else {
            result = new StringBuilder(context.getString(R.string.cash));
        }
        return result.toString();
    }

    /**
     * Builds a parenthesized SQL filter over the selected accounts, such as "(account='Bank' OR
     * account='Cash')". With nothing selected it falls back to "(account <> '*')", which matches
     * every row whose account is not null and not "*".
     */
    public String getSqlAccounts() {
        StringBuilder buffer = new StringBuilder(FIELD_ACCOUNT + " <> '*'");
        List<String> list = getListSelectedAccounts();
        String query;
        if (!list.isEmpty()) {
            StringBuilder part = new StringBuilder();
            for (String row : list) {
                part.append(FIELD_ACCOUNT).append("='").append(escape(row)).append("' OR ");
            }
            // Dropping four characters removes the trailing " OR ".
            buffer = new StringBuilder(part.substring(0, part.length() - 4));
        }
        query = "(" + buffer + ")";
        return query;
    }

    /**
     * Reads a TEXT column by name. A null cursor, a caught error or a stored NULL all come back as
     * "", so callers can call isEmpty and equals without a null check.
     */
    public String getString(Cursor cursor, String field) {
        String result = "";
        try {
            if (cursor != null) {
                result = cursor.getString(cursor.getColumnIndex(field));
            }
        } catch (IllegalStateException | SQLiteException e) {
            logMessage(field + ": " + e.getMessage());
        }
        if (result == null) {
            result = "";
        }
        return result;
    }

    /**
     * Totals amount over table_movements. An empty sign means both signs, and an empty where means
     * every movement. A non-empty where is used as given with the sign test joined by AND. Errors
     * are logged and 0 is returned.
     */
    public double getSum(String sign, String where) {
        String query;
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        double total = 0;
        Cursor cursor;
        try {
            if (where.isEmpty()) {
                if (!sign.isEmpty()) {
                    query = "SELECT SUM(amount) FROM table_movements WHERE sign='" + sign + "'";
                } else {
                    query = "SELECT SUM(amount) FROM table_movements";
                }
                cursor = sqLiteDatabase.rawQuery(query, null);
            } else {
                query = "SELECT SUM(amount) FROM table_movements WHERE " + where;
                if (!sign.isEmpty()) {
                    query += " AND sign='" + sign + "'";
                }
                cursor = sqLiteDatabase.rawQuery(query, null);
            }
            Log.i("DATABASE_SUM", query);
            if (cursor.moveToFirst()) {
                total = cursor.getDouble(0);
            }
            cursor.close();
        } catch (IllegalStateException | SQLiteException e) {
            logMessage(e.getMessage());
        }
        return total;
    }

    /**
     * Variant where the sign filter is always applied, so "" matches only rows stored with an
     * empty sign. log is only appended to the logcat line, which therefore differs from the query
     * actually run.
     */
    public double getSum(String sign, String where, String log) {
        String query;
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor;
        double total = 0;

        try {
            if (where.isEmpty()) {
                query = "SELECT SUM(amount) FROM table_movements WHERE " + FIELD_SIGN + "='" + sign + "'";
                Log.i("DATABASE_SUM", "SELECT SUM(amount) FROM table_movements " + log);
                cursor = sqLiteDatabase.rawQuery(query, null);
            } else {
                Log.i("DATABASE_SUM", "SELECT SUM(amount) FROM table_movements WHERE " + where + " " + log);
                query = "SELECT SUM(amount) FROM table_movements WHERE " + where + " AND sign='" + sign + "'";
                cursor = sqLiteDatabase.rawQuery(query, null);
            }
            if (cursor.moveToFirst()) {
                total = cursor.getDouble(0);
            }
            cursor.close();
        } catch (IllegalStateException | SQLiteException e) {
            logMessage(e.getMessage());
        }
        return total;
    }

    /**
     * Totals movements per account over the accounts that are selected and included in totals,
     * restricting each getSum call to one account plus the optional where. Each account's sum is
     * converted by its rate under the same four conditions as getInitialBalance. detail only
     * labels the log line.
     */
    public double getSumMultiCurrency(String sign, String where, String detail) {
        int selection;
        SharedPreferences sharedPrefs = functions.getSharedPreferences();
        selection = sharedPrefs.getInt("account_selection", SELECTION_ONE_ACCOUNT);
        String iso_code;
        String currentIsoCode = getISOCode();
        String select = FIELD_SELECTED + "='1' AND " + FIELD_INCLUDE_TOTAL + "='1'";
        Cursor cursor = getCursorWhere(TABLE_ACCOUNTS, ALL_FIELDS, select, FIELD_ACCOUNT);
        Log.i("DATABASE_SUM", "getSumMultiCurrency() - " + detail);
        double customTotal = 0;
        double customBalance;
        // for multiple accounts with multiple currency
        // sum accounts with different currency
        if (cursor.moveToFirst()) {
            double defaultBalance;
            double rate;
            String query;
            do {
                String accountName = getString(cursor, FIELD_ACCOUNT);
                iso_code = getString(cursor, FIELD_ISO_CODE);
                rate = getDouble(cursor, FIELD_RATE);
                if (where.isEmpty()) {
                    query = FIELD_ACCOUNT + "='" + escape(accountName) + "'";
                    defaultBalance = getSum(sign, query);
                } else {
                    query = FIELD_ACCOUNT + "='" + escape(accountName) + "' AND " + where;
                    defaultBalance = getSum(sign, query);
                }
                if (selection != SELECTION_ONE_ACCOUNT && !currentIsoCode.equals(iso_code) &&
                        !iso_code.isEmpty() && rate > 0) {
                    customBalance = defaultBalance * rate;
                    customTotal += customBalance;
                    Log.i("DATABASE_SUM", "total: " + customBalance + " (" + accountName + " - " + iso_code + ")");
                } else {
                    customTotal += defaultBalance;
                    Log.i("DATABASE_SUM", "total: " + defaultBalance + " (" + accountName + " - " + iso_code + ")");
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return customTotal;
    }

    /**
     * Symbol of the selected currency, or "" when none is selected.
     */
    public String getSymbol() {
        String symbol = "";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(
                "SELECT " + FIELD_SYMBOL + " FROM " + TABLE_CURRENCIES +
                        " WHERE " + FIELD_SELECTED + "='" + TRUE + "'", null);
        if (cursor.moveToFirst()) {
            symbol = cursor.getString(0);
        }
        cursor.close();
        return symbol;
    }

    /**
     * Two lookups: the account's ISO code first, then that code's symbol. An unknown account gives
     * "".
     */
    public String getSymbolFromAccount(String account) {
        String symbol = "";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String query = "SELECT " + FIELD_ISO_CODE + " FROM " + TABLE_ACCOUNTS +
                " WHERE " + FIELD_ACCOUNT + "='" + escape(account) + "'";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            String iso_code = cursor.getString(0);
            symbol = getSymbolFromIsoCode(iso_code);
        }
        cursor.close();
        return symbol;
    }

    /**
     * Symbol stored for the ISO code, or "" when the code is not in the table.
     */
    public String getSymbolFromIsoCode(String isoCode) {
        String symbol = "";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(
                "SELECT " + FIELD_SYMBOL + " FROM " + TABLE_CURRENCIES +
                        " WHERE " + FIELD_ISO_CODE + "='" + escape(isoCode) + "'", null);
        if (cursor.moveToFirst()) {
            symbol = cursor.getString(0);
        }
        cursor.close();
        return symbol;
    }

    /**
     * Draws random date_idx values for the date and time until one is not used by any movement,
     * with one database query per try. The first try is returned at once when it is free.
     */
    public String getUniqueDateIdx(String date, String time) {
        String timeIdx = functions.getTimeIdx(time);
        String dateIdx = functions.getDateIdxRandom(date, timeIdx);

        if (foundDateIdx(dateIdx)) {
            Log.i("INFORMATION", "found: " + dateIdx);
        } else {
            return dateIdx;
        }

        do {
            dateIdx = functions.getDateIdxRandom(date, timeIdx);
        } while (foundDateIdx(dateIdx));
        return dateIdx;
    }

    /**
     * Version stored in the open database file, which matches DATABASE_VERSION once open has
     * completed.
     */
    public int getVersion() {
        int version;
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        version = sqLiteDatabase.getVersion();
        return version;
    }

    /**
     * Lists the years that have movements, filtered by the selection mode: one account compares
     * with getSelectedAccounts, multiple uses getSqlAccounts, and any other mode reads all
     * movements. order is appended as given, such as "ASC". With no match it returns the current
     * year alone, so the list is never empty.
     */
    public ArrayList<String> getYears(String order) {
        SharedPreferences sharedPrefs = functions.getSharedPreferences();
        int selection = sharedPrefs.getInt("account_selection", SELECTION_ONE_ACCOUNT);
        String query;
        ArrayList<String> list = new ArrayList<>();
        String statement;
        String columnData;
        if (selection == SELECTION_ONE_ACCOUNT) {
            query = "SELECT DISTINCT year"
                    + " FROM " + TABLE_MOVEMENTS
                    + " WHERE " + FIELD_ACCOUNT + " = '" + escape(getSelectedAccounts()) + "'";
        } else {
            if (selection == SELECTION_MULTIPLE) {
                query = "SELECT DISTINCT year"
                        + " FROM " + TABLE_MOVEMENTS
                        + " WHERE " + getSqlAccounts();
            } else {
                query = "SELECT DISTINCT year" + " FROM " + TABLE_MOVEMENTS;
            }
        }
        statement = query + " ORDER BY " + "year " + order;
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(statement, null);
        if (cursor.moveToFirst()) {
            do {
                columnData = getString(cursor, FIELD_YEAR);
                list.add(columnData);
            } while (cursor.moveToNext());
        } else {
            columnData = functions.getYearInteger(functions.getDate()) + "";
            list.add(columnData);
        }
        cursor.close();
        return list;
    }

    /**
     * True when the table's SELECT * cursor has the column. A missing table is caught and gives
     * false.
     */
    public boolean isColumnExists(String table, String column) {
        boolean result = false;
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        try {
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + table, null);
            // the index of the column is -1 when the column does not exist
            int index = cursor.getColumnIndex(column);
            if (index > -1) {
                result = true;
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("INFORMATION", "error: " + e.getMessage());
        }
        return result;
    }

    /**
     * Scans only cards with show=1 and returns at the first row whose id is one of the three
     * button cards. The filter means the getBoolean read there gives true, so the result is true
     * exactly when some button card is shown.
     */
    public boolean isShownViewButtonsAdd() {
        String where = FIELD_SHOW + "='" + TRUE + "'";
        Cursor cursor = getCursorWhere(TABLE_CARDVIEWS, ALL_FIELDS, where, "");
        boolean show = false;
        if (cursor.moveToFirst()) {
            do {
                int position = getInteger(cursor, Database.FIELD_ID_CARD);
                switch (position) {
                    case CARD_BUTTONS_ADD_01 :
                        show = getBoolean(cursor, Database.FIELD_SHOW);
                        cursor.close();
                        return show;
                    case CARD_BUTTONS_ADD_02 :
                        show = getBoolean(cursor, Database.FIELD_SHOW);
                        cursor.close();
                        return show;
                    case CARD_BUTTONS_ADD_03 :
                        show = getBoolean(cursor, Database.FIELD_SHOW);
                        cursor.close();
                        return show;
                    default :
                        break;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return show;
    }

    /**
     * True when the table has no rows. If the query fails, for example because the table is
     * missing, the error is logged and false is returned.
     */
    public boolean isTableEmpty(String table) {
        boolean empty = false;
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + table, null);
            if (cursor.getCount() <= 0) {
                empty = true;
            }
        } catch (SQLiteException e) {
            Log.e("INFORMATION", e.getMessage() + "");
        }
        if (cursor != null) {
            cursor.close();
        }
        return empty;
    }

    /** return if a table exists */
    public boolean isTableExists(String table) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        boolean exist = false;
        if (table != null && sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            String query = "SELECT COUNT(*) FROM SQLITE_MASTER WHERE TYPE = ? AND NAME = ?";
            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{"table", table});
            if (cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    exist = true;
                }
            }
            cursor.close();
        }
        return exist;
    }

    /**
     * Creates every table that is missing. Because each statement uses IF NOT EXISTS, onUpgrade,
     * onDowngrade and reset call it too without touching existing tables or rows.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        if (sqLiteDatabase.isReadOnly())
            sqLiteDatabase = this.getWritableDatabase();

        createTableAccounts(sqLiteDatabase);
        createTableAutomatics(sqLiteDatabase);
        createTableBudgets(sqLiteDatabase);
        createTableCategories(sqLiteDatabase);
        createTableCardviews(sqLiteDatabase);
        createTableCurrencies(sqLiteDatabase);
        createTableMovements(sqLiteDatabase);
        createTablePreferences(sqLiteDatabase);
        createTableRecords(sqLiteDatabase);
    }

    /**
     * Called when the database version changes.
     * */
    public void onDatabaseChanged(SQLiteDatabase sqLiteDatabase) {
        Log.i(TAG, "onDatabaseChanged()");
    }

    /**
     * Called when the database needs to be downgraded.
     */
    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        if (newVersion < oldVersion) {
            onDatabaseChanged(sqLiteDatabase);
            Log.i("INFORMATION", "onDowngrade()");
        }
        onCreate(sqLiteDatabase);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (Build.VERSION.SDK_INT >= 28) db.disableWriteAheadLogging();
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            onDatabaseChanged(sqLiteDatabase);
            Log.i("INFORMATION", "onUpgrade()");
        }
        onCreate(sqLiteDatabase);
    }

    /**
     * Re-enables an automatic operation: counter back to 0, enabled true and a new next date.
     * rowId must be an existing _id, since 0 would make save insert a new row holding only these
     * three columns.
     */
    public void operationActivate(int rowId, String nextDate) {
        ContentValues values = new ContentValues();
        values.put(FIELD_COUNTER, 0);
        values.put(FIELD_ENABLED, true);
        values.put(FIELD_DATE_NEXT, nextDate);
        save(TABLE_AUTOMATICS, rowId, values);
    }

    /**
     * Disables an automatic operation and resets its counter. The next date is left as it was.
     */
    public void operationDeactivate(int rowId) {
        ContentValues values = new ContentValues();
        values.put(FIELD_COUNTER, 0);
        values.put(FIELD_ENABLED, false);
        save(TABLE_AUTOMATICS, rowId, values);
    }

    /**
     * Renames a table, with both names quoted. Errors are logged instead of thrown.
     */
    public void renameTable(String oldTable, String newTable) {
        String query = "ALTER TABLE '" + oldTable + "' RENAME TO '" + newTable + "'";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(query);
        } catch (SQLiteException e) {
            logMessage(e.getMessage());
        }
    }

    /**
     * Drops every table except preferences, recreates them and reseeds the currencies. The main
     * ISO code is captured before the drop and reselected afterwards; if none was selected, the
     * code is "" and no currency ends up selected. With example true it also seeds accounts,
     * budgets, cards, categories for cash and automatic operations, in that order, after the
     * currency is restored.
     */
    public void reset(boolean example) {
        String currencyCode = getISOCode();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_ACCOUNTS);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_AUTOMATICS);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_BUDGETS);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_CARDVIEWS);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORIES);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_CURRENCIES);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_MOVEMENTS);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_RECORDS);
        } catch (IllegalStateException | SQLiteException e) {
            logMessage(e.getMessage());
        }

        onCreate(sqLiteDatabase);
        // Currencies are seeded before setISOCode and before createAccounts, because both depend
        // on rows in table_currencies.
        createCurrencies();
        setISOCode(currencyCode);
        if (example) {
            createAccounts(true);
            createBudgets();
            createCardviews();
            String account = context.getString(R.string.cash);
            createCategories(account);
            createAutomatics();
        }
    }

    /**
     * Removes every row but keeps the table. With AUTOINCREMENT, its sqlite_sequence entry stays,
     * so new ids continue after the old highest one.
     */
    public void resetTable(String table) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(table, null, null);
        } catch (SQLiteException e) {
            logMessage(e.getMessage());
        }
    }

    /**
     * Inserts when selection is 0 and otherwise updates the row whose _id equals selection. The
     * new row id is not returned; getLastId reads it. An update for an id that does not exist
     * changes nothing.
     */
    public void save(String table, int selection, ContentValues contentValue) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            if (selection == 0) {
                db.insert(table, null, contentValue);
            } else {
                String where = FIELD_ID + "='" + selection + "'";
                db.update(table, contentValue, where, null);
            }
        } catch (SQLiteException e) {
            Log.e("INFORMATION", e.getMessage() + "");
        }
    }

    /**
     * Adds one account to the selection without clearing the others. unSelectAllAccounts must run
     * first when exactly one account should remain selected.
     */
    public void selectAccount(String account) {
        String where = FIELD_ACCOUNT + "='" + escape(account) + "'";
        update(TABLE_ACCOUNTS, FIELD_SELECTED, "1", where);
    }

    /**
     * Marks every unselected account as selected. Rows whose flag is NULL do not match '0' and
     * stay as they are.
     */
    public void selectAllAccounts() {
        String where = FIELD_SELECTED + "='0'";
        update(TABLE_ACCOUNTS, FIELD_SELECTED, "1", where);
    }

    /**
     * Selection helpers for one category row by _id.
     */
    public void selectCategory(int id) {
        String where = FIELD_ID + "='" + id + "'";
        update(TABLE_CATEGORIES, FIELD_SELECTED, "1", where);
    }

    /**
     * Sets the display order of the card kind given by position, which is matched against id_card,
     * not _id.
     */
    public void setCardviewIndex(int position, int index) {
        String where = FIELD_ID_CARD + "='" + position + "'";
        update(TABLE_CARDVIEWS, FIELD_NUMBER, String.valueOf(index), where);
    }

    /**
     * Sets the name of the card kind given by position, again matched against id_card.
     */
    public void setCardviewName(int position, String name) {
        String where = FIELD_ID_CARD + "='" + position + "'";
        update(TABLE_CARDVIEWS, FIELD_NAME, name, where);
    }

    /**
     * Marks the currency with this code as the main one. It does not clear others, so
     * unSelectAllCurrencies must run first.
     */
    public void setISOCode(String iso_code) {
        String where = FIELD_ISO_CODE + "='" + escape(iso_code) + "'";
        update(TABLE_CURRENCIES, FIELD_SELECTED, "1", where);
    }

    /**
     * Writes the spent total into the amount column of one budget row.
     */
    public void setTotalSpent(int id, double total) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FIELD_AMOUNT, total);
        String where = FIELD_ID + "='" + id + "'";
        db.update(TABLE_BUDGETS, values, where, null);
    }

    /**
     * Removes one account from the selection.
     */
    public void unSelectAccount(String account) {
        String where = FIELD_ACCOUNT + "='" + escape(account) + "'";
        update(TABLE_ACCOUNTS, FIELD_SELECTED, "0", where);
    }

    public void unSelectAllAccounts() {
        String where = FIELD_SELECTED + "='1'";
        update(TABLE_ACCOUNTS, FIELD_SELECTED, "0", where);
    }

    public void unSelectAllCurrencies() {
        String where = FIELD_SELECTED + "='1'";
        update(TABLE_CURRENCIES, FIELD_SELECTED, "0", where);
    }

    public void unSelectCategory(int id) {
        String where = FIELD_ID + "='" + id + "'";
        update(TABLE_CATEGORIES, FIELD_SELECTED, "0", where);
    }

    /**
     * Writes a single column on matching rows. The value is passed as text, and SQLite converts
     * numeric text such as "1" in an INTEGER column to a number, so later selected='1' tests and
     * getInt reads still work. where is raw SQL.
     */
    public void update(String table, String field, String value, String where) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(field, value);
        db.update(table, values, where, null);
    }

    /**
     * Renames a category and sets its icon on every row with the old name, across all accounts and
     * both signs.
     */
    public void updateCategories(String previousCategory, String newCategory, String icon) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FIELD_CATEGORY, newCategory);
        values.put(FIELD_ICON, icon);
        String where = FIELD_CATEGORY + "='" + escape(previousCategory) + "'";
        db.update(TABLE_CATEGORIES, values, where, null);
    }

    /**
     * Sets every account to this currency with rate 1 and re-tags all of that account's movements
     * with the same code, so per-account conversion has no effect afterwards.
     */
    public void updateCurrencyAccounts(String currencyCode) {
        Cursor cursor = getCursorOrder(TABLE_ACCOUNTS, ALL_FIELDS, FIELD_ISO_CODE);
        SQLiteDatabase db = this.getWritableDatabase();
        if (cursor.moveToFirst()) {
            do {
                String account = getString(cursor, FIELD_ACCOUNT);
                ContentValues values = new ContentValues();
                values.put(FIELD_ACCOUNT, account);
                values.put(FIELD_ISO_CODE, currencyCode);
                values.put(FIELD_RATE, 1);
                String where = FIELD_ACCOUNT + "='" + escape(account) + "'";
                db.update(TABLE_ACCOUNTS, values, where, null);
                update(TABLE_MOVEMENTS, FIELD_ISO_CODE, currencyCode, where);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Fills in the currency only for accounts whose ISO code is empty, and for their movements.
     * Accounts that already have a code are left unchanged.
     */
    public void updateEmptyCurrencyAccounts(String currencyCode) {
        Cursor cursor = getCursorOrder(TABLE_ACCOUNTS, ALL_FIELDS, FIELD_ISO_CODE);
        SQLiteDatabase db = this.getWritableDatabase();
        if (cursor.moveToFirst()) {
            do {
                String account = getString(cursor, FIELD_ACCOUNT);
                String isoCode = getString(cursor, FIELD_ISO_CODE);
                // only update if iso_code is empty
                if (isoCode.isEmpty()) {
                    ContentValues values = new ContentValues();
                    values.put(FIELD_ACCOUNT, account);
                    values.put(FIELD_ISO_CODE, currencyCode);
                    String where = FIELD_ACCOUNT + "='" + escape(account) + "'";
                    db.update(TABLE_ACCOUNTS, values, where, null);

                    // update field iso_code in table movement
                    String where2 = FIELD_ACCOUNT + "='" + escape(account) + "'";
                    update(TABLE_MOVEMENTS, FIELD_ISO_CODE, currencyCode, where2);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Stores the new counter and next date on one automatic operation. id must be non-zero, or
     * save inserts a new row.
     */
    public void updateOperation(int id, String date, int counter) {
        ContentValues values = new ContentValues();
        values.put(FIELD_COUNTER, counter);
        values.put(FIELD_DATE_NEXT, date);
        save(TABLE_AUTOMATICS, id, values);
    }

    /**
     * Updates amount, detail, date and time on every transfer movement whose date_idx and ISO code
     * match. The period columns such as day and month are not recomputed from the new date here.
     */
    public void updateTransfer(String amount, String detail, String date, String time,
                               String idx, String isoCode) {
        ContentValues values = new ContentValues();
        values.put(FIELD_AMOUNT, amount);
        values.put(FIELD_DETAIL, detail);
        values.put(FIELD_DATE, date);
        values.put(FIELD_TIME, time);
        String where = FIELD_DATE_IDX + "='" + idx + "' AND " + FIELD_TRANSFER + "='1' AND "
                + FIELD_ISO_CODE + "='" + escape(isoCode) + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        db.update(TABLE_MOVEMENTS, values, where, null);
    }

    /**
     * One-time fix, guarded by the "verify_budgets" flag. Budget rows that use the "all" label as
     * account or as category get the "account_all" or "category_all" label instead, and the flag
     * is then cleared so the fix does not run again.
     */
    public void verifyBudgets() {
        SharedPreferences sharedPrefs = this.functions.getSharedPreferences();
        boolean verify = sharedPrefs.getBoolean("verify_budgets", true);
        if (verify) {
            String account = context.getString(R.string.all);
            String where;
            where = FIELD_ACCOUNT + "='" + escape(account) + "'";
            update(TABLE_BUDGETS, FIELD_ACCOUNT, context.getString(R.string.account_all), where);

            where = FIELD_CATEGORY + "='" + escape(account) + "'";
            update(TABLE_BUDGETS, FIELD_CATEGORY, context.getString(R.string.category_all), where);

            PreferenceHelper.putBooleanPref(sharedPrefs, "verify_budgets", false);
        }
    }

    /**
     * Adds counter, sign and transfer columns to tables created before those columns existed, each
     * check guarded by its own preference flag. A flag is cleared only after its column has been
     * added, so when the column is already there the check repeats on later calls at the cost of
     * one SELECT *.
     */
    public void verifyColumns() {
        SharedPreferences sharedPrefs = functions.getSharedPreferences();
        boolean counter = sharedPrefs.getBoolean("verify_counter_3", true);
        boolean sign = sharedPrefs.getBoolean("verify_sign_3", true);
        boolean transfer = sharedPrefs.getBoolean("verify_transfer_3", true);
        if (counter) {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            if (isColumnNotExist(sqLiteDatabase, TABLE_AUTOMATICS, FIELD_COUNTER)) {
                // create field counter
                addColumn(sqLiteDatabase, TABLE_AUTOMATICS, FIELD_COUNTER, TYPE_INTEGER, "0");
                PreferenceHelper.putBooleanPref(sharedPrefs, "verify_counter_3", false);
            }
        }

        if (sign) {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            if (isColumnNotExist(sqLiteDatabase, TABLE_MOVEMENTS, FIELD_SIGN)) {
                // create field sign
                addColumn(sqLiteDatabase, TABLE_MOVEMENTS, FIELD_SIGN, TYPE_TEXT, "-");
                PreferenceHelper.putBooleanPref(sharedPrefs, "verify_sign_3", false);
            }
        }

        if (transfer) {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            if (isColumnNotExist(sqLiteDatabase, TABLE_MOVEMENTS, Database.FIELD_TRANSFER)) {
                // create field transfer
                addColumn(sqLiteDatabase, TABLE_MOVEMENTS, FIELD_TRANSFER, TYPE_TEXT, "0");
                PreferenceHelper.putBooleanPref(sharedPrefs, "verify_transfer_3", false);
            }
        }
    }

    /**
     * One-time removal of the old_ tables, guarded by the "verify_delete_old_tables" flag. Each
     * table is dropped only if it exists, and the flag is cleared after all seven checks.
     */
    public void verifyDeleteOldTables() {
        SharedPreferences sharedPrefs = functions.getSharedPreferences();
        boolean verify = sharedPrefs.getBoolean("verify_delete_old_tables", true);
        if (verify) {
            if (isTableExists("old_automatics")) {
                deleteTable("old_automatics");
            }
            if (isTableExists("old_cardviews")) {
                deleteTable("old_cardviews");
            }
            if (isTableExists("old_categories")) {
                deleteTable("old_categories");
            }
            if (isTableExists("old_accounts")) {
                deleteTable("old_accounts");
            }
            if (isTableExists("old_movements")) {
                deleteTable("old_movements");
            }
            if (isTableExists("old_budgets")) {
                deleteTable("old_budgets");
            }
            if (isTableExists("old_records")) {
                deleteTable("old_records");
            }
            PreferenceHelper.putBooleanPref(sharedPrefs, "verify_delete_old_tables", false);
        }
    }

    /**
     * Writes every account column from its arguments. account_id 0 inserts, and any other value
     * updates that _id. Boolean arguments are stored as 1 or 0.
     */
    public void writeAccount(int account_id, String name, String detail, double initialBalance,
                             String sign, String iso_code, double exchangeRate, String icon,
                             double income, double expense, double balance, double negativeMax,
                             double positiveMax, boolean type_value, boolean include_total,
                             boolean selected) {
        // save record into the database
        ContentValues values = new ContentValues();
        values.put(FIELD_ACCOUNT, name);
        values.put(FIELD_DETAIL, detail);
        values.put(FIELD_BALANCE_INITIAL, initialBalance);
        values.put(FIELD_SIGN, sign);
        values.put(FIELD_ICON, icon);
        values.put(FIELD_INCOME, income);
        values.put(FIELD_EXPENSE, expense);
        values.put(FIELD_BALANCE, balance);
        values.put(FIELD_NEGATIVE_MAX, negativeMax);
        values.put(FIELD_POSITIVE_MAX, positiveMax);
        values.put(FIELD_ISO_CODE, iso_code);
        values.put(FIELD_RATE, exchangeRate);
        values.put(FIELD_TYPE_VALUE, type_value);
        values.put(FIELD_INCLUDE_TOTAL, include_total);
        values.put(FIELD_SELECTED, selected);
        save(TABLE_ACCOUNTS, account_id, values);
    }

    /**
     * Updates only the totals of the account with this name, matching every row with that name.
     * The name column is written back with the same value.
     */
    public void writeAccount(String name, double income, double expense, double balance) {
        // update the account's totals in the database
        ContentValues values = new ContentValues();
        values.put(FIELD_ACCOUNT, name);
        values.put(FIELD_INCOME, income);
        values.put(FIELD_EXPENSE, expense);
        values.put(FIELD_BALANCE, balance);
        String where = FIELD_ACCOUNT + "='" + escape(name) + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        db.update(TABLE_ACCOUNTS, values, where, null);
    }

    /**
     * Writes an automatic operation. selected is reset to 0 on every write, while counter is not
     * set here; operationActivate, operationDeactivate and updateOperation manage it.
     */
    public void writeAutomatic(int automatics_id, String title, int period, int repeat,
                               int each, boolean enabled, String account, String category,
                               double amount, String sign, String detail, String code,
                               String date, String nextDate) {
        // save record into the database
        ContentValues values = new ContentValues();
        values.put(FIELD_TITLE, title);
        values.put(FIELD_PERIOD, period);
        values.put(FIELD_REPEAT, repeat);
        values.put(Database.FIELD_EACH, each);
        values.put(FIELD_ENABLED, enabled);
        values.put(FIELD_ACCOUNT, account);
        values.put(FIELD_CATEGORY, category);
        values.put(FIELD_AMOUNT, amount);
        values.put(FIELD_SIGN, sign);
        values.put(FIELD_DETAIL, detail);
        values.put(FIELD_CODE, code);
        values.put(FIELD_DATE_INITIAL, date);
        values.put(FIELD_DATE_NEXT, nextDate);
        values.put(FIELD_SELECTED, 0);
        save(TABLE_AUTOMATICS, automatics_id, values);
    }

    /**
     * Writes a budget. number and selected are reset to 0 on every save, including updates.
     */
    public void writeBudget(int budgetId, String account, String category, int period,
                            double amount, double budget, String initial, String ending,
                            boolean show) {
        ContentValues values;

        // save record into the database
        values = new ContentValues();
        values.put(FIELD_ACCOUNT, account);
        values.put(FIELD_CATEGORY, category);
        values.put(FIELD_PERIOD, period);
        values.put(FIELD_AMOUNT, amount);
        values.put(FIELD_BUDGET, budget);
        values.put(FIELD_DATE_INITIAL, initial);
        values.put(FIELD_DATE_FINAL, ending);
        values.put(FIELD_SHOW, show);
        values.put(FIELD_NUMBER, 0);
        values.put(FIELD_SELECTED, 0);
        save(TABLE_BUDGETS, budgetId, values);
    }

    /**
     * position is the row _id passed to save, so 0 inserts. Display order is the separate number
     * argument. The name is written as "".
     */
    public void writeCardview(int position, int id_card, int period,
                              String sign, boolean show, int number) {
        // save record into the database
        ContentValues values = new ContentValues();
        values.put(FIELD_ID_CARD, id_card);
        values.put(FIELD_NAME, "");
        values.put(FIELD_PERIOD, period);
        values.put(FIELD_SIGN, sign);
        values.put(FIELD_SHOW, show);
        values.put(Database.FIELD_NUMBER, number);
        save(TABLE_CARDVIEWS, position, values);
    }

    /**
     * Same as the overload above, but with a caller-supplied name.
     */
    public void writeCardview(int position, int id_card, String name, int period,
                              String sign, boolean show, int number) {
        // save record into the database
        ContentValues values = new ContentValues();
        values.put(Database.FIELD_ID_CARD, id_card);
        values.put(Database.FIELD_NAME, name);
        values.put(Database.FIELD_PERIOD, period);
        values.put(Database.FIELD_SIGN, sign);
        values.put(Database.FIELD_SHOW, show);
        values.put(Database.FIELD_NUMBER, number);
        save(TABLE_CARDVIEWS, position, values);
    }

    /**
     * Writes a category. number is reset to 0 on every save.
     */
    public void writeCategory(int category_id, String account, String category,
                              String icon, String sign, boolean selected) {
        // save record into the database
        ContentValues values = new ContentValues();
        values.put(FIELD_ACCOUNT, account);
        values.put(FIELD_CATEGORY, category);
        values.put(FIELD_ICON, icon);
        values.put(FIELD_SIGN, sign);
        values.put(FIELD_NUMBER, 0);
        values.put(FIELD_SELECTED, selected);
        save(TABLE_CATEGORIES, category_id, values);
    }

    /**
     * Writes a currency, always unselected. Use setISOCode to make it the main one.
     */
    public void writeCurrency(int currency_id, String isoCode, String symbol, String icon) {
        // save record into the database
        ContentValues values = new ContentValues();
        values.put(FIELD_ISO_CODE, isoCode);
        values.put(FIELD_SYMBOL, symbol);
        values.put(FIELD_ICON, icon);
        values.put(FIELD_SELECTED, 0);
        save(TABLE_CURRENCIES, currency_id, values);
    }

    /**
     * Writes a movement. Day, week, fortnight, month and year are derived from the date, and the
     * ISO code is copied from the account at write time, so a later currency change on the account
     * only reaches old movements through updateCurrencyAccounts or updateEmptyCurrencyAccounts.
     */
    public void writeMovement(int selection, String account, String category, String amount,
                              String sign, String detail, String date, String time, String dateIdx,
                              String picture, String code, boolean confirmed, boolean transfer) {
        // save record into the database
        ContentValues values = new ContentValues();
        values.put(FIELD_ACCOUNT, account);
        values.put(FIELD_CATEGORY, category);
        values.put(FIELD_AMOUNT, amount);
        values.put(FIELD_SIGN, sign );
        values.put(FIELD_DETAIL, detail);
        values.put(FIELD_DATE, date);
        values.put(FIELD_TIME, time);
        values.put(FIELD_PICTURE, picture );
        values.put(FIELD_CODE, code);
        values.put(FIELD_CONFIRMED, confirmed);
        values.put(FIELD_TRANSFER, transfer);
        values.put(FIELD_DATE_IDX, dateIdx);
        values.put(FIELD_DAY, functions.getDayInteger(date));
        values.put(FIELD_WEEK, functions.getWeekInteger(date));
        values.put(FIELD_FORTNIGHT, functions.getBiweekInteger(date));
        values.put(FIELD_MONTH, functions.getMonthInteger(date));
        values.put(FIELD_YEAR, functions.getYearInteger(date));
        values.put(FIELD_ISO_CODE, getISOCodeFromAccount(account));
        values.put(FIELD_SELECTED, 0);
        save(TABLE_MOVEMENTS, selection, values);
    }

    /**
     * Writes a movement produced by an automatic operation. It is unconfirmed, not a transfer and
     * has no picture, and its date_idx comes from getUniqueDateIdx so it does not clash with
     * existing movements.
     */
    public void writeMovementFromScheduler(int selection, String account, String category,
                                  String amount, String sign, String detail, String date,
                                  String time, String code) {
        // save record into the database
        ContentValues values = new ContentValues();
        values.put(FIELD_ACCOUNT, account);
        values.put(FIELD_CATEGORY, category);
        values.put(FIELD_AMOUNT, amount);
        values.put(FIELD_SIGN, sign );
        values.put(FIELD_DETAIL, detail);
        values.put(FIELD_DATE, date);
        values.put(FIELD_TIME, time);
        values.put(FIELD_CODE, code);
        values.put(FIELD_CONFIRMED, false);
        values.put(FIELD_TRANSFER, false);
        values.put(FIELD_DATE_IDX, getUniqueDateIdx(date, time));
        values.put(FIELD_DAY, functions.getDayInteger(date));
        values.put(FIELD_WEEK, functions.getWeekInteger(date));
        values.put(FIELD_FORTNIGHT, functions.getBiweekInteger(date));
        values.put(FIELD_MONTH, functions.getMonthInteger(date));
        values.put(FIELD_YEAR, functions.getYearInteger(date));
        values.put(FIELD_ISO_CODE, getISOCodeFromAccount(account));
        values.put(FIELD_PICTURE, "");
        values.put(FIELD_SELECTED, 0);
        save(TABLE_MOVEMENTS, selection, values);
    }

    /**
     * Writes one key/value pair. id 0 appends a new row even when the key already exists.
     */
    public void writePreference(int id, String key, String value) {
        // save record into the database
        ContentValues values = new ContentValues();
        values.put(Database.FIELD_KEY, key);
        values.put(Database.FIELD_VALUE, value);
        save(TABLE_PREFERENCES, id, values);
    }

    /**
     * Writes a record whose date_idx combines the given date with the current time from Functions.
     * code is left empty and selected is set to 0.
     */
    public void writeRecord(int record_id, String account, String title, String category,
                String amount, String sign, String detail, String date) {
        // save record into the database
        String time = functions.getTime();
        String timeIdx = functions.getTimeIdx(time);
        ContentValues values = new ContentValues();
        values.put(FIELD_TITLE, title);
        values.put(FIELD_ACCOUNT, account);
        values.put(FIELD_CATEGORY, category);
        values.put(FIELD_AMOUNT, amount);
        values.put(FIELD_SIGN, sign);
        values.put(FIELD_DETAIL, detail);
        values.put(FIELD_DATE, date);
        values.put(FIELD_DATE_IDX, functions.getDateIdx(date, timeIdx));
        values.put(FIELD_CODE, "");
        values.put(FIELD_SELECTED, 0);
        save(TABLE_RECORDS, record_id, values);
    }
}
