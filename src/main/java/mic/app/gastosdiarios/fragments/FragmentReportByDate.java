/*
 * Builds income and expense reports from the movements table and shows them in a list with totals,
 * a chart button, an export button and an order toggle. Settings for report type, period, order
 * and dates are read from SharedPreferences in onCreateView and written back after each build.
 * updateOnBackground resets the views on the main thread and runs createReport on a worker thread.
 * createReport fills listSimple or listDouble and the running totals. finishBackgroundUpdate then
 * binds an adapter and fills the export lists and the static chart lists. For unlicensed users, ad
 * placeholder rows are mixed into the report lists and get their banner when a slot finishes
 * loading.
 */
package mic.app.gastosdiarios.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityGraph;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.adapters.AdapterAccountsSelection;
import mic.app.gastosdiarios.adapters.AdapterMovements;
import mic.app.gastosdiarios.adapters.AdapterReportsDouble;
import mic.app.gastosdiarios.adapters.AdapterReportsSimple;
import mic.app.gastosdiarios.ads_next_gen.AdSlot;
import mic.app.gastosdiarios.ads_next_gen.BannerManager;
import mic.app.gastosdiarios.ads_next_gen.InterstitialManager;
import mic.app.gastosdiarios.dialogs.DialogCalendar;
import mic.app.gastosdiarios.dialogs.DialogShare;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.google.SetAnalytics;
import mic.app.gastosdiarios.models.ModelAccounts;
import mic.app.gastosdiarios.models.ModelExport;
import mic.app.gastosdiarios.models.ModelReportDouble;
import mic.app.gastosdiarios.models.ModelReportSimple;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.MenuRecords;
import mic.app.gastosdiarios.utils.PurchaseManager;
import mic.app.gastosdiarios.utils.Theme;

/**
 * Holds one report build at a time. The isUpdating flag is set on the main thread and
 * pendingUpdate queues one follow-up refresh. The report lists are filled on a worker thread and
 * read on the main thread only after the build is posted back.
 */
public class FragmentReportByDate extends Fragment {

    /**
     * Number of data rows between ad rows. counterAd starts at 1 and setAdReportList raises it
     * once per call, so the tenth call inserts an ad. For example, after rows 1 to 9 the counter
     * reaches 10, row 10 triggers the placeholder, and the counter drops back to 1.
     */
    private static final int AD_INTERVAL = 10;
    /**
     * Type values are positions in R.array.reports_01, because showDialogTypes stores the clicked
     * position directly in type. DOUBLE_REPORT shows income and expense side by side.
     * INCOME_SIMPLE and EXPENSE_SIMPLE show one sign only.
     */
    private static final int DOUBLE_REPORT = 0;
    private static final int EXPENSE_SIMPLE = 2;
    private static final int INCOME_SIMPLE = 1;
    private static final int NOT_FOUND = -1;
    private static final int ORDER_ASCENDING = 0;
    private static final int ORDER_DESCENDING = 1;
    private static final int REPORT_ANNUALLY = 6;
    private static final int REPORT_BIWEEKLY = 4;
    /**
     * Period values are positions in R.array.reports_02, since showDialogPeriods assigns the
     * clicked position to period. Reordering that array without changing these constants would
     * send every choice to the wrong builder in createReport.
     */
    private static final int REPORT_BY_DAY = 0;
    private static final int REPORT_BY_PERIOD = 1;
    private static final int REPORT_DAILY = 2;
    private static final int REPORT_MONTHLY = 5;
    private static final int REPORT_WEEKLY = 3;
    /**
     * Account selection modes, saved under "account_selection". updateBalance converts currencies
     * only when the mode is not SELECTION_ONE_ACCOUNT.
     */
    private static final int SELECTION_ALL_ACCOUNTS = 3;
    private static final int SELECTION_MULTIPLE = 2;
    private static final int SELECTION_ONE_ACCOUNT = 1;
    private static final String TAG = "REPORT_BY_DATE";
    private static final int TEXT_SMALL = 0;

    /**
     * Static, so one set of chart lists is shared by every instance of this fragment.
     * clearVariables empties them before each build. updateListReportSimple or
     * updateListReportDouble refills them with one entry per non-ad row. The static getters expose
     * them to other classes without needing an instance.
     */
    private static final List<String> listLabels = new ArrayList<>();
    private static final List<Double> listIncomes = new ArrayList<>();
    private static final List<Double> listExpenses = new ArrayList<>();
    /**
     * Rows of the current report, with ad placeholder rows mixed in and marked by isAd(). A build
     * fills only one of the two lists. listSimple is used for single-sign reports and for the
     * by-day report; listDouble is used for double reports.
     */
    private final List<ModelReportSimple> listSimple = new ArrayList<>();
    private final List<ModelReportDouble> listDouble = new ArrayList<>();
    /**
     * Parallel export data, one entry per non-ad row in list order. listCSV holds formatted
     * strings and listExport holds numeric values. Both are handed together to DialogShare by
     * showDialogShareReport.
     */
    private final List<String[]> listCSV = new ArrayList<>();
    private final List<ModelExport> listExport = new ArrayList<>();
    /**
     * Banner slots, three when unlicensed and none otherwise. Placeholder rows point to a slot by
     * its index, so a slot that loads later can be matched to every row waiting for it.
     */
    private final List<AdSlot> adSlots = new ArrayList<>();
    private List<String> list1 = new ArrayList<>();
    private List<String> list2 = new ArrayList<>();
    private Theme theme;
    private LinearLayout layoutProgress, layoutEmpty;
    private TextView spinnerType, spinnerPeriod, spinnerLeft, spinnerRight, textBalance, textIncome, textExpense, textCurrencyUsed;
    private TextView textSelectedAccount;
    private ImageButton buttonGraph, buttonExport, buttonOrder;
    private ListView listReport;
    private Context context;
    private Activity activity;
    private InterstitialManager interstitialManager;
    private Database database;
    private Currency currency;
    private Functions functions;
    private SharedPreferences preferences;
    private PurchaseManager purchaseManager;
    private CustomDialog customDialog;
    private BaseAdapter currentAdapter;
    /**
     * Cursor from the latest report query. Builders overwrite it on the worker thread, and
     * onDestroy closes whichever one is held last. The detail dialog uses its own local cursor
     * instead.
     */
    private Cursor cursor;
    /**
     * month is 1 to 12 and indexes R.array.months after subtracting one. counterAd and numberAd
     * are reset in createReport at the start of every build.
     */
    private int accountSelection, type, period, order, month, year;
    private int counterAd, numberAd;
    /**
     * isUpdating blocks overlapping builds and also blocks updateAdSlot while the lists are being
     * filled. isEdited records whether a movement was opened from the detail dialog, so closing it
     * triggers a refresh.
     */
    private boolean isUpdating = false, isEdited, pendingUpdate = false;
    private String titleGraph, sheetName, nameMonth, dateReport, datePeriod1, datePeriod2, appIsoCode;
    /**
     * Running totals added to by sum() during a build and shown by updateControls. Income minus
     * expense is displayed as the balance.
     */
    private double totalIncome = 0, totalExpense = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reports_by_date, container, false);

        currency = new Currency(context);
        functions = new Functions(context);
        customDialog = new CustomDialog(context);
        database = new Database(context);
        purchaseManager = new PurchaseManager(context);
        theme = new Theme(context, view);
        preferences = functions.getSharedPreferences();
        accountSelection = preferences.getInt("account_selection", SELECTION_ONE_ACCOUNT);
        appIsoCode = database.getISOCode();
        //Get report data from shared preferences
        type = preferences.getInt("report_date_type", DOUBLE_REPORT);
        period = preferences.getInt("report_date_period", REPORT_MONTHLY);
        order = preferences.getInt("report_date_order", ORDER_ASCENDING);
        dateReport = preferences.getString("report_date_date", functions.getDate());
        month = preferences.getInt("report_date_month_number", functions.getMonthInteger(dateReport));
        year = preferences.getInt("report_date_year_number", functions.getYearInteger(dateReport));
        datePeriod1 = preferences.getString("report_date_period_1", functions.getDate());
        datePeriod2 = preferences.getString("report_date_period_2", functions.getDate());
        updateNameMonth();
        // Lists behind the type and period pickers. Indexing them with the stored type and period
        // below requires those values to be within the array lengths.
        list1 = functions.getListFromResource(R.array.reports_01);
        list2 = functions.getListFromResource(R.array.reports_02);
        //Views
        ActivityMain.actionButtonAccount.setOnClickListener(v -> showPopupAccounts(ActivityMain.toolbar));
        textSelectedAccount = theme.setTextView(R.id.textSelectedAccount);
        setTextSelectedAccount(functions.getSelectedAccounts(database));
        theme.setRelativeLayoutMain(R.id.relativeLayoutMain);
        layoutEmpty = view.findViewById(R.id.layoutEmpty);
        theme.setImageView(R.id.imageSadFace);
        theme.setTextView(R.id.textMessage);
        layoutProgress = view.findViewById(R.id.layoutProgress);
        theme.setTextView(R.id.textProgress);
        spinnerType = theme.setSpinner(R.id.spinnerType);
        spinnerPeriod = theme.setSpinner(R.id.spinnerPeriod);
        spinnerLeft = theme.setSpinner(R.id.spinnerLeft);
        spinnerRight = theme.setSpinner(R.id.spinnerRight);
        listReport = theme.setListView(R.id.listReports, 5);
        textIncome = theme.setTotalText(R.id.textIncome);
        textExpense = theme.setTotalText(R.id.textExpense);
        textBalance = theme.setTotalText(R.id.textBalance);
        textCurrencyUsed = theme.setTextView(R.id.textCurrencyUsed);
        buttonGraph = theme.setImageButton(R.id.buttonGraph);
        buttonExport = theme.setImageButton(R.id.buttonExport);
        buttonOrder = theme.setImageButton(R.id.buttonOrder);
        spinnerType.setText(list1.get(type));
        spinnerPeriod.setText(list2.get(period));
        //Listeners
        layoutEmpty.setOnClickListener(v -> startAnimation());
        listReport.setOnItemClickListener((parent, view1, position, id) -> showDialogDetail(position));
        spinnerType.setOnClickListener(v -> showDialogTypes());
        spinnerPeriod.setOnClickListener(v -> showDialogPeriods());
        // The graph screen gets its title and the report kind through preferences. Its values come
        // from the static lists filled by the last build.
        buttonGraph.setOnClickListener(v -> {
            preferences.edit().putString("report_title_graph", titleGraph).apply();
            preferences.edit().putString("report_type_graph", "reports_by_date").apply();
            startActivity(new Intent(context, ActivityGraph.class));
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
        });
        buttonExport.setOnClickListener(v -> showDialogShareReport());
        buttonOrder.setOnClickListener(v -> {
            // Toggles between the two orders and saves the choice right away. saveChanges does not
            // write the order, so this is the only place it is persisted.
            order = (order == ORDER_DESCENDING) ? ORDER_ASCENDING : ORDER_DESCENDING;
            preferences.edit().putInt("report_date_order", order).apply();
            updateOnBackground();
        });

        //Instantiate InterstitialManager
        interstitialManager = new InterstitialManager(context);
        // Requests an interstitial now. finishBackgroundUpdate shows it after every completed
        // build.
        interstitialManager.requestNewInterstitial();
        //Load banners to show in reports
        requestItemBanners();
        updateOnBackground();
        return view;
    }

    @Override
    public void onDestroy() {
        // Closes only the cursor held in the field. Cursors opened by the detail dialog are closed
        // by its Close button.
        super.onDestroy();
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new SetAnalytics instance is created on every resume and not kept.
        new SetAnalytics(context);

    }

    /**
     * error is true when the report has no rows. In that case totals and the list are hidden and
     * the empty layout is shown with its animation. Otherwise the totals are formatted, for
     * example 1500 income and 400 expense give a balance of 1100. The order button is not touched
     * in the error branch, so it stays as prepareViews left it.
     */
    private void updateControls(boolean error) {
        layoutProgress.setVisibility(View.GONE);
        if (!error) {
            buttonGraph.setVisibility(View.VISIBLE);
            buttonExport.setVisibility(View.VISIBLE);
            buttonOrder.setVisibility(View.VISIBLE);
            listReport.setVisibility(View.VISIBLE);
            textIncome.setVisibility(View.VISIBLE);
            textExpense.setVisibility(View.VISIBLE);
            textBalance.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
            textIncome.setText(currency.format(totalIncome));
            textExpense.setText(currency.format(totalExpense));
            textBalance.setText(currency.format(totalIncome - totalExpense));
            // When the currency symbol is hidden, the ISO code is shown as a separate caption so
            // the amounts still identify their currency.
            if (currency.isCurrencyHidden()) {
                String isoCode = context.getString(R.string.currency_used) + " " + currency.getIsoCode();
                textCurrencyUsed.setText(isoCode);
                textCurrencyUsed.setVisibility(View.VISIBLE);
            } else {
                textCurrencyUsed.setVisibility(View.GONE);
            }
        } else {
            buttonGraph.setVisibility(View.INVISIBLE);
            buttonExport.setVisibility(View.INVISIBLE);
            layoutEmpty.setVisibility(View.VISIBLE);
            listReport.setVisibility(View.GONE);
            textIncome.setVisibility(View.INVISIBLE);
            textExpense.setVisibility(View.INVISIBLE);
            textBalance.setVisibility(View.INVISIBLE);
            textCurrencyUsed.setVisibility(View.GONE);
            startAnimation();
        }
    }

    /**
     * Called with false by prepareViews before a build and with true by updateViews after it. This
     * keeps the user from changing type, period or dates while the worker thread is filling the
     * lists.
     */
    private void setEnableControls(boolean enable) {
        if (spinnerType != null) {
            spinnerType.setEnabled(enable);
        }
        if (spinnerPeriod != null) {
            spinnerPeriod.setEnabled(enable);
        }
        if (spinnerLeft != null) {
            spinnerLeft.setEnabled(enable);
        }
        if (spinnerRight != null) {
            spinnerRight.setEnabled(enable);
        }
        buttonExport.setEnabled(enable);
        buttonGraph.setEnabled(enable);
    }

    /**
     * Subtitle passed to the report export. The by-period and annual cases take the right
     * spinner's text. The month-based periods join the left and right spinner texts with a comma,
     * for example a month name, a comma and a year. The by-day period falls to the default and
     * formats dateReport.
     */
    private String getSubtitle() {
        String value;
        switch (period) {
            case REPORT_BY_PERIOD:
            case REPORT_ANNUALLY:
                value = spinnerRight.getText().toString();
                break;
            case REPORT_DAILY:
            case REPORT_WEEKLY:
            case REPORT_BIWEEKLY:
            case REPORT_MONTHLY:
                value = spinnerLeft.getText().toString() + ", " + spinnerRight.getText().toString();
                break;
            default:
                value = functions.getDateToDisplay(dateReport);
                break;
        }
        return value;
    }

    /**
     * Reads the amount column of the current row of the field cursor, so it is only meaningful
     * while a builder is walking that cursor.
     */
    private double getAmount() {
        return database.getDouble(cursor, "amount");
    }

    /**
     * Total shown at the top of the detail dialog for a clicked row. A double row gives income
     * minus expense, for example 300 and 120 give 180. A simple row gives its single amount.
     */
    private double getBalance(int position) {
        double value;
        if (type == DOUBLE_REPORT) {
            ModelReportDouble modelReportDouble = listDouble.get(position);
            value = modelReportDouble.getIncome() - modelReportDouble.getExpense();
        } else {
            ModelReportSimple modelReportSimple = listSimple.get(position);
            value = modelReportSimple.getAmount();
        }
        return value;
    }

    /**
     * Turns month 1 to 12 into index 0 to 11. A month of 0 or above 12 throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getMonthName(int month) {
        return context.getResources().getStringArray(R.array.months)[month - 1];
    }

    /**
     * Builds the WHERE condition that reopens the movements behind one report row. Daily and
     * by-period rows match the raw date stored in the row. Fortnight, month and year rows match
     * the row's date field, which deleteZeroFromDate has already turned from "05" into "5". That
     * is the same form the sums used, for example month='5'. Weekly rows match the week number
     * kept in the label. No case exists for REPORT_BY_DAY, which would give an empty string, but
     * showDialogDetail returns before calling this for that period.
     */
    private String getSqlForDetail(int position) {
        String where = "";
        String check;
        String value;
        if (type == DOUBLE_REPORT) {
            ModelReportDouble modelReportDouble = listDouble.get(position);
            check = modelReportDouble.getDate();
            value = modelReportDouble.getLabel();
        } else {
            ModelReportSimple modelReportSimple = listSimple.get(position);
            check = modelReportSimple.getDate();
            value = modelReportSimple.getLabel();
        }
        switch (period) {
            case REPORT_BY_PERIOD:
                where = "date='" + check + "'";
                break;
            case REPORT_DAILY:
                where = "date='" + check + "'";
                break;
            case REPORT_WEEKLY:
                where = "week='" + value + "' AND year='" + year + "'";
                break;
            case REPORT_BIWEEKLY:
                where = "fortnight='" + check + "' AND year='" + year + "'";
                break;
            case REPORT_MONTHLY:
                where = "month='" + check + "' AND year='" + year + "'";
                break;
            case REPORT_ANNUALLY:
                where = "year='" + check + "'";
                break;
        }
        return where;
    }

    private String getString(String column) {
        return database.getString(cursor, column);
    }

    /**
     * Gives "+" only for INCOME_SIMPLE. Both EXPENSE_SIMPLE and DOUBLE_REPORT get "-", so callers
     * use this only on simple reports.
     */
    private String getSign() {
        String value = "-";
        if (type == INCOME_SIMPLE) {
            value = "+";
        }
        return value;
    }

    /**
     * Simple reports hold one sign per row, so the detail query is narrowed to that sign. Double
     * rows cover both signs and get no extra condition. The leading AND lets the result follow the
     * period condition directly.
     */
    private String getWhereSign(int position) {
        String where = "";
        if (type != DOUBLE_REPORT) {
            where = "AND sign='" + listSimple.get(position).getSign() + "'";
        }
        return where;
    }

    /**
     * Callers pass a fragment that begins with AND, because it is appended after the prefix from
     * database.getSqlAccounts(). The transfer condition is added at the end. The combined WHERE
     * and ORDER BY are written to preferences under "cursor_where" and "cursor_order", overwriting
     * the values from the previous query.
     */
    private Cursor getCursor(String where, String order) {
        String where2 = functions.getSqlTransfer("transfers_reports_by_date");
        where = database.getSqlAccounts() + " " + where + " " + where2;
        preferences.edit().putString("cursor_where", where).apply();
        preferences.edit().putString("cursor_order", order).apply();
        return database.getCursorWhere("table_movements", "*", where, order);
    }

    /**
     * Returns one row per distinct week and date pair, ordered by date_idx and sign, for the
     * weekly double report. The extra condition drops week-1 rows whose date string sorts at or
     * after the first day of the following year. So for year Y, week 1 rows dated in January of
     * Y+1 are left out.
     */
    private Cursor getCursorDistinct(String where) {
        String where2 = functions.getSqlTransfer("transfers_reports_by_date");
        where = database.getSqlAccounts() + " " + where + " " + where2;
        where = where + " AND NOT (week = '1' AND date >= '" + (year + 1) + "-01-01')";
        preferences.edit().putString("cursor_where", where).apply();
        preferences.edit().putString("cursor_order", "date_idx, sign").apply();
        return database.getCursor("SELECT DISTINCT week, date"
                + " FROM table_movements"
                + " WHERE " + where
                + " ORDER BY date_idx, sign");
    }

    /**
     * Unlike getCursor, the condition here has no leading AND and gets no account prefix. Only the
     * transfer condition is appended before the sum is requested. The sign string is passed as the
     * type, and the class name serves as a caller tag. The final condition is also stored under
     * "sum_where".
     */
    private double getSum(String type, String where2) {
        where2 = where2 + " " + functions.getSqlTransfer("transfers_reports_by_date");
        preferences.edit().putString("sum_where", where2).apply();
        return database.getSumMultiCurrency(type, where2, this.getClass().getSimpleName() + " (1134)");
    }

    public static List<String> getListLabels() {
        return listLabels;
    }

    public static List<Double> getListIncomes() {
        return listIncomes;
    }

    public static List<Double> getListExpenses() {
        return listExpenses;
    }

    /**
     * Runs on the main thread before the worker starts. clearVariables empties every report list
     * and total here, so the worker always fills empty lists. Each period shows its own spinners
     * and rebinds their click listeners: a calendar for by-day, a range dialog for by-period,
     * month and year pickers for daily, and a year picker for the weekly, biweekly and monthly
     * periods. Annual hides both spinners.
     */
    private void prepareViews() {
        clearVariables();
        listReport.setVisibility(View.GONE);
        layoutProgress.setVisibility(View.VISIBLE);
        buttonGraph.setVisibility(View.INVISIBLE);
        buttonExport.setVisibility(View.INVISIBLE);
        buttonOrder.setVisibility(View.INVISIBLE);
        String text0 = currency.format(0);
        textIncome.setText(text0);
        textExpense.setText(text0);
        textBalance.setText(text0);
        String text;
        switch (period) {
            case REPORT_BY_DAY:
                spinnerLeft.setVisibility(View.INVISIBLE);
                spinnerRight.setVisibility(View.VISIBLE);
                spinnerRight.setText(functions.getDateToDisplay(dateReport));
                spinnerRight.setOnClickListener(v -> showDialogCalendar(spinnerRight, REPORT_BY_DAY));
                break;
            case REPORT_BY_PERIOD:
                text = functions.getDateToDisplay(datePeriod1) + " " + context.getString(R.string.to) + " " + functions.getDateToDisplay(datePeriod2);
                spinnerLeft.setVisibility(View.GONE);
                spinnerRight.setVisibility(View.VISIBLE);
                spinnerRight.setText(text);
                spinnerRight.setOnClickListener(v -> showDialogSelectPeriod());
                break;
            case REPORT_DAILY:
                spinnerLeft.setVisibility(View.VISIBLE);
                spinnerRight.setVisibility(View.VISIBLE);
                spinnerLeft.setText(nameMonth);
                spinnerRight.setText(String.valueOf(year));
                spinnerLeft.setOnClickListener(v -> showDialogMonths(spinnerLeft));
                spinnerRight.setOnClickListener(v -> showDialogYears(spinnerRight));
                break;
            case REPORT_WEEKLY:
            case REPORT_BIWEEKLY:
            case REPORT_MONTHLY:
                spinnerLeft.setVisibility(View.INVISIBLE);
                spinnerRight.setVisibility(View.VISIBLE);
                spinnerRight.setText(String.valueOf(year));
                spinnerRight.setOnClickListener(v -> showDialogYears(spinnerRight));
                break;
            case REPORT_ANNUALLY:
                spinnerLeft.setVisibility(View.GONE);
                spinnerRight.setVisibility(View.GONE);
                break;
        }
        setEnableControls(false);
    }

    /**
     * Only unlicensed users get slots. Each request carries its own slot index, so the callback
     * can tell which slot loaded. The callback may arrive at any time, including during a build or
     * after the view is gone.
     */
    private void requestItemBanners() {
        if (!purchaseManager.isLicensed()) {
            adSlots.add(new AdSlot());
            adSlots.add(new AdSlot());
            adSlots.add(new AdSlot());
            BannerManager bannerManager = new BannerManager(context, null);
            for (int i = 0; i < adSlots.size(); i++) {
                final int slotIndex = i;
                bannerManager.getItemBanner(adSlots.get(i), () -> onItemBannerReady(slotIndex));
            }
        }
    }

    /**
     * Ignores a banner that loads after the fragment has lost its view or activity.
     */
    private void onItemBannerReady(int position) {
        if (isFragmentSafe()) {
            updateAdSlot(position);
        }
    }

    /**
     * The double report sorts by date and then by sign. The simple report filters the cursor by
     * the chosen sign instead. The direction of date_idx follows the order setting, and the cursor
     * order becomes the row order, including where ad rows land.
     */
    private void setDailyReport() {
        sheetName = context.getString(R.string.report_title_daily);
        titleGraph = sheetName + " - " + nameMonth + " " + year;
        String order0;
        if (type == DOUBLE_REPORT) {
            order0 = "date_idx" + ((order == ORDER_DESCENDING) ? " DESC" : " ASC") + ", sign";
            cursor = getCursor("AND year='" + year + "' AND month='" + month + "'", order0);
            setDailyReportDouble();
        } else {
            order0 = "date_idx" + ((order == ORDER_DESCENDING) ? " DESC" : " ASC");
            cursor = getCursor("AND year='" + year + "' AND month='" + month + "'"
                            + " AND sign='" + getSign() + "'",
                    order0);
            setDailyReportSimple();
        }
    }

    /**
     * The biweekly, weekly, monthly and annual wrappers only set the export sheet name and the
     * graph title. Then they choose the double or simple builder from type.
     */
    private void setBiweeklyReport() {
        sheetName = context.getString(R.string.report_title_biweekly);
        titleGraph = sheetName + " - " + year;
        if (type == DOUBLE_REPORT) {
            setBiweeklyReportDouble();
        } else {
            setBiweeklyReportSimple();
        }
    }

    private void setWeeklyReport() {
        sheetName = context.getString(R.string.report_title_weekly);
        titleGraph = sheetName + " - " + year;
        if (type == DOUBLE_REPORT) {
            setWeeklyReportDouble();
        } else {
            setWeeklyReportSimple();
        }
    }

    private void setMonthlyReport() {
        sheetName = context.getString(R.string.report_title_monthly);
        titleGraph = sheetName + " - " + year;
        if (type == DOUBLE_REPORT) {
            setMonthlyReportDouble();
        } else {
            setMonthlyReportSimple();
        }
    }

    private void setAnnuallyReport() {
        sheetName = context.getString(R.string.report_title_yearly);
        titleGraph = sheetName;
        if (type == DOUBLE_REPORT) {
            setAnnuallyReportDouble();
        } else {
            setAnnuallyReportSimple();
        }
    }

    /**
     * Runs in two passes. The first walks the cursor and creates one zero-amount row per new
     * display date, adding an ad placeholder after every tenth new row. The second fills each real
     * row with getSum for its raw date and adds it to the totals, skipping ad rows. The row's sign
     * is taken from the first movement of that date, which is safe because the cursor was already
     * filtered by one sign.
     */
    private void setDailyReportSimple() {
        if (cursor.moveToFirst()) {
            do {
                String key_date = getString("date");
                String date = functions.getDateToDisplay(key_date);
                String label = functions.getDayString(key_date);
                String sign = getString("sign");
                if (searchSimple(date) == NOT_FOUND) {
                    listSimple.add(new ModelReportSimple(date, label, key_date, sign, 0));
                    setAdReportList(key_date);
                }
            } while (cursor.moveToNext());
        }
        if (!listSimple.isEmpty()) {
            for (int i = 0; i < listSimple.size(); i++) {
                ModelReportSimple modelReportSimple = listSimple.get(i);
                if (!modelReportSimple.isAd()) {
                    double amount = getSum(modelReportSimple.getSign(), "date='" + modelReportSimple.getDate() + "'");
                    modelReportSimple.setAmount(amount);
                    listSimple.set(i, modelReportSimple);
                    sum(modelReportSimple.getSign(), amount);
                }
            }
        }
    }

    /**
     * Same two passes as the simple version. Rows are keyed by functions.getCompleteDate of the
     * date, and each real row gets separate sums for "+" and "-" on that date.
     */
    private void setDailyReportDouble() {
        if (cursor.moveToFirst()) {
            do {
                String value = getString("date");
                String index = functions.getCompleteDate(value);
                String label = functions.getDayString(value);
                if (searchDouble(index) == NOT_FOUND) {
                    listDouble.add(new ModelReportDouble(index, label, value, 0, 0));
                    setAdReportList(value);
                }
            } while (cursor.moveToNext());
        }
        if (!listDouble.isEmpty()) {
            for (int i = 0; i < listDouble.size(); i++) {
                ModelReportDouble modelReportDouble = listDouble.get(i);
                if (!modelReportDouble.isAd()) {
                    double incomes = getSum("+", "date='" + modelReportDouble.getDate() + "'");
                    double expenses = getSum("-", "date='" + modelReportDouble.getDate() + "'");
                    modelReportDouble.setIncome(incomes);
                    modelReportDouble.setExpense(expenses);
                    listDouble.set(i, modelReportDouble);
                    sum("+", incomes);
                    sum("-", expenses);
                }
            }
        }
    }

    /**
     * Each month with data in the year, from database.getMonths, yields two fortnights numbered
     * month*2-1 and month*2. For example, month 3 gives fortnights 5 and 6, labelled (1-15) and
     * (16-last day). The row date is the two-digit fortnight number so rows sort correctly as
     * strings.
     */
    private void setBiweeklyReportDouble() {
        ArrayList<Integer> months = database.getMonths(year);
        for (int i = 0; i < months.size(); i++) {
            int month = months.get(i);
            int fortnight1 = month * 2 - 1;
            int fortnight2 = month * 2;
            String monthName = getMonthName(month);
            String date1 = "01/" + functions.doubleDigit(month) + "/" + year;
            String date2 = "16/" + functions.doubleDigit(month) + "/" + year;
            String range1 = " (1-15)";
            String range2 = " (16-" + functions.getLastDayOfMonth(date2) + ")";
            String day1 = monthName + range1;
            String day2 = monthName + range2;
            String label01 = cutMonth(monthName) + range1;
            String label02 = cutMonth(monthName) + range2;
            double day1Income = getSum("+", "year='" + year + "' AND fortnight='" + fortnight1 + "'");
            double day2Income = getSum("+", "year='" + year + "' AND fortnight='" + fortnight2 + "'");
            double day1Expense = getSum("-", "year='" + year + "' AND fortnight='" + fortnight1 + "'");
            double day2Expense = getSum("-", "year='" + year + "' AND fortnight='" + fortnight2 + "'");
            listDouble.add(new ModelReportDouble(day1, label01, functions.doubleDigit(functions.getBiweekInteger(date1)), day1Income, day1Expense));
            listDouble.add(new ModelReportDouble(day2, label02, functions.doubleDigit(functions.getBiweekInteger(date2)), day2Income, day2Expense));
            sum("+", day1Income);
            sum("+", day2Income);
            sum("-", day1Expense);
            sum("-", day2Expense);
        }
        // Removes rows with neither income nor expense, walking backwards so a removal never
        // shifts an index still to be visited. The totals are unaffected because those rows added
        // zero.
        for (int i = listDouble.size(); i > 0; i--) {
            ModelReportDouble modelReportDouble = listDouble.get(i - 1);
            double incomes = modelReportDouble.getIncome();
            double expenses = modelReportDouble.getExpense();
            if (incomes == 0 && expenses == 0) {
                listDouble.remove(i - 1);
            }
        }

        // Ad rows are added only after the zero rows are gone, so every tenth ad is counted over
        // rows that are actually shown.
        addBannerReportDouble();
    }

    /**
     * Same layout as the double biweekly builder, but with one sum per fortnight for the chosen
     * sign. Rows whose amount is zero are dropped.
     */
    private void setBiweeklyReportSimple() {
        String sign = getSign();
        ArrayList<Integer> months = database.getMonths(year);
        for (int i = 0; i < months.size(); i++) {
            int month = months.get(i);
            int fortnight1 = month * 2 - 1;
            int fortnight2 = month * 2;
            String monthName = getMonthName(month);
            String date1 = "01/" + functions.doubleDigit(month) + "/" + year;
            String date2 = "16/" + functions.doubleDigit(month) + "/" + year;
            String range1 = " (1-15)";
            String range2 = " (16-" + functions.getLastDayOfMonth(date2) + ")";
            String day1 = monthName + range1;
            String day2 = monthName + range2;
            String label01 = cutMonth(monthName) + range1;
            String label02 = cutMonth(monthName) + range2;
            double day1Amount = getSum(sign, "year='" + year + "' AND fortnight='" + fortnight1 + "'");
            double day2Amount = getSum(sign, "year='" + year + "' AND fortnight='" + fortnight2 + "'");
            listSimple.add(new ModelReportSimple(day1, label01, functions.doubleDigit(functions.getBiweekInteger(date1)), sign, day1Amount));
            listSimple.add(new ModelReportSimple(day2, label02, functions.doubleDigit(functions.getBiweekInteger(date2)), sign, day2Amount));
            sum(sign, day1Amount);
            sum(sign, day2Amount);
        }
        for (int i = listSimple.size(); i > 0; i--) {
            ModelReportSimple modelReportSimple = listSimple.get(i - 1);
            if (modelReportSimple.getAmount() == 0) {
                listSimple.remove(i - 1);
            }
        }

        addBannerReportSimple();
    }

    /**
     * Walks the distinct week and date cursor and creates one row per key from
     * functions.getWeekPeriod, skipping later dates with the same key. Sums cover the whole week
     * number within the year. The label is the week number, and the row date is the two-digit
     * week. Ads are inserted inline, in the cursor's date_idx order, and no sort is applied
     * afterwards.
     */
    private void setWeeklyReportDouble() {
        cursor = getCursorDistinct("AND year='" + year + "'");
        if (cursor.moveToFirst()) {
            do {
                String label;
                int week = database.getInteger(cursor, "week");
                String date = getString("date");
                String value = functions.getWeekPeriod(date);
                if (searchDouble(value) == NOT_FOUND) {
                    double incomes = getSum("+", "week='" + week + "' AND year='" + year + "'");
                    double expenses = getSum("-", "week='" + week + "' AND year='" + year + "'");
                    label = String.valueOf(week);
                    listDouble.add(new ModelReportDouble(value, label, functions.doubleDigit(week), incomes, expenses));
                    sum("+", incomes);
                    sum("-", expenses);
                    setAdReportList(functions.doubleDigit(week));
                }
            } while (cursor.moveToNext());
        }
    }

    /**
     * Uses a full-row cursor already filtered to the chosen sign, with the same week-1 exclusion
     * as getCursorDistinct. Each new week key gets one sum over its week number using the sign
     * read from the row.
     */
    private void setWeeklyReportSimple() {
        cursor = getCursor("AND year='" + year + "' AND sign='" + getSign() + "' AND NOT (week='1' AND date >= '" + (year + 1) + "-01-01')", "date_idx");
        if (cursor.moveToFirst()) {
            do {
                String label;
                int week = database.getInteger(cursor, "week");
                String date = getString("date");
                String value = functions.getWeekPeriod(date);
                if (searchSimple(value) == NOT_FOUND) {
                    double amount = getSum(getString("sign"), "week='" + week + "' AND year='" + year + "'");
                    label = String.valueOf(week);
                    String sign = getString("sign");
                    listSimple.add(new ModelReportSimple(value, label, functions.doubleDigit(week), sign, amount));
                    sum(sign, amount);
                    setAdReportList(functions.doubleDigit(week));
                }
            } while (cursor.moveToNext());
        }
    }

    /**
     * One row per month returned by database.getMonths. The month name is both title and label,
     * and the two-digit month number is the sort key. Months with no income and no expense are
     * removed before ads are added and the list is sorted.
     */
    private void setMonthlyReportDouble() {
        cursor = getCursor("AND year='" + year + "'", "month, sign");
        ArrayList<Integer> months = database.getMonths(year);
        for (int i = 0; i < months.size(); i++) {
            int month = months.get(i);
            String monthName = getMonthName(month);
            double incomes = getSum("+", "year='" + year + "' AND month='" + month + "'");
            double expenses = getSum("-", "year='" + year + "' AND month='" + month + "'");
            listDouble.add(new ModelReportDouble(monthName, monthName, functions.doubleDigit(month), incomes, expenses));
            sum("+", incomes);
            sum("-", expenses);
        }
        for (int i = listDouble.size(); i > 0; i--) {
            ModelReportDouble modelReportDouble = listDouble.get(i - 1);
            double incomes = modelReportDouble.getIncome();
            double expenses = modelReportDouble.getExpense();
            if (incomes == 0 && expenses == 0) {
                listDouble.remove(i - 1);
            }
        }

        addBannerReportDouble();
    }

    /**
     * Simple counterpart of the monthly report. It sums one sign per month and drops months whose
     * amount is zero.
     */
    private void setMonthlyReportSimple() {
        String sign = getSign();
        cursor = getCursor("AND year='" + year + "' AND sign='" + sign + "'", "month");
        ArrayList<Integer> months = database.getMonths(year);
        for (int i = 0; i < months.size(); i++) {
            int month = months.get(i);
            String monthName = getMonthName(month);
            double amount = getSum(sign, "year='" + year + "' AND month='" + month + "'");
            listSimple.add(new ModelReportSimple(monthName, monthName, functions.doubleDigit(month), sign, amount));
            sum(sign, amount);
        }
        for (int i = listSimple.size(); i > 0; i--) {
            ModelReportSimple modelReportSimple = listSimple.get(i - 1);
            if (modelReportSimple.getAmount() == 0) {
                listSimple.remove(i - 1);
            }
        }

        addBannerReportSimple();
    }

    /**
     * Every year from database.getYears adds to the totals, but a row is created only when income
     * or expense is positive. This builder adds no ad rows and does no sorting, so rows keep the
     * ascending year order.
     */
    private void setAnnuallyReportDouble() {
        ArrayList<String> years = database.getYears("ASC");
        for (int i = 0; i < years.size(); i++) {
            String year = years.get(i);
            double incomes = getSum("+", "year='" + year + "'");
            double expenses = getSum("-", "year='" + year + "'");
            sum("+", incomes);
            sum("-", expenses);
            if ((incomes > 0) || (expenses > 0)) {
                listDouble.add(new ModelReportDouble(years.get(i), years.get(i), year, incomes, expenses));
            }
        }
    }

    /**
     * getSign is called again for each year, but type does not change during a build, so every row
     * gets the same sign. Only years with a positive amount become rows.
     */
    private void setAnnuallyReportSimple() {
        ArrayList<String> years = database.getYears("ASC");
        for (int i = 0; i < years.size(); i++) {
            String year = years.get(i);
            double amount = getSum(getSign(), "year='" + year + "'");
            sum(getSign(), amount);
            if (amount > 0) {
                listSimple.add(new ModelReportSimple(years.get(i), years.get(i), year, getSign(), amount));
            }
        }
    }

    /**
     * Lists each movement of one day as its own row. The category is the concept, the label is
     * empty, and the date is dateReport. The row also carries detail, account and ISO code, which
     * updateBalance needs for multi-currency totals. No totals are summed here; updateBalance does
     * that on the main thread. A NullPointerException while reading is logged, and the rows built
     * so far are kept.
     */
    private void setReportByDay() {
        sheetName = context.getString(R.string.report_title_per_day);
        titleGraph = sheetName + " - " + functions.getDateToDisplay(dateReport);
        switch (type) {
            case DOUBLE_REPORT:
                cursor = getCursor("AND date='" + dateReport + "'", "date_idx");
                break;
            case INCOME_SIMPLE:
                cursor = getCursor("AND date='" + dateReport + "' AND sign='+'", "date_idx");
                break;
            case EXPENSE_SIMPLE:
                cursor = getCursor("AND date='" + dateReport + "' AND sign='-'", "date_idx");
                break;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    double amount = getAmount();
                    String concept = getString("category");
                    String sign = getString("sign");
                    String detail = getString("detail");
                    String account = getString("account");
                    String isoCode = database.getISOCodeFromAccount(account);
                    Log.i(TAG, concept + ", " + amount + " " + sign);
                    listSimple.add(new ModelReportSimple(concept, "", dateReport, sign, amount, detail, account, isoCode));
                    setAdReportList(dateReport);
                } while (cursor.moveToNext());
            }
        } catch (NullPointerException e) {
            Log.e(TAG, "error: " + e.getMessage());
        }
    }

    /**
     * Range bounds get the times at the start and end of the day. Since BETWEEN includes both
     * ends, every movement on the last day is counted. The result is laid out like a daily report,
     * one row per date, reusing the daily builders with the chosen order.
     */
    private void setReportByPeriod() {
        String date1 = functions.getDateIdx(datePeriod1, "00:00:00");
        String date2 = functions.getDateIdx(datePeriod2, "23:59:59");
        sheetName = context.getString(R.string.report_title_by_period);
        titleGraph = sheetName + " - " + functions.getDateToDisplay(datePeriod1) + " "
                + context.getString(R.string.to) + " " + functions.getDateToDisplay(datePeriod2);

        switch (type) {
            case DOUBLE_REPORT:
                String order0 = "date_idx" + ((order == ORDER_DESCENDING) ? " DESC" : " ASC");
                cursor = getCursor("AND date_idx BETWEEN '" + date1 + "'" + " AND '" + date2 + "'", order0);
                setDailyReportDouble();
                break;
            case INCOME_SIMPLE:
                order0 = "date_idx" + ((order == ORDER_DESCENDING) ? " DESC" : " ASC");
                cursor = getCursor("AND date_idx BETWEEN '" + date1 + "'" + " AND '" + date2 + "' AND sign='+'", order0);
                setDailyReportSimple();
                break;
            case EXPENSE_SIMPLE:
                order0 = "date_idx" + ((order == ORDER_DESCENDING) ? " DESC" : " ASC");
                cursor = getCursor("AND date_idx BETWEEN '" + date1 + "'" + " AND '" + date2 + "' AND sign='-'", order0);
                setDailyReportSimple();
                break;
        }
    }

    /**
     * String comparison of the date field. Biweekly and monthly keys are zero-padded, so "02"
     * sorts before "10". That is why sorting must happen before deleteZeroFromDateSimple strips
     * the padding. Collections.sort is stable, so an ad row sharing a date with a data row stays
     * after it.
     */
    private void orderListSimpleByDate() {
        switch (order) {
            case ORDER_ASCENDING:
                Collections.sort(listSimple, (first, second) -> first.getDate().compareTo(second.getDate()));
                break;
            default:
                Collections.sort(listSimple, (first, second) -> second.getDate().compareTo(first.getDate()));
                break;
        }
    }

    /**
     * Double-row counterpart of orderListSimpleByDate, with the same reliance on zero-padded keys
     * and a stable sort.
     */
    private void orderListDoubleByDate() {
        switch (order) {
            case ORDER_ASCENDING:
                Collections.sort(listDouble, (first, second) -> first.getDate().compareTo(second.getDate()));
                break;
            default:
                Collections.sort(listDouble, (first, second) -> second.getDate().compareTo(first.getDate()));
                break;
        }
    }

    /**
     * Rows of the by-day report are category names and are aligned to the start. Other periods
     * align to the end. The adapter is bound even when the list is empty. Each non-ad row is
     * counted as income when its sign is "+" and as expense otherwise. It adds one chart entry,
     * one CSV row and one export row, numbered by its list position plus one.
     */
    private void updateListReportSimple() {
        int gravity = (period == REPORT_BY_DAY) ? Gravity.START : Gravity.END;
        currentAdapter = new AdapterReportsSimple(context, currency, listSimple, gravity);
        listReport.setAdapter((AdapterReportsSimple) currentAdapter);
        if (!listSimple.isEmpty()) {
            double income;
            double expense;
            for (int i = 0; i < listSimple.size(); i++) {
                ModelReportSimple modelReportSimple = listSimple.get(i);
                if (!modelReportSimple.isAd()) {
                    if (modelReportSimple.getSign().equals("+")) {
                        income = modelReportSimple.getAmount();
                        expense = 0;
                    } else {
                        income = 0;
                        expense = modelReportSimple.getAmount();
                    }
                    listLabels.add(modelReportSimple.getLabel());
                    listIncomes.add(income);
                    listExpenses.add(expense);
                    listCSV.add(convertToArray(String.valueOf(i + 1), modelReportSimple.getConcept(),
                            currency.formatCSV(income), currency.formatCSV(expense), modelReportSimple.getDetail()));
                    listExport.add(new ModelExport(i + 1, modelReportSimple.getConcept(), income, expense, modelReportSimple.getDetail()));
                }
            }
            updateControls(false);
        } else {
            updateControls(true);
        }
    }

    /**
     * Each non-ad double row feeds the chart lists and both export lists with its title, income
     * and expense, and an empty detail column. An empty list switches to the empty-state layout.
     */
    private void updateListReportDouble() {
        double incomes;
        double expenses;
        currentAdapter = new AdapterReportsDouble(context, currency, listDouble);
        listReport.setAdapter((AdapterReportsDouble) currentAdapter);
        if (!listDouble.isEmpty()) {
            for (int i = 0; i < listDouble.size(); i++) {
                ModelReportDouble modelReportDouble = listDouble.get(i);
                if (!modelReportDouble.isAd()) {
                    incomes = modelReportDouble.getIncome();
                    expenses = modelReportDouble.getExpense();
                    listLabels.add(modelReportDouble.getLabel());
                    listIncomes.add(incomes);
                    listExpenses.add(expenses);
                    listCSV.add(convertToArray(String.valueOf(i + 1), modelReportDouble.getTitle(),
                            currency.formatCSV(incomes), currency.formatCSV(expenses), ""));
                    listExport.add(new ModelExport(i + 1, modelReportDouble.getTitle(), incomes, expenses, ""));
                }
            }
            updateControls(false);
        } else {
            updateControls(true);
        }
    }

    /**
     * Runs at the end of createReport on the worker thread. apply() writes asynchronously. The
     * order setting is not included because the order button saves it itself.
     */
    private void saveChanges() {
        SharedPreferences.Editor editor = preferences.edit();
        //Save in SharedPreferences
        editor.putInt("report_date_type", type);
        editor.putInt("report_date_period", period);
        editor.putString("report_date_date", dateReport);
        editor.putInt("report_date_month_number", month);
        editor.putInt("report_date_year_number", year);
        editor.putString("report_date_period_1", datePeriod1);
        editor.putString("report_date_period_2", datePeriod2);
        editor.apply();
    }

    /**
     * Any sign other than "+" counts as expense.
     */
    private void sum(String sign, double amount) {
        if (sign.equals("+")) {
            totalIncome += amount;
        } else {
            totalExpense += amount;
        }
    }

    /**
     * Also clears the static chart lists, so code reading them during a build sees them empty
     * until the new rows are added.
     */
    private void clearVariables() {
        listSimple.clear();
        listDouble.clear();
        listExport.clear();
        listCSV.clear();
        listLabels.clear();
        listIncomes.clear();
        listExpenses.clear();
        totalIncome = 0;
        totalExpense = 0;
    }

    /**
     * Column order of each CSV row: number, label, income, expense, detail.
     */
    private String[] convertToArray(String number, String label, String value01, String value02, String value03) {
        return new String[]{number, label, value01, value02, value03};
    }

    /**
     * Linear search by row index, skipping ad rows whose index would not match a real date.
     * Returns NOT_FOUND when no row matches, which is how the builders detect a new date or week.
     */
    private int searchDouble(String date) {
        int position = NOT_FOUND;
        for (int i = 0; i < listDouble.size(); i++) {
            ModelReportDouble modelReportDouble = listDouble.get(i);
            if (!modelReportDouble.isAd()) {
                if (modelReportDouble.getIndex().equals(date)) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    /**
     * Simple-row counterpart of searchDouble, with the same skipping of ad rows and NOT_FOUND
     * result.
     */
    private int searchSimple(String date) {
        int position = NOT_FOUND;
        for (int i = 0; i < listSimple.size(); i++) {
            ModelReportSimple modelReportSimple = listSimple.get(i);
            if (!modelReportSimple.isAd()) {
                if (modelReportSimple.getIndex().equals(date)) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    /**
     * Sets nameMonth only for month 1 to 12. Any other value leaves the previous name in place.
     */
    private void updateNameMonth() {
        List<String> monthList = functions.getListFromResource(R.array.months);
        try {
            if (month - 1 >= 0 && month - 1 <= 11) {
                nameMonth = monthList.get(month - 1);
            }
        } catch (NumberFormatException e) {
            Log.e(TAG, "error: " + e.getMessage());
            nameMonth = monthList.get(0);
            month = 1;
        }
    }

    /**
     * Shortens a month name to its first three characters for biweekly labels, for example
     * "September" becomes "Sep". Names shorter than three characters are kept as they are. When
     * R.string.language is "chinese" or "hindi", the full name is kept.
     */
    private String cutMonth(String month) {
        String language = context.getString(R.string.language);
        String value;
        if (language.equals("chinese") || language.equals("hindi")) {
            value = month;
        } else {
            if (month.length() >= 3) {
                value = month.substring(0, 3);
            } else {
                value = month;
            }
        }
        return value;
    }

    /**
     * Each placeholder copies the date of the row before it, so sorting puts it right after that
     * row. Slots are used in turn: with three slots, ad rows 1, 2, 3 and 4 get slots 0, 1, 2 and
     * 0. If the slot has already loaded, its view is attached now; otherwise updateAdSlot attaches
     * it when the banner arrives.
     */
    private void setAdReportList(String date) {
        if (!purchaseManager.isLicensed()) {
            if (!adSlots.isEmpty()) {
                if (counterAd == AD_INTERVAL) {
                    int currentIndex = numberAd;
                    AdSlot currentSlot = adSlots.get(currentIndex);

                    // Create a lightweight placeholder that will be updated later
                    AdView placeholderView = null; // Will be set when loading completes

                    if (currentSlot.isLoaded()) {
                        placeholderView = currentSlot.getAdView();
                    }
                    if (type == DOUBLE_REPORT) {
                        listDouble.add(new ModelReportDouble(placeholderView, currentIndex, date));
                    } else {
                        listSimple.add(new ModelReportSimple(placeholderView, currentIndex, date));
                    }
                    numberAd = (numberAd + 1) % adSlots.size();
                    counterAd = 1;
                } else {
                    counterAd++;
                }
            }
        }
    }

    /**
     * Texts whose length reaches functions.getMaxLength() are cut to that length and get "..."
     * appended. For example, with a maximum of 20, a 25-character name shows its first 20
     * characters and then the dots.
     */
    private void setTextSelectedAccount(String text) {
        String text0 = text;
        if (text.length() >= functions.getMaxLength()) {
            text0 = text.substring(0, functions.getMaxLength()).concat("...");
            textSelectedAccount.setText(text0);
        } else {
            textSelectedAccount.setText(text);
        }
    }

    // Puts a loaded banner into the placeholders of its slot
    private void updateAdSlot(int slotIndex) {
        // Skipped during a build because the worker thread is filling the same lists. Any slot
        // that loads meanwhile is picked up by setAdReportList through isLoaded() when the
        // placeholder rows are created.
        if (isUpdating) {
            return;
        }

        AdSlot loadedSlot = adSlots.get(slotIndex);
        AdView loadedAdView = loadedSlot.getAdView();

        boolean hasUpdates = false;

        // Update all placeholder ads for this slot
        for (ModelReportSimple modelReportSimple : listSimple) {
            if (modelReportSimple.isAd() && modelReportSimple.getAdSlotIndex() == slotIndex) {
                modelReportSimple.setAdView(loadedAdView);
                hasUpdates = true;
            }
        }
        for (ModelReportDouble modelReportDouble : listDouble) {
            if (modelReportDouble.isAd() && modelReportDouble.getAdSlotIndex() == slotIndex) {
                modelReportDouble.setAdView(loadedAdView);
                hasUpdates = true;
            }
        }

        if (hasUpdates && currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sorts first so ads follow the displayed order. The size is read before the loop, so ad rows
     * appended during it are not visited. The second sort moves each ad next to the row whose date
     * it copied. Padding is stripped only after both sorts. For licensed users the list is just
     * sorted and stripped.
     */
    private void addBannerReportDouble() {
        if (!purchaseManager.isLicensed()) {
            orderListDoubleByDate();
            int size = listDouble.size();
            for (int i = 0; i < size; i++) {
                ModelReportDouble modelReportDouble = listDouble.get(i);
                String date = modelReportDouble.getDate();
                setAdReportList(date);
            }
        }
        orderListDoubleByDate();
        deleteZeroFromDateDouble();
    }

    /**
     * Simple-row counterpart of addBannerReportDouble, with the same order of steps: sort, add
     * ads, sort again, strip padding.
     */
    private void addBannerReportSimple() {
        if (!purchaseManager.isLicensed()) {
            orderListSimpleByDate();
            int size = listSimple.size();
            for (int i = 0; i < size; i++) {
                ModelReportSimple modelReportSimple = listSimple.get(i);
                String date = modelReportSimple.getDate();
                setAdReportList(date);
            }
        }
        orderListSimpleByDate();
        deleteZeroFromDateSimple();
    }

    /**
     * Turns keys such as "05" into "5" through functions.strToInt. This makes the row date match
     * the unpadded values used in the sum queries, which getSqlForDetail later reuses.
     */
    private void deleteZeroFromDateDouble() {
        for (ModelReportDouble modelReportDouble : listDouble) {
            String date = modelReportDouble.getDate();
            date = String.valueOf(functions.strToInt(date));
            modelReportDouble.setDate(date);
        }
    }

    /**
     * Same conversion as deleteZeroFromDateDouble for simple rows.
     */
    private void deleteZeroFromDateSimple() {
        for (ModelReportSimple modelReportSimple : listSimple) {
            String date = modelReportSimple.getDate();
            date = String.valueOf(functions.strToInt(date));
            modelReportSimple.setDate(date);
        }
    }

    /**
     * True only while the fragment is added, not removing, not detached, and has both an activity
     * and a view. Callbacks that touch views check this first.
     */
    private boolean isFragmentSafe() {
        return !isRemoving()
                && getActivity() != null
                && !isDetached()
                && isAdded()
                && getView() != null;
    }

    /**
     * Entry point for every refresh. The views are reset and the controls disabled on the calling
     * (main) thread first. The queries then run on a new single-thread executor, so the UI thread
     * never waits on the database. A call made while a build is running is kept and run once that
     * build has finished, so the shared lists are never cleared while they are being filled.
     */
    public void updateOnBackground() {
        if (isUpdating) {
            pendingUpdate = true;
            return;
        }
        isUpdating = true;
        prepareViews();
        Executors.newSingleThreadExecutor().execute(this::runReportInBackground);
    }

    /**
     * The isUpdating flag, set on the main thread, keeps two report builds from filling the shared
     * lists at the same time.
     */
    private void runReportInBackground() {
        createReport();
        // The build is posted back to the main looper because adapters and views may only be
        // changed on that thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(this::finishBackgroundUpdate);
    }

    /**
     * The fragment may have been removed while the report was built. Views are updated only if it
     * is still attached and has a view. isUpdating is cleared in every case, so later refreshes
     * and banner updates are not blocked forever. A refresh requested meanwhile is started then.
     */
    private void finishBackgroundUpdate() {
        // The interstitial is shown after every finished build, before the check for an attached
        // fragment.
        interstitialManager.showInterstitial();
        if (isFragmentSafe()) {
            updateViews();
        }
        isUpdating = false;
        if (pendingUpdate) {
            pendingUpdate = false;
            if (isFragmentSafe()) {
                updateOnBackground();
            }
        }
    }

    /**
     * Resets the ad counters so every build puts its first ad after the tenth row and starts with
     * slot 0. A period outside the known values builds nothing and leaves the lists empty. The
     * settings are saved after every build, whether or not it produced rows.
     */
    private void createReport() {
        counterAd = 1;
        numberAd = 0;
        switch (period) {
            case REPORT_BY_DAY:
                setReportByDay();
                break;
            case REPORT_BY_PERIOD:
                setReportByPeriod();
                break;
            case REPORT_DAILY:
                setDailyReport();
                break;
            case REPORT_WEEKLY:
                setWeeklyReport();
                break;
            case REPORT_BIWEEKLY:
                setBiweeklyReport();
                break;
            case REPORT_MONTHLY:
                setMonthlyReport();
                break;
            case REPORT_ANNUALLY:
                setAnnuallyReport();
                break;
        }
        saveChanges();
    }

    /**
     * The by-day report gets its totals here through updateBalance before the list is bound, so
     * updateControls shows them. Graph and order buttons are hidden after updateListReportSimple,
     * because that call makes the graph button visible again.
     */
    private void updateViews() {
        setEnableControls(true);
        updateButtonOrder();
        if (period == REPORT_BY_DAY) {
            updateBalance();
            updateListReportSimple();
            buttonGraph.setVisibility(View.INVISIBLE);
            buttonOrder.setVisibility(View.INVISIBLE);
        } else {
            if (type == DOUBLE_REPORT) {
                updateListReportDouble();
            } else {
                updateListReportSimple();
            }
        }
    }

    /**
     * Shows the icon for the current order and tints it with the theme's button color.
     */
    private void updateButtonOrder() {
        int imageId;
        if (order == ORDER_DESCENDING) {
            imageId = R.drawable.order_descending;
        } else {
            imageId = R.drawable.order_ascending;
        }
        buttonOrder.setImageResource(imageId);
        theme.changeDrawableColor(buttonOrder, theme.getImageButtonColor());
    }

    /**
     * An empty account means the database selection has already been set, for all accounts or by
     * the multi-selection dialog, and is left alone. A name selects only that account. Currency is
     * rebuilt afterwards, and the report is refreshed in both cases.
     */
    private void setAccount(String account) {
        if (!account.isEmpty()) {
            //Unselect all and select an only one account
            database.unSelectAllAccounts();
            database.selectAccount(account);
            currency = new Currency(context);
        }
        setTextSelectedAccount(functions.getSelectedAccounts(database));
        updateOnBackground();
    }

    /**
     * In one-account mode every amount is added as it is. Otherwise an amount whose ISO code
     * differs from the app's is multiplied by its account's rate first. For example, 50 at a rate
     * of 1.1 adds 55. appIsoCode is read once in onCreateView.
     */
    private void updateBalance() {
        for (int i = 0; i < listSimple.size(); i++) {
            ModelReportSimple modelReportSimple = listSimple.get(i);
            if (!modelReportSimple.isAd()) {
                String sign = modelReportSimple.getSign();
                String account = modelReportSimple.getAccount();
                double amount = modelReportSimple.getAmount();
                if (accountSelection != SELECTION_ONE_ACCOUNT) {
                    double rate = database.getRateFromAccount(account);
                    if (!appIsoCode.equals(modelReportSimple.getIsoCode())) {
                        if (sign.equals("+")) {
                            totalIncome += (amount * rate);
                        } else {
                            totalExpense += (amount * rate);
                        }
                    } else {
                        sum(sign, amount);
                    }
                } else {
                    sum(sign, amount);
                }
            }
        }
    }

    /**
     * The id picks which stored date the calendar opens on. 0 is dateReport, 1 is the period
     * start, and 2 is the period end. The same id is passed back to onCalendarDateSelected.
     */
    private void showDialogCalendar(TextView textView, int period) {
        String date = dateReport;
        if (period == REPORT_BY_PERIOD) {
            date = datePeriod1;
        } else if (period == 2) {
            date = datePeriod2;
        }
        DialogCalendar.newInstance(context, date, selectedDate -> onCalendarDateSelected(textView, period, selectedDate))
                .show(getParentFragmentManager(), "DIALOG_FRAGMENT_CALENDAR");
    }

    // id 0: date of the daily report, 1: start of the period, 2: end of the period
    private void onCalendarDateSelected(TextView view, int id, String date) {
        // An empty result leaves everything unchanged. Only the by-day date refreshes at once.
        // Range dates are just stored and used when the range dialog's OK button triggers a
        // refresh.
        if (!date.isEmpty()) {
            view.setText(functions.getDateToDisplay(date));
            switch (id) {
                case REPORT_BY_DAY:
                    dateReport = date;
                    updateOnBackground();
                    break;
                case REPORT_BY_PERIOD:
                    datePeriod1 = date;
                    break;
                case 2:
                    datePeriod2 = date;
                    break;
            }
        }
    }

    /**
     * The last two entries of the account list are fixed options. The last selects all accounts,
     * and the second to last opens multi-selection. Any other position selects that single
     * account.
     */
    private void showPopupAccounts(View anchor) {
        List<ModelAccounts> listRowAccounts = functions.getListRowAccounts(database);
        PopupWindow popupWindow = customDialog.buildPopupWindow(anchor);
        ListView listView = new ListView(context);
        listView.setAdapter(new AdapterAccountsSelection(context, functions.isTablet(), listRowAccounts));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            popupWindow.dismiss();
            if (position == listRowAccounts.size() - 1) {
                saveAccountSelection(SELECTION_ALL_ACCOUNTS);
                database.selectAllAccounts();
                setAccount("");
            } else if (position == listRowAccounts.size() - 2) {
                saveAccountSelection(SELECTION_MULTIPLE);
                dialogMultiSelection();
            } else {
                saveAccountSelection(SELECTION_ONE_ACCOUNT);
                setAccount(listRowAccounts.get(position).getAccount());
            }
        });
        customDialog.displayPopup(popupWindow, anchor, listView);
    }

    /**
     * Each tap changes the account's selection in the database at once and mirrors it in the row
     * model. The dialog cannot be cancelled, so it closes only through OK with at least one
     * account selected. A single selected account is saved as one-account mode.
     */
    private void dialogMultiSelection() {
        final ArrayList<ModelAccounts> listRowAccounts = database.getListRowAccounts(false, false);
        Dialog dialog = customDialog.buildList(R.layout.dialog_list_accounts);
        ListView listView = customDialog.setListViewDialog(R.id.listView);
        AdapterAccountsSelection adapter = new AdapterAccountsSelection(context, functions.isTablet(), listRowAccounts);
        dialog.setCancelable(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            ModelAccounts modelAccounts = listRowAccounts.get(position);
            String account = modelAccounts.getAccount();
            boolean isSelected = modelAccounts.isSelected();
            if (isSelected) {
                database.unSelectAccount(account);
                modelAccounts.setSelected(false);
            } else {
                database.selectAccount(account);
                modelAccounts.setSelected(true);
            }
            listRowAccounts.set(position, modelAccounts);
            adapter.notifyDataSetChanged();
        });
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(v -> {
            List<String> listAccounts = database.getListSelectedAccounts();
            if (!listAccounts.isEmpty()) {
                if (listAccounts.size() == 1) {
                    saveAccountSelection(SELECTION_ONE_ACCOUNT);
                }
                setAccount("");
                dialog.dismiss();
            } else {
                customDialog.showDialog(R.string.message_attention_37, "", R.layout.dialog_attention);
            }
        });
    }

    /**
     * Keeps the mode in the field that updateBalance reads and saves it under "account_selection".
     */
    private void saveAccountSelection(int value) {
        accountSelection = value;
        preferences.edit().putInt("account_selection", value).apply();
    }

    /**
     * The clicked position becomes the type, which relies on the array order matching the type
     * constants.
     */
    private void showDialogTypes() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        functions.createListToChoose(dialog, list1.get(type), list1)
                .setOnItemClickListener((parent, view, position, id) -> {
                    spinnerType.setText(list1.get(position));
                    type = position;
                    dialog.dismiss();
                    updateOnBackground();
                });
    }

    /**
     * Positions 0 to 11 become months 1 to 12. The month name is stored for the spinner and the
     * daily graph title.
     */
    private void showDialogMonths(TextView target) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        List<String> months = functions.getListFromResource(R.array.months);
        functions.createListToChoose(dialog, target.getText().toString(), months)
                .setOnItemClickListener((parent, view, position, id) -> {
                    month = position + 1;
                    nameMonth = months.get(position);
                    target.setText(nameMonth);
                    dialog.dismiss();
                    updateOnBackground();
                });
    }

    /**
     * The clicked position becomes the period, so the array order must match the period constants
     * used by createReport and prepareViews.
     */
    private void showDialogPeriods() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        functions.createListToChoose(dialog, list2.get(period), list2)
                .setOnItemClickListener((parent, view, position, id) -> {
                    spinnerPeriod.setText(list2.get(position));
                    period = position;
                    dialog.dismiss();
                    updateOnBackground();
                });
    }

    /**
     * Opens the movements behind one row with its own cursor, built from getSqlForDetail plus the
     * sign condition for simple reports. Opening a movement marks the data as edited, so Close
     * refreshes the report before closing that cursor and the dialog. The export button is hidden
     * when the query returns no rows.
     */
    private void showDialogDetail(int position) {
        if (period == REPORT_BY_DAY) {
            return;
        }
        String where = getSqlForDetail(position);
        double total = getBalance(position);
        isEdited = false;
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_list_detail, true);
        ListView listView = customDialog.setListViewDialog(R.id.listDetail, 5);
        TextView textTotal = customDialog.setTotalText(R.id.textTotal);
        View buttonExport = customDialog.setButtonDialog(R.id.buttonExport);
        View buttonClose = customDialog.setButtonDialog(R.id.buttonClose);

        textTotal.setText(currency.format(total));
        TextView textCurrencyUsed = customDialog.setTextDialog(R.id.textCurrencyUsed);
        if (currency.isCurrencyHidden()) {
            String isoCode = context.getString(R.string.currency_used) + " " + currency.getIsoCode();
            textCurrencyUsed.setText(isoCode);
            textCurrencyUsed.setVisibility(View.VISIBLE);
        } else {
            textCurrencyUsed.setVisibility(View.GONE);
        }
        // The detail condition is stored under "sum_where" before getCursor is called.
        preferences.edit().putString("sum_where", where).apply();
        String order0 = "date_idx, sign";
        Cursor cursor = getCursor("AND " + where + " " + getWhereSign(position), order0);
        AdapterMovements adapterMovements = new AdapterMovements(context, cursor, database, functions, currency, 0, true);
        listView.setAdapter(adapterMovements);
        listView.setOnItemClickListener((parent, view, position1, id) -> {
            isEdited = true; //Data will be updated
            MenuRecords menuRecords = new MenuRecords(context, adapterMovements);
            menuRecords.setValues(id, "*");
            menuRecords.setTotal(textTotal);
            menuRecords.show(view);
        });
        if (cursor.getCount() == 0) {
            buttonExport.setVisibility(View.INVISIBLE);
        }
        buttonExport.setOnClickListener(v -> showDialogShareDetail(cursor));
        buttonClose.setOnClickListener(v -> {
            if (isEdited) {
                updateOnBackground();
            }
            cursor.close();
            dialog.dismiss();
        });
    }

    /**
     * The spreadsheet is built from the dialog's cursor together with the fragment's current year
     * and month.
     */
    private void showDialogShareDetail(Cursor cursor) {
        if (cursor.getCount() > 0) {
            DialogShare dialog = DialogShare.init(context);
            dialog.setFileExcelFromMovementList(cursor, year, month);
            dialog.show(getParentFragmentManager(), "");
        } else {
            customDialog.showDialog(R.string.message_attention_23, "", R.layout.dialog_attention);
        }
    }

    /**
     * Export depends on listExport, which holds only non-ad rows from the last build. An empty
     * report shows an attention message instead.
     */
    private void showDialogShareReport() {
        if (!listExport.isEmpty()) {
            DialogShare dialog = DialogShare.init(context);
            dialog.setFileExcelFromReportByDate(sheetName, getSubtitle(), period, listCSV, listExport);
            dialog.show(getParentFragmentManager(), "");
        } else {
            customDialog.showDialog(R.string.message_attention_23, "", R.layout.dialog_attention);
        }
    }

    /**
     * Years are listed newest first. The chosen one is parsed into year before the refresh.
     */
    private void showDialogYears(TextView target) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        List<String> years = database.getYears("DESC");
        functions.createListToChoose(dialog, target.getText().toString(), years)
                .setOnItemClickListener((parent, view, position, id) -> {
                    String value = years.get(position);
                    target.setText(value);
                    year = functions.strToInt(value);
                    dialog.dismiss();
                    updateOnBackground();
                });
    }

    /**
     * The date pickers store their choice directly in datePeriod1 and datePeriod2. Cancel only
     * closes the dialog, so a date already picked stays in the field and is used by the next
     * refresh. OK starts that refresh at once.
     */
    private void showDialogSelectPeriod() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_period, true);
        customDialog.setTextDialog(R.id.text1);
        customDialog.setTextDialog(R.id.text2);
        TextView textDate1 = customDialog.setSpinnerDialog(R.id.textDate1);
        TextView textDate2 = customDialog.setSpinnerDialog(R.id.textDate2);
        View buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
        View buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);

        textDate1.setText(functions.getDateToDisplay(datePeriod1));
        textDate2.setText(functions.getDateToDisplay(datePeriod2));
        textDate1.setOnClickListener(view -> showDialogCalendar(textDate1, REPORT_BY_PERIOD));
        textDate2.setOnClickListener(view -> showDialogCalendar(textDate2, 2));
        buttonOk.setOnClickListener(v -> {
            //Update date for report by period
            updateOnBackground();
            dialog.dismiss();
        });
        buttonCancel.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * One-second swing of the empty-state layout. It runs when a report comes back empty and again
     * on each tap of that layout.
     */
    private void startAnimation() {
        YoYo.with(Techniques.Swing)
                .duration(1000)
                .playOn(layoutEmpty);
    }
}
