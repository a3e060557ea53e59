/*
 * Builds a dashboard of cards in a RecyclerView, where each row is a card whose id comes from
 * table_cardviews and also serves as the view type that picks its holder and layout. update() does
 * the work on a single-thread executor: it reloads the selected period from shared preferences,
 * reads the visible cards in stored order, computes only the data those cards need (totals,
 * per-category expenses, seven-day flow), then swaps the list and notifies on the main thread.
 * Swiping a card moves the period back or forward within the database's year range, saves it and
 * calls update() again, while dragging swaps cards and writes their new order. Tapping a card
 * writes report filters to preferences before asking the hosting activity to change fragment, and
 * the button cards open ActivityAddRecords. The totals, lists and period fields are written on the
 * executor thread and read when cards are bound on the main thread.
 */
package mic.app.gastosdiarios.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityAddRecords;
import mic.app.gastosdiarios.adapters.recyclerview.ItemTouchHelperAdapter;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.graphics.ChartView;
import mic.app.gastosdiarios.graphics.FlowView;
import mic.app.gastosdiarios.holders.HolderBalance;
import mic.app.gastosdiarios.holders.HolderBalancePrevious;
import mic.app.gastosdiarios.holders.HolderButtons01;
import mic.app.gastosdiarios.holders.HolderButtons02;
import mic.app.gastosdiarios.holders.HolderButtons03;
import mic.app.gastosdiarios.holders.HolderChartPie;
import mic.app.gastosdiarios.holders.HolderEmpty;
import mic.app.gastosdiarios.holders.HolderFlowRecentDays;
import mic.app.gastosdiarios.holders.HolderLastTenRecords;
import mic.app.gastosdiarios.holders.HolderManager;
import mic.app.gastosdiarios.holders.HolderSummaryByCategory;
import mic.app.gastosdiarios.models.ModelCardview;
import mic.app.gastosdiarios.models.ModelFlow;
import mic.app.gastosdiarios.models.ModelReportCategory;
import mic.app.gastosdiarios.utils.BalanceCalculator;
import mic.app.gastosdiarios.utils.Colors;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.Theme;

import unnamed.PreferenceHelper;
import unnamed.SerializerHelpers;
import unnamed.StaticHelpers;
import unnamed.TextBuilders;

/**
 * Implements ItemTouchHelperAdapter so that drag and swipe events reach onItemMove and
 * onItemSwiped; the view type of each position is the card id, so onCreateViewHolder and
 * onBindViewHolder switch on the same CARD_ constants.
 */
public class AdapterCardViews
        extends RecyclerView.Adapter<HolderManager>
        implements ItemTouchHelperAdapter {

    private static final String TAG = "ADAPTER_CARD_VIEWS";

    /**
     * Fragment numbers passed to OnChangeFragment; changeFragment also uses them to pick which set
     * of report preferences to write first.
     */
    private static final int FRAGMENT_MOVEMENT_LIST = 2;
    private static final int FRAGMENT_REPORTS_BY_DATE = 7;
    private static final int FRAGMENT_REPORTS_BY_CATEGORY = 8;

    /**
     * Card ids as stored in the id_card column of table_cardviews and returned by getItemViewType;
     * CARD_EMPTY (99) is the spacer that readCardViews appends after the stored rows.
     */
    private static final int CARD_BALANCE_PREVIOUS = 2;
    private static final int CARD_SUMMARY_BY_CATEGORY = 4;
    private static final int CARD_FLOW_RECENT_DAYS = 0;
    private static final int CARD_BALANCE = 1;
    private static final int CARD_LAST_TEN_RECORDS = 3;
    private static final int CARD_CHART_PIE = 5;
    private static final int CARD_BUTTONS_ADD_01 = 6;
    private static final int CARD_BUTTONS_ADD_02 = 7;
    private static final int CARD_BUTTONS_ADD_03 = 8;
    private static final int CARD_EMPTY = 99;

    /**
     * Stored under "pager_index" by startActivityAddRecords before ActivityAddRecords is started.
     */
    private static final int BUTTON_INCOME = 0;
    private static final int BUTTON_EXPENSE = 1;
    private static final int BUTTON_TRANSFER = 2;

    /**
     * Compared with the direction given to onItemSwiped: SWIPE_RIGHT_TO_LEFT moves the period
     * forward, SWIPE_LEFT_TO_RIGHT moves it back.
     */
    private static final int SWIPE_RIGHT_TO_LEFT = 16;
    private static final int SWIPE_LEFT_TO_RIGHT = 32;

    /**
     * Used as the YoYo animation duration in milliseconds for the empty-state and pie-card swing
     * animations.
     */
    private static final int ANIMATION_DELAY = 500;

    /**
     * Period codes stored under "views_period"; they choose the SQL filter in getCursor, the card
     * titles and subtitle, and the step taken by a swipe.
     */
    public static final int FILTER_BY_DAY = 0;
    public static final int FILTER_BY_WEEK = 1;
    public static final int FILTER_BY_FORTNIGHT = 2;
    public static final int FILTER_BY_MONTH = 3;
    public static final int FILTER_BY_YEAR = 4;

    private final Database database;
    private final Context context;
    private final Functions functions;
    private final SharedPreferences preferences;
    /**
     * Light gray at alpha 150, set as the background of the message text views that lie over the
     * flow, list, pie and summary cards.
     */
    private final int transparentBackground;

    /**
     * Set by getListFlow on the executor thread when the last seven days sum to zero; the flow
     * card then shows its message over sample values.
     */
    private boolean isCardFlowEmpty;
    /**
     * Guards startActivityAddRecords so repeated taps within one second start only one
     * ActivityAddRecords.
     */
    private boolean isOpeningActivityAddRecords;

    private final boolean isTablet;
    private final Activity activity;

    /**
     * Filled by updateCardViews only when a balance card is in the list, so when neither is shown
     * these keep the values from an earlier update.
     */
    private double totalIncome;
    private double totalExpense;
    private double balancePrevious;

    /**
     * Replaced as a whole only on the main thread at the end of update(), so the RecyclerView
     * never sees a half-built list.
     */
    private ArrayList<ModelCardview> listCardviews;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Shared by the summary card and the pie card; setChartView sorts it in place, so the pie card
     * sees whatever order the summary card left.
     */
    private ArrayList<ModelReportCategory> listModelReportCategory;
    private ArrayList<ModelFlow> listFlow;

    /**
     * Recreated on each update() run on the executor thread, then used by the balance and summary
     * cards when they are bound.
     */
    private Currency currency;
    /**
     * Selected date as a day/month/year string; the swipe code rebuilds it so that it lies inside
     * the chosen week, fortnight, month or year.
     */
    private String date;
    private int period;
    /**
     * Lowest and highest years returned by database.getYears; swipes never move year outside this
     * range.
     */
    private int minYear;
    private int maxYear;
    private int biweek;
    private int month;
    private int year;
    private int week;

    /**
     * The hosting activity cast to the callback, so the constructor throws ClassCastException
     * unless the context is an Activity that implements OnChangeFragment.
     */
    private final OnChangeFragment changeFragment;
    private final BalanceCalculator balanceCalculator;


    /**
     * Implemented by the hosting activity; receives one of the FRAGMENT_ numbers once
     * changeFragment has written the matching preferences.
     */
    public interface OnChangeFragment {
        void changeFragment(int number);
    }


    /**
     * The context must be an Activity that implements OnChangeFragment. resetDates runs before
     * update() so that the first load reads back the current date from preferences. The stored
     * period is not reset. update() is asynchronous, so getItemCount returns 0 until the posted
     * main-thread task has run.
     */
    public AdapterCardViews(Context context) {

        isCardFlowEmpty = false;
        isOpeningActivityAddRecords = false;
        transparentBackground = Color.argb(150, 240, 240, 240);

        totalIncome = 0;
        totalExpense = 0;
        balancePrevious = 0;

        listCardviews = new ArrayList<>();
        listModelReportCategory = new ArrayList<>();
        listFlow = new ArrayList<>();

        this.activity = (Activity) context;
        this.context = context;
        this.functions = new Functions(context);
        this.database = new Database(context);
        this.preferences = functions.getSharedPreferences();
        this.isTablet = functions.isTablet();
        this.changeFragment = (OnChangeFragment) activity;

        this.balanceCalculator = new BalanceCalculator(context);

        resetDates();
        update();
    }


    /**
     * Writes the filters the target screen reads from shared preferences, then calls the activity
     * callback. The date written is functions.getDate(), not the selected date field. Numbers
     * other than the three handled cases skip the preferences and go straight to the callback.
     */
    private void changeFragment(int number) {

        SharedPreferences.Editor editor = preferences.edit();
        String dateToFind = functions.getDate(); // default date

        switch (number) {
            case FRAGMENT_REPORTS_BY_DATE:
                String typeReport = "report_date_type";
                String periodReport = "report_date_period";
                String monthReport = "report_date_month_number";
                String yearReport = "report_date_year_number";
                String date = "report_date_date";

                // Maps this adapter's period codes to those written under "report_date_period":
                // day 0, week 3, fortnight 4, month 5, year 6. For example FILTER_BY_MONTH (3) is
                // written as 5. Any other period leaves 0.
                int setPeriod = 0;
                switch (period) {
                    case FILTER_BY_DAY:
                        setPeriod = 0;
                        break;
                    case FILTER_BY_WEEK:
                        setPeriod = 3;
                        break;
                    case FILTER_BY_FORTNIGHT:
                        setPeriod = 4;
                        break;
                    case FILTER_BY_MONTH:
                        setPeriod = 5;
                        break;
                    case FILTER_BY_YEAR:
                        setPeriod = 6;
                        break;
                }

                // The local named date here is the preference key, and it hides the date field
                // within this case; the type written for a report by date is 0.
                editor.putString(date, dateToFind);
                editor.putInt(typeReport, 0);
                editor.putInt(periodReport, setPeriod);
                editor.putInt(monthReport, month);
                editor.putInt(yearReport, year);
                editor.apply();
                break;

            case FRAGMENT_REPORTS_BY_CATEGORY:
                String typeReportByCategory = "report_category_type";
                String periodReportByCategory = "report_category_period";
                String dateReportByCategory = "report_category_date";
                String yearNumberReportByCategory = "report_category_year_number";
                String weekNumberReportByCategory = "report_category_week_number";
                String biweekNumberReportByCategory = "report_category_biweek_number";
                String monthNumberReportByCategory = "report_category_month_number";

                // Category reports use their own codes: day 0, week 2, fortnight 3, month 4, year
                // 5; the report type written is 1, and week and biweek are written as well.
                int setPeriodReportCategory = 0;
                switch (period) {
                    case FILTER_BY_DAY:
                        setPeriodReportCategory = 0;
                        break;
                    case FILTER_BY_WEEK:
                        setPeriodReportCategory = 2;
                        break;
                    case FILTER_BY_FORTNIGHT:
                        setPeriodReportCategory = 3;
                        break;
                    case FILTER_BY_MONTH:
                        setPeriodReportCategory = 4;
                        break;
                    case FILTER_BY_YEAR:
                        setPeriodReportCategory = 5;
                        break;
                }

                editor.putString(dateReportByCategory, dateToFind);
                editor.putInt(typeReportByCategory, 1);
                editor.putInt(periodReportByCategory, setPeriodReportCategory);
                editor.putInt(weekNumberReportByCategory, week);
                editor.putInt(biweekNumberReportByCategory, biweek);
                editor.putInt(monthNumberReportByCategory, month);
                editor.putInt(yearNumberReportByCategory, year);
                editor.apply();
                break;

            // The movement list is opened on the month and year of functions.getDate(), whatever
            // period is selected, with "DESC" stored under "list_order".
            case FRAGMENT_MOVEMENT_LIST:
                String listName = "list_name_month";
                String listNameMonth = "list_month_number";
                String listNameYear = "list_year_number";
                String listOrder = "list_order";
                String listOrderASC = "DESC";

                int monthNumber = functions.getMonthInteger(dateToFind);
                int yearNumber = functions.getYearInteger(dateToFind);
                String monthName = functions.getMonthName(dateToFind);

                editor.putString(listName, monthName);
                editor.putInt(listNameMonth, monthNumber);
                editor.putInt(listNameYear, yearNumber);
                editor.putString(listOrder, listOrderASC);
                editor.apply();
                break;
        }

        // apply() updates the in-memory preferences at once, so the fragment opened by this
        // callback already reads the values written above.
        changeFragment.changeFragment(number);
    }

    /**
     * Turns the 1-based fortnight of date into an index of the label list for the year field; for
     * example fortnight 3 reads element 2. The year field is used, not the year inside date.
     */
    private String getBiweek(String date) {
        int biweek = functions.getBiweekInteger(date);
        List<String> listBiweeks = functions.getBiweekList(year);
        return listBiweeks.get(biweek - 1);
    }

    /**
     * Builds the subtitle from the period fields: the date for a day, the week range plus year,
     * the fortnight label plus year, the month name plus year, or the year alone. An unknown
     * period gives an empty string.
     */
    private String getCardSubtitle() {

        String subtitle = "";

        switch (period) {
            case FILTER_BY_DAY:
                subtitle = functions.getDateToDisplay(date);
                break;
            case FILTER_BY_WEEK:
                subtitle = functions.getWeekPeriod(week, year) + ", " + year;
                break;
            case FILTER_BY_FORTNIGHT:
                subtitle = getBiweek(date) + ", " + year;
                break;
            case FILTER_BY_MONTH:
                subtitle = functions.getMonthName(date) + ", " + year;
                break;
            case FILTER_BY_YEAR:
                subtitle = String.valueOf(functions.getYearInteger(date));
                break;
        }

        return subtitle;
    }

    /**
     * Looks up the title by period and card type; only the two balance cards, the summary card and
     * the pie card have titles, so any other type or period gives an empty string.
     */
    private String getCardTitle(int cardType) {

        String title = "";

        switch (period) {
            case FILTER_BY_DAY:
                if (cardType == CARD_BALANCE) {
                    title = context.getString(R.string.card_balance_by_day);
                } else if (cardType == CARD_BALANCE_PREVIOUS) {
                    title = context.getString(R.string.card_balance_previous_by_day);
                } else if (cardType == CARD_SUMMARY_BY_CATEGORY) {
                    title = context.getString(R.string.card_summary_by_category_by_day);
                } else if (cardType == CARD_CHART_PIE) {
                    title = context.getString(R.string.card_chart_pie_by_day);
                }
                break;

            case FILTER_BY_WEEK:
                if (cardType == CARD_BALANCE) {
                    title = context.getString(R.string.card_balance_weekly);
                } else if (cardType == CARD_BALANCE_PREVIOUS) {
                    title = context.getString(R.string.card_balance_previous_weekly);
                } else if (cardType == CARD_SUMMARY_BY_CATEGORY) {
                    title = context.getString(R.string.card_summary_by_category_weekly);
                } else if (cardType == CARD_CHART_PIE) {
                    title = context.getString(R.string.card_chart_pie_weekly);
                }
                break;

            case FILTER_BY_FORTNIGHT:
                if (cardType == CARD_BALANCE) {
                    title = context.getString(R.string.card_balance_biweekly);
                } else if (cardType == CARD_BALANCE_PREVIOUS) {
                    title = context.getString(R.string.card_balance_previous_biweekly);
                } else if (cardType == CARD_SUMMARY_BY_CATEGORY) {
                    title = context.getString(R.string.card_summary_by_category_biweekly);
                } else if (cardType == CARD_CHART_PIE) {
                    title = context.getString(R.string.card_chart_pie_biweekly);
                }
                break;

            case FILTER_BY_MONTH:
                if (cardType == CARD_BALANCE) {
                    title = context.getString(R.string.card_balance_monthly);
                } else if (cardType == CARD_BALANCE_PREVIOUS) {
                    title = context.getString(R.string.card_balance_previous_monthly);
                } else if (cardType == CARD_SUMMARY_BY_CATEGORY) {
                    title = context.getString(R.string.card_summary_by_category_monthly);
                } else if (cardType == CARD_CHART_PIE) {
                    title = context.getString(R.string.card_chart_pie_monthly);
                }
                break;

            case FILTER_BY_YEAR:
                if (cardType == CARD_BALANCE) {
                    title = context.getString(R.string.card_balance_yearly);
                } else if (cardType == CARD_BALANCE_PREVIOUS) {
                    title = context.getString(R.string.card_balance_previous_yearly);
                } else if (cardType == CARD_SUMMARY_BY_CATEGORY) {
                    title = context.getString(R.string.card_summary_by_category_yearly);
                } else if (cardType == CARD_CHART_PIE) {
                    title = context.getString(R.string.card_chart_pie_yearly);
                }
                break;
        }

        return title;
    }

    /**
     * Builds the WHERE clause for expense rows of the selected period: the accounts clause, then a
     * quoted filter on date, or on year with week, fortnight or month, or on year alone. For a
     * month this becomes "<accounts> AND year='<year>' AND month='<month>'", followed by " AND
     * sign='-' " and the transfer clause.
     */
    private Cursor getCursor() {

        String sql = database.getSqlAccounts() + " ";

        switch (period) {
            case FILTER_BY_DAY:
                sql = SerializerHelpers.appendBoth(StaticHelpers.plus(sql, "AND date='"), date, "'");
                break;

            case FILTER_BY_WEEK:
                sql = TextBuilders.appendIntToBuilder(StaticHelpers.plus(sql, "AND year='").append(year).append("' AND week='"), week, "'");
                break;

            case FILTER_BY_FORTNIGHT:
                sql = TextBuilders.appendIntToBuilder(StaticHelpers.plus(sql, "AND year='").append(year).append("' AND fortnight='"), biweek, "'");
                break;

            case FILTER_BY_MONTH:
                sql = TextBuilders.appendIntToBuilder(StaticHelpers.plus(sql, "AND year='").append(year).append("' AND month='"), month, "'");
                break;

            case FILTER_BY_YEAR:
                sql = TextBuilders.appendIntToBuilder(StaticHelpers.plus(sql, "AND year='"), year, "'");
                break;
        }

        // The clause from getSqlTransfer for "transfers_summaries" is appended after the sign
        // filter; the empty last argument passes no ordering.
        String sqlTransfer = functions.getSqlTransfer("transfers_summaries");

        return database.getCursorWhere("table_movements", "*", TextBuilders.concat3(sql, " AND sign='-' ", sqlTransfer), "");
    }

    /**
     * Nine circle drawables, one for each of the nine category rows that setChartView fills before
     * it groups the rest.
     */
    private ArrayList<Integer> getListCircles() {

        ArrayList<Integer> listCircles = new ArrayList<>();

        listCircles.add(R.drawable.circle_shape_01);
        listCircles.add(R.drawable.circle_shape_02);
        listCircles.add(R.drawable.circle_shape_03);
        listCircles.add(R.drawable.circle_shape_04);
        listCircles.add(R.drawable.circle_shape_05);
        listCircles.add(R.drawable.circle_shape_06);
        listCircles.add(R.drawable.circle_shape_07);
        listCircles.add(R.drawable.circle_shape_08);
        listCircles.add(R.drawable.circle_shape_09);

        return listCircles;
    }

    /**
     * Walks back seven days from functions.getDate(), newest first, and for each day sums incomes
     * ("+") and expenses ("-") across currencies into a ModelFlow labelled day plus short month
     * name. The list always has exactly seven entries, which setValues relies on.
     */
    private ArrayList<ModelFlow> getListFlow() {

        Log.i(TAG, "=======================================");
        Log.i(TAG, "getListFlow()");
        long initialTime = System.currentTimeMillis();

        ArrayList<ModelFlow> listFlow = new ArrayList<>();

        String initDate = functions.getDate();
        int day = functions.getDayInteger(initDate);
        int month = functions.getMonthInteger(initDate);
        int year = functions.getYearInteger(initDate);

        Cursor cursor = database.getCursorOrder("table_movements", "*", "");

        double sumIncomes = 0;
        double sumExpenses = 0;

        for (int i = 0; i < 7; i++) {
            StringBuilder builder = new StringBuilder();
            PreferenceHelper.appendDoubleDigit(functions, day, builder, "/");
            String date = builder.append(functions.doubleDigit(month)).append("/").append(year).toString();
            // The third argument is a label built from the class name and a number, passed to
            // getSumMultiCurrency together with the date filter.
            double income = database.getSumMultiCurrency("+", TextBuilders.concat3("date='", date, "'"), this.getClass().getSimpleName().concat(" (421)"));
            double expense = database.getSumMultiCurrency("-", TextBuilders.concat3("date='", date, "'"), this.getClass().getSimpleName().concat(" (422)"));

            // The label uses the day without padding, for example "5-" followed by the short month
            // name.
            String titleDate = day + "-" + functions.getShortMonthName(date);
            ModelFlow modelFlow = new ModelFlow(titleDate, income, expense);

            listFlow.add(modelFlow);
            sumIncomes += income;
            sumExpenses += expense;

            // Stepping back from day 1 moves to the previous month, wrapping from January to
            // December of the previous year.
            if (day > 1) {
                day -= 1;

            } else {
                if (month > 1) {
                    month -= 1;
                } else {
                    month = 12;
                    year -= 1;
                }
                StringBuilder lastDayBuilder = new StringBuilder();
                PreferenceHelper.appendDoubleDigit(functions, day, lastDayBuilder, "/");
                // day is still 1 here, so the builder yields the first day of the new month, and
                // getLastDayOfMonth turns it into that month's last day; for example from day 1 of
                // month 3 the next entry is the last day of month 2.
                day = functions.getLastDayOfMonth(lastDayBuilder.append(functions.doubleDigit(month)).append("/").append(year).toString());
            }
        }

        cursor.close();

        // When all seven days sum to zero, fixed sample incomes and expenses are written over the
        // zero entries and the flag tells the flow card to show its message over them.
        if (sumIncomes == 0 && sumExpenses == 0) {
            isCardFlowEmpty = true;
            setValues(0, listFlow, 600, 150);
            setValues(1, listFlow, 1200, 500);
            setValues(2, listFlow, 850, 0);
            setValues(3, listFlow, 700, 550);
            setValues(4, listFlow, 980, 250);
            setValues(5, listFlow, 1110, 100);
            setValues(6, listFlow, 1400, 50);

        } else {
            isCardFlowEmpty = false;
        }

        // Elapsed milliseconds divided by 1000.0 give seconds with a fraction for the log.
        double resultTime = (System.currentTimeMillis() - initialTime) / 1000.0;
        Log.i(TAG, "getListFlow() -> time: (" + resultTime + " seconds)");
        return listFlow;
    }

    /**
     * Groups the period's expense rows by category, summing amount and counting rows. Categories
     * appear in the order first seen, and each new model keeps the account of its first row.
     * totalGeneral is the overall expense total from balanceCalculator, passed into each new
     * model. An empty cursor gives an empty list, which the summary and pie cards show as their
     * empty state.
     */
    private ArrayList<ModelReportCategory> getListModelReportCategory() {

        Log.i(TAG, "=======================================");
        Log.i(TAG, "getListModelReportCategory()");
        long initialTime = System.currentTimeMillis();

        ArrayList<ModelReportCategory> list = new ArrayList<>();
        double totalGeneral = balanceCalculator.getTotal("-");
        Cursor cursor = getCursor();

        if (cursor.moveToFirst()) {
            do {
                String account = database.getString(cursor, "account");
                String category = database.getString(cursor, "category");
                double amount = database.getDouble(cursor, "amount");

                // Linear search by exact category name; -1 means this is the first row for the
                // category.
                int index = search(category, list);

                if (index == -1) {
                    // not found
                    // creates a new ModelReportCategory
                    ModelReportCategory model = new ModelReportCategory(category, "-", account, amount, totalGeneral, 1, false);
                    list.add(model);

                } else {
                    // category found
                    // updates amount and counter quantity

                    ModelReportCategory model = list.get(index);

                    int counter = model.getCounter() + 1;
                    double total = model.getAmount() + amount;

                    model.setAmount(total);
                    model.setCounter(counter);

                    list.set(index, model);
                }

            } while (cursor.moveToNext());
        }

        cursor.close();

        double resultTime = (System.currentTimeMillis() - initialTime) / 1000.0;
        Log.i(TAG, "getListModelReportCategory() -> time: (" + resultTime + " seconds)");
        return list;
    }

    /**
     * Inflates with attachToRoot false, because the RecyclerView attaches the item view itself.
     */
    private View getView(ViewGroup parent, int view) {
        return LayoutInflater.from(parent.getContext()).inflate(view, parent, false);
    }

    /**
     * Returns true for odd n, false for even; for example 5 gives true and 4 gives false.
     * onItemSwiped uses it to choose the first or second half of a month.
     */
    private boolean isPrimeNumber(int n) {
        return (n % 2 != 0);
    }

    /**
     * Returns the index of the first model whose category equals the given one, compared
     * case-sensitively, or -1 when there is none.
     */
    private static int search(String category, ArrayList<ModelReportCategory> list) {
        for (int i = 0; i < list.size(); i++) {
            ModelReportCategory model = list.get(i);

            if (model.getCategory().equals(category)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Appends visible cards in "number" order to list. It appends and does not clear, so update()
     * must give it a fresh list first.
     */
    private void readCardViews(ArrayList<ModelCardview> list) {
        Log.i(TAG, "=======================================");
        Log.i(TAG, "readCardViews()");
        long initialTime = System.currentTimeMillis();

        try {
            String orderBy = "number";
            Cursor cursor = database.getCursorOrder("table_cardviews", "*", orderBy);

            // The CARD_EMPTY spacer is added only when the table has at least one row, after all
            // visible cards; an empty table leaves the list empty.
            if (cursor.moveToFirst()) {
                do {
                    boolean isVisible = database.getBoolean(cursor, "show");

                    int idCard = database.getInteger(cursor, "id_card");
                    int number = database.getInteger(cursor, "number");

                    ModelCardview card = new ModelCardview(idCard, number, isVisible);

                    // Hidden rows are dropped here, so every card in the adapter's list has
                    // isVisible true, the spacer included.
                    if (isVisible) {
                        list.add(card);
                    }
                } while (cursor.moveToNext());

                list.add(new ModelCardview(CARD_EMPTY, 99, true));
            }

            cursor.close();

        } catch (SQLiteException e) {
            database.onDatabaseChanged(database.getWritableDatabase());
            Log.e(TAG, "error: " + e.getMessage());
        }

        double resultTime = (System.currentTimeMillis() - initialTime) / 1000.0;
        Log.i(TAG, "readCardViews() -> time: (" + resultTime + " seconds)");
    }

    /**
     * Sets every period field from functions.getDate() and saves them, then takes the year range
     * from the years returned in ascending order: the first is minYear and the last is maxYear.
     * With no years both are set to the current year, so swipes cannot change the year.
     */
    private void resetDates() {
        String setDate = functions.getDate();

        date = setDate;
        week = functions.getWeekInteger(setDate);
        biweek = functions.getBiweekInteger(date);
        month = functions.getMonthInteger(date);
        year = functions.getYearInteger(date);

        saveDates(date);

        String order = "ASC";
        List<String> listYears = database.getYears(order);

        if (listYears.isEmpty()) {
            minYear = year;
            maxYear = year;

        } else {
            minYear = functions.strToInt(listYears.get(0));
            maxYear = functions.strToInt(listYears.get(listYears.size() - 1));
        }
    }

    /**
     * Writes the period fields under the "views_" keys that updateDates reads at the start of each
     * update(); the date comes from the parameter, the numbers from the fields, and "views_period"
     * is not written here.
     */
    private void saveDates(String date) {
        SharedPreferences.Editor editor = preferences.edit();

        String monthPreference = "views_month_number";
        editor.putInt(monthPreference, month);

        String yearPreference = "views_year";
        editor.putInt(yearPreference, year);

        String weekPreference = "views_week";
        editor.putInt(weekPreference, week);

        String biweekPreference = "views_biweek";
        editor.putInt(biweekPreference, biweek);

        String datePreference = "views_date";
        editor.putString(datePreference, date);

        editor.apply();
    }

    /**
     * Fills the summary card from the shared category list: every row is hidden first, the list is
     * sorted by amount, the nine largest categories fill rows 0 to 8 with their row count on a
     * colored circle, and all others are summed into row 9 labelled "...". The holder lists need
     * at least ten entries. For example, with twelve categories row 9 shows the sum of the 10th,
     * 11th and 12th amounts.
     */
    private void setChartView(HolderSummaryByCategory holder, Theme theme) {

        int textColor = theme.getCardviewTextColor();
        ArrayList<ModelReportCategory> list = listModelReportCategory;

        ArrayList<Integer> listCircles = getListCircles();

        ArrayList<TextView> listColors = holder.listColors;
        ArrayList<TextView> listDescriptions = holder.listDescriptions;
        ArrayList<TextView> listQuantities = holder.listAmounts;

        Colors colors = new Colors(context);
        ArrayList<Integer> listChartColors = colors.getListColors(4);
        ViewGroup container = holder.frameLayout;
        ArrayList<RelativeLayout> listLayouts = holder.listLayouts;

        // Rows are hidden first so that rows left over from a bind with more categories do not
        // stay visible.
        for (RelativeLayout layout : listLayouts) {
            layout.setVisibility(View.GONE);
        }

        // sort by amount, largest first
        Collections.sort(list, (first, second) -> Double.compare(second.getAmount(), first.getAmount()));

        double others = 0;

        for (int i = 0; i < list.size(); i++) {

            ModelReportCategory model = list.get(i);

            // Tablets get the small expense sign and phones the extra-small one, drawn at the end
            // of each amount.
            int drawableSign;
            if (isTablet) {
                drawableSign = R.drawable.sign_small_expense;
            } else {
                drawableSign = R.drawable.sign_xsmall_expense;
            }

            if (i < 9) {
                int counter = model.getCounter();
                int cardColor = listCircles.get(i);

                listColors.get(i).setText(String.valueOf(counter));
                listColors.get(i).setBackgroundResource(cardColor);

                listDescriptions.get(i).setText(model.getCategory());
                listDescriptions.get(i).setTextColor(textColor);

                listQuantities.get(i).setText(currency.format(model.getAmount()));
                updateDrawable(listQuantities.get(i), drawableSign);
                listQuantities.get(i).setTextColor(textColor);

                listLayouts.get(i).setVisibility(View.VISIBLE);

            } else {
                // others
                others = model.getAmount() + others;

                listDescriptions.get(9).setText("...");
                listDescriptions.get(9).setTextColor(textColor);

                listQuantities.get(9).setText(currency.format(others));
                updateDrawable(listQuantities.get(9), drawableSign);
                listQuantities.get(9).setTextColor(textColor);

                listLayouts.get(9).setVisibility(View.VISIBLE);
            }
        }

        // The chart receives the whole sorted list, not just the nine rows shown as text.
        ChartView view = new ChartView(context, theme.getCardviewBackgroundColor(), list, listChartColors);

        // A fresh ChartView is made on each bind, so earlier ChartViews are removed from the
        // container first.
        if (container != null) {
            functions.removeChildrenOfType(container, ChartView.class);
            container.addView(view);
        }
    }

    /**
     * When the currency is marked hidden, shows the "currency used" string followed by the ISO
     * code; otherwise the label is hidden.
     */
    private void setCurrencyLabel(TextView view, int textColor) {

        view.setTextColor(textColor);

        if (currency.isCurrencyHidden()) {
            StringBuilder builder = new StringBuilder();
            PreferenceHelper.appendStringResource(context, R.string.currency_used, builder, " ");
            builder.append(currency.getIsoCode());

            String text = builder.toString();
            view.setText(text);
            view.setVisibility(View.VISIBLE);

        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the pie from the shared category list in its current order: entries 0 to 9 each get a
     * slice whose x index is their position, and every later amount is added to slice 9, which is
     * relabelled "...". For example, with twelve categories slice 9 holds the 10th, 11th and 12th
     * amounts. The list is ordered by amount only after setChartView has sorted it.
     */
    private void setPieChartView(PieChart pieChart) {

        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();

        for (int i = 0; i < listModelReportCategory.size(); i++) {
            ModelReportCategory model = listModelReportCategory.get(i);
            float amount = (float) model.getAmount();

            if (i <= 9) {
                entries.add(new Entry(amount, i));
                labels.add(model.getCategory());

            } else {
                // add others
                Entry entry = entries.get(9);
                entry.setVal(entry.getVal() + amount);

                entries.set(9, entry);
                labels.set(9, "...");
            }
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(2f);
        dataSet.setSelectionShift(5f);

        Colors colors = new Colors(context);
        dataSet.setColors(colors.getListColors(1));

        PieData pieData = new PieData(labels, dataSet);

        // PercentFormatter only appends "%". The values it shows are percentages only if the chart
        // draws in percent mode, which is set here.
        pieChart.setUsePercentValues(true);
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.BLACK);

        pieChart.setData(pieData);
        // Passing null clears any highlighted slice left from an earlier bind.
        pieChart.highlightValues(null);
        pieChart.setRotationEnabled(false);
        // Slice labels are not drawn on the chart; the legend, set to wrap, shows them instead.
        pieChart.setDrawSliceText(false);

        Legend legend = pieChart.getLegend();
        legend.setWordWrapEnabled(true);
        legend.setYOffset(5f);

        pieChart.invalidate(); // refresh
    }

    /**
     * Colors the given view (the parameter named textColor is the TextView) green when the value
     * after currency.cleanMinus is zero or more, and red otherwise.
     */
    @SuppressLint("UseCompatLoadingForColors")
    private void setTextBalance(TextView textColor, double amountResult) {

        double balance = currency.cleanMinus(amountResult);

        if (balance >= 0) {
            // positive
            textColor.setTextColor(context.getColor(R.color.green_900));
        } else {
            // negative
            textColor.setTextColor(context.getColor(R.color.red_900));
        }
    }

    /**
     * Overwrites income and expense of the existing entry at index; the list must already hold
     * that index, as the seven-entry list from getListFlow does.
     */
    private void setValues(int index, ArrayList<ModelFlow> list, double income, double expense) {
        ModelFlow model = list.get(index);
        model.setIncome(income);
        model.setExpense(expense);
    }

    /**
     * Stores which add page to show under "pager_index", starts ActivityAddRecords with the
     * bottom_in and fade_out transition, and ignores further taps until a main-thread handler
     * clears the flag 1000 ms later. The flag is cleared on that timer, not when the activity
     * returns.
     */
    private void startActivityAddRecords(int buttonType) {

        if (!isOpeningActivityAddRecords) {
            PreferenceHelper.putIntPref(preferences, "pager_index", buttonType);

            Intent intent = new Intent(activity, ActivityAddRecords.class);
            context.startActivity(intent);

            int anim1 = R.anim.bottom_in;
            int anim2 = R.anim.fade_out;

            activity.overridePendingTransition(anim1, anim2);
            isOpeningActivityAddRecords = true;

            Handler handler = new Handler(Looper.getMainLooper());
            long delay = 1000;
            handler.postDelayed(() -> {
                isOpeningActivityAddRecords = false;
            }, delay);
        }
    }

    /**
     * Shows totalIncome, totalExpense and their difference for the selected period, using the
     * values computed by the last update(). For example an income of 1200 and an expense of 450
     * show a balance of 750 in green. A tap opens the report by date.
     */
    private void updateBalance(HolderManager holder, int position) {

        boolean isVisible = listCardviews.get(position).isVisible();

        if (isVisible) {

            HolderBalance holder1 = (HolderBalance) holder;
            Theme theme = new Theme(context, holder1.cardView);

            holder1.cardView.setCardBackgroundColor(theme.getCardviewBackgroundColor());

            holder1.textTitle.setTextColor(theme.getCardviewTitleColor());
            holder1.textSubTitle.setTextColor(theme.getRowTextDiscreteColor());

            int textColor = theme.getCardviewTextColor();

            holder1.text1.setTextColor(textColor);
            holder1.text2.setTextColor(textColor);

            holder1.text3.setTextColor(textColor);
            holder1.text3.setText(R.string.add_balance);

            holder1.textIncome.setTextColor(textColor);
            holder1.textExpense.setTextColor(textColor);
            holder1.textBalance.setTextColor(textColor);

            // Only tablets have the small sign drawables set here; on phones the drawables from
            // the layout are left as they are.
            if (isTablet) {
                updateDrawable(holder1.textIncome, R.drawable.sign_small_income);
                updateDrawable(holder1.textExpense, R.drawable.sign_small_expense);
                updateDrawable(holder1.textBalance, R.drawable.sign_small_result);
            }

            setCurrencyLabel(holder1.textCurrencyUsed, theme.getRowTextDiscreteColor());

            holder1.cardView.setOnClickListener(v -> {
                changeFragment(FRAGMENT_REPORTS_BY_DATE);
            });

            // display current data
            String title = getCardTitle(CARD_BALANCE);

            holder1.textTitle.setText(title);
            holder1.textSubTitle.setText(getCardSubtitle());

            double result = totalIncome - totalExpense;

            holder1.textIncome.setText(currency.format(totalIncome));
            holder1.textExpense.setText(currency.format(totalExpense));
            holder1.textBalance.setText(currency.format(result));

            setTextBalance(holder1.textBalance, result);
        }
    }

    /**
     * Like the balance card but adds the balance carried from before the period: result =
     * balancePrevious + totalIncome - totalExpense. For example, 300 carried, 1000 income and 1500
     * expense give -200, shown in red. A tap opens the report by date.
     */
    private void updateBalancePrevious(HolderManager holder, int position) {

        boolean isVisible = listCardviews.get(position).isVisible();

        if (isVisible) {

            HolderBalancePrevious holder2 = (HolderBalancePrevious) holder;
            Theme theme = new Theme(context, holder2.cardView);

            holder2.cardView.setCardBackgroundColor(theme.getCardviewBackgroundColor());

            holder2.textTitle.setTextColor(theme.getCardviewTitleColor());
            holder2.textSubTitle.setTextColor(theme.getRowTextDiscreteColor());

            int textColor = theme.getCardviewTextColor();

            holder2.text1.setTextColor(textColor);
            holder2.text2.setTextColor(textColor);
            holder2.text3.setTextColor(textColor);
            holder2.text4.setTextColor(textColor);

            holder2.textIncome.setTextColor(textColor);
            holder2.textRemaining.setTextColor(textColor);
            holder2.textExpense.setTextColor(textColor);
            holder2.textBalance.setTextColor(textColor);

            if (isTablet) {
                updateDrawable(holder2.textIncome, R.drawable.sign_small_income);
                updateDrawable(holder2.textRemaining, R.drawable.sign_small_income);
                updateDrawable(holder2.textExpense, R.drawable.sign_small_expense);
                updateDrawable(holder2.textBalance, R.drawable.sign_small_result);
            }

            setCurrencyLabel(holder2.textCurrencyUsed, theme.getRowTextDiscreteColor());

            holder2.cardView.setOnClickListener(v -> {
                changeFragment(FRAGMENT_REPORTS_BY_DATE);
            });

            // set card title and subtitle
            String title = getCardTitle(CARD_BALANCE_PREVIOUS);

            holder2.textTitle.setText(title);
            holder2.textSubTitle.setText(getCardSubtitle());

            double result = balancePrevious + totalIncome - totalExpense;

            holder2.textIncome.setText(currency.format(totalIncome));
            holder2.textRemaining.setText(currency.format(balancePrevious));
            holder2.textExpense.setText(currency.format(totalExpense));
            holder2.textBalance.setText(currency.format(result));

            setTextBalance(holder2.textBalance, result);
        }
    }

    /**
     * Themes the two buttons of this layout and wires income and expense; this layout has no
     * transfer button.
     */
    private void updateButtonsAdd01(HolderManager holder) {
        HolderButtons01 holder1 = (HolderButtons01) holder;
        Theme theme = new Theme(context, holder1.layoutMain);

        holder1.buttonAddIncome.setTextColor(theme.getButtonTextColor());
        holder1.buttonAddIncome.setBackgroundResource(theme.getButtonResource());

        holder1.buttonAddExpense.setTextColor(theme.getButtonTextColor());
        holder1.buttonAddExpense.setBackgroundResource(theme.getButtonResource());

        holder1.buttonAddIncome.setOnClickListener(v -> {
            startActivityAddRecords(BUTTON_INCOME);
        });

        holder1.buttonAddExpense.setOnClickListener(v -> {
            startActivityAddRecords(BUTTON_EXPENSE);
        });
    }

    /**
     * Wires the three text views of this layout to the income, expense and transfer pages; no
     * theme colors are applied.
     */
    private void updateButtonsAdd02(HolderManager holder) {
        HolderButtons02 holder1 = (HolderButtons02) holder;

        holder1.textAddIncome.setOnClickListener(v -> {
            startActivityAddRecords(BUTTON_INCOME);
        });

        holder1.textAddExpense.setOnClickListener(v -> {
            startActivityAddRecords(BUTTON_EXPENSE);
        });

        holder1.textTransfer.setOnClickListener(v -> {
            startActivityAddRecords(BUTTON_TRANSFER);
        });
    }

    /**
     * Same three actions as the second layout, wired to image views.
     */
    private void updateButtonsAdd03(HolderManager holder) {
        HolderButtons03 holder1 = (HolderButtons03) holder;

        holder1.imageAddIncome.setOnClickListener(v -> {
            startActivityAddRecords(BUTTON_INCOME);
        });

        holder1.imageAddExpense.setOnClickListener(v -> {
            startActivityAddRecords(BUTTON_EXPENSE);
        });

        holder1.imageTransfer.setOnClickListener(v -> {
            startActivityAddRecords(BUTTON_TRANSFER);
        });
    }

    /**
     * Writes each card's current list position as its stored index, the trailing spacer included;
     * it runs after every swap, so a drag across several positions rewrites all rows each time.
     */
    private void updateCardViewIndex() {
        if (!listCardviews.isEmpty()) {

            for (int i = 0; i < listCardviews.size(); i++) {
                ModelCardview model = listCardviews.get(i);

                int idCard = model.getIdCard();
                database.setCardviewIndex(idCard, i);
            }
        }
    }

    /**
     * Fills the data fields needed by the cards in the new list. The period is passed to
     * balanceCalculator before any total is read. A card type that is absent leaves its data from
     * the previous update. If both balance cards are present the totals are computed twice, and
     * the category list is computed twice when both the summary and pie cards are shown.
     */
    private void updateCardViews(ArrayList<ModelCardview> list) {

        // set period
        balanceCalculator.setDates(period, week, biweek, month, year, date);

        // update cardviews
        for (ModelCardview model : list) {

            if (model.getIdCard() == CARD_BALANCE || model.getIdCard() == CARD_BALANCE_PREVIOUS) {
                totalIncome = balanceCalculator.getTotal("+");
                totalExpense = balanceCalculator.getTotal("-");

                if (model.getIdCard() == CARD_BALANCE_PREVIOUS) {
                    balancePrevious = balanceCalculator.getBalancePrevious();
                }
            }

            if (model.getIdCard() == CARD_LAST_TEN_RECORDS) {
                // nothing to do
                Log.i(TAG, "nothing to do!");
            }

            if (model.getIdCard() == CARD_SUMMARY_BY_CATEGORY || model.getIdCard() == CARD_CHART_PIE) {
                listModelReportCategory = getListModelReportCategory();
            }

            if (model.getIdCard() == CARD_FLOW_RECENT_DAYS) {
                listFlow = getListFlow();
            }
        }
    }

    /**
     * Loads the period fields from the "views_" preferences. date is read first because the
     * defaults for month, week, biweek and year are derived from it; the period defaults to
     * FILTER_BY_MONTH.
     */
    private void updateDates() {
        // default dates
        period = preferences.getInt("views_period", FILTER_BY_MONTH);
        date = preferences.getString("views_date", functions.getDate());
        month = preferences.getInt("views_month_number", functions.getMonthInteger(date));
        week = preferences.getInt("views_week", functions.getWeekInteger(date));
        biweek = preferences.getInt("views_biweek", functions.getBiweekInteger(date));
        year = preferences.getInt("views_year", functions.getYearInteger(date));
    }

    /**
     * The arguments are left, top, right and bottom drawables, so this puts the resource on the
     * right and clears the other three; 0 means no drawable.
     */
    private void updateDrawable(TextView textView, int resource) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resource, 0);
    }

    /**
     * INVISIBLE keeps the spacer's layout space while hiding its content, so the end of the list
     * keeps blank room after the last real card.
     */
    private void updateEmpty(HolderManager holder) {
        HolderEmpty holder6 = (HolderEmpty) holder;
        holder6.cardView.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the seven-day flow built by getListFlow, with the message visible when those values
     * are the sample data. A tap opens the report by date. A new FlowView is built on each bind
     * with numDays 3 and the card colors.
     */
    private void updateFlowRecentDays(HolderManager holder, int position) {
        boolean isVisible = listCardviews.get(position).isVisible();

        if (isVisible) {
            HolderFlowRecentDays holder8 = (HolderFlowRecentDays) holder;

            Theme theme = new Theme(context, holder8.cardView);
            holder8.cardView.setCardBackgroundColor(theme.getCardviewBackgroundColor());

            holder8.textTitle.setTextColor(theme.getCardviewTitleColor());
            holder8.textTitle.setText(R.string.card_flow_recent_days);

            holder8.textMessage.setTextColor(theme.getTextColor());
            holder8.textMessage.setBackgroundColor(transparentBackground);

            if (isCardFlowEmpty) {
                holder8.textMessage.setVisibility(View.VISIBLE);
            } else {
                holder8.textMessage.setVisibility(View.GONE);
            }

            int numDays = 3;
            int colorBackgroundText = theme.getCardviewTextColor();

            holder8.cardView.setOnClickListener(v -> {
                changeFragment(FRAGMENT_REPORTS_BY_DATE);
            });

            // A fresh FlowView is made on each bind, so earlier FlowViews are removed from the
            // frame first.
            FlowView view = new FlowView(context, colorBackgroundText, theme.getCardviewBackgroundColor(), numDays, listFlow, isCardFlowEmpty);

            holder8.frameLayout.setVisibility(View.VISIBLE);
            functions.removeChildrenOfType(holder8.frameLayout, FlowView.class);
            holder8.frameLayout.addView(view);
        }
    }

    /**
     * Lists up to ten of the latest movements of the accounts, ordered by date_idx descending,
     * whatever period is selected. Each row gets its category icon, detail, and an amount
     * formatted in the row's own currency with an income or expense sign. When there are no rows
     * the empty layout is shown and swung. The holder lists need at least ten entries. A tap opens
     * the movement list.
     */
    private void updateLastTenRecords(HolderManager holder, int position) {
        boolean isVisible = listCardviews.get(position).isVisible();

        if (isVisible) {
            HolderLastTenRecords holder3 = (HolderLastTenRecords) holder;

            Theme theme = new Theme(context, holder3.cardView);

            holder3.cardView.setCardBackgroundColor(theme.getCardviewBackgroundColor());
            holder3.textTitle.setTextColor(theme.getCardviewTitleColor());
            holder3.textMessage.setTextColor(theme.getTextColor());
            holder3.textMessage.setBackgroundColor(transparentBackground);

            holder3.textTitle.setText(R.string.card_last_ten_records);

            int textColor = theme.getCardviewTextColor();
            int textGray = theme.getRowTextDiscreteColor();

            holder3.cardView.setOnClickListener(v -> {
                changeFragment(FRAGMENT_MOVEMENT_LIST);
            });

            ArrayList<RelativeLayout> listLayouts = holder3.listLayouts;
            ArrayList<ImageView> listIcons = holder3.listIcons;

            ArrayList<TextView> listCategories = holder3.listCategories;
            ArrayList<TextView> listDetails = holder3.listDetails;
            ArrayList<TextView> listQuantities = holder3.listAmounts;

            // All rows are hidden first; only rows filled below become visible, so fewer than ten
            // movements leave the remaining rows hidden.
            for (RelativeLayout layout : listLayouts) {
                layout.setVisibility(View.GONE);
            }

            int limit = 10;
            Cursor cursor = database.getCursorWhere("table_movements", "*", database.getSqlAccounts(), "date_idx DESC");

            if (cursor.moveToFirst()) {

                holder3.layoutList.setVisibility(View.VISIBLE);
                holder3.layoutEmpty.setVisibility(View.GONE);

                int i = 0;
                do {
                    // The loop stops at the eleventh row, so at most ten rows are read from the
                    // cursor.
                    if (i < limit) {
                        String account = database.getString(cursor, "account");
                        String category = database.getString(cursor, "category");
                        String detail = database.getString(cursor, "detail");
                        String sign = database.getString(cursor, "sign");
                        String isoCode = database.getString(cursor, "iso_code");

                        double amount = database.getDouble(cursor, "amount");
                        boolean isTransfer = database.getBoolean(cursor, "transfer");

                        int resource = database.getCategoryIcon(category, sign, account, isTransfer);

                        // An empty iso_code is replaced by the account's ISO code; a null one is
                        // kept as it is.
                        if (isoCode != null && isoCode.isEmpty()) {
                            // get ISO Code from Accounts
                            String isoCodeOld = database.getISOCodeFromAccount(account);
                            isoCode = isoCodeOld;
                        }

                        ImageView icon = listIcons.get(i);

                        TextView tvCategory = listCategories.get(i);
                        TextView tvQuantity = listQuantities.get(i);
                        TextView tvDetail = listDetails.get(i);

                        RelativeLayout row = listLayouts.get(i);

                        row.setVisibility(View.VISIBLE);
                        icon.setImageResource(resource);
                        tvCategory.setText(category);
                        tvCategory.setTextColor(textColor);
                        tvDetail.setText(detail);
                        tvDetail.setTextColor(textGray);

                        int signResource;
                        if (isTablet) {
                            signResource = sign.equals("+") ? R.drawable.sign_small_income : R.drawable.sign_small_expense;
                        } else {
                            signResource = sign.equals("+") ? R.drawable.sign_xsmall_income : R.drawable.sign_xsmall_expense;
                        }

                        // A separate Currency per row, so setting this row's ISO code does not
                        // change the currency field used by the other cards.
                        Currency currency = new Currency(context);
                        currency.setIsoCode(isoCode);

                        tvQuantity.setText(currency.format(amount));
                        tvQuantity.setTextColor(textColor);
                        updateDrawable(tvQuantity, signResource);

                        i++;

                    } else {
                        break;
                    }
                } while (cursor.moveToNext());

            } else {
                // empty

                holder3.layoutEmpty.setVisibility(View.VISIBLE);
                holder3.layoutList.setVisibility(View.GONE);

                YoYo.with(Techniques.Swing).duration(ANIMATION_DELAY).playOn(holder3.layoutEmpty);
            }

            cursor.close();
        }
    }

    /**
     * Shows the pie of expenses by category for the selected period, or the empty layout with a
     * swing animation when the category list is empty. A tap only swings the card; it opens no
     * other screen.
     */
    private void updatePieChart(HolderManager holder, int position) {
        boolean isVisible = listCardviews.get(position).isVisible();

        if (isVisible) {
            HolderChartPie holder5 = (HolderChartPie) holder;

            Theme theme = new Theme(context, holder5.cardView);

            holder5.cardView.setCardBackgroundColor(theme.getCardviewBackgroundColor());

            holder5.textTitle.setTextColor(theme.getCardviewTitleColor());
            holder5.textSubTitle.setTextColor(theme.getRowTextDiscreteColor());

            holder5.textMessage.setTextColor(theme.getTextColor());
            holder5.textMessage.setBackgroundColor(transparentBackground);

            // set card title and subtitle
            String title = getCardTitle(CARD_CHART_PIE);

            holder5.textTitle.setText(title);
            holder5.textSubTitle.setText(getCardSubtitle());

            holder5.cardView.setOnClickListener(v -> {
                YoYo.with(Techniques.Swing).duration(ANIMATION_DELAY).playOn(holder5.cardView);
            });

            if (listModelReportCategory.isEmpty()) {
                // empty

                holder5.layoutEmpty.setVisibility(View.VISIBLE);
                holder5.chartView.setVisibility(View.GONE);

                YoYo.with(Techniques.Swing).duration(ANIMATION_DELAY).playOn(holder5.layoutEmpty);

            } else {
                holder5.chartView.setVisibility(View.VISIBLE);
                holder5.layoutEmpty.setVisibility(View.GONE);

                setPieChartView(holder5.chartView);
            }
        }
    }

    /**
     * Shows the category rows and chart for the selected period, or the empty layout when there
     * are no expenses. A tap opens the report by category.
     */
    private void updateSummaryByCategory(HolderManager holder, int position) {
        boolean isVisible = listCardviews.get(position).isVisible();

        if (isVisible) {
            HolderSummaryByCategory holder4 = (HolderSummaryByCategory) holder;

            Theme theme = new Theme(context, holder4.cardView);

            holder4.cardView.setCardBackgroundColor(theme.getCardviewBackgroundColor());
            holder4.textTitle.setTextColor(theme.getCardviewTitleColor());
            holder4.textSubTitle.setTextColor(theme.getRowTextDiscreteColor());
            holder4.textMessage.setTextColor(theme.getTextColor());
            holder4.textMessage.setBackgroundColor(transparentBackground);

            // set card title and subtitle
            String title = getCardTitle(CARD_SUMMARY_BY_CATEGORY);

            holder4.textTitle.setText(title);
            holder4.textSubTitle.setText(getCardSubtitle());

            holder4.cardView.setOnClickListener(v -> {
                changeFragment(FRAGMENT_REPORTS_BY_CATEGORY);
            });

            if (listModelReportCategory.isEmpty()) {
                // empty

                holder4.layoutEmpty.setVisibility(View.VISIBLE);
                holder4.layoutList.setVisibility(View.GONE);

                // The swing on the empty layout runs only once "tour_add_expense" has been set to
                // false; while it is unset the default true skips the animation.
                if (!preferences.getBoolean("tour_add_expense", true)) {
                    YoYo.with(Techniques.Swing).duration(ANIMATION_DELAY).playOn(holder4.layoutEmpty);
                }

            } else {

                holder4.layoutList.setVisibility(View.VISIBLE);
                holder4.layoutEmpty.setVisibility(View.GONE);

                setChartView(holder4, theme);
            }
        }
    }


    /**
     * Counts every card from the last update() including the trailing spacer, and is 0 until the
     * first update() has posted its list.
     */
    @Override
    public int getItemCount() {
        return listCardviews.size();
    }

    /**
     * The card id doubles as the view type, so each card kind gets its own holder class and
     * layouts are never recycled across kinds.
     */
    @Override
    public int getItemViewType(int position) {
        return listCardviews.get(position).getIdCard();
    }

    /**
     * Dispatches on the card id; an id not listed here binds nothing.
     */
    @Override
    public void onBindViewHolder(HolderManager holder, int position) {

        switch (getItemViewType(position)) {
            case CARD_FLOW_RECENT_DAYS:
                updateFlowRecentDays(holder, position);
                break;

            case CARD_BALANCE:
                updateBalance(holder, position);
                break;

            case CARD_BALANCE_PREVIOUS:
                updateBalancePrevious(holder, position);
                break;

            case CARD_LAST_TEN_RECORDS:
                updateLastTenRecords(holder, position);
                break;

            case CARD_SUMMARY_BY_CATEGORY:
                updateSummaryByCategory(holder, position);
                break;

            case CARD_CHART_PIE:
                updatePieChart(holder, position);
                break;

            case CARD_BUTTONS_ADD_01:
                updateButtonsAdd01(holder);
                break;

            case CARD_BUTTONS_ADD_02:
                updateButtonsAdd02(holder);
                break;

            case CARD_BUTTONS_ADD_03:
                updateButtonsAdd03(holder);
                break;

            case CARD_EMPTY:
                updateEmpty(holder);
                break;
        }
    }

    /**
     * Inflates the layout and holder that match the card id; an unknown id falls back to the empty
     * spacer holder.
     */
    @NonNull
    @Override
    public HolderManager onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        switch (viewType) {
            case CARD_BALANCE:
                view = getView(parent, R.layout.card_balance);
                return new HolderBalance(view);

            case CARD_BALANCE_PREVIOUS:
                view = getView(parent, R.layout.card_balance_remainings);
                return new HolderBalancePrevious(view);

            case CARD_LAST_TEN_RECORDS:
                view = getView(parent, R.layout.card_list);
                return new HolderLastTenRecords(view);

            case CARD_SUMMARY_BY_CATEGORY:
                view = getView(parent, R.layout.card_summary_by_category);
                return new HolderSummaryByCategory(view);

            case CARD_CHART_PIE:
                view = getView(parent, R.layout.card_chart);
                return new HolderChartPie(view);

            case CARD_BUTTONS_ADD_01:
                view = getView(parent, R.layout.card_buttons_01);
                return new HolderButtons01(view);

            case CARD_BUTTONS_ADD_02:
                view = getView(parent, R.layout.card_buttons_02);
                return new HolderButtons02(view);

            case CARD_BUTTONS_ADD_03:
                view = getView(parent, R.layout.card_buttons_03);
                return new HolderButtons03(view);

            case CARD_FLOW_RECENT_DAYS:
                view = getView(parent, R.layout.card_flow_recent_days);
                return new HolderFlowRecentDays(view);

            case CARD_EMPTY:
                view = getView(parent, R.layout.card_empty);
                return new HolderEmpty(view);
        }

        return new HolderEmpty(getView(parent, R.layout.card_empty));
    }

    /**
     * Swaps the two neighbouring positions the drag reports, tells the RecyclerView, then saves
     * the whole order back to table_cardviews.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        Collections.swap(listCardviews, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        // save new sort orders in database
        updateCardViewIndex();
    }

    /**
     * Moves the selected period one step back (left to right) or forward (right to left) for any
     * swiped card; the position is not used. Each branch rebuilds date so that it lies inside the
     * new period, then the new values are saved and all cards are reloaded.
     */
    @Override
    public void onItemSwiped(int position, int direction) {

        switch (period) {
            case FILTER_BY_DAY:

                int day = functions.getDayInteger(date);

                // max is the length of the current month and maxPreview the length of the month
                // before it, both computed before month changes below.
                int max = functions.getMaxDayOfMonth(month, year);
                int maxPreview = functions.getMaxDayOfPreviewMonth(month, year);

                // February's length is set here from isLeapYear, 29 or 28, in place of the
                // getMaxDayOfMonth result.
                if (month == 2) {
                    // obtain the numbers of days in February
                    max = functions.isLeapYear(year) ? 29 : 28;
                }

                if (direction == SWIPE_LEFT_TO_RIGHT) {

                    // swipe left
                    if (day > 1) {
                        day -= 1;

                    } else {
                        if (month > 1) {
                            month -= 1;

                        } else if (year > minYear) {
                            month = 12;
                            year -= 1;
                        }

                        // Going back from day 1 lands on the last day of the previous month, which
                        // maxPreview holds because it was computed for the month before the
                        // change; for example from day 1 of month 3 the new date is the last day
                        // of month 2.
                        day = maxPreview;
                    }

                } else if (direction == SWIPE_RIGHT_TO_LEFT) {

                    // swipe right
                    if (day < max) {
                        day += 1;

                    } else {
                        if (month < 12) {
                            month += 1;

                        } else {
                            if (year < maxYear) {
                                month = 1;
                                year += 1;
                            }
                        }

                        // Going forward past the month's last day lands on day 1 of the next
                        // month, wrapping from December to January of the next year while year is
                        // below maxYear.
                        day = 1;
                    }
                }

                // The day and month are each padded and followed by "/", then the year is
                // appended, giving day/month/year.
                StringBuilder builder = new StringBuilder();
                PreferenceHelper.appendDoubleDigit(functions, day, builder, "/");
                PreferenceHelper.appendDoubleDigit(functions, month, builder, "/");
                date = builder.append(year).toString();

                Log.i("INFORMATION", "month: " + month + ", day: " + day + ", max: " + max + ", maxPreview: " + maxPreview);
                break;

            case FILTER_BY_WEEK:

                // Weeks run from 1 to 52 here; stepping below 1 goes to week 52 of the previous
                // year only while year is above minYear.
                if (direction == SWIPE_LEFT_TO_RIGHT) {

                    // swipe left
                    if (week > 1) {
                        week -= 1;

                    } else {
                        if (year > minYear) {
                            week = 52;
                            year -= 1;
                        }
                    }

                } else if (direction == SWIPE_RIGHT_TO_LEFT) {

                    // swipe right
                    if (week < 52) {
                        week += 1;

                    } else {
                        if (year < maxYear) {
                            week = 1;
                            year += 1;
                        }
                    }
                }

                // The date for the new week comes from getWeekDate for the week and year.
                date = functions.getWeekDate(week, year);
                break;

            case FILTER_BY_FORTNIGHT:

                // Fortnights run from 1 to 24, two per month; stepping past either end changes
                // year only while it stays within minYear and maxYear.
                if (direction == SWIPE_LEFT_TO_RIGHT) {

                    // swipe left
                    if (biweek > 1) {
                        biweek -= 1;

                    } else {
                        if (year > minYear) {
                            biweek = 24;
                            year -= 1;
                        }
                    }

                } else if (direction == SWIPE_RIGHT_TO_LEFT) {

                    // swipe right
                    if (biweek < 24) {
                        biweek += 1;

                    } else {
                        if (year < maxYear) {
                            biweek = 1;
                            year += 1;
                        }
                    }
                }

                // An odd fortnight is the first half of month (biweek + 1) / 2 and starts on day
                // 01; an even one is the second half of month biweek / 2 and starts on day 16. For
                // example fortnight 5 gives 01/03/year and fortnight 6 gives 16/03/year.
                if (isPrimeNumber(biweek)) {
                    int number = (biweek + 1) / 2;
                    date = "01/" + functions.doubleDigit(number) + "/" + year;

                } else {
                    int number = biweek / 2;
                    date = "16/" + functions.doubleDigit(number) + "/" + year;
                }
                break;

            case FILTER_BY_MONTH:

                if (direction == SWIPE_LEFT_TO_RIGHT) {

                    // swipe left
                    if (month > 1) {
                        month -= 1;

                    } else {
                        if (year > minYear) {
                            month = 12;
                            year -= 1;
                        }
                    }

                } else if (direction == SWIPE_RIGHT_TO_LEFT) {

                    // swipe right
                    if (month < 12) {
                        month += 1;

                    } else {
                        if (year < maxYear) {
                            month = 1;
                            year += 1;
                        }
                    }
                }

                // The month period is dated on its first day, giving 01/month/year.
                StringBuilder dateBuilder = new StringBuilder("01/");
                PreferenceHelper.appendDoubleDigit(functions, month, dateBuilder, "/");
                date = dateBuilder.append(year).toString();
                break;

            case FILTER_BY_YEAR:

                if (direction == SWIPE_LEFT_TO_RIGHT) {

                    // swipe left
                    if (year > minYear) {
                        year -= 1;
                    }

                } else if (direction == SWIPE_RIGHT_TO_LEFT) {

                    // swipe right
                    if (year < maxYear) {
                        year += 1;
                    }
                }

                // The year period is dated on its last day, 31/12.
                date = "31/12/" + year;
                break;
        }

        // Saving must come before update(), since update() reloads every period field from
        // preferences and would otherwise restore the values from before the swipe.
        saveDates(date);

        // reload cards
        update();
    }

    /**
     * Rebuilds the cards on a background thread and then notifies the whole list on the main
     * thread. The cards are read into a new list, which replaces listCardviews on the main thread
     * just before the notify. Updates run one after another on the adapter's executor.
     */
    public void update() {
        Log.i(TAG, "=======================================");
        Log.i(TAG, "update()");
        long initialTime = System.currentTimeMillis();

        // Tasks run one at a time on the single-thread executor, so updates from quick successive
        // swipes are queued rather than interleaved.
        executor.execute(() -> {
            // initial task
            currency = new Currency(context);
            ArrayList<ModelCardview> list = new ArrayList<>();

            // The order matters: updateDates sets the period that updateCardViews passes to
            // balanceCalculator, and readCardViews fills the list whose cards decide which data
            // updateCardViews computes.
            updateDates();
            readCardViews(list);
            updateCardViews(list);

            // The list is assigned and notifyDataSetChanged is called in the same main-thread
            // task, so binding always sees the new list and the data computed for it. initialTime
            // was taken on the calling thread, so the logged time includes any wait in the
            // executor queue.
            new Handler(Looper.getMainLooper()).post(() -> {
                // UI thread
                listCardviews = list;
                double resultTime = (System.currentTimeMillis() - initialTime) / 1000.0;
                Log.i(TAG, "update() -> time: (" + resultTime + " seconds)");
                notifyDataSetChanged();
            });
        });
    }
}
