/*
 * Shows income or expense totals grouped by category for a chosen day, date range, week,
 * fortnight, month or year, over the accounts currently selected in the database. The settings are
 * read from SharedPreferences when the view is created, and saveChanges writes them back after
 * each report. Every refresh goes through updateOnBackground: prepareViews resets the screen on
 * the main thread, createReport queries and groups the movements on a worker thread, and
 * handleReportUpdated posts back to show either the list or the empty view. The isUpdating and
 * pendingUpdate flags keep one report running at a time. Tapping a row opens a dialog that lists
 * the movements of that category.
 */
package mic.app.gastosdiarios.fragments;

import android.annotation.SuppressLint;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityGraph;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.adapters.AdapterAccountsSelection;
import mic.app.gastosdiarios.adapters.AdapterMovements;
import mic.app.gastosdiarios.adapters.AdapterReportsByCategory;
import mic.app.gastosdiarios.ads_next_gen.InterstitialManager;
import mic.app.gastosdiarios.dialogs.DialogCalendar;
import mic.app.gastosdiarios.dialogs.DialogShare;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.google.SetAnalytics;
import mic.app.gastosdiarios.models.ModelAccounts;
import mic.app.gastosdiarios.models.ModelExport;
import mic.app.gastosdiarios.models.ModelReportCategory;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.MenuRecords;
import mic.app.gastosdiarios.utils.Theme;

import unnamed.PreferenceHelper;
import unnamed.ProtoAndPrefsUtils;

/**
 * onAttach must run before onCreateView, because every helper built there takes the stored
 * context. The whole screen state lives in instance fields, which the dialog and click handlers
 * change before asking for a new report.
 */
public class FragmentReportByCategory extends Fragment {

    private static final String TAG = "REPORT_BY_CATEGORY";
    /**
     * These lists are static, so every instance shares them and the static getters expose them.
     * createListToExport clears and refills them from the current report.
     */
    private static final List<String> listCategories = new ArrayList<>();
    private static final List<String> listLabels = new ArrayList<>();
    private static final List<Double> listAmounts = new ArrayList<>();
    /**
     * Holds one entry per category in the current report; updateList builds it and sortList
     * reorders it. Its positions match the rows of listReport, which handleReportItemClick relies
     * on.
     */
    private final List<ModelReportCategory> listModelReportCategory = new ArrayList<>();
    /**
     * Labels for the type chooser: index 0 is income and index 1 is expense. This is the same
     * index that type stores and getSign reads.
     */
    private List<String> listReports1 = new ArrayList<>();
    /**
     * Period labels from a resource array. The chosen position becomes period, so the array order
     * must match the REPORT_BY_* constants that createReport and prepareViews switch on.
     */
    private List<String> listReports2 = new ArrayList<>();
    /**
     * CSV export rows, each holding a 1-based number, the category with its movement count, and
     * the amount formatted by formatCSV.
     */
    private final List<String[]> listCSV = new ArrayList<>();
    private final List<ModelExport> listExport = new ArrayList<>();
    /**
     * isUpdating stays true from updateOnBackground until handleReportUpdated. A request that
     * arrives in between only sets pendingUpdate, so several requests collapse into one more run.
     */
    private boolean isUpdating = false, pendingUpdate = false;
    /**
     * When true, the yearly report covers every year, and the query does not use year.
     */
    private boolean isAllYears;
    /**
     * Set when a movement is opened from the detail dialog, so that closing the dialog rebuilds
     * the report.
     */
    private boolean isEdited;
    /**
     * Sum of every converted amount in the current report, shown in textTotal.
     */
    private double totalAmount = 0;
    /**
     * One of the SELECTION_* values, read from preferences in onCreateView. getAmountExChange
     * converts currencies only when it is not SELECTION_ONE_ACCOUNT.
     */
    private int accountSelection;
    /**
     * month, week and biweek are 1-based, because the pickers store position + 1.
     */
    private int month;
    private int week;
    private int biweek;
    private int year;
    /**
     * 0 for income and 1 for expense; used as an index into listReports1.
     */
    private int type = 0;
    /**
     * One of the REPORT_BY_* values.
     */
    private int period = 0;
    /**
     * ORDER_ASCENDING or ORDER_DESCENDING. The order button toggles it and sortList reads it.
     */
    private int order = 0;
    private String nameMonth;
    private String dateReport;
    private String titleGraph;
    private String appIsoCode;
    private String sheetName;
    private String datePeriod1;
    private String datePeriod2;
    /**
     * SQL conditions built by createReport. whereCursor holds the account filter, the period and
     * the sign. whereSum holds only the period, because getSum passes the sign separately.
     */
    private String whereCursor;
    private String whereSum;
    /**
     * Movement rows of the last report, read row by row in createReport and closed at the end of
     * that run.
     */
    private Cursor cursor;
    private Context context;
    private Activity activity;
    private SharedPreferences preferences;
    private CustomDialog customDialog;
    private Functions functions;
    private Database database;
    private Currency currency;
    private InterstitialManager interstitialManager;
    private Theme theme;
    private LinearLayout layoutEmpty;
    private LinearLayout layoutProgress;
    private ListView listReport;
    private TextView spinnerType;
    private TextView spinnerPeriod;
    private TextView spinnerLeft;
    private TextView spinnerRight;
    private TextView textSelectedAccount;
    private TextView textTotal;
    private TextView textCurrencyUsed;
    private ImageButton buttonGraph;
    private ImageButton buttonExport;
    private ImageButton buttonOrder;
    
    /**
     * Period codes. Their values are also the item positions in listReports2.
     */
    private static final int REPORT_BY_DAY = 0;
    private static final int REPORT_BY_PERIOD = 1;
    private static final int REPORT_BY_WEEK = 2;
    private static final int REPORT_BY_BIWEEK = 3;
    private static final int REPORT_BY_MONTH = 4;
    private static final int REPORT_BY_YEAR = 5;
    
    /**
     * Index of expense in listReports1; income is 0.
     */
    private static final int REPORT_BY_EXPENSE = 1;
    private static final int ORDER_ASCENDING = 0;
    private static final int ORDER_DESCENDING = 1;
    private static final int SELECTION_ONE_ACCOUNT = 1;
    private static final int SELECTION_MULTIPLE = 2;
    private static final int SELECTION_ALL_ACCOUNTS = 3;
    
    private static final int TEXT_SMALL = 0;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = (Activity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reports_by_category, container, false);

        currency = new Currency(context);
        functions = new Functions(context);
        customDialog = new CustomDialog(context);
        database = new Database(context);
        theme = new Theme(context, view);

        preferences = functions.getSharedPreferences();
        accountSelection = preferences.getInt("account_selection", SELECTION_ONE_ACCOUNT);
        appIsoCode = database.getISOCode();

        // Each saved setting falls back to a default: expense, monthly, ascending order and
        // today's date. month, week, biweek and year fall back to the matching parts of
        // dateReport, so a first run shows the current month.
        type = preferences.getInt("report_category_type", REPORT_BY_EXPENSE);
        period = preferences.getInt("report_category_period", REPORT_BY_MONTH);
        order = preferences.getInt("report_category_order", ORDER_ASCENDING);
        dateReport = preferences.getString("report_category_date", functions.getDate());

        month = preferences.getInt("report_category_month_number", functions.getMonthInteger(dateReport));
        week = preferences.getInt("report_category_week_number", functions.getWeekInteger(dateReport));
        biweek = preferences.getInt("report_category_biweek_number", functions.getBiweekInteger(dateReport));
        year = preferences.getInt("report_category_year_number", functions.getYearInteger(dateReport));

        datePeriod1 = preferences.getString("report_category_period_1", functions.getDate());
        datePeriod2 = preferences.getString("report_category_period_2", functions.getDate());
        isAllYears = preferences.getBoolean("report_category_all_years", false);

        updateNameMonth();
        listReports1 = new ArrayList<>(Arrays.asList(context.getString(R.string.income), context.getString(R.string.expense)));
        listReports2 = functions.getListFromResource(R.array.reports_03);
        // The account button belongs to the activity's toolbar, so this fragment replaces its
        // listener each time its view is created.
        ActivityMain.actionButtonAccount.setOnClickListener(this::handleAccountButtonClick);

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
        textTotal = theme.setTotalText(R.id.textBalance);
        textCurrencyUsed = theme.setTextView(R.id.textCurrencyUsed);
        buttonGraph = theme.setImageButton(R.id.buttonGraph);
        buttonExport = theme.setImageButton(R.id.buttonExport);
        buttonOrder = theme.setImageButton(R.id.buttonOrder);

        spinnerType.setText(listReports1.get(type));
        spinnerPeriod.setText(listReports2.get(period));
        // Graph and export stay hidden until a report with rows is ready; updateViews shows them.
        buttonGraph.setVisibility(View.INVISIBLE);
        buttonExport.setVisibility(View.INVISIBLE);
        textTotal.setText("");

        layoutEmpty.setOnClickListener(this::handleEmptyViewClick);
        listReport.setOnItemClickListener((parent, itemView, position, id) ->
                handleReportItemClick(parent, itemView, position, id));
        spinnerType.setOnClickListener(this::handleTypeButtonClick);
        spinnerPeriod.setOnClickListener(this::handlePeriodButtonClick);
        buttonGraph.setOnClickListener(this::handleGraphButtonClick);
        buttonExport.setOnClickListener(this::handleShareReportClick);
        buttonOrder.setOnClickListener(this::handleOrderButtonClick);

        interstitialManager = new InterstitialManager(context);
        // The interstitial is requested here; handleReportUpdated calls showInterstitial after
        // each report.
        interstitialManager.requestNewInterstitial();
        
        // Starts the first report. updateOnBackground returns at once, and the list fills when the
        // worker finishes.
        updateOnBackground();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the report cursor if the fragment is destroyed while it is open; a finished
        // createReport run has already closed it.
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        new SetAnalytics(context);
    }

    private String[] convertToArray(String a, String b, String c) {
        return new String[]{a, b, c};
    }

    /**
     * Copies the sorted report into the three static chart lists and the two export lists. All
     * five are cleared first, so repeated calls do not pile up rows. The counter i is increased
     * before the export rows are built, so numbering starts at 1. With Food (2 movements, 15) and
     * Bus (1 movement, 3), listExport gets 1 "Food (2)" 15 and 2 "Bus (1)" 3.
     */
    private void createListToExport() {
        listCategories.clear();
        listLabels.clear();
        listAmounts.clear();
        listExport.clear();
        listCSV.clear();
        int i = 0;
        while (i < listModelReportCategory.size()) {
            ModelReportCategory model = listModelReportCategory.get(i);
            String category = model.getCategory();
            listCategories.add(category);

            double amount = model.getAmount();
            // For the same position, listLabels holds the formatted text and listAmounts holds the
            // raw number.
            listLabels.add(currency.format(amount));
            listAmounts.add(amount);

            ++i;
            listExport.add(new ModelExport(i, category + " (" + model.getCounter() + ")", amount));
            listCSV.add(convertToArray(String.valueOf(i), category + " (" + model.getCounter() + ")", currency.formatCSV(amount)));
        }
    }

    /**
     * Runs on the worker thread. It picks the period filter, sets sheetName and titleGraph for the
     * export and the graph, reads the matching movements and folds them into
     * listModelReportCategory. whereCursor always starts with the account SQL from the database,
     * so each branch begins its clause with AND.
     */
    private void createReport() {
        String sign = getSign();
        whereCursor = database.getSqlAccounts() + " ";

        switch (period) {
            case REPORT_BY_DAY:
                sheetName = context.getString(R.string.report_title_per_day);
                titleGraph = sheetName + " - " + functions.getDateToDisplay(dateReport);

                // Day report: an exact match on the stored date string.
                whereCursor += "AND date='" + dateReport + "' AND sign='" + sign + "'";
                whereSum = "date='" + dateReport + "'";
                break;
            case REPORT_BY_PERIOD:
                sheetName = context.getString(R.string.report_title_by_period);
                titleGraph = sheetName + " - " + functions.getDateToDisplay(datePeriod1) + " "
                        + context.getString(R.string.to) + " " + functions.getDateToDisplay(datePeriod2);

                // The range is widened to whole days, from 00:00:00 on datePeriod1 to 23:59:59 on
                // datePeriod2, and compared on date_idx.
                String date_1 = functions.getDateIdx(datePeriod1, "00:00:00");
                String date_2 = functions.getDateIdx(datePeriod2, "23:59:59");

                whereCursor += "AND date_idx BETWEEN '" + date_1 + "' AND '" + date_2 + "' AND sign='" + sign + "'";
                whereSum = "date_idx BETWEEN '" + date_1 + "' AND '" + date_2 + "'";
                break;
            case REPORT_BY_WEEK:
                sheetName = context.getString(R.string.report_title_weekly);
                titleGraph = sheetName + " - " + functions.getWeekPeriod(week, year) + " " + year;

                // Week and year must both match, because the same week number appears in every
                // year; the fortnight and month branches pair with year in the same way.
                whereCursor += "AND week='" + week + "' AND year='" + year + "' AND sign='" + sign + "'";
                whereSum = "week='" + week + "' AND year='" + year + "'";
                break;
            case REPORT_BY_BIWEEK:
                sheetName = context.getString(R.string.report_title_biweekly);
                titleGraph = sheetName + " - " + getBiweek(biweek) + " " + year;

                whereCursor += "AND fortnight='" + biweek + "' AND year='" + year + "' AND sign='" + sign + "'";
                whereSum = "fortnight='" + biweek + "' AND year='" + year + "'";
                break;
            case REPORT_BY_MONTH:
                sheetName = context.getString(R.string.report_title_monthly);
                titleGraph = sheetName + " - " + nameMonth + " " + year;

                whereCursor += "AND month='" + month + "' AND year='" + year + "' AND sign='" + sign + "'";
                whereSum = "month='" + month + "' AND year='" + year + "'";
                break;
            case REPORT_BY_YEAR:
                sheetName = context.getString(R.string.report_title_yearly);

                if (isAllYears) {
                    // year<>'*' lets every row through, which gives a report over all years.
                    whereCursor += "AND year<>'*' AND sign='" + sign + "'";
                    whereSum = "year<>'*'";
                    titleGraph = sheetName + " - " + context.getString(R.string.year_all);
                } else {
                    whereCursor += "AND year='" + year + "' AND sign='" + sign + "'";
                    whereSum = "year='" + year + "'";
                    titleGraph = sheetName + " - " + year;
                }
                break;
        }

        // Reset before reading, so a rerun does not add onto the previous totals.
        listModelReportCategory.clear();
        totalAmount = 0;
        // An empty orderBy leaves the row order to the database; sortList orders the grouped
        // result afterwards.
        cursor = getCursor(whereCursor, "");
        // totalSum comes from whereSum plus the transfer clause, with the sign passed separately.
        // Each new category model stores it.
        double totalSum = getSum(whereSum, sign);

        // With no matching rows, moveToFirst returns false, the list stays empty and updateViews
        // shows the empty view.
        if (cursor.moveToFirst()) {
            do {
                boolean isTransfer = isTransfer();
                String account = getString("account");
                // The amount is converted row by row, because rows from different accounts can
                // carry different currencies.
                double amount = getAmountExChange(account);
                String category = getString("category");
                
                updateList(category, sign, account, amount, totalSum, isTransfer);
            } while (cursor.moveToNext());
        }
        // sortList also sets each title, and saveChanges stores the settings that produced this
        // report.
        sortList();
        cursor.close();
        saveChanges();
    }

    /**
     * Lets the user tick several accounts, and each tap updates the database at once. The dialog
     * cannot be cancelled, so it closes only through OK, which needs at least one account ticked.
     */
    private void dialogMultiSelection() {
        List<ModelAccounts> list = database.getListRowAccounts(false, false);

        Dialog dialog = customDialog.buildList(R.layout.dialog_list_accounts);
        ListView listView = customDialog.setListViewDialog(R.id.listView);

        AdapterAccountsSelection adapter = new AdapterAccountsSelection(context, functions.isTablet(), list);

        dialog.setCancelable(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, itemView, position, id) ->
                handleAccountItemClick(list, adapter, parent, itemView, position, id));

        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(v -> handleMultiSelectionOk(dialog, v));
    }

    private double getAmount() {
        return database.getDouble(cursor, "amount");
    }

    /**
     * Gives the row's amount, converted when several or all accounts are shown. If the account's
     * ISO code differs from appIsoCode, the amount is multiplied by that account's rate, so 10 at
     * a rate of 1.5 becomes 15. Under SELECTION_ONE_ACCOUNT the raw amount is kept.
     */
    private double getAmountExChange(String account) {
        double amount;
        String accountCurrency = database.getISOCodeFromAccount(account);

        amount = getAmount();
        if ((accountSelection != SELECTION_ONE_ACCOUNT) && !appIsoCode.equals(accountCurrency)) {
            amount = amount * database.getRateFromAccount(account);
        }
        return amount;
    }

    /**
     * Maps the 1-based biweek to its label in the list for year. A number past the end of the
     * list, zero or a negative number falls back to the first label. biweek 1 also reaches the
     * else branch, which returns that same first entry.
     */
    private String getBiweek(int biweek) {
        List<String> listBiweek;
        listBiweek = functions.getBiweekList(year);
        int idx_biweek = biweek - 1;

        if ((idx_biweek > 0) && (idx_biweek < listBiweek.size())) {
            return listBiweek.get(idx_biweek);
        } else {
            return listBiweek.get(0);
        }
    }

    /**
     * Adds the transfer clause from getSqlTransfer, saves whereSum, the where clause without
     * transfers and orderBy to preferences, then queries table_movements. The report and the
     * detail dialog both come through here, so the saved values describe the last query made.
     */
    private Cursor getCursor(String whereCursor, String orderBy) {
        String transfers = functions.getSqlTransfer("transfers_reports_by_category");
        String allWhereCursor = whereCursor + " " + transfers;

        // This saves the whereSum field, not a parameter, so callers must set it before calling.
        preferences.edit().putString("sum_where", whereSum).apply();
        ProtoAndPrefsUtils.putStringPref(preferences, "cursor_where", whereCursor);
        ProtoAndPrefsUtils.putStringPref(preferences, "cursor_order", orderBy);

        return database.getCursorWhere("table_movements", "*", allWhereCursor, orderBy);
    }

    /**
     * These getters return the live static lists, not copies. They hold the data from the last
     * createListToExport call.
     */
    public static List<Double> getListAmounts() {
        return listAmounts;
    }

    public static List<String> getListCategories() {
        return listCategories;
    }

    public static List<String> getListLabels() {
        return listLabels;
    }

    /**
     * Any type other than 0 is treated as expense.
     */
    private String getSign() {
        return (type == 0) ? "+" : "-";
    }

    private String getString(String column) {
        return database.getString(cursor, column);
    }

    /**
     * Builds the export subtitle from what the spinners show. Range and year use the right spinner
     * alone; week, fortnight and month use left and right joined by a comma, such as a month name
     * and its year; a day uses the formatted dateReport.
     */
    private String getSubtitle() {
        String subtitle;
        switch (period) {
            case REPORT_BY_PERIOD:
            case REPORT_BY_YEAR:
                subtitle = spinnerRight.getText().toString();
                break;
            case REPORT_BY_WEEK:
            case REPORT_BY_BIWEEK:
            case REPORT_BY_MONTH:
                subtitle = spinnerLeft.getText().toString() + ", " + spinnerRight.getText().toString();
                break;
            default:
                subtitle = functions.getDateToDisplay(dateReport);
                break;
        }
        return subtitle;
    }

    /**
     * Applies the same transfer clause as getCursor, so the sum and the listed rows use the same
     * transfer filter. The class name is passed along as a tag.
     */
    private double getSum(String where, String sign) {
        String transfers = functions.getSqlTransfer("transfers_reports_by_category");
        String selection = where + " " + transfers;
        return database.getSumMultiCurrency(sign, selection, getClass().getSimpleName().concat(" (935)"));
    }

    /**
     * Guards view updates once the worker finishes, since the user may have left the screen by
     * then. It is checked both before updateViews and before starting a pending run.
     */
    private boolean isFragmentSafe() {
        return !isRemoving() && getActivity() != null && !isDetached() && isAdded() && getView() != null;
    }

    private boolean isTransfer() {
        return database.getBoolean(cursor, "transfer");
    }

    /**
     * Toggles one account in the multi-selection dialog. The change goes to the database straight
     * away, and the model flag is flipped so the adapter redraws that row.
     */
    public void handleAccountItemClick(@NonNull List listAccounts, @NonNull AdapterAccountsSelection adapter, @NonNull AdapterView<?> parent, @NonNull View view, int position, long id) {
        ModelAccounts modelAccounts = (ModelAccounts) listAccounts.get(position);
        String account = modelAccounts.getAccount();
        boolean isSelected = modelAccounts.isSelected();

        if (isSelected) {
            database.unSelectAccount(account);
            modelAccounts.setSelected(false);
        } else {
            database.selectAccount(account);
            modelAccounts.setSelected(true);
        }
        listAccounts.set(position, modelAccounts);
        adapter.notifyDataSetChanged();
    }

    /**
     * Refuses to close while no account is ticked. With exactly one ticked, the mode is saved as
     * SELECTION_ONE_ACCOUNT. setAccount with an empty name keeps the database selection as it is
     * and only refreshes the label and the report.
     */
    private void handleMultiSelectionOk(@NonNull Dialog dialog, View v) {
        List<String> listSelectedAccounts = database.getListSelectedAccounts();

        if (listSelectedAccounts.isEmpty()) {
            customDialog.showDialog(R.string.message_attention_37, "", R.layout.dialog_attention);
            return;
        }

        if (listSelectedAccounts.size() == 1) {
            saveAccountSelection(SELECTION_ONE_ACCOUNT);
        }
        setAccount("");
        dialog.dismiss();
    }

    private void handleAccountButtonClick(View v) {
        showPopupAccounts(ActivityMain.toolbar);
    }

    private void handleEmptyViewClick(View v) {
        startAnimation();
    }

    /**
     * The position maps straight into listModelReportCategory, because the adapter shows that list
     * in the same order.
     */
    private void handleReportItemClick(@NonNull AdapterView<?> parent, @NonNull View view, int position, long id) {
        ModelReportCategory model = listModelReportCategory.get(position);
        showDialogDetail(model.getCategory(), model.getAmount());
    }

    private void handleTypeButtonClick(View v) {
        showDialogTypes();
    }

    private void handlePeriodButtonClick(View v) {
        showDialogPeriods();
    }

    /**
     * Fills the static chart lists and stores the title and a report type key in preferences
     * before starting the graph screen.
     */
    private void handleGraphButtonClick(View v) {
        createListToExport();
        preferences.edit().putString("report_title_graph", titleGraph).apply();
        preferences.edit().putString("report_type_graph", "reports_by_category").apply();

        Intent intent = new Intent(context, ActivityGraph.class);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    private void handleShareReportClick(View v) {
        showDialogShareReport();
    }

    /**
     * Flips between the two orders, saves the new one and reruns the whole report, which sorts
     * again in sortList.
     */
    private void handleOrderButtonClick(View v) {
        order = (order == ORDER_DESCENDING) ? ORDER_ASCENDING : ORDER_DESCENDING;
        preferences.edit().putInt("report_category_order", order).apply();
        updateOnBackground();
    }

    /**
     * The click handlers below are attached by prepareViews for the current period. The date
     * spinner passes calendar id 0, so the chosen date becomes dateReport.
     */
    private void handleDateSpinnerClick(View v) {
        showDialogCalendar(spinnerRight, 0);
    }

    private void handleSelectPeriodClick(View v) {
        showDialogSelectPeriod();
    }

    private void handleWeekSpinnerClick(View v) {
        showDialogWeeks(spinnerLeft);
    }

    private void handleYearRangeClick(View v) {
        showDialogYears(spinnerRight, false);
    }

    private void handleBiweekSpinnerClick(View v) {
        showDialogBiweeks(spinnerLeft);
    }

    private void handleYearPeriodClick(View v) {
        showDialogYears(spinnerRight, false);
    }

    private void handleMonthSpinnerClick(View v) {
        showDialogMonths(spinnerLeft);
    }

    private void handleYearRightTap(View v) {
        showDialogYears(spinnerRight, false);
    }

    /**
     * Only the yearly report offers the "all" entry.
     */
    private void handleAllYearsSpinnerClick(View v) {
        showDialogYears(spinnerRight, true);
    }

    /**
     * Stores position + 1 as biweek, shows the chosen label and reruns the report; the week and
     * month pickers follow the same pattern.
     */
    private void handleBiweekPicked(@NonNull TextView v, List list, @NonNull Dialog dialog, @NonNull AdapterView<?> parent, @NonNull View view, int position, long id) {
        biweek = (position + 1);
        v.setText((String) list.get(position));
        updateOnBackground();
        dialog.dismiss();
    }

    /**
     * type here is the calendar id. 0 sets dateReport and reruns the report. 1 and 2 only set the
     * range ends, which take effect when OK in the range dialog calls updateOnBackground. An empty
     * date changes nothing.
     */
    private void handleDatePicked(@NonNull TextView v, int type, @NonNull String date) {
        if (!date.isEmpty()) {
            v.setText(functions.getDateToDisplay(date));
            switch (type) {
                case 0:
                    dateReport = date;
                    updateOnBackground();
                    break;
                case 1:
                    datePeriod1 = date;
                    break;
                case 2:
                    datePeriod2 = date;
                    break;
            }
        }
    }

    /**
     * Marks the detail as edited, so that closing it rebuilds the report, then opens the record
     * menu for the tapped movement. The menu also receives the dialog's total view.
     */
    public void handleDetailItemClick(@NonNull AdapterMovements adapter, @NonNull TextView totalText, @NonNull AdapterView<?> parent, @NonNull View view, int position, long id) {
        isEdited = true;
        MenuRecords menu = new MenuRecords(context, adapter);
        menu.setValues(id, "*");
        menu.setTotal(totalText);
        menu.show(view);
    }

    public void handleShareDetailClick(@NonNull Cursor cursor, View v) {
        showDialogShareDetail(cursor);
    }

    /**
     * Closes the detail cursor and the dialog. The report is rebuilt only if a movement was opened
     * from the list.
     */
    public void handleDetailCloseClick(@NonNull Cursor cursor, @NonNull Dialog dialog, View v) {
        if (isEdited) {
            updateOnBackground();
        }
        cursor.close();
        dialog.dismiss();
    }

    /**
     * Position 0 gives month 1. nameMonth is set here too, because prepareViews and titleGraph
     * show it.
     */
    private void handleMonthPicked(List list, @NonNull TextView v, @NonNull Dialog dialog, @NonNull AdapterView<?> parent, @NonNull View view, int position, long id) {
        month = (position + 1);
        nameMonth = (String) list.get(position);
        v.setText(nameMonth);
        updateOnBackground();
        dialog.dismiss();
    }

    /**
     * The position becomes period directly, which relies on listReports2 following the REPORT_BY_*
     * order.
     */
    private void handlePeriodSelected(@NonNull Dialog dialog, @NonNull AdapterView<?> parent, @NonNull View view, int position, long id) {
        spinnerPeriod.setText(listReports2.get(position));
        period = position;
        dialog.dismiss();
        updateOnBackground();
    }

    private void handleWeekPicked(@NonNull TextView v, List list, @NonNull Dialog dialog, @NonNull AdapterView<?> parent, @NonNull View view, int position, long id) {
        week = (position + 1);
        v.setText((String) list.get(position));
        updateOnBackground();
        dialog.dismiss();
    }

    /**
     * Choosing the "all" entry sets isAllYears and keeps the old year. Any other entry is parsed
     * into year and clears isAllYears.
     */
    private void handleYearPicked(List list, @NonNull TextView v, @NonNull Dialog dialog, @NonNull AdapterView<?> parent, @NonNull View view, int position, long id) {
        String strYear  = (String) list.get(position);
        v.setText(strYear);

        isAllYears = strYear.equals(context.getString(R.string.all));
        if (!isAllYears) {
            year = functions.strToInt(strYear);
        }
        updateOnBackground();
        dialog.dismiss();
    }

    /**
     * The popup list ends with two special rows: the last selects all accounts, and the one before
     * it opens the multi-selection dialog. Every other row is a single account. With 5 rows,
     * position 4 means all, 3 means multiple, and 0 to 2 pick one account.
     */
    public void handleAccountPopupItemClick(@NonNull PopupWindow popupWindow, @NonNull List listAccounts, @NonNull AdapterView<?> parent, @NonNull View view, int position, long id) {
        popupWindow.dismiss();
        if (position == (listAccounts.size() - 1)) {
            saveAccountSelection(SELECTION_ALL_ACCOUNTS);
            database.selectAllAccounts();
            setAccount("");
        } else {
            if (position == (listAccounts.size() - 2)) {
                saveAccountSelection(SELECTION_MULTIPLE);
                dialogMultiSelection();
            } else {
                saveAccountSelection(SELECTION_ONE_ACCOUNT);
                setAccount(((ModelAccounts) listAccounts.get(position)).getAccount());
            }
        }
    }

    /**
     * Compares model2 against model1, so larger amounts sort first; compareAmountAscending below
     * does the reverse.
     */
    private static int compareAmountDescending(@NonNull ModelReportCategory model1, @NonNull ModelReportCategory model2) {
        return Double.compare(model2.getAmount(), model1.getAmount());
    }

    private static int compareAmountAscending(@NonNull ModelReportCategory model1, @NonNull ModelReportCategory model2) {
        return Double.compare(model1.getAmount(), model2.getAmount());
    }

    /**
     * Runs the report with the datePeriod1 and datePeriod2 that handleDatePicked has already
     * stored.
     */
    private void handleSelectPeriodOk(@NonNull Dialog dialog, View v) {
        updateOnBackground();
        dialog.dismiss();
    }

    private static void handleDialogDismiss(@NonNull Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Position 0 is income and 1 is expense; it is stored straight into type.
     */
    private void handleTypeSelected(@NonNull Dialog dialog, @NonNull AdapterView<?> parent, @NonNull View view, int position, long id) {
        spinnerType.setText(listReports1.get(position));
        type = position;
        dialog.dismiss();
        updateOnBackground();
    }

    /**
     * Runs on the main thread after createReport. The interstitial is shown after every report.
     * isUpdating is cleared before the pending check, so the follow-up call to updateOnBackground
     * can start. If the fragment is gone, the follow-up is skipped and pendingUpdate is left
     * cleared.
     */
    private void handleReportUpdated() {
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

    private void handleRunReportUpdate() {
        // isUpdating, set on the main thread, lets only one createReport call touch the shared
        // lists at a time; a refresh asked for meanwhile runs once this report has finished.
        createReport();
        // Views can only be touched on the main thread, so the result is handed back through the
        // main looper.
        new Handler(Looper.getMainLooper()).post(this::handleReportUpdated);
    }

    /**
     * Main-thread step before each report. It hides the results, shows the progress layout, sets
     * the period spinners and their click handlers, and disables the controls until updateViews
     * enables them again.
     */
    private void prepareViews() {
        listReport.setVisibility(View.GONE);
        layoutProgress.setVisibility(View.VISIBLE);
        buttonGraph.setVisibility(View.INVISIBLE);
        buttonExport.setVisibility(View.INVISIBLE);
        buttonOrder.setVisibility(View.INVISIBLE);

        textTotal.setText(currency.format(0));

        // With isAllYears set, year becomes the current year, so a period that shows a single year
        // gets a concrete value.
        if (type != REPORT_BY_YEAR) {
            if (isAllYears) {
                year = functions.getYearInteger(functions.getDate());
            }
        }

        switch (period) {
            case REPORT_BY_DAY:
                spinnerLeft.setVisibility(View.INVISIBLE);
                spinnerRight.setVisibility(View.VISIBLE);
                spinnerRight.setText(functions.getDateToDisplay(dateReport));
                // Listeners are attached again on every run, because the same spinners open
                // different pickers for each period.
                spinnerRight.setOnClickListener(this::handleDateSpinnerClick);
                break;
            case REPORT_BY_PERIOD:
                String period = functions.getDateToDisplay(datePeriod1) + " " +
                        context.getString(R.string.to) + " " +
                        functions.getDateToDisplay(datePeriod2);

                // GONE, unlike INVISIBLE, frees the left spinner's space for the longer range
                // text.
                spinnerLeft.setVisibility(View.GONE);
                spinnerRight.setVisibility(View.VISIBLE);
                spinnerRight.setText(period);
                spinnerRight.setOnClickListener(this::handleSelectPeriodClick);
                break;
            case REPORT_BY_WEEK:
                spinnerLeft.setVisibility(View.VISIBLE);
                spinnerRight.setVisibility(View.VISIBLE);
                spinnerLeft.setText(functions.getWeekPeriod(week, year));
                spinnerRight.setText(String.valueOf(year));
                spinnerLeft.setOnClickListener(this::handleWeekSpinnerClick);
                spinnerRight.setOnClickListener(this::handleYearRangeClick);
                break;
            case REPORT_BY_BIWEEK:
                spinnerLeft.setVisibility(View.VISIBLE);
                spinnerRight.setVisibility(View.VISIBLE);
                spinnerLeft.setText(getBiweek(biweek));
                spinnerRight.setText(String.valueOf(year));
                spinnerLeft.setOnClickListener(this::handleBiweekSpinnerClick);
                spinnerRight.setOnClickListener(this::handleYearPeriodClick);
                break;
            case REPORT_BY_MONTH:
                spinnerLeft.setVisibility(View.VISIBLE);
                spinnerRight.setVisibility(View.VISIBLE);
                spinnerLeft.setText(nameMonth);
                spinnerRight.setText(String.valueOf(year));
                spinnerLeft.setOnClickListener(this::handleMonthSpinnerClick);
                spinnerRight.setOnClickListener(this::handleYearRightTap);
                break;
            case REPORT_BY_YEAR:
                spinnerLeft.setVisibility(View.INVISIBLE);
                spinnerRight.setVisibility(View.VISIBLE);

                String textPeriod = isAllYears ? context.getString(R.string.all) : String.valueOf(year);
                spinnerRight.setText(textPeriod);
                // The yearly spinner passes true, so its year list ends with the "all" entry.
                spinnerRight.setOnClickListener(this::handleAllYearsSpinnerClick);
                break;
        }
        // Spinners and the export and graph buttons stay disabled while the worker runs.
        setEnableControls(false);
    }

    /**
     * Writes the mode to preferences only; accountSelection keeps the value read in onCreateView.
     */
    private void saveAccountSelection(int selection) {
        PreferenceHelper.putIntPref(preferences, "account_selection", selection);
    }

    /**
     * Stores the report settings after each run, on the worker thread, so onCreateView restores
     * the same report next time. apply only queues the disk write. The order is saved separately
     * by the order button.
     */
    private void saveChanges() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("report_category_type", type);
        editor.putInt("report_category_period", period);
        editor.putString("report_category_date", dateReport);
        editor.putInt("report_category_week_number", week);
        editor.putInt("report_category_biweek_number", biweek);
        editor.putString("report_category_month_name", nameMonth);
        editor.putInt("report_category_month_number", month);
        editor.putInt("report_category_year_number", year);
        editor.putString("report_category_period_1", datePeriod1);
        editor.putString("report_category_period_2", datePeriod2);
        editor.putBoolean("report_category_all_years", isAllYears);
        editor.apply();
    }

    /**
     * Linear search by exact, case-sensitive category name. It returns -1 when the category is
     * absent, and updateList then adds a new entry.
     */
    private static int search(@NonNull String category, @NonNull List<ModelReportCategory> list) {
        for (int i = 0; i < list.size(); ++i) {
            ModelReportCategory model = list.get(i);
            String item = model.getCategory();

            if (item.equals(category)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A non-empty name makes that account the only selected one and rebuilds Currency. An empty
     * name keeps the current database selection. Both cases then refresh the label and the report.
     */
    private void setAccount(String account) {
        if (!account.isEmpty()) {
            database.unSelectAllAccounts();
            database.selectAccount(account);
            currency = new Currency(context);
        }
        setTextSelectedAccount(functions.getSelectedAccounts(database));
        updateOnBackground();
    }

    /**
     * The spinners are null-checked; the export and graph buttons are used directly.
     */
    private void setEnableControls(boolean value) {
        if (spinnerType != null) {
            spinnerType.setEnabled(value);
        }
        if (spinnerPeriod != null) {
            spinnerPeriod.setEnabled(value);
        }
        if (spinnerLeft != null) {
            spinnerLeft.setEnabled(value);
        }
        if (spinnerRight != null) {
            spinnerRight.setEnabled(value);
        }
        buttonExport.setEnabled(value);
        buttonGraph.setEnabled(value);
    }

    /**
     * Cuts the text at getMaxLength and adds "...". The >= test also catches text of exactly that
     * length, so with a limit of 20 a 20-character name shows those 20 characters plus "...".
     */
    private void setTextSelectedAccount(String selectedAccount) {
        String text = selectedAccount;
        if (text.length() >= functions.getMaxLength()) {
            text = text.substring(0, functions.getMaxLength()).concat("...");
        }
        textSelectedAccount.setText(text);
    }

    @SuppressLint("SetTextI18n")
    private void showDialogBiweeks(TextView spinner) {
        List<String> listBiweek;
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        listBiweek = functions.getBiweekList(year);
        AdapterView.OnItemClickListener onItemClickListener = (parent, itemView, position, id) ->
                handleBiweekPicked(spinner, listBiweek, dialog, parent, itemView, position, id);
        functions.createListToChoose(dialog, spinner.getText().toString(), listBiweek).setOnItemClickListener(onItemClickListener);
    }

    /**
     * id picks which date seeds the calendar and which field receives the answer: 0 is dateReport,
     * 1 is datePeriod1 and 2 is datePeriod2. Any other id starts from dateReport.
     */
    private void showDialogCalendar(TextView textView, int id) {
        DialogFragment fragment;
        String date = dateReport;

        switch (id) {
            case 1:
                date = datePeriod1;
                break;
            case 2:
                date = datePeriod2;
                break;
        }

        fragment = DialogCalendar.newInstance(context, date, selectedDate -> handleDatePicked(textView, id, selectedDate));
        fragment.show(getParentFragmentManager(), "DIALOG_FRAGMENT_CALENDAR");
    }

    /**
     * Lists the movements of one category under the current report filter, ordered by date_idx.
     * The dialog has its own cursor, which the close button closes. The total shown is the
     * report's amount for the category, not a fresh sum.
     */
    private void showDialogDetail(String category, double categoryAmount) {
        // Single quotes are doubled so the category is a valid SQL literal
        String where;
        where = whereCursor + " AND category='" + category.replace("'", "''") + "'";

        isEdited = false;
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_list_detail, true);
        ListView listView = customDialog.setListViewDialog(R.id.listDetail, 5);

        TextView textTotal = customDialog.setTotalText(R.id.textTotal);
        View buttonExport = customDialog.setButtonDialog(R.id.buttonExport);
        View buttonClose = customDialog.setButtonDialog(R.id.buttonClose);

        textTotal.setText(currency.format(categoryAmount));
        TextView textCurrencyUsed = customDialog.setTextDialog(R.id.textCurrencyUsed);

        if (currency.isCurrencyHidden()) {
            String text = context.getString(R.string.currency_used) + " " + currency.getIsoCode();
            textCurrencyUsed.setText(text);
            textCurrencyUsed.setVisibility(View.VISIBLE);
        } else {
            textCurrencyUsed.setVisibility(View.GONE);
        }

        // The category clause is added to whereSum before getCursor saves it, so the stored sum
        // filter matches this detail list. createReport sets whereSum anew on its next run.
        whereSum += " AND category='" + category.replace("'", "''") + "'";
        Cursor cursor = getCursor(where, "date_idx");

        AdapterMovements adapter = new AdapterMovements(context, cursor, database, functions, currency, 0, true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, itemView, position, id) ->
                handleDetailItemClick(adapter, textTotal, parent, itemView, position, id));

        // With no rows the export button is hidden; showDialogShareDetail also checks the count.
        if (cursor.getCount() == 0) {
            buttonExport.setVisibility(View.INVISIBLE);
        }
        buttonExport.setOnClickListener(v -> handleShareDetailClick(cursor, v));
        buttonClose.setOnClickListener(v -> handleDetailCloseClick(cursor, dialog, v));
    }

    @SuppressLint("SetTextI18n")
    private void showDialogMonths(TextView spinner) {
        List<String> listMonths;
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);

        listMonths = functions.getListFromResource(R.array.months);
        AdapterView.OnItemClickListener onItemClickListener = (parent, itemView, position, id) ->
                handleMonthPicked(listMonths, spinner, dialog, parent, itemView, position, id);
        functions.createListToChoose(dialog, spinner.getText().toString(), listMonths).setOnItemClickListener(onItemClickListener);
    }

    private void showDialogPeriods() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        AdapterView.OnItemClickListener onItemClickListener = (parent, itemView, position, id) ->
                handlePeriodSelected(dialog, parent, itemView, position, id);
        // The current period label is preselected.
        functions.createListToChoose(dialog, listReports2.get(period), listReports2).setOnItemClickListener(onItemClickListener);
    }

    /**
     * Edits the range in its own dialog. The two date spinners write datePeriod1 and datePeriod2
     * right away through calendar ids 1 and 2, and only OK reruns the report. Cancel just closes,
     * but dates already picked stay in those fields.
     */
    private void showDialogSelectPeriod() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_period, true);
        customDialog.setTextDialog(R.id.text1);
        customDialog.setTextDialog(R.id.text2);
        TextView spinnerDate1 = customDialog.setSpinnerDialog(R.id.textDate1);
        TextView spinnerDate2 = customDialog.setSpinnerDialog(R.id.textDate2);
        View buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
        View buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);

        String firstDate = functions.getDateToDisplay(datePeriod1);
        String lastDate = functions.getDateToDisplay(datePeriod2);

        spinnerDate1.setText(firstDate);
        spinnerDate2.setText(lastDate);

        spinnerDate1.setOnClickListener(v -> showDialogCalendar(spinnerDate1, 1));
        spinnerDate2.setOnClickListener(v -> showDialogCalendar(spinnerDate2, 2));
        buttonOk.setOnClickListener(v -> handleSelectPeriodOk(dialog, v));
        buttonCancel.setOnClickListener(v -> handleDialogDismiss(dialog, v));
    }

    /**
     * Exports the detail rows to a spreadsheet file, together with the current year and month. An
     * empty cursor shows an attention message instead.
     */
    private void showDialogShareDetail(@NonNull Cursor cursor) {
        if (cursor.getCount() > 0) {
            DialogShare dialogShare = DialogShare.init(context);
            dialogShare.setFileExcelFromMovementList(cursor, year, month);
            dialogShare.show(getParentFragmentManager(), "");
        } else {
            customDialog.showDialog(R.string.message_attention_23, "", R.layout.dialog_attention);
        }
    }

    /**
     * Rebuilds the export lists from the current report first, so the file follows the latest
     * sort. With no rows, an attention message is shown instead.
     */
    private void showDialogShareReport() {
        createListToExport();

        if (!listExport.isEmpty()) {
            DialogShare dialogShare = DialogShare.init(context);
            dialogShare.setFileExcelFromReportByCategory(sheetName, getSubtitle(), listCSV, listExport);
            dialogShare.show(getParentFragmentManager(), "");
        } else {
            customDialog.showDialog(R.string.message_attention_23, "", R.layout.dialog_attention);
        }
    }

    private void showDialogTypes() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        AdapterView.OnItemClickListener onItemClickListener = (parent, itemView, position, id) ->
                handleTypeSelected(dialog, parent, itemView, position, id);
        // The current type label is preselected.
        functions.createListToChoose(dialog, listReports1.get(type), listReports1).setOnItemClickListener(onItemClickListener);
    }

    @SuppressLint("SetTextI18n")
    private void showDialogWeeks(TextView spinner) {
        List<String> listWeeks;
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        listWeeks = functions.getWeekList(year);
        AdapterView.OnItemClickListener onItemClickListener = (parent, itemView, position, id) ->
                handleWeekPicked(spinner, listWeeks, dialog, parent, itemView, position, id);
        functions.createListToChoose(dialog, spinner.getText().toString(), listWeeks).setOnItemClickListener(onItemClickListener);
    }

    @SuppressLint("SetTextI18n")
    private void showDialogYears(TextView spinner, boolean isAllYears) {
        List<String> listYears;
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        listYears = database.getYears("DESC");

        if (isAllYears) {
            listYears.add(context.getString(R.string.all));
        }

        AdapterView.OnItemClickListener onItemClickListener = (parent, itemView, position, id) ->
                handleYearPicked(listYears, spinner, dialog, parent, itemView, position, id);
        functions.createListToChoose(dialog, spinner.getText().toString(), listYears).setOnItemClickListener(onItemClickListener);
    }

    /**
     * The account list is rebuilt each time the popup opens. handleAccountPopupItemClick expects
     * its last two rows to be the special all and multiple entries.
     */
    private void showPopupAccounts(View anchor) {
        List<ModelAccounts> listAccounts = functions.getListRowAccounts(database);
        PopupWindow popupWindow = customDialog.buildPopupWindow(anchor);

        ListView listView = new ListView(context);
        listView.setAdapter(new AdapterAccountsSelection(context, functions.isTablet(), listAccounts));
        listView.setOnItemClickListener((parent, itemView, position, id) ->
                handleAccountPopupItemClick(popupWindow, listAccounts, parent, itemView, position, id));

        customDialog.displayPopup(popupWindow, anchor, listView);
    }

    /**
     * Sets each title to the category with its movement count, such as "Food (2)", then sorts by
     * amount. ORDER_ASCENDING uses compareAmountDescending, so the largest amount comes first;
     * ORDER_DESCENDING puts the smallest first. Collections.sort is stable, so equal amounts keep
     * the order in which their categories were first met.
     */
    private void sortList() {
        if (!listModelReportCategory.isEmpty()) {
            for (int i = 0; i < listModelReportCategory.size(); ++i) {
                ModelReportCategory model = listModelReportCategory.get(i);
                model.setTitle(model.getCategory() + " (" + model.getCounter() + ")");
            }
        }

        if (order == ORDER_ASCENDING) {
            Collections.sort(listModelReportCategory, FragmentReportByCategory::compareAmountDescending);
        } else {
            Collections.sort(listModelReportCategory, FragmentReportByCategory::compareAmountAscending);
        }
    }

    /**
     * Plays a one-second rubber-band animation on the empty view, both when a report is empty and
     * when that view is tapped.
     */
    private void startAnimation() {
        YoYo.with(Techniques.RubberBand).duration(1000).playOn(layoutEmpty);
    }

    /**
     * The icon follows order and is recoloured to the theme's button colour.
     */
    private void updateButtonOrder() {
        int resource;
        resource = (order == ORDER_DESCENDING) ? R.drawable.order_descending : R.drawable.order_ascending;
        buttonOrder.setImageResource(resource);
        theme.changeDrawableColor(buttonOrder, theme.getImageButtonColor());
    }

    /**
     * Adds one movement to its category. A new category starts with counter 1, and an existing one
     * gains the amount and one more count. Rows Food 10, Food 5 and Bus 3 give Food 15 with count
     * 2, Bus 3 with count 1, and totalAmount 18. sign, account, totalSum and isTransfer come only
     * from the first row of each category.
     */
    private void updateList(String category, String sign, String account, double amount, double totalSum, boolean isTransfer) {
        totalAmount += amount;
        int idx = search(category, listModelReportCategory);
        
        if (idx == -1) {
            ModelReportCategory newModel = new ModelReportCategory(category, sign, account, amount, totalSum, 1, isTransfer);
            listModelReportCategory.add(newModel);
        } else {
            ModelReportCategory existingModel = listModelReportCategory.get(idx);
            int counter = existingModel.getCounter() + 1;
            
            existingModel.setAmount(existingModel.getAmount() + amount);
            existingModel.setCounter(counter);
            listModelReportCategory.set(idx, existingModel);
        }
    }

    /**
     * Sets nameMonth from the months array for month 1 to 12. Any other month leaves nameMonth
     * unchanged.
     */
    private void updateNameMonth() {
        List<String> listMonths;
        listMonths = functions.getListFromResource(R.array.months);
        try {
            int idx = month - 1;

            if ((idx >= 0) && (idx <= 11)) {
                nameMonth = listMonths.get(idx);
            }
        } catch (NumberFormatException e) {
            Log.e(TAG, "error: " + e.getMessage());
            nameMonth = listMonths.get(0);
            month = 1;
        }
    }

    /**
     * Main-thread step after a report. It re-enables the controls, hides the progress layout and
     * shows either the list with its total or the empty view. The adapter is set in both cases, so
     * an empty report also clears the old rows.
     */
    private void updateViews() {
        setEnableControls(true);
        updateButtonOrder();
        layoutProgress.setVisibility(View.GONE);

        if (!listModelReportCategory.isEmpty()) {
            buttonGraph.setVisibility(View.VISIBLE);
            buttonExport.setVisibility(View.VISIBLE);
            buttonOrder.setVisibility(View.VISIBLE);
            listReport.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
            textTotal.setVisibility(View.VISIBLE);
            textTotal.setText(currency.format(totalAmount));

            // When isCurrencyHidden is true, the ISO code is shown on a separate line.
            if (currency.isCurrencyHidden()) {
                String text = context.getString(R.string.currency_used) + " " + currency.getIsoCode();
                textCurrencyUsed.setText(text);
                textCurrencyUsed.setVisibility(View.VISIBLE);
            } else {
                textCurrencyUsed.setVisibility(View.GONE);
            }
        } else {
            buttonGraph.setVisibility(View.INVISIBLE);
            buttonExport.setVisibility(View.INVISIBLE);
            buttonOrder.setVisibility(View.INVISIBLE);
            layoutEmpty.setVisibility(View.VISIBLE);
            listReport.setVisibility(View.GONE);
            textTotal.setVisibility(View.INVISIBLE);
            textCurrencyUsed.setVisibility(View.GONE);
            startAnimation();
        }

        listReport.setAdapter(new AdapterReportsByCategory(context, database, currency,
                functions.isTablet(), listModelReportCategory));
    }

    /**
     * Entry point for every refresh. It must be called on the main thread, because prepareViews
     * changes views. A call made while a report runs only marks pendingUpdate. Each other call
     * starts a new single-thread executor for one createReport run.
     */
    public void updateOnBackground() {
        if (isUpdating) {
            pendingUpdate = true;
            return;
        }
        isUpdating = true;
        prepareViews();
        Executors.newSingleThreadExecutor().execute(this::handleRunReportUpdate);
    }
}
