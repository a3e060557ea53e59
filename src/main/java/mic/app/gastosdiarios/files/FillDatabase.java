/*
 * Seeds the movements table with a fixed sample history when it is empty, running the inserts off
 * the main thread behind a progress dialog that cannot be cancelled. It then reports the outcome
 * with a toast posted back to the main thread. Construction resolves account and category names
 * from resources and creates categories for two accounts. executeOnBackground then shows the
 * dialog and hands the instance to a FillDatabaseTask on a single-thread executor. The fill writes
 * budgets, one expense dated by functions.getDate(), a full current month of incomes and expenses,
 * and monthly rows for the two previous years, each through writeMovement, which checks the date
 * and inserts one row. The finish flag and the progress dialog are the state the background step
 * and the main-thread callback share.
 */
package mic.app.gastosdiarios.files;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.utils.Functions;

import unnamed.FillDatabaseTask;

/**
 * Each instance is meant for one fill run: executeOnBackground sets the dialog, the fill step sets
 * db and finish, and showFinishToast reads both results.
 */
public class FillDatabase {

    private static final String TAG = "FILL_DATABASE";

    private final Functions functions;
    private final Database database;
    /**
     * Assigned only when the movements table is empty, just before the first insert; writeMovement
     * needs it set, so no movement can be written before fillDatabaseInBackground opens it.
     */
    private SQLiteDatabase db;

    /**
     * Expense category names in resource order; the fill reads indexes 0 to 8, so the array must
     * hold at least nine entries or get() throws an IndexOutOfBoundsException that the fill's
     * catch does not handle.
     */
    private final List<String> listExpenses;

    /**
     * Captured once at construction, so every inserted movement carries the same time string no
     * matter how long the fill takes.
     */
    private final String time;
    private final String income;
    private final String accountCash;
    private final String accountCard;
    private final String accountSavings;

    private final Context context;

    /**
     * Created in executeOnBackground and dismissed in showFinishToast, so the finish callback must
     * only run after executeOnBackground has shown it.
     */
    private ProgressDialog progressDialog;
    /**
     * Written on the background thread and read on the main thread after the post: true when the
     * table was empty and the fill ran, false when existing movements made it skip.
     */
    private boolean finish;

    /**
     * Runs on the caller's thread: it resolves all names up front, and the two createCategories
     * calls run here for the card and savings accounts, before any fill starts.
     */
    public FillDatabase(Context context) {
        this.context = context;
        this.functions = new Functions(context);
        this.database = new Database(context);
        this.accountCash = context.getString(R.string.cash);
        this.accountCard = context.getString(R.string.account_name_01);
        this.accountSavings = context.getString(R.string.account_name_02);
        this.time = functions.getTime();
        this.income = context.getString(R.string.sales);
        this.listExpenses = functions.getListFromResource(R.array.categories_expense);
        database.createCategories(accountCard);
        database.createCategories(accountSavings);
    }

    /**
     * The dialog is shown before the task is queued and cannot be cancelled, so the user waits
     * until showFinishToast dismisses it. Each call creates a new single-thread executor, so each
     * call runs its own fill.
     */
    public void executeOnBackground() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(context.getString(R.string.dialog_progress));
        progressDialog.setMessage(context.getString(R.string.message_progress_01));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Executor executor = Executors.newSingleThreadExecutor();
        // task 1 fills the database in the background
        executor.execute(new FillDatabaseTask(this, 1));
    }

    /**
     * Static entry point that lets code outside the class run the private fill step on a given
     * instance.
     */
    public static void runFillInBackground(FillDatabase fillDatabase) {
        fillDatabase.fillDatabaseInBackground();
    }

    /**
     * Static entry point for the private finish step; it touches the dialog and shows a toast, so
     * it belongs on the main thread.
     */
    public static void runFinishCallback(FillDatabase fillDatabase) {
        fillDatabase.showFinishToast();
    }

    /**
     * Picks the success message when the fill ran and the attention message when the table already
     * held movements. It then closes the dialog opened by executeOnBackground.
     */
    private void showFinishToast() {
        if (finish) {
            functions.toast(R.string.message_toast_01);
        } else {
            functions.toast(R.string.message_attention_20);
        }
        progressDialog.dismiss();
    }

    /**
     * Fills only when table_movements is empty, so a second run leaves existing data alone and
     * just reports finish = false. Either way it posts task 0 to the main looper so the result is
     * shown on the UI thread.
     */
    private void fillDatabaseInBackground() {
        if (database.isTableEmpty("table_movements")) {
            db = database.getWritableDatabase();
            // Takes the two characters after the first slash, the MM of a dd/MM/yyyy string, which
            // is the layout every date built in this class uses; this month number is reused for
            // all current-month rows.
            String month = functions.getDate().substring(3, 5);
            try {
                // budgets
                createBudgets();
                // income, expense or transfer
                writeMovement(accountCard, listExpenses.get(8), "45000", "-",
                        functions.getDate(), time);
                // months
                int year = functions.getYearInteger(functions.getDate());
                // The current year is used for the month data. The pre-decrement on the trends
                // call then moves year back by one, so with a current year Y, the trends and the
                // first yearly set fall in Y−1 and the second yearly set in Y−2.
                setMonthIncomes(month, String.valueOf(year));
                setMonthExpenses(month, String.valueOf(year));
                // trends
                setTrends(String.valueOf(--year));
                // previous year
                setYearIncomes(String.valueOf(year));
                // Reuses year as already decremented for setTrends, so incomes, expenses and
                // trends for Y−1 all share one year.
                setYearExpenses(String.valueOf(year));
                // two years back
                setYearIncomes(String.valueOf(--year));
                // The pre-decrement on the line before moved year to Y−2, so this pair repeats the
                // same yearly pattern two years back.
                setYearExpenses(String.valueOf(year));
            } catch (NumberFormatException e) {
                // Only NumberFormatException is caught. When it is thrown, the remaining steps are
                // skipped, but rows already inserted stay, since no transaction wraps the inserts.
                Log.i(TAG, "error: " + e.getMessage());
            }
            // Set whether or not the catch ran, so the success toast depends only on the table
            // having been empty.
            finish = true;
        } else {
            finish = false;
        }
        // finish: task 0 shows the result on the main thread
        new Handler(Looper.getMainLooper())
                .post(new FillDatabaseTask(this, 0));
    }

    /**
     * Writes three budgets on the cash account for categories picked by position from the same
     * expense array, with amounts 1400, 1200 and 850. They are written through database rather
     * than db, before any movement.
     */
    private void createBudgets() {
        // budgets
        String food = functions.getElementFromResource(2, R.array.categories_expense);
        database.writeBudget(0, accountCash, food, 3, 0.0,
                1400.0, "",
                "", false);
        String home = functions.getElementFromResource(3, R.array.categories_expense);
        database.writeBudget(0, accountCash, home, 4, 0.0,
                1200.0, "",
                "", false);
        String healthBeauty = functions.getElementFromResource(7, R.array.categories_expense);
        database.writeBudget(0, accountCash, healthBeauty, 4, 0.0,
                850.0, "",
                "", false);
    }

    /**
     * Writes 46 sales incomes on the cash account, one or more per day from day 01 to 30 of the
     * given month. Days that do not exist in that month fail isValid and are dropped without
     * notice. In a 28-day February the rows for days 29 and 30 are lost, so 44 rows are written.
     */
    private void setMonthIncomes(String month, String year) {
        // Dates are assembled as dd/MM/yyyy from fixed two-digit days plus the month string parsed
        // in fillDatabaseInBackground.
        writeMovement(accountCash, income, "3800", "+", "01/" + month + "/" + year, time);
        writeMovement(accountCash, income, "1700", "+", "01/" + month + "/" + year, time);
        writeMovement(accountCash, income, "1200", "+", "02/" + month + "/" + year, time);
        writeMovement(accountCash, income, "2500", "+", "03/" + month + "/" + year, time);
        writeMovement(accountCash, income, "3560", "+", "03/" + month + "/" + year, time);
        writeMovement(accountCash, income, "800", "+", "04/" + month + "/" + year, time);
        writeMovement(accountCash, income, "1600", "+", "05/" + month + "/" + year, time);
        writeMovement(accountCash, income, "800", "+", "06/" + month + "/" + year, time);
        writeMovement(accountCash, income, "2280", "+", "06/" + month + "/" + year, time);
        writeMovement(accountCash, income, "600", "+", "07/" + month + "/" + year, time);
        writeMovement(accountCash, income, "1200", "+", "08/" + month + "/" + year, time);
        writeMovement(accountCash, income, "400", "+", "09/" + month + "/" + year, time);
        writeMovement(accountCash, income, "1100", "+", "10/" + month + "/" + year, time);
        writeMovement(accountCash, income, "500", "+", "11/" + month + "/" + year, time);
        writeMovement(accountCash, income, "800", "+", "12/" + month + "/" + year, time);
        writeMovement(accountCash, income, "700", "+", "13/" + month + "/" + year, time);
        writeMovement(accountCash, income, "2790", "+", "13/" + month + "/" + year, time);
        writeMovement(accountCash, income, "1300", "+", "14/" + month + "/" + year, time);
        writeMovement(accountCash, income, "800", "+", "15/" + month + "/" + year, time);
        writeMovement(accountCash, income, "1300", "+", "16/" + month + "/" + year, time);
        writeMovement(accountCash, income, "400", "+", "17/" + month + "/" + year, time);
        writeMovement(accountCash, income, "2650", "+", "17/" + month + "/" + year, time);
        writeMovement(accountCash, income, "500", "+", "18/" + month + "/" + year, time);
        writeMovement(accountCash, income, "5750", "+", "18/" + month + "/" + year, time);
        writeMovement(accountCash, income, "600", "+", "19/" + month + "/" + year, time);
        writeMovement(accountCash, income, "8900", "+", "19/" + month + "/" + year, time);
        writeMovement(accountCash, income, "700", "+", "20/" + month + "/" + year, time);
        writeMovement(accountCash, income, "500", "+", "20/" + month + "/" + year, time);
        writeMovement(accountCash, income, "400", "+", "20/" + month + "/" + year, time);
        writeMovement(accountCash, income, "800", "+", "21/" + month + "/" + year, time);
        writeMovement(accountCash, income, "2840", "+", "21/" + month + "/" + year, time);
        writeMovement(accountCash, income, "1860", "+", "21/" + month + "/" + year, time);
        writeMovement(accountCash, income, "1900", "+", "22/" + month + "/" + year, time);
        writeMovement(accountCash, income, "800", "+", "23/" + month + "/" + year, time);
        writeMovement(accountCash, income, "1500", "+", "23/" + month + "/" + year, time);
        writeMovement(accountCash, income, "3400", "+", "23/" + month + "/" + year, time);
        writeMovement(accountCash, income, "900", "+", "24/" + month + "/" + year, time);
        writeMovement(accountCash, income, "4960", "+", "24/" + month + "/" + year, time);
        writeMovement(accountCash, income, "2780", "+", "24/" + month + "/" + year, time);
        writeMovement(accountCash, income, "600", "+", "25/" + month + "/" + year, time);
        writeMovement(accountCash, income, "6580", "+", "25/" + month + "/" + year, time);
        writeMovement(accountCash, income, "800", "+", "26/" + month + "/" + year, time);
        writeMovement(accountCash, income, "500", "+", "27/" + month + "/" + year, time);
        writeMovement(accountCash, income, "1300", "+", "28/" + month + "/" + year, time);
        writeMovement(accountCash, income, "1200", "+", "29/" + month + "/" + year, time);
        writeMovement(accountCash, income, "800", "+", "30/" + month + "/" + year, time);
    }

    /**
     * Writes 66 expense rows for the given month in three blocks. Two passes cover days 01 to 30,
     * mostly alternating cash and card with categories at indexes 0 to 7. A final six savings rows
     * on days 25 to 30 carry two-decimal amounts. In a 28-day February, days 29 and 30 are
     * rejected in all three blocks, so 6 rows are dropped.
     */
    private void setMonthExpenses(String month, String year) {
        writeMovement(accountCash, listExpenses.get(2), "50", "-",
                "01/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(0), "150", "-",
                "02/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(5), "500", "-",
                "03/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(5), "250", "-",
                "04/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(2), "50", "-",
                "05/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(3), "500", "-",
                "06/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(2), "50", "-",
                "07/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(0), "150", "-",
                "08/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(3), "550", "-",
                "09/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(2), "500", "-",
                "10/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(5), "543", "-",
                "11/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(0), "150", "-",
                "12/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(2), "450", "-",
                "13/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(1), "10", "-",
                "14/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(2), "150", "-",
                "15/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(0), "250", "-",
                "16/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(5), "990", "-",
                "17/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(2), "650", "-",
                "18/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(3), "150", "-",
                "19/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(0), "350", "-",
                "20/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(2), "250", "-",
                "21/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(3), "750", "-",
                "22/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(2), "150", "-",
                "23/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(0), "550", "-",
                "24/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(2), "350", "-",
                "25/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(5), "789", "-",
                "26/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(3), "450", "-",
                "27/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(0), "350", "-",
                "28/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(2), "250", "-",
                "29/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(5), "567", "-",
                "30/" + month + "/" + year, time);
        // The second pass restarts at day 01, so most days get two expense rows from the cash or
        // card accounts.
        writeMovement(accountCash, listExpenses.get(0), "50", "-",
                "01/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(5), "950", "-",
                "02/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(6), "500", "-",
                "03/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(7), "250", "-",
                "04/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(5), "550", "-",
                "05/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(0), "500", "-",
                "06/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(6), "50", "-",
                "07/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(7), "150", "-",
                "08/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(4), "250", "-",
                "09/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(5), "900", "-",
                "10/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(6), "150", "-",
                "11/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(0), "150", "-",
                "12/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(4), "420", "-",
                "13/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(5), "950", "-",
                "14/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(0), "150", "-",
                "15/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(7), "250", "-",
                "16/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(5), "1500", "-",
                "17/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(5), "990", "-",
                "18/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(0), "150", "-",
                "19/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(7), "350", "-",
                "20/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(5), "2500", "-",
                "21/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(1), "10", "-",
                "22/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(6), "150", "-",
                "23/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(7), "550", "-",
                "24/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(4), "630", "-",
                "25/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(0), "150", "-",
                "26/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(6), "450", "-",
                "27/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(7), "350", "-",
                "28/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(5), "2500", "-",
                "29/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(1), "15", "-",
                "30/" + month + "/" + year, time);
        // The savings rows carry decimal amounts such as 350.25; amounts are passed as strings, so
        // writeMovement stores them exactly as written here.
        writeMovement(accountSavings, listExpenses.get(2), "350.25", "-",
                "25/" + month + "/" + year, time);
        writeMovement(accountSavings, listExpenses.get(4), "1500.44", "-",
                "26/" + month + "/" + year, time);
        writeMovement(accountSavings, listExpenses.get(3), "450.17", "-",
                "27/" + month + "/" + year, time);
        writeMovement(accountSavings, listExpenses.get(2), "350.56", "-",
                "28/" + month + "/" + year, time);
        writeMovement(accountSavings, listExpenses.get(2), "677.99", "-",
                "29/" + month + "/" + year, time);
        writeMovement(accountSavings, listExpenses.get(4), "150.81", "-",
                "30/" + month + "/" + year, time);
    }

    /**
     * Writes 36 cash expenses for the given year: for each month, one row on the 1st for each of
     * the first three expense categories. Because every day is 01, isValid never rejects these
     * rows.
     */
    private void setTrends(String year) {
        String exp_0 = listExpenses.get(0);
        String exp_1 = listExpenses.get(1);
        String exp_2 = listExpenses.get(2);
        // trends
        writeMovement(accountCash, exp_0, "1516", "-", "01/01/" + year, time);
        writeMovement(accountCash, exp_1, "3819", "-", "01/01/" + year, time);
        writeMovement(accountCash, exp_2, "3474", "-", "01/01/" + year, time);
        writeMovement(accountCash, exp_0, "623", "-", "01/02/" + year, time);
        writeMovement(accountCash, exp_1, "4450", "-", "01/02/" + year, time);
        writeMovement(accountCash, exp_2, "2739", "-", "01/02/" + year, time);
        writeMovement(accountCash, exp_0, "697", "-", "01/03/" + year, time);
        writeMovement(accountCash, exp_1, "5646", "-", "01/03/" + year, time);
        writeMovement(accountCash, exp_2, "5081", "-", "01/03/" + year, time);
        writeMovement(accountCash, exp_0, "1529", "-", "01/04/" + year, time);
        writeMovement(accountCash, exp_1, "6452", "-", "01/04/" + year, time);
        writeMovement(accountCash, exp_2, "3600", "-", "01/04/" + year, time);
        writeMovement(accountCash, exp_0, "554", "-", "01/05/" + year, time);
        writeMovement(accountCash, exp_1, "7702", "-", "01/05/" + year, time);
        writeMovement(accountCash, exp_2, "3821", "-", "01/05/" + year, time);
        writeMovement(accountCash, exp_0, "1005", "-", "01/06/" + year, time);
        writeMovement(accountCash, exp_1, "5875", "-", "01/06/" + year, time);
        writeMovement(accountCash, exp_2, "2700", "-", "01/06/" + year, time);
        writeMovement(accountCash, exp_0, "2738", "-", "01/07/" + year, time);
        writeMovement(accountCash, exp_1, "5289", "-", "01/07/" + year, time);
        writeMovement(accountCash, exp_2, "2780", "-", "01/07/" + year, time);
        writeMovement(accountCash, exp_0, "2318", "-", "01/08/" + year, time);
        writeMovement(accountCash, exp_1, "4989", "-", "01/08/" + year, time);
        writeMovement(accountCash, exp_2, "1981", "-", "01/08/" + year, time);
        writeMovement(accountCash, exp_0, "3183", "-", "01/09/" + year, time);
        writeMovement(accountCash, exp_1, "5550", "-", "01/09/" + year, time);
        writeMovement(accountCash, exp_2, "2504", "-", "01/09/" + year, time);
        writeMovement(accountCash, exp_0, "1233", "-", "01/10/" + year, time);
        writeMovement(accountCash, exp_1, "6912", "-", "01/10/" + year, time);
        writeMovement(accountCash, exp_2, "4332", "-", "01/10/" + year, time);
        writeMovement(accountCash, exp_0, "2760", "-", "01/11/" + year, time);
        writeMovement(accountCash, exp_1, "1878", "-", "01/11/" + year, time);
        writeMovement(accountCash, exp_2, "2002", "-", "01/11/" + year, time);
        writeMovement(accountCash, exp_0, "3875", "-", "01/12/" + year, time);
        writeMovement(accountCash, exp_1, "2760", "-", "01/12/" + year, time);
        writeMovement(accountCash, exp_2, "2360", "-", "01/12/" + year, time);
    }

    /**
     * Writes one income on the 1st of each month of the given year, split across the cash and
     * savings accounts, with November on the card account. That gives 12 rows.
     */
    private void setYearIncomes(String year) {
        writeMovement(accountCash, income, "15000", "+", "01/01/" + year, time);
        writeMovement(accountSavings, income, "17500", "+", "01/02/" + year, time);
        writeMovement(accountSavings, income, "18000", "+", "01/03/" + year, time);
        writeMovement(accountCash, income, "16000", "+", "01/04/" + year, time);
        writeMovement(accountSavings, income, "13000", "+", "01/05/" + year, time);
        writeMovement(accountCash, income, "17000", "+", "01/06/" + year, time);
        writeMovement(accountSavings, income, "8000", "+", "01/07/" + year, time);
        writeMovement(accountSavings, income, "9000", "+", "01/08/" + year, time);
        writeMovement(accountCash, income, "14000", "+", "01/09/" + year, time);
        writeMovement(accountCash, income, "13000", "+", "01/10/" + year, time);
        writeMovement(accountCard, income, "25000", "+", "01/11/" + year, time);
        writeMovement(accountCash, income, "30000", "+", "01/12/" + year, time);
    }

    /**
     * Writes one cash expense per month on the 1st, all in the category at index 5, giving 12 rows
     * with amounts from 1000 to 8700.
     */
    private void setYearExpenses(String year) {
        writeMovement(accountCash, listExpenses.get(5), "3000", "-",
                "01/01/" + year, time);
        writeMovement(accountCash, listExpenses.get(5), "1750", "-",
                "01/02/" + year, time);
        writeMovement(accountCash, listExpenses.get(5), "2800", "-",
                "01/03/" + year, time);
        writeMovement(accountCash, listExpenses.get(5), "1000", "-",
                "01/04/" + year, time);
        writeMovement(accountCash, listExpenses.get(5), "2300", "-",
                "01/05/" + year, time);
        writeMovement(accountCash, listExpenses.get(5), "7500", "-",
                "01/06/" + year, time);
        writeMovement(accountCash, listExpenses.get(5), "2800", "-",
                "01/07/" + year, time);
        writeMovement(accountCash, listExpenses.get(5), "3900", "-",
                "01/08/" + year, time);
        writeMovement(accountCash, listExpenses.get(5), "3000", "-",
                "01/09/" + year, time);
        writeMovement(accountCash, listExpenses.get(5), "2300", "-",
                "01/10/" + year, time);
        writeMovement(accountCash, listExpenses.get(5), "8700", "-",
                "01/11/" + year, time);
        writeMovement(accountCash, listExpenses.get(5), "4500", "-",
                "01/12/" + year, time);
    }

    /**
     * Picks a random string resource as the detail text by reading the int ids of R.string's
     * public static fields through reflection. Reflection does not promise any field order.
     * nextInt(fields.length - 1) yields 0 to length−2, so the last returned field is never chosen,
     * and with only one field nextInt(0) would throw IllegalArgumentException.
     */
    private String getDetailRandom() {
        final Field[] fields = R.string.class.getFields();
        int nextInt = new Random().nextInt(fields.length - 1);
        try {
            // getInt ignores its argument for a static field, so passing R.string.class works the
            // same as passing null.
            return context.getString(fields[nextInt].getInt(R.string.class));
        } catch (IllegalAccessException e) {
            Log.i(TAG, "error: " + e.getMessage());
        }
        // Reached only after an IllegalAccessException; the movement then gets an empty detail
        // instead of failing.
        return "";
    }

    /**
     * Checks that the day exists in the month and year, so month-based dates like 30 February are
     * skipped rather than rolled over into March. It only accepts or rejects; it never changes a
     * date.
     */
    private boolean isValid(String dateString) {
        int year = functions.getYearInteger(dateString);
        int month = functions.getMonthInteger(dateString);
        int day = functions.getDayInteger(dateString);
        try {
            Calendar c = Calendar.getInstance();
            // A non-lenient Calendar rejects out-of-range fields instead of normalising them. For
            // example, day 30 with month index 1 makes getTime throw IllegalArgumentException.
            c.setLenient(false);
            // Calendar months start at 0, so month 1 becomes 0.
            c.set(year, month - 1, day);
            // set() alone does not check the fields; getTime forces the fields to be computed,
            // which is where a non-lenient Calendar throws.
            c.getTime();
        } catch (Exception e) {
            // Logs the rejected day/month/year; the caller then writes nothing for that date.
            Log.i(TAG, "date: " + day + "/" + month + "/" + year);
            return false;
        }
        return true;
    }

    /**
     * The single insert path for every sample movement. It drops rows whose date isValid rejects,
     * derives index and calendar columns from the date, and inserts into table_movements through
     * db. db must already be open from fillDatabaseInBackground.
     */
    private void writeMovement(String account, String category, String amount, String sign,
                               String date, String time) {
        if (isValid(date)) {
            // The date index is built from the time index, so both derive from the same time
            // string that every call passes in.
            String timeIdx = functions.getTimeIdx(time);
            String dateIdx = functions.getDateIdxRandom(date, timeIdx);
            ContentValues data = new ContentValues();
            data.put("account", account);
            data.put("category", category);
            data.put("amount", amount);
            data.put("sign", sign);
            data.put("time", time);
            data.put("date", date);
            data.put("date_idx", dateIdx);
            // Day, week, fortnight, month and year are stored as separate columns from the same
            // date, so grouping queries can filter without parsing the date string.
            data.put("day", functions.getDayInteger(date));
            data.put("week", functions.getWeekInteger(date));
            data.put("fortnight", functions.getBiweekInteger(date));
            data.put("month", functions.getMonthInteger(date));
            data.put("year", functions.getYearInteger(date));
            // Every sample row is stored as a plain movement: not a transfer, not confirmed and
            // not selected.
            data.put("transfer", false);
            data.put("confirmed", false);
            data.put("selected", false);
            // Each row gets its own random resource string, so repeated runs give different detail
            // texts.
            data.put("detail", getDetailRandom());
            // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, so one
            // rejected row does not stop the rows after it.
            db.insert("table_movements", null, data);
        }
    }
}
