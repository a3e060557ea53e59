/*
 * Builds a month-by-month trend for at most five categories, for either expenses or incomes, then
 * shows it as a list and hands it to a chart screen. The type, end month, end year, account mode
 * and chosen categories are kept in the app preferences and read back in onCreateView, which then
 * starts the first refresh. Every user action changes one of those values, saves it and calls
 * updateOnBackground. createTrends then fills both the instance lists and the static chart fields,
 * and updateViews draws them. The static methods are the targets of the separate listener classes;
 * each receives this fragment and whatever dialog or list the click came from.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityGraph;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.adapters.AdapterAccountsSelection;
import mic.app.gastosdiarios.dialogs.DialogShare;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.models.ModelAccounts;
import mic.app.gastosdiarios.models.ModelExport;
import mic.app.gastosdiarios.models.ModelReportCategory;
import mic.app.gastosdiarios.models.ModelTrends;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.Theme;

import unnamed.DialogClickListener6;
import unnamed.FragmentItemClickListener;
import unnamed.ReportItemClickListener2;
import unnamed.TrendsClickHandler;
import unnamed.TrendsClickListener3;
import unnamed.TrendsItemClickListener;
import unnamed.TrendsItemClickListener2;
import unnamed.TrendsTask;

/**
 * Trends of up to five categories, month by month, over the twelve months that end at the
 * chosen month and year: one list row per month with each category's total, and a line chart
 * through ViewCharts ("trends_by_category"). Without a choice of categories the five with the
 * largest totals in the window are shown.
 */
public class FragmentTrends extends Fragment {

    private static final String TAG = "FRAGMENT_TRENDS";
    /**
     * This is the length of the window. With month 3 and year 2024, the window runs from April
     * 2023 to March 2024.
     */
    private static final int MONTHS_SHOWN = 12;
    /**
     * The cap on chosen categories is applied both when the saved string is read and when the
     * dialog toggles an entry.
     */
    private static final int MAX_CATEGORIES = 5;
    private static final int TYPE_EXPENSES = 0;
    private static final int TYPE_INCOMES = 1;
    private static final int SELECTION_ONE_ACCOUNT = 1;
    private static final int SELECTION_MULTIPLE = 2;
    private static final int SELECTION_ALL_ACCOUNTS = 3;
    /**
     * These are the positions of the three entries in the options dialog opened from the empty
     * layout, in the order showDialogOptions lists them.
     */
    private static final int OPTION_CATEGORIES = 0;
    private static final int OPTION_MONTH = 1;
    private static final int OPTION_YEAR = 2;
    /**
     * Category names are joined with this separator in the saved "trend_categories" string and
     * split on it when read back.
     */
    private static final String SEPARATOR = "\n";

    /**
     * Static so ViewCharts can read them through the getters after this fragment starts
     * ActivityGraph. They are rebuilt on every refresh.
     */
    private static final List<String> listChosenCategories = new ArrayList<>();
    private static final List<String> listLabels = new ArrayList<>();
    private static final HashMap<String, List<ModelTrends>> listDataTrends = new HashMap<>();
    /**
     * The largest single month-and-category amount of the last build, or 0 when nothing was found.
     */
    private static double maxValue = 0;
    private static int totalCategories = 0;

    /**
     * Each list row has a "title" (the month label and the month total) and a "detail" (one line
     * per chosen category). listCSV and listExport hold one entry per month and chosen category
     * and are read only by the share dialog.
     */
    private final List<Map<String, String>> listRows = new ArrayList<>();
    private final List<String[]> listCSV = new ArrayList<>();
    private final List<ModelExport> listExport = new ArrayList<>();
    /**
     * listAllCategories holds every category with movements in the window, sorted by total, and is
     * offered by the categories dialog. listPendingCategories is the working copy of the choice
     * edited there until a button saves or drops it.
     */
    private final List<String> listAllCategories = new ArrayList<>();
    private final List<String> listPendingCategories = new ArrayList<>();
    private Context context;
    private Activity activity;
    private Database database;
    private Currency currency;
    private Functions functions;
    private SharedPreferences preferences;
    private CustomDialog customDialog;
    private Theme theme;
    private TextView textSelectedAccount, spinnerCategories, spinnerMonth, spinnerYear, textTotal, textMessage;
    private Button spinnerType;
    private ImageButton buttonGraph, buttonExport;
    private ListView listTrends;
    private LinearLayout layoutEmpty, layoutProgress;
    private List<String> listTypes, listMonths;
    /**
     * month runs from 1 to 12. type indexes listTypes: 0 for expenses and 1 for incomes.
     */
    private int type, month, year, accountSelection;
    private double total;

    public FragmentTrends() {
        // Required empty public constructor
    }

    // Data read by ViewCharts

    public static List<String> getListChosenCategories() {
        return listChosenCategories;
    }

    public static List<String> getListLabels() {
        return listLabels;
    }

    public static HashMap<String, List<ModelTrends>> getListDataTrends() {
        return listDataTrends;
    }

    public static double getMaxValue() {
        return maxValue;
    }

    public static int getTotalCategories() {
        return totalCategories;
    }

    /**
     * Larger totals first; equal totals by name.
     */
    public static int compareTrendCategories(ModelReportCategory first, ModelReportCategory second) {
        // The arguments are swapped so that the larger amount sorts first. With first at 300 and
        // second at 200, the call is Double.compare(200, 300), which gives a negative result.
        int result = Double.compare(second.getAmount(), first.getAmount());
        return result != 0 ? result : first.getCategory().compareToIgnoreCase(second.getCategory());
    }

    // Entry points used by the shared listener classes

    public static void onPeriodClick(FragmentTrends trends, View view) {
        trends.showDialogMonths();
    }

    public static void onAccountClick(FragmentTrends trends, View view) {
        trends.showPopupAccounts(view);
    }

    public static void onCategoryClick(FragmentTrends trends, View view) {
        trends.showDialogCategories();
    }

    public static void onTypeClick(FragmentTrends trends, View view) {
        trends.showDialogTypes();
    }

    public static void onChartClick(FragmentTrends trends, View view) {
        trends.startActivityGraph();
    }

    public static void onShareClick(FragmentTrends trends, View view) {
        trends.showDialogShare();
    }

    public static void onPreviousClick(FragmentTrends trends, View view) {
        trends.moveMonths(-1);
    }

    public static void onNextClick(FragmentTrends trends, View view) {
        trends.moveMonths(1);
    }

    public static void onYearClick(FragmentTrends trends, View view) {
        trends.showDialogYears();
    }

    public static void onEmptyLayoutClick(FragmentTrends trends, View view) {
        trends.showDialogOptions();
    }

    /**
     * The dialog is dismissed first so the next dialog does not open on top of it. Positions
     * follow OPTION_CATEGORIES, OPTION_MONTH and OPTION_YEAR.
     */
    public static void showTrendsOptions(FragmentTrends trends, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        if (position == OPTION_CATEGORIES) trends.showDialogCategories();
        if (position == OPTION_MONTH) trends.showDialogMonths();
        if (position == OPTION_YEAR) trends.showDialogYears();
    }

    public static void applyTrendsOption(FragmentTrends trends, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        // Month list positions run from 0 to 11, so position 0 becomes month 1.
        trends.month = position + 1;
        trends.saveChanges();
        trends.updateOnBackground();
    }

    public static void onButtonItemSelected(FragmentTrends trends, Button button, AdapterView<?> parent, View view, int position, long id) {
        trends.type = position;
        button.setText(trends.listTypes.get(position));
        // Categories differ between incomes and expenses, so the choice starts again.
        trends.listPendingCategories.clear();
        // The stored string is cleared as well as the pending list. That makes the next build fall
        // back to the five largest categories of the new type.
        trends.preferences.edit().putString("trend_categories", "").apply();
        trends.saveChanges();
        trends.updateOnBackground();
    }

    public static void onDialogListItemClick(FragmentTrends trends, List<String> list, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        String category = list.get(position);
        ListView listView = (ListView) parent;
        // Toggles the tapped category; once five are pending, a new one is ignored.
        if (trends.listPendingCategories.contains(category)) {
            trends.listPendingCategories.remove(category);
        } else if (trends.listPendingCategories.size() < MAX_CATEGORIES) {
            trends.listPendingCategories.add(category);
        }
        // The row's check is reset from the pending list. This undoes the mark the ListView
        // already set when a sixth category was refused.
        listView.setItemChecked(position, trends.listPendingCategories.contains(category));
    }

    public static void onDialogOptionItemClick(FragmentTrends trends, List<String> list, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        // The year entries are the strings shown in the dialog, so they are turned back into a
        // number.
        trends.year = trends.functions.strToInt(list.get(position));
        trends.saveChanges();
        trends.updateOnBackground();
    }

    public static void onDialogFirstButtonClick(FragmentTrends trends, Dialog dialog, View view) {
        // OK saves the pending choice, and saveCategories also starts a refresh.
        trends.saveCategories(trends.listPendingCategories);
        dialog.dismiss();
    }

    public static void onDialogSecondButtonClick(FragmentTrends trends, Dialog dialog, View view) {
        // The automatic button saves an empty choice, so createTrends picks the five largest
        // categories again.
        trends.listPendingCategories.clear();
        trends.saveCategories(trends.listPendingCategories);
        dialog.dismiss();
    }

    /**
     * Cancel leaves the saved choice untouched. The pending list is rebuilt from
     * listChosenCategories the next time the dialog opens.
     */
    public static void onDialogThirdButtonClick(FragmentTrends trends, Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onFirstDialogButtonClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onSecondDialogButtonClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onThirdDialogButtonClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onPopupAccountSelected(FragmentTrends trends, PopupWindow popupWindow, List<ModelAccounts> list, AdapterView<?> parent, View view, int position, long id) {
        popupWindow.dismiss();
        // The two fixed rows are found by their position from the end of the list; every other row
        // is a single account.
        if (position == list.size() - 1) {
            trends.saveAccountSelection(SELECTION_ALL_ACCOUNTS);
            trends.database.selectAllAccounts();
            trends.updateAccounts();
        } else if (position == list.size() - 2) {
            // Only the mode is saved here. The selected accounts change in the multi-selection
            // dialog and take effect when its OK is pressed.
            trends.saveAccountSelection(SELECTION_MULTIPLE);
            trends.showDialogMultiSelection();
        } else {
            trends.saveAccountSelection(SELECTION_ONE_ACCOUNT);
            trends.setAccount(list.get(position).getAccount());
        }
    }

    public static void onAccountItemToggled(FragmentTrends trends, List<ModelAccounts> list, AdapterAccountsSelection adapter, AdapterView<?> parent, View view, int position, long id) {
        ModelAccounts modelAccounts = list.get(position);
        String account = modelAccounts.getAccount();
        // The database selection and the row model are changed together, so the redrawn list
        // matches what queryAmounts will read.
        if (modelAccounts.isSelected()) {
            trends.database.unSelectAccount(account);
            modelAccounts.setSelected(false);
        } else {
            trends.database.selectAccount(account);
            modelAccounts.setSelected(true);
        }
        adapter.notifyDataSetChanged();
    }

    public static void reloadTrends(FragmentTrends trends) {
        // The build can finish after the fragment was removed or its view destroyed; in that case
        // the views are left alone.
        if (trends.isFragmentSafe()) {
            trends.updateViews();
        }
    }

    /**
     * Builds the trends once at a time; a second call while one runs waits for it and then builds
     * again from the current choice.
     */
    public static void refreshTrendsAsync(FragmentTrends trends) {
        // Locking on the fragment keeps two builds from interleaving their writes to its lists.
        // The TrendsTask with 0 is then posted to the main looper, so it runs on the UI thread
        // after the build has finished.
        synchronized (trends) {
            trends.createTrends();
        }
        new Handler(Looper.getMainLooper()).post(new TrendsTask(trends, 0));
    }

    /**
     * LifeCycle
     */

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host is cast to Activity, so a host of any other kind throws here.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trends, container, false);

        currency = new Currency(context);
        functions = new Functions(context);
        customDialog = new CustomDialog(context);
        database = new Database(context);
        theme = new Theme(context, view);
        preferences = functions.getSharedPreferences();
        // The defaults apply only when nothing is stored yet: one account, expenses, and today's
        // month and year.
        accountSelection = preferences.getInt("account_selection", SELECTION_ONE_ACCOUNT);
        String today = functions.getDate();
        type = preferences.getInt("trend_type", TYPE_EXPENSES);
        month = preferences.getInt("trend_month_number", functions.getMonthInteger(today));
        year = preferences.getInt("trend_year_number", functions.getYearInteger(today));
        listTypes = Arrays.asList(context.getString(R.string.expense), context.getString(R.string.income));
        listMonths = functions.getListFromResource(R.array.months);
        // Seeds the pending choice from the saved one. It is replaced by listChosenCategories each
        // time the categories dialog opens.
        listPendingCategories.addAll(getSavedCategories());

        // Views
        theme.setRelativeLayoutMain(R.id.relativeLayoutMain);
        textSelectedAccount = theme.setTextView(R.id.textSelectedAccount);
        spinnerType = (Button) theme.setSpinner(R.id.spinnerType);
        spinnerCategories = theme.setSpinner(R.id.spinnerCategories);
        spinnerMonth = theme.setSpinner(R.id.spinnerMonth);
        spinnerYear = theme.setSpinner(R.id.spinnerYear);
        ImageButton buttonPrevious = theme.setImageButton(R.id.buttonPrevious);
        ImageButton buttonNext = theme.setImageButton(R.id.buttonNext);
        buttonGraph = theme.setImageButton(R.id.buttonGraph);
        buttonExport = theme.setImageButton(R.id.buttonExport);
        listTrends = theme.setListView(R.id.listTrends);
        textTotal = theme.setTotalText(R.id.textTotal);
        layoutEmpty = view.findViewById(R.id.layoutEmpty);
        theme.setImageView(R.id.imageSadFace);
        textMessage = theme.setTextView(R.id.textMessage);
        layoutProgress = view.findViewById(R.id.layoutProgress);
        spinnerType.setText(listTypes.get(type));
        textMessage.setText(R.string.trends_no_categories);
        setTextSelectedAccount(functions.getSelectedAccounts(database));

        // Listeners
        ActivityMain.actionButtonAccount.setOnClickListener(v -> showPopupAccounts(ActivityMain.toolbar));
        spinnerMonth.setOnClickListener(new TrendsClickListener3(this, 0));
        textSelectedAccount.setOnClickListener(new TrendsClickListener3(this, 1));
        spinnerCategories.setOnClickListener(new TrendsClickListener3(this, 2));
        spinnerType.setOnClickListener(new TrendsClickListener3(this, 3));
        buttonGraph.setOnClickListener(new TrendsClickListener3(this, 4));
        buttonExport.setOnClickListener(new TrendsClickListener3(this, 5));
        buttonPrevious.setOnClickListener(new TrendsClickListener3(this, 6));
        buttonNext.setOnClickListener(new TrendsClickListener3(this, 7));
        spinnerYear.setOnClickListener(new TrendsClickListener3(this, 8));
        layoutEmpty.setOnClickListener(new TrendsClickListener3(this, 9));

        // This is the first build; prepareViews shows the progress layout until it ends.
        updateOnBackground();
        return view;
    }

    // Public methods.

    /**
     * Entry point of every refresh: the views are reset on the main thread, the queries run on a
     * new single-thread executor and the views are filled back on the main thread.
     */
    public void updateOnBackground() {
        prepareViews();
        // A new executor is created for every refresh, so refreshes can run on different threads.
        // The fragment lock in refreshTrendsAsync makes their builds run one after another.
        Executors.newSingleThreadExecutor().execute(new TrendsTask(this, 1));
    }

    public int getType() {
        return type;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public double getTotal() {
        return total;
    }

    // Private methods.

    private boolean isFragmentSafe() {
        // All of these must hold before views are touched from a posted task.
        return !isRemoving() && getActivity() != null && !isDetached() && isAdded() && getView() != null;
    }

    private String getSign() {
        // Compared with the sign column of table_movements: "+" for incomes and "-" for expenses.
        return type == TYPE_INCOMES ? "+" : "-";
    }

    private List<String> getSavedCategories() {
        List<String> list = new ArrayList<>();
        // A missing or empty value splits into one empty string, which is skipped, so nothing
        // saved gives an empty list. Names past the fifth are dropped.
        for (String category : preferences.getString("trend_categories", "").split(SEPARATOR)) {
            if (!category.isEmpty() && list.size() < MAX_CATEGORIES) list.add(category);
        }
        return list;
    }

    /**
     * "Ene 24" style label of the month at the given index (year * 12 + month - 1).
     */
    private String getLabel(int index) {
        // index % 12 is the zero-based month and index / 12 is the year. For example, 24287 gives
        // listMonths[11] cut to three letters, with 23 passed as the year part.
        String name = listMonths.get(index % 12);
        if (name.length() > 3) name = name.substring(0, 3);
        return name + " " + functions.doubleDigit((index / 12) % 100);
    }

    /**
     * Persists the view state so that reopening the screen restores the same type and window.
     */
    private void saveChanges() {
        preferences.edit()
                .putInt("trend_type", type)
                .putInt("trend_month_number", month)
                .putInt("trend_year_number", year)
                .apply();
    }

    private void saveCategories(List<String> categories) {
        StringBuilder builder = new StringBuilder();
        for (String category : categories) {
            // A separator goes only between names: ["Food", "Rent"] is stored as "Food\nRent", and
            // an empty list is stored as "".
            if (builder.length() > 0) builder.append(SEPARATOR);
            builder.append(category);
        }
        preferences.edit().putString("trend_categories", builder.toString()).apply();
        // Any save of the categories rebuilds the trends.
        updateOnBackground();
    }

    private void saveAccountSelection(int value) {
        accountSelection = value;
        preferences.edit().putInt("account_selection", value).apply();
    }

    private void setAccount(String account) {
        // The whole selection is cleared first so that exactly one account stays selected.
        database.unSelectAllAccounts();
        database.selectAccount(account);
        updateAccounts();
    }

    private void updateAccounts() {
        setTextSelectedAccount(functions.getSelectedAccounts(database));
        updateOnBackground();
    }

    private void setTextSelectedAccount(String text) {
        textSelectedAccount.setText(text);
    }

    private void moveMonths(int months) {
        // Months are counted on one index so moves can cross year ends. Month 1 of 2024 moved by
        // -1 gives 24287, which is year 2023, month 12; moving +1 from there gives 24288, which is
        // year 2024, month 1.
        int index = year * 12 + month - 1 + months;
        year = index / 12;
        month = index % 12 + 1;
        saveChanges();
        updateOnBackground();
    }

    /**
     * Sums of the sign per category and month inside the window, converted to the app currency
     * when several accounts with their own rate are selected, then the rows, the chart data and
     * the export lists.
     */
    private void createTrends() {
        // endIndex is the chosen month and startIndex is eleven months before it. Both use the
        // year * 12 + month - 1 scale that queryAmounts also uses.
        int endIndex = year * 12 + month - 1;
        int startIndex = endIndex - MONTHS_SHOWN + 1;
        Map<String, double[]> amounts = queryAmounts(startIndex, endIndex);

        List<ModelReportCategory> totals = new ArrayList<>();
        for (Map.Entry<String, double[]> entry : amounts.entrySet()) {
            double sum = 0;
            for (double value : entry.getValue()) sum += value;
            totals.add(new ModelReportCategory(entry.getKey(), getSign(), "", sum, 0, MONTHS_SHOWN, false));
        }
        totals.sort(FragmentTrends::compareTrendCategories);

        List<String> chosen = new ArrayList<>();
        // Saved categories with no movement in the window are dropped. If none is left, the five
        // largest are chosen instead, so chosen is empty only when the window has no movements at
        // all.
        for (String category : getSavedCategories()) {
            if (amounts.containsKey(category)) chosen.add(category);
        }
        if (chosen.isEmpty()) {
            for (int i = 0; i < totals.size() && i < MAX_CATEGORIES; i++) chosen.add(totals.get(i).getCategory());
        }

        List<String> categories = new ArrayList<>();
        // listAllCategories gets every category in total order, not only the chosen ones.
        for (ModelReportCategory model : totals) categories.add(model.getCategory());

        List<String> labels = new ArrayList<>();
        HashMap<String, List<ModelTrends>> data = new HashMap<>();
        List<Map<String, String>> rows = new ArrayList<>();
        List<String[]> csv = new ArrayList<>();
        List<ModelExport> export = new ArrayList<>();
        double max = 0;
        double sumAll = 0;
        int row = 0;
        // One pass is made per month of the window, oldest first, which gives twelve labels,
        // twelve list rows and one chart entry per label.
        for (int index = startIndex; index <= endIndex; index++) {
            String label = getLabel(index);
            labels.add(label);
            List<ModelTrends> values = new ArrayList<>();
            StringBuilder detail = new StringBuilder();
            double monthTotal = 0;
            for (String category : chosen) {
                // Every category in chosen came from amounts, so its array exists; months with no
                // movement hold 0.
                double amount = amounts.get(category)[index - startIndex];
                values.add(new ModelTrends(label, category, amount));
                max = Math.max(max, amount);
                monthTotal += amount;
                if (detail.length() > 0) detail.append("\n");
                detail.append(category).append(": ").append(currency.format(amount));
                // Export rows are numbered from 1 across the whole build, not per month.
                ++row;
                export.add(new ModelExport(row, label, category, amount));
                csv.add(new String[]{label, category, currency.formatCSV(amount)});
            }
            data.put(label, values);
            sumAll += monthTotal;
            Map<String, String> map = new HashMap<>();
            map.put("title", label + "    " + currency.format(monthTotal));
            map.put("detail", detail.toString());
            rows.add(map);
        }

        // Everything is built into locals first and copied in here, so the static chart fields
        // never hold a mix of two builds. The five static values are replaced together under one
        // lock on listDataTrends.
        synchronized (listDataTrends) {
            listChosenCategories.clear();
            listChosenCategories.addAll(chosen);
            listLabels.clear();
            listLabels.addAll(labels);
            listDataTrends.clear();
            listDataTrends.putAll(data);
            maxValue = max;
            totalCategories = chosen.size();
        }
        // The instance lists are replaced only here, so the previous rows stay in place until a
        // whole build is done.
        listAllCategories.clear();
        listAllCategories.addAll(categories);
        listRows.clear();
        listRows.addAll(rows);
        listCSV.clear();
        listCSV.addAll(csv);
        listExport.clear();
        listExport.addAll(export);
        // total is the sum of all chosen categories over the twelve months, shown as the screen
        // total.
        total = sumAll;
    }

    private Map<String, double[]> queryAmounts(int startIndex, int endIndex) {
        // There is one array per category, indexed by the month's offset from startIndex.
        Map<String, double[]> amounts = new LinkedHashMap<>();
        // This is the same month index as in Java, computed in SQL from the year and month
        // columns, so a single BETWEEN covers a window that crosses a year end.
        String period = "CAST(year AS INTEGER) * 12 + CAST(month AS INTEGER) - 1";
        List<String> args = new ArrayList<>(Arrays.asList(getSign(), String.valueOf(startIndex), String.valueOf(endIndex)));
        StringBuilder sql = new StringBuilder("SELECT account, category, " + period + " AS period, SUM(amount)"
                + " FROM table_movements WHERE sign = ? AND " + period + " BETWEEN CAST(? AS INTEGER) AND CAST(? AS INTEGER)");
        List<String> accounts = database.getListSelectedAccounts();
        // With no selected accounts, no account filter is added and every account is read.
        if (!accounts.isEmpty()) {
            sql.append(" AND account IN (");
            for (int i = 0; i < accounts.size(); i++) {
                sql.append(i == 0 ? "?" : ", ?");
                args.add(accounts.get(i));
            }
            sql.append(")");
        }
        // When that setting string is not empty, only rows with transfer 0 are summed.
        if (!functions.getSqlTransfer("transfers_reports_by_category").isEmpty()) {
            sql.append(" AND transfer = ?");
            args.add("0");
        }
        // Grouping by account keeps each account's sum separate, so its own rate can be applied
        // before categories are merged.
        sql.append(" GROUP BY account, category, period");

        String appIsoCode = database.getISOCode();
        Map<String, Double> rates = new HashMap<>();
        try (Cursor cursor = database.getReadableDatabase().rawQuery(sql.toString(), args.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                String account = cursor.getString(0);
                String category = cursor.getString(1);
                int index = cursor.getInt(2);
                double amount = cursor.getDouble(3);
                // Each account's rate is looked up once and cached for the rest of the cursor.
                if (!rates.containsKey(account)) {
                    String isoCode = database.getISOCodeFromAccount(account);
                    double rate = database.getRateFromAccount(account);
                    // Amounts are converted only when the mode is not one-account, the account has
                    // a currency code that differs from the app's, and its rate is positive.
                    // Otherwise the rate is 1.0.
                    boolean convert = accountSelection != SELECTION_ONE_ACCOUNT && !isoCode.isEmpty()
                            && !isoCode.equals(appIsoCode) && rate > 0;
                    rates.put(account, convert ? rate : 1.0);
                }
                double[] values = amounts.get(category);
                if (values == null) {
                    values = new double[endIndex - startIndex + 1];
                    amounts.put(category, values);
                }
                // For example, 100 on an account with rate 0.5 adds 50 to that month.
                values[index - startIndex] += amount * rates.get(account);
            }
        } catch (RuntimeException e) {
            // If the query fails, the map built so far is returned, so the screen shows whatever
            // rows were read.
            Log.e(TAG, "queryAmounts(): " + e.getMessage());
        }
        return amounts;
    }

    private void prepareViews() {
        // Runs on the calling thread before the background build. Graph and export stay disabled
        // until updateViews enables them again.
        layoutProgress.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);
        listTrends.setVisibility(View.INVISIBLE);
        spinnerMonth.setText(listMonths.get(month - 1));
        spinnerYear.setText(String.valueOf(year));
        buttonGraph.setEnabled(false);
        buttonExport.setEnabled(false);
    }

    private void updateViews() {
        layoutProgress.setVisibility(View.GONE);
        buttonGraph.setEnabled(true);
        buttonExport.setEnabled(true);
        // The categories spinner shows the chosen names, or the generic title when none could be
        // chosen.
        spinnerCategories.setText(listChosenCategories.isEmpty()
                ? context.getString(R.string.trends_categories)
                : String.join(", ", listChosenCategories));
        // No chosen category means the window had no movements of this type in the selected
        // accounts. The empty layout is then shown, and it opens the options dialog.
        boolean empty = listChosenCategories.isEmpty();
        layoutEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        listTrends.setVisibility(empty ? View.GONE : View.VISIBLE);
        buttonGraph.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        buttonExport.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        textTotal.setText(empty ? "" : currency.format(total));
        // The adapter gets a copy, so a later build that clears listRows does not change the rows
        // under it.
        listTrends.setAdapter(new SimpleAdapter(context, new ArrayList<>(listRows), android.R.layout.simple_list_item_2,
                new String[]{"title", "detail"}, new int[]{android.R.id.text1, android.R.id.text2}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The rows use the platform two-line layout, so the theme's text color is set on
                // every view the adapter returns.
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(android.R.id.text1)).setTextColor(theme.getTextColor());
                ((TextView) row.findViewById(android.R.id.text2)).setTextColor(theme.getTextColor());
                return row;
            }
        });
    }

    private void showDialogTypes() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        // The current type is passed so the dialog can mark it.
        functions.createListToChoose(dialog, listTypes.get(type), listTypes)
                .setOnItemClickListener(new FragmentItemClickListener(5, this, spinnerType));
    }

    private void showDialogMonths() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        functions.createListToChoose(dialog, listMonths.get(month - 1), listMonths)
                .setOnItemClickListener(new TrendsItemClickListener(this, dialog, 1));
    }

    private void showDialogYears() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        // The dialog lists the years that have movements, newest first. The shown year is added on
        // top when it has none, so it can still be marked.
        List<String> years = database.getYears("DESC");
        String current = String.valueOf(year);
        if (!years.contains(current)) years.add(0, current);
        functions.createListToChoose(dialog, current, years)
                .setOnItemClickListener(new TrendsItemClickListener2(this, years, dialog, 1));
    }

    private void showDialogOptions() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        List<String> options = Arrays.asList(context.getString(R.string.trends_categories),
                context.getString(R.string.month), context.getString(R.string.year_all));
        functions.createListToChoose(dialog, "", options)
                .setOnItemClickListener(new TrendsItemClickListener(this, dialog, 0));
    }

    /**
     * Multiple choice of up to five categories of the window; OK keeps the choice, the
     * automatic button goes back to the five largest.
     */
    private void showDialogCategories() {
        // With no category in the window there is nothing to choose, so only a notice is shown.
        if (listAllCategories.isEmpty()) {
            Dialog dialog = customDialog.buildDialog(R.layout.dialog_attention, false);
            customDialog.setTextDialog(R.id.textLine1).setText(R.string.trends_no_categories);
            customDialog.setTextDialog(R.id.textLine2).setVisibility(View.GONE);
            customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(new DialogClickListener6(dialog, 3));
            return;
        }
        // The pending list starts from what is actually shown rather than from the saved string,
        // because createTrends dropped any saved names without movements.
        listPendingCategories.clear();
        listPendingCategories.addAll(listChosenCategories);
        Dialog dialog = customDialog.buildList(R.layout.dialog_trends_categories);
        TextView title = customDialog.setTitleDialog(R.id.titleDialog);
        if (title != null) title.setText(R.string.trends_categories);
        ListView listView = customDialog.setListViewDialog(R.id.listView);
        List<String> categories = new ArrayList<>(listAllCategories);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, categories));
        // The current choice is pre-checked. The adapter holds a copy of the list, so the list
        // stays fixed while the dialog is open.
        for (int i = 0; i < categories.size(); i++) {
            listView.setItemChecked(i, listPendingCategories.contains(categories.get(i)));
        }
        listView.setOnItemClickListener(new TrendsItemClickListener2(this, categories, dialog, 0));
        Button buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
        Button buttonClear = customDialog.setButtonDialog(R.id.buttonClear);
        Button buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);
        buttonOk.setText(R.string.button_ok);
        buttonClear.setText(R.string.trends_automatic);
        buttonCancel.setText(R.string.button_cancel);
        buttonOk.setOnClickListener(new TrendsClickHandler(this, dialog, 0));
        buttonClear.setOnClickListener(new TrendsClickHandler(this, dialog, 1));
        buttonCancel.setOnClickListener(new TrendsClickHandler(this, dialog, 2));
    }

    /**
     * The last two popup rows are fixed entries: the last selects all accounts, the one before it
     * opens multi-selection.
     */
    private void showPopupAccounts(View anchor) {
        List<ModelAccounts> listRowAccounts = functions.getListRowAccounts(database);
        PopupWindow popupWindow = customDialog.buildPopupWindow(anchor);
        ListView listView = new ListView(context);
        listView.setAdapter(new AdapterAccountsSelection(context, functions.isTablet(), listRowAccounts));
        listView.setOnItemClickListener(new ReportItemClickListener2(this, popupWindow, listRowAccounts, 5));
        customDialog.displayPopup(popupWindow, anchor, listView);
    }

    private void showDialogMultiSelection() {
        // Every account is listed with its current selected flag; toggling a row writes straight
        // to the database through onAccountItemToggled.
        final ArrayList<ModelAccounts> listRowAccounts = database.getListRowAccounts(false, false);
        Dialog dialog = customDialog.buildList(R.layout.dialog_list_accounts);
        ListView listView = customDialog.setListViewDialog(R.id.listView);
        AdapterAccountsSelection adapter = new AdapterAccountsSelection(context, functions.isTablet(), listRowAccounts);
        // The dialog is not cancelable, so it closes only through OK with at least one account
        // selected.
        dialog.setCancelable(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ReportItemClickListener2(this, (Object) listRowAccounts, adapter, 4));
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(v -> {
            List<String> listAccounts = database.getListSelectedAccounts();
            if (!listAccounts.isEmpty()) {
                // A single remaining account is treated as one-account mode, so queryAmounts will
                // not convert it.
                if (listAccounts.size() == 1) {
                    saveAccountSelection(SELECTION_ONE_ACCOUNT);
                }
                updateAccounts();
                dialog.dismiss();
            } else {
                customDialog.showDialog(R.string.message_attention_37, "", R.layout.dialog_attention);
            }
        });
    }

    private void startActivityGraph() {
        // ActivityGraph receives its title and report type through the preferences; the chart data
        // itself comes from the static getters.
        String title = context.getString(R.string.title_trends) + " - " + listTypes.get(type);
        preferences.edit().putString("report_title_graph", title).apply();
        preferences.edit().putString("report_type_graph", "trends_by_category").apply();
        startActivity(new Intent(context, ActivityGraph.class));
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    private void showDialogShare() {
        // listExport is empty whenever no category was chosen, so nothing is shared then.
        if (!listExport.isEmpty()) {
            String title = context.getString(R.string.title_trends) + " - " + listTypes.get(type);
            // The subtitle spans the first and last month labels of the window.
            String subtitle = listLabels.isEmpty() ? "" : listLabels.get(0) + " - " + listLabels.get(listLabels.size() - 1);
            DialogShare dialogShare = DialogShare.init(context);
            dialogShare.setFileExcelFromTrends(title, subtitle, listCSV, listExport);
            dialogShare.show(getParentFragmentManager(), "");
        } else {
            customDialog.showDialog(R.string.message_attention_23, "", R.layout.dialog_attention);
        }
    }
}
