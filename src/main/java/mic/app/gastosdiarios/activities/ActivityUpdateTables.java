package mic.app.gastosdiarios.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import java.util.concurrent.Executors;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.utils.BackNavigation;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.Theme;

import unnamed.UpdateTablesRunnable;
import unnamed.ViewUpdateRunnable;
import unnamed.WeekNumberUpdateTask;

/**
 * Activity that updates the app's database tables from older schema versions.
 *
 * <p>It performs two sequential background operations:</p>
 * <ol>
 *   <li>{@link #updateTablesOnBackground()} — copies the data of the old tables (old_accounts,
 *       old_automatics, old_budgets, old_cardviews, old_categories, old_movements, old_records)
 *       into the current tables.</li>
 *   <li>{@link #updateWeekNumberOnBackground()} — recalculates the week number field on all
 *       movement records.</li>
 * </ol>
 *
 * <p>Back presses are only logged while the update runs. When both tasks are complete, the
 * activity may start {@link ActivityMain} and finishes itself.</p>
 */
public class ActivityUpdateTables extends AppCompatActivity {

    /** Log tag used for all Logcat output from this activity. */
    private static final String TAG = "UPDATE_TABLES";
    /** Key stored in {@code table_preferences} that tracks whether the week-number
     *  update has already been run (value {@code "true"} means done). */
    private static final String KEY = "week_is_updated";
    /** Card view ID added when it is missing from the old cardviews table. */
    private static final int CARD_BUTTONS_ADD_01 = 6;
    /** Card view ID added when it is missing from the old cardviews table. */
    private static final int CARD_BUTTONS_ADD_02 = 7;
    /** Card view ID added when it is missing from the old cardviews table. */
    private static final int CARD_BUTTONS_ADD_03 = 8;
    /** Period index used for the card views added during the update. */
    private static final int MONTHLY = 3;
    /**
     * Value returned by getPeriod when the period text matches no entry of R.array.periods, so
     * unknown periods fall back to index 0.
     */
    private static final int NEW_RECORD = 0;
    /** Number of tables changed during the update. */
    private int counter;
    /** Number of rows in the old movements table. */
    private int countOldMovements;
    /** Number of rows already present in the current movements table. */
    private int countTableMovements;
    /** Whether the old budgets table existed. */
    private boolean existBudgets;
    /** Whether the old cardviews table existed. */
    private boolean existCardViews;

    /** Shared preferences used for reading the previously selected account. */
    private SharedPreferences preferences;
    /** Progress bar that shows the update progress. */
    private ProgressBar progressBar;
    /** Start timestamp in milliseconds, set when a background task begins. */
    private long start;
    /** End timestamp in milliseconds, set when a background task finishes. */
    private long end;
    /** Text view that displays the numeric progress label (e.g., "47 %"). */
    private TextView textProgress;
    /** Utility functions (dates, codes, resource lists). */
    private Functions functions;
    /** SQLite helper class used to read from and write to all database tables. */
    private Database database;


    /**
     * Initializes the update tables activity, sets up theme and back navigation,
     * prepares the database helper and shared preferences, and starts the background
     * update of tables.
     *
     * @param savedInstanceState the previously saved instance state, or {@code null}
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Table renames happen synchronously before the background copy starts. Old tables are
        // detected by the presence of "movimientos", and each rename is guarded so that partial
        // old schemas still migrate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_tables);
        // BACK PRESS MANAGEMENT
        BackNavigation.register(this, new UpdateTablesRunnable(this, 1));
        // DATABASE HELPER
        database = new Database(this);
        functions = new Functions(this);
        preferences = functions.getSharedPreferences();
        // THEME BACKGROUND AND TEXTVIEW COLOR
        Theme theme = new Theme(this, findViewById(android.R.id.content));
        theme.setLayoutMain(R.id.layoutMain);
        theme.setTextView(R.id.textAppName);
        theme.setTextView(R.id.textMessage1);
        theme.setTextView(R.id.textMessage2);
        progressBar = theme.setProgressDrawable(R.id.progressBar, R.drawable.progressbar_dark_blue);
        textProgress = theme.setTextView(R.id.textProgress);

        // CHECK TABLES EXIST
        if (database.isTableExists("movimientos")) {
            // When the old tables exist
            Log.i(TAG, "creating new tables");
            // Deleting
            database.deleteTable("balances");
            // Renaming
            if (database.isTableExists("automaticas")) {
                database.renameTable("automaticas", "old_automatics");
            }
            if (database.isTableExists("cardviews")) {
                database.renameTable("cardviews", "old_cardviews");
                existCardViews = true;
            }
            if (database.isTableExists("categorias")) {
                database.renameTable("categorias", "old_categories");
            }
            if (database.isTableExists("cuentas")) {
                database.renameTable("cuentas", "old_accounts");
            }
            if (database.isTableExists("movimientos")) {
                database.renameTable("movimientos", "old_movements");
            }
            if (database.isTableExists("presupuestos")) {
                database.renameTable("presupuestos", "old_budgets");
                existBudgets = true;
            }
            if (database.isTableExists("registros")) {
                database.renameTable("registros", "old_records");
            }
            // Creating
            database.createTableCardviews();
            database.createTableCurrencies();
            // COUNTING
            countOldMovements = database.getCount("old_movements", "rows");
            countTableMovements = database.getCount("table_movements", "rows");
            Log.i(TAG, "Version: " + database.getVersion());
            Log.i(TAG, "old_movements: " + countOldMovements + ", table_movements: " + countTableMovements);
        } else {
            // No old tables to update
            countOldMovements = 0;
            countTableMovements = 0;
        }

        // The preferences table must exist before the week-number step reads or writes its flag.
        if (!database.isTableExists("table_preferences")) {
            database.createTablePreferences();
        }

        updateTablesOnBackground();
    }

    /**
     * Handles a back-navigation event by only logging it.
     */
    private void handleBackPressed() {
        Log.i(TAG, "Back pressed while updating tables");
    }

    /**
     * Returns whether the week number update was already done, creating the preference
     * when it doesn't exist.
     */
    private boolean isUpdatedWeekNumber() {
        // The key is a class constant and not user input, so building the SQL by concatenation
        // depends only on KEY.
        String sql = "SELECT * FROM table_preferences WHERE key = '" + KEY + "'";
        Cursor cursor = database.getCursor(sql);
        boolean isUpdated;
        if (cursor.moveToFirst()) {
            // If there is already the preference
            isUpdated = database.getString(cursor, "value").equals("true");
        } else {
            // If the preference DOESN'T EXISTS
            database.writePreference(0, KEY, "false");
            isUpdated = false;
        }
        cursor.close();
        return isUpdated;
    }

    /**
     * Runs the tables update. Called from {@link UpdateTablesRunnable}.
     */
    public static void runTablesUpdate(ActivityUpdateTables activity) {
        activity.runTablesUpdate();
    }

    private void showProgress(int position, int count) {
        // The division is integer division, done before the conversion to double. For example,
        // position 47 of count 100 gives 47, and 2 of 3 gives 66 rather than 66.67. A count of 0
        // would throw ArithmeticException.
        double percent = position * 100 / count;
        textProgress.setText(functions.roundDouble(percent) + " %");
        progressBar.setProgress(position);
    }

    private void finishTablesUpdate() {
        end = System.currentTimeMillis();
        Log.i(TAG, "Tables update completed... (" + (double) (end - start) / 1000 + " seconds)");
        Log.i(TAG, "Tables changed: " + counter);
        updateWeekNumberOnBackground();
    }

    private void runTablesUpdate() {

        // The copy runs only when old movements exist and the current movements table is still
        // empty, so opening this activity again after a completed copy does not duplicate rows.
        // Any RuntimeException stops the remaining table copies, but the flow still moves on to
        // the week-number step.
        if (countOldMovements > 0 && countTableMovements == 0) {
            Log.i(TAG, "UPDATING...");

            try {
                // Updating tables
                updateTableAccounts();
                updateTableAutomatics();
                updateTableBudgets();
                updateTableCardviews();
                updateTableCategories();
                updateTableMovements();
                updateTableRecords();
            } catch (RuntimeException e) {
                Log.e(TAG, "error: " + e.getMessage());
            }
        }

        // This runs on the executor thread, so the finish step is posted to the main looper, where
        // it can touch views and start the next background task.
        new Handler(Looper.getMainLooper()).post(new UpdateTablesRunnable(this, 2));

    }

    private void finishWeekNumberUpdate() {
        end = System.currentTimeMillis();
        Log.i(TAG, "Week number update completed... (" + (double) (end - start) / 1000 + " seconds)");

        // ActivityMain is started only when the caller asked for it through the intent extra.
        // Otherwise the activity just returns to its caller.
        boolean startMain = getIntent().getBooleanExtra("start_activity_main", false);
        if (startMain) {
            startActivityMain();
        }
        finish();
    }

    /**
     * Transitions to {@link ActivityMain} with a fade animation.
     */
    private void startActivityMain() {
        startActivity(new Intent(this, ActivityMain.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    private void runWeekNumberUpdate(Cursor cursor, int count) {
        // Every movement that shares a date gets the same week value, so one UPDATE per distinct
        // date covers all rows.
        SQLiteDatabase sqLiteDatabase = database.getWritableDatabase();
        boolean isUpdated = isUpdatedWeekNumber();
        if (!isUpdated) {
            Log.i(TAG, "Updating...");
            try {
                if (cursor.moveToFirst()) {
                    do {
                        String date = cursor.getString(0);
                        // SQL Statement
                        String sqlUpdate = "UPDATE table_movements" +
                                " SET week = '" + functions.getWeekInteger(date) + "'" +
                                " WHERE date='" + date + "'";
                        sqLiteDatabase.compileStatement(sqlUpdate).executeUpdateDelete();
                        // UPDATING PROGRESS BAR
                        int position = cursor.getPosition();
                        updateProgress(position, count);
                    } while (cursor.moveToNext());
                }
                // The done flag is written only after every date has been processed. An exception
                // skips it, so the next launch repeats the whole recalculation.
                database.update("table_preferences", "value", "true",
                                "key='" + KEY + "'");
            } catch (RuntimeException e) {
                Log.e(TAG, "error: " + e.getMessage());
            }
        } else {
            Log.i(TAG, "Week number is updated, no changes were necessary...");
        }

        // UI thread
        new Handler(Looper.getMainLooper()).post(new UpdateTablesRunnable(this, 3));
    }

    /**
     * Runs the week number update. Called from {@link WeekNumberUpdateTask}.
     *
     * @param cursor  cursor with the distinct dates of the movements
     * @param count   the total number of distinct dates
     */
    public static void runWeekNumberUpdate(ActivityUpdateTables activity, Cursor cursor, int count) {
        activity.runWeekNumberUpdate(cursor, count);
    }

    public static void handleBackNavigation(ActivityUpdateTables activity) {
        activity.handleBackPressed();
    }

    /**
     * Shows the progress. Called from {@link ViewUpdateRunnable}.
     */
    public static void showProgress(ActivityUpdateTables activity, int position, int count) {
        activity.showProgress(position, count);
    }

    /**
     * Get period index number from resources list
     */
    private int getPeriod(String period) {
        List<String> listPeriods = functions.getListFromResource(R.array.periods);
        for (int i = 0; i < listPeriods.size(); i++) {
            if (listPeriods.get(i).equals(period)) {
                return i;
            }
        }
        return NEW_RECORD;
    }

    /**
     * Shows the progress on the UI thread.
     *
     * @param position  the current position
     * @param count     the total number of items
     */
    private void updateProgress(int position, int count) {
        runOnUiThread(new ViewUpdateRunnable(this, position, count, 0));
    }

    /**
     * Copies the old accounts into the current accounts table.
     */
    private void updateTableAccounts() {
        Log.i(TAG, "updating table account...");
        counter++;

        Cursor cursor = database.getCursor("SELECT * FROM old_accounts");
        // Reading the account selected previously
        String selectedAccount = preferences.getString("current_account", "");
        // Transferring the data to the current table account
        if (cursor.moveToFirst()) {
            do {
                String accountName = database.getString(cursor, "cuenta");
                String accountDetail = database.getString(cursor, "detalle");
                String sign = database.getString(cursor, "signo");
                String accountIcon = database.getString(cursor, "icono");
                double accountIncomes = database.getDouble(cursor, "ingresos");
                double accountExpenses = database.getDouble(cursor, "gastos");
                double accountBalance = database.getDouble(cursor, "saldo");
                double accountBalanceMin = database.getDouble(cursor, "maximo_negativo");
                double accountBalanceMax = database.getDouble(cursor, "maximo_positivo");
                boolean newSign = !sign.equals("-");
                // An empty stored account name never selects an account, even when an old account
                // is named with an empty string.
                boolean newSelected = !selectedAccount.isEmpty() && (selectedAccount.equals(accountName));
                boolean newVisible = true;

                database.writeAccount(0, accountName, accountDetail, 0.0, sign,
                        "", 1.0, accountIcon,
                        accountIncomes, accountExpenses, accountBalance,
                        accountBalanceMin, accountBalanceMax, newSign, newVisible, newSelected);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // When not selected accounts
        if (database.getListSelectedAccounts().isEmpty()) {
            Log.i(TAG, "Not selected accounts, the app will select one...");
            List<String> listAccounts = database.getListAccounts();
            if (listAccounts.indexOf(getString(R.string.cash)) == -1) {
                if (!listAccounts.isEmpty()) {
                    String firstAccount = listAccounts.get(0);
                    database.selectAccount(firstAccount);
                }
            } else {
                database.selectAccount(getString(R.string.cash));
            }
        }
    }

    /**
     * Copies the old automatic operations into the current automatics table.
     */
    private void updateTableAutomatics() {
        Log.i(TAG, "updating table automatics...");
        counter++;

        Cursor cursor = database.getCursor("SELECT * FROM old_automatics");
        if (cursor.moveToFirst()) {
            int i = 1;
            do {
                String operationTitle = getString(R.string.operations_title) + " " + i;
                String period;
                String old_period = database.getString(cursor, "regla");
                String new_period = database.getString(cursor, "periodo");
                String repeat = database.getString(cursor, "repetir");
                boolean active = database.getString(cursor, "activo").equals("si");
                String account = database.getString(cursor, "cuenta");
                String category = database.getString(cursor, "categoria");
                double amount = database.getDouble(cursor, "cantidad");
                String type = database.getString(cursor, "tipo");
                String detail = database.getString(cursor, "detalle");
                String date = functions.getDate();
                String currentInfiniteSymbol = getString(R.string.infinite_symbol);
                String code = functions.createCode();
                int numberOfOperations;
                String sign;

                // The infinite symbol maps to 0 operations. Any other text is converted with
                // strToInt.
                if (repeat.equals(currentInfiniteSymbol)) {
                    numberOfOperations = 0;
                } else {
                    numberOfOperations = functions.strToInt(repeat);
                }

                if (type.equals(getString(R.string.expense))) {
                    sign = "-";
                } else {
                    sign = "+";
                }

                // A non-empty "periodo" column takes precedence over the older "regla" column.
                if (!new_period.isEmpty()) {
                    period = new_period;
                } else {
                    period = old_period;
                }

                // The start and next date are both the migration date, and the day comes from
                // today, not from the old row.
                database.writeAutomatic(0, operationTitle, getPeriod(period),
                        numberOfOperations, functions.getDayInteger(date), active,
                        account, category, amount, sign, detail, code, date, date);
                i++;
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Copies the old budgets into the current budgets table.
     */
    private void updateTableBudgets() {
        if (!existBudgets) {
            Log.i(TAG, "Table budgets DOESN'T EXISTS!");
            return;
        }

        Log.i(TAG, "updating table budgets...");
        counter++;

        Cursor cursor = database.getCursor("SELECT * FROM old_budgets");
        if (cursor.moveToFirst()) {
            do {
                String account = database.getString(cursor, "cuenta");
                String category = database.getString(cursor, "categoria");
                int period = database.getInteger(cursor, "periodo");
                double spent = database.getDouble(cursor, "cantidad");
                double limit = database.getDouble(cursor, "presupuesto");
                String initialDate = database.getString(cursor, "fecha_inicial");
                String finalDate = database.getString(cursor, "fecha_final");
                boolean isVisible = database.getBoolean(cursor, "mostrar");

                // The old "all" label is renamed to the new catch-all account and category names.
                if (account.equals(getString(R.string.all))) {
                    account = getString(R.string.account_all);
                }
                if (category.equals(getString(R.string.all))) {
                    category = getString(R.string.category_all);
                }
                database.writeBudget(0, account, category, period, spent, limit,
                                     initialDate, finalDate, isVisible);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Copies the old card views into the current cardviews table and adds the missing cards.
     */
    private void updateTableCardviews() {
        // When the old table doesn't exist, the default cards are created now
        if (!existCardViews) {
            database.createCardviews();
            Log.i(TAG, "Table cardviews DOESN'T EXISTS!");
            return;
        }

        Log.i(TAG, "updating table cardviews...");
        counter++;

        Cursor cursor = database.getCursor("SELECT * FROM old_cardviews");
        boolean hasCard01 = false;
        boolean hasCard02 = false;
        boolean hasCard03 = false;
        boolean hasNoCard = true;
        if (cursor.moveToFirst()) {
            do {
                hasNoCard = false;
                boolean visible = database.getString(cursor, "visible").equals("si");
                int idCard = database.getInteger(cursor, "id_card");
                int period = database.getInteger(cursor, "periodo");
                int index = database.getInteger(cursor, "indice");
                String type = database.getString(cursor, "nombre");
                String display = database.getString(cursor, "tipo");

                switch (idCard) {
                    case CARD_BUTTONS_ADD_01:
                        hasCard01 = true;
                        break;
                    case CARD_BUTTONS_ADD_02:
                        hasCard02 = true;
                        break;
                    case CARD_BUTTONS_ADD_03:
                        hasCard03 = true;
                        break;
                }

                database.writeCardview(0, idCard, type, period, display, visible, index);
            } while (cursor.moveToNext());
        }

        // When table is empty
        if (hasNoCard) {
            Log.i(TAG, "creating table cardviews...");
            counter++;

            database.createCardviews();
            hasCard01 = true;
            hasCard02 = true;
            hasCard03 = true;
        }

        // In case the card isn't found, it is added now as invisible
        if (!hasCard01) {
            database.writeCardview(0, CARD_BUTTONS_ADD_01, MONTHLY, "-", false, 2);
        }
        if (!hasCard02) {
            database.writeCardview(0, CARD_BUTTONS_ADD_02, MONTHLY, "-", false, 3);
        }
        if (!hasCard03) {
            database.writeCardview(0, CARD_BUTTONS_ADD_03, MONTHLY, "-", false, 4);
        }
        cursor.close();
    }

    /**
     * Copies the old categories into the current categories table.
     */
    private void updateTableCategories() {
        Log.i(TAG, "updating table categories...");
        counter++;

        Cursor cursor = database.getCursor("SELECT * FROM old_categories");
        // Old categories tables without an "icono" column get the "category_empty" icon.
        boolean hasField = database.isColumnExists("old_categories", "icono");
        if (cursor.moveToFirst()) {
            do {
                String account = database.getString(cursor, "cuenta");
                String category = database.getString(cursor, "categoria");
                String sign = database.getString(cursor, "signo");
                String icon = (hasField)
                    ? database.getString(cursor, "icono")
                    : "category_empty";
                boolean existInAll = false;

                database.writeCategory(0, account, category, icon, sign, existInAll);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Copies the old movements into the current movements table, showing the progress.
     */
    private void updateTableMovements() {
        Log.i(TAG, "updating table movements...");
        counter++;

        Cursor cursor = database.getCursor("SELECT * FROM old_movements");
        if (cursor.moveToFirst()) {
            do {
                String account = database.getString(cursor, "cuenta");
                String category = database.getString(cursor, "categoria");
                String amount = database.getString(cursor, "cantidad");
                String sign = database.getString(cursor, "signo");
                String detail = database.getString(cursor, "detalle");
                String date = database.getString(cursor, "fecha");
                String oldTime = database.getString(cursor, "hora");
                // A date index is built from the old date and time. It orders movements in the
                // DISTINCT date query of the week-number step.
                String dateIdx = database.getUniqueDateIdx(date, oldTime);
                String currency = "";
                String icon = "";
                boolean repeat = true;
                // A movement whose category equals the localized transfer label is flagged as a
                // transfer.
                boolean oldTransfer = category.equals(getString(R.string.transfer));

                database.writeMovement(0, account, category, amount, sign, detail,
                                       date, oldTime, dateIdx, currency, icon, repeat, oldTransfer);

                // Progress uses a 0-based position, so the bar stops one short of
                // countOldMovements.
                updateProgress(cursor.getPosition(), countOldMovements);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Copies the old records into the current records table.
     */
    private void updateTableRecords() {
        Log.i(TAG, "updating table records...");
        counter++;

        Cursor cursor = database.getCursor("SELECT * FROM old_records");
        if (cursor.moveToFirst()) {
            do {
                String title = database.getString(cursor, "titulo");
                String account = database.getString(cursor, "cuenta");
                String category = database.getString(cursor, "categoria");
                String amount = database.getString(cursor, "cantidad");
                String sign = database.getString(cursor, "signo");
                String detail = database.getString(cursor, "detalle");
                String date = database.getString(cursor, "fecha");

                database.writeRecord(0, account, title, category, amount,
                                    sign, detail, date);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Starts the tables update on a background thread.
     */
    public void updateTablesOnBackground() {
        start = System.currentTimeMillis();
        Log.i(TAG, "Start updating tables...");
        // The bar maximum is the old movement count, because only the movements copy reports
        // progress. With no old rows it is 0.
        progressBar.setMax(countOldMovements);
        textProgress.setText("0%");
        Executors.newSingleThreadExecutor()
            .execute(new UpdateTablesRunnable(this, 0));
    }

    /**
     * Launches the week-number recalculation on the background.
     *
     * <p>Reads the distinct dates of the movements and recalculates the week number for
     * each date. A flag in {@code table_preferences} ensures this operation only runs once,
     * unless the update is forced.</p>
     */
    public void updateWeekNumberOnBackground() {
        boolean forceWeekUpdate = getIntent().getBooleanExtra("force_week_update", false);
        if (forceWeekUpdate) {
            // Resetting the flag makes isUpdatedWeekNumber return false, so every date is
            // recalculated even after an earlier completed run.
            database.update("table_preferences", "value", "0", "key='" + KEY + "'");
        }
        Log.i(TAG, "Start week number update...");
        String sql = "SELECT DISTINCT date" +
                     " FROM table_movements" +
                     " ORDER BY date_idx";
        // The cursor is opened here on the main thread and handed to the background task, which
        // iterates it. The count read here sets the progress maximum before the task starts.
        Cursor cursor = database.getCursor(sql);
        int countUniqueDates = cursor.getCount();
        start = System.currentTimeMillis();
        progressBar.setMax(countUniqueDates);
        textProgress.setText("0%");
        Executors.newSingleThreadExecutor().execute(new WeekNumberUpdateTask(this, cursor, countUniqueDates));
    }

    /**
     * Finishes the week number update. Called from {@link UpdateTablesRunnable}.
     */
    public static void finishWeekNumberUpdate(ActivityUpdateTables activity) {
        activity.finishWeekNumberUpdate();
    }

    /**
     * Finishes the tables update and starts the week number update.
     * Called from {@link UpdateTablesRunnable}.
     */
    public static void finishTablesUpdate(ActivityUpdateTables activity) {
        activity.finishTablesUpdate();
    }

}
