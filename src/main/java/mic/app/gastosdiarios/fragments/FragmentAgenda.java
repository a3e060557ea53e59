/*
 * Shows one month of account movements, either as a six-by-seven calendar grid or as a list with
 * one row per day, and opens per-day detail dialogs and export dialogs from either view. Each
 * refresh goes through update(): cells and rows are cleared, readingDatabase() sums income and
 * expense per day onto a running balance, then updateCalendar() and updateControls() redraw and
 * saveChanges() writes the view state to SharedPreferences. onCreateView() reads that state back,
 * so the month, style, income/expense toggles and category outlive the fragment. Account selection
 * lives in the database, and the floating buttons and account button are static views of
 * ActivityMain that this fragment rewires.
 */
package mic.app.gastosdiarios.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityAddRecords;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.adapters.AdapterAccountsSelection;
import mic.app.gastosdiarios.adapters.AdapterCalendar;
import mic.app.gastosdiarios.adapters.AdapterCategoriesSelection;
import mic.app.gastosdiarios.adapters.AdapterMovements;
import mic.app.gastosdiarios.dialogs.DialogShare;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.google.SetAnalytics;
import mic.app.gastosdiarios.models.ModelAccounts;
import mic.app.gastosdiarios.models.ModelCalendar;
import mic.app.gastosdiarios.models.ModelCategories;
import mic.app.gastosdiarios.models.ModelCell;
import mic.app.gastosdiarios.models.ModelExport;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.MenuRecords;
import mic.app.gastosdiarios.utils.PurchaseManager;
import mic.app.gastosdiarios.utils.Theme;

import unnamed.PreferenceHelper;
import unnamed.ProtoAndPrefsUtils;
import unnamed.SerializerHelpers;
import unnamed.StaticHelpers;
import unnamed.TextBuilders;

/**
 * Needs its host to be an Activity (onAttach casts to it) and an AppCompatActivity with
 * ActivityMain's static action views in place.
 */
public class FragmentAgenda extends Fragment {

    private static final String TAG = "MY_CALENDAR";

    /**
     * Options for changeActivity; the first three are also the value written to the "pager_index"
     * preference.
     */
    private static final int FRAGMENT_ADD_INCOME = 0;
    private static final int FRAGMENT_ADD_EXPENSE = 1;
    private static final int FRAGMENT_TRANSFER = 2;
    private static final int LAST_FRAGMENT = 3;

    /**
     * Values stored under the "account_selection" preference to record how the current account set
     * was chosen.
     */
    private static final int SELECTION_ONE_ACCOUNT = 1;
    private static final int SELECTION_MULTIPLE = 2;
    private static final int SELECTION_ALL_ACCOUNTS = 3;

    private static final int AGENDA_GO_LEFT = 0;
    private static final int AGENDA_GO_RIGHT = 1;

    /**
     * Values of calendarStyle: STYLE_CALENDAR shows the grid, STYLE_LINEAR shows the daily list
     * with the share button.
     */
    private static final int STYLE_CALENDAR = 0;
    private static final int STYLE_LINEAR = 1;

    /**
     * Start index used for substring cuts in shortDay and setTextSelectedAccount.
     */
    private static final int TEXT_SMALL = 0;

    private Context context;
    private Activity activity;
    private View view;

    private Database database;
    private SharedPreferences preferences;
    private Functions functions;
    private Currency currency;
    private CustomDialog customDialog;
    private PurchaseManager purchaseManager;
    private Theme theme;

    /**
     * The 42 grid cells (6 rows by 7 columns), filled once by createCalendar in row-major order;
     * readingDatabase relies on this order to place each day.
     */
    private final List<ModelCell> listModelCell = new ArrayList<>();

    /**
     * One entry per real day of the shown month, in day order; it backs the list view, the list
     * click handler and the month export.
     */
    private final List<ModelCalendar> listModelCalendar = new ArrayList<>();

    /**
     * Export buffers shared by the month export (createListToExport) and the cell detail dialog
     * (createDetailsFromCell); each caller clears and refills both, so they hold whatever was
     * built last.
     */
    private final List<String[]> listCSV = new ArrayList<>();

    private final List<ModelExport> listExport = new ArrayList<>();

    /**
     * Set when a movement in a detail dialog is tapped, so closing that dialog triggers a full
     * update() to redraw totals.
     */
    private boolean isCellEdited;
    private boolean isListEdited;
    private String selectedAccount;
    private String calendarMonthName;
    private String calendarCategory;
    /**
     * "*" for all movements, "+" when only income is shown, "-" when only expense is shown; set by
     * updateControls and read back from preferences by getCursor.
     */
    private String calendarSign;
    /**
     * One-based month (1..12) together with its year; go() and handleMonthPicked change them, then
     * update() reloads.
     */
    private int calendarMonth;
    private int calendarYear;
    private int calendarStyle;
    private boolean showExpense;
    private boolean showIncome;
    private LinearLayout layoutCalendar;
    private LinearLayout layoutList;
    private LinearLayout layoutProgress;
    private ImageButton imageList;
    private ImageButton imageShare;
    private ImageButton imageIncome;
    private ImageButton imageExpense;
    private TextView textMonth;
    private TextView spinnerCategories;
    private TextView textSelectedAccount;
    private ListView listBalance;
    /**
     * Created by updateCalendar; stays null until the first update() finishes.
     */
    private AdapterCalendar adapter;

    /**
     * Keeps the context both as Context and Activity; the cast throws ClassCastException if the
     * host is not an Activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
        this.context = context;
    }

    /**
     * Builds helpers, restores saved state, binds all controls and creates the grid once; data is
     * loaded later by update() in onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_agenda, container, false);

        currency = new Currency(context);
        functions = new Functions(context);
        customDialog = new CustomDialog(context);
        purchaseManager = new PurchaseManager(context);
        theme = new Theme(context, view);
        database = new Database(context);
        // Text of the currently selected account set, shown in the toolbar label and passed to the
        // detail and category dialogs.
        selectedAccount = functions.getSelectedAccounts(database);

        preferences = functions.getSharedPreferences();

        // Each value falls back to the current date or defaults the first time, then comes from
        // what saveChanges stored on the previous run.
        calendarMonthName = preferences.getString("agenda_name_month", functions.getMonthName(functions.getDate()));
        calendarMonth = preferences.getInt("agenda_number_month", functions.getMonthInteger(functions.getDate()));
        calendarYear = preferences.getInt("agenda_number_year", functions.getYearInteger(functions.getDate()));
        calendarSign = preferences.getString("agenda_sign", "*");
        calendarStyle = preferences.getInt("agenda_type", STYLE_CALENDAR);
        showExpense = preferences.getBoolean("agenda_show_expense", true);
        showIncome = preferences.getBoolean("agenda_show_income", true);
        calendarCategory = preferences.getString("agenda_category", context.getString(R.string.all));

        // Both keys are reset to empty strings every time the view is created.
        ProtoAndPrefsUtils.putStringPref(preferences, "first_date", "");
        ProtoAndPrefsUtils.putStringPref(preferences, "last_date", "");

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        // Throws NullPointerException if the fragment is not attached; the toolbar then becomes
        // the action bar and its old menu items are removed.
        Objects.requireNonNull(appCompatActivity).setSupportActionBar(toolbar);
        toolbar.getMenu().clear();

        // The account button belongs to ActivityMain, so this replaces whatever listener another
        // screen set; the popup is anchored on the main toolbar.
        ActivityMain.actionButtonAccount.setOnClickListener(view -> showPopupAccounts(ActivityMain.toolbar));

        textSelectedAccount = theme.setTextView(R.id.textSelectedAccount);
        setTextSelectedAccount(selectedAccount);

        theme.setLayoutMain(R.id.layoutMain);

        layoutCalendar = view.findViewById(R.id.layoutCalendar);
        layoutList = view.findViewById(R.id.layoutList);
        layoutProgress = view.findViewById(R.id.layoutProgress);

        // Position in the list equals the index into listModelCalendar, because the adapter is
        // built from that list in the same order.
        listBalance = theme.setListView(R.id.listBalances, 5);
        listBalance.setOnItemClickListener((parent, view, position, id) -> {
            ModelCalendar modelCalendar = listModelCalendar.get(position);
            showDialogDetailFromList(modelCalendar.getDate(), modelCalendar.getDayBalance());
        });

        View buttonLeft = theme.setImageButtonCell(R.id.buttonLeft);
        View buttonRight = theme.setImageButtonCell(R.id.buttonRight);

        textMonth = theme.setCellSunday(R.id.textMonth);
        imageList = theme.setImageButtonToolbar(R.id.imageList);
        imageShare = theme.setImageButtonToolbar(R.id.imageShare);
        imageIncome = theme.setImageButtonToolbar(R.id.imageIncome);
        imageExpense = theme.setImageButtonToolbar(R.id.imageExpense);
        spinnerCategories = theme.setSpinner(R.id.spinnerCategories);

        imageList.setImageResource(R.drawable.simple_agenda_list_white);
        imageShare.setImageResource(R.drawable.simple_share_white);

        spinnerCategories.setText(calendarCategory);

        // Left and right step one month back or forward, wrapping the year in go().
        buttonLeft.setOnClickListener(view -> go(AGENDA_GO_LEFT));

        buttonRight.setOnClickListener(view -> go(AGENDA_GO_RIGHT));

        textMonth.setOnClickListener(view -> showDialogMonths());

        // Switching style only redraws controls and saves; no database reload is needed because
        // both views come from the same loaded data.
        imageList.setOnClickListener(view -> {
            if (calendarStyle == STYLE_CALENDAR) {
                calendarStyle = STYLE_LINEAR;
            } else {
                calendarStyle = STYLE_CALENDAR;
            }
            updateControls();
            saveChanges();
        });

        imageShare.setOnClickListener(view -> showDialogShare());

        // Each toggle flips one flag and reloads, because update() resets the category to "all"
        // whenever both types are visible.
        imageIncome.setOnClickListener(view -> {
            showIncome = !showIncome;
            update();
        });

        imageExpense.setOnClickListener(view -> {
            showExpense = !showExpense;
            update();
        });

        spinnerCategories.setOnClickListener(view -> showDialogCategories());

        // Creates the 42 cell views and week headers; must run before any update(), which fills
        // those cells.
        createCalendar();

        return view;
    }

    /**
     * Reloads data on every resume so records added in ActivityAddRecords show up, then rewires
     * the shared floating buttons for this screen.
     */
    @Override
    public void onResume() {
        super.onResume();

        update();

        new SetAnalytics(context);

        // Value 1 means a single floating button and 2 means three separate buttons; any other
        // value leaves the listeners untouched.
        int button = preferences.getInt("floating_button", 1);
        if (button == 1) {
            ActivityMain.floatingActionButton.setOnClickListener(view -> {
                ActivityMain.actionMenu.close(true);
                changeActivity(LAST_FRAGMENT);
            });
        }

        if (button == 2) {
            ActivityMain.buttonAddIncome.setOnClickListener(view -> {
                ActivityMain.actionMenu.close(true);
                changeActivity(FRAGMENT_ADD_INCOME);
            });
            ActivityMain.buttonAddExpense.setOnClickListener(view -> {
                ActivityMain.actionMenu.close(true);
                changeActivity(FRAGMENT_ADD_EXPENSE);
            });
            ActivityMain.buttonTransfer.setOnClickListener(view -> {
                ActivityMain.actionMenu.close(true);
                changeActivity(FRAGMENT_TRANSFER);
            });
        }
    }

    /**
     * Opens ActivityAddRecords with a slide-in animation, and does nothing if the fragment is
     * detached.
     */
    private void changeActivity(int option) {
        if (activity != null && isAdded()) {
            Class<?> activityClass = null;
            if (option == FRAGMENT_ADD_INCOME || option == FRAGMENT_ADD_EXPENSE || option == FRAGMENT_TRANSFER) {
                activityClass = ActivityAddRecords.class;
                // For the three specific options the page index is stored before the activity
                // starts.
                PreferenceHelper.putIntPref(preferences, "pager_index", option);
            }
            // LAST_FRAGMENT opens the same activity without writing "pager_index", so the
            // previously stored index stays.
            if (option == LAST_FRAGMENT) {
                activityClass = ActivityAddRecords.class;
            }
            Intent i = new Intent(activity, activityClass);
            startActivity(i);
            activity.overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
        }
    }

    /**
     * Lists accounts in a popup under the given anchor; the last two rows have special meaning,
     * see handlePopupAccountClick.
     */
    private void showPopupAccounts(View view) {
        List<ModelAccounts> listRowAccounts = functions.getListRowAccounts(database);

        PopupWindow popupWindow = customDialog.buildPopupWindow(view);
        ListView listView = new ListView(context);
        AdapterAccountsSelection adapter = new AdapterAccountsSelection(context, functions.isTablet(), listRowAccounts);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, itemView, position, id) ->
                handlePopupAccountClick(popupWindow, listRowAccounts, parent, itemView, position, id));
        customDialog.displayPopup(popupWindow, view, listView);
    }

    /**
     * Builds the grid models and views and the weekday headers; runs once per view creation.
     */
    private void createCalendar() {

        // Cells are added row by row, so index r*7+c-8 holds row r, column c; each name built from
        // the row and column is resolved to a view id by getResource.
        for (int r = 1; r <= 6; r++) {
            for (int c = 1; c <= 7; c++) {
                String cell = TextBuilders.interleaveInts("r", r, "c", c);
                ModelCell modelCell = new ModelCell(getResource(cell));
                listModelCell.add(modelCell);
            }
        }

        TextView h1 = theme.setHeaderText(R.id.h1);
        TextView h2 = theme.setHeaderText(R.id.h2);
        TextView h3 = theme.setHeaderText(R.id.h3);
        TextView h4 = theme.setHeaderText(R.id.h4);
        TextView h5 = theme.setHeaderText(R.id.h5);
        TextView h6 = theme.setHeaderText(R.id.h6);
        TextView h7 = theme.setHeaderText(R.id.h7);

        // The header order follows the "week_start_day" preference; with "monday" the first entry
        // of the array moves to the last column.
        List<String> list = functions.getListFromResource(R.array.week_days);
        String weekStart = preferences.getString("week_start_day", "sunday");
        if (weekStart.equals("monday")) {
            h1.setText(shortDay(list.get(1)));
            h2.setText(shortDay(list.get(2)));
            h3.setText(shortDay(list.get(3)));
            h4.setText(shortDay(list.get(4)));
            h5.setText(shortDay(list.get(5)));
            h6.setText(shortDay(list.get(6)));
            h7.setText(shortDay(list.get(0)));
        } else {
            h1.setText(shortDay(list.get(0)));
            h2.setText(shortDay(list.get(1)));
            h3.setText(shortDay(list.get(2)));
            h4.setText(shortDay(list.get(3)));
            h5.setText(shortDay(list.get(4)));
            h6.setText(shortDay(list.get(5)));
            h7.setText(shortDay(list.get(6)));
        }
        theme.setHeaderText(R.id.head1);
        theme.setHeaderText(R.id.head2);
        theme.setHeaderText(R.id.head3);
        theme.setHeaderText(R.id.head4);

        // Inflates one cell layout into each grid slot; the click opens the detail dialog with
        // that cell's date and balance at click time.
        for (ModelCell cell : listModelCell) {
            ViewGroup layout = view.findViewById(cell.getId());
            View layoutCell = activity.getLayoutInflater().inflate(R.layout.cell_agenda, layout, false);
            cell.setCellView(context, layout, layoutCell);

            cell.getLayoutCell().setOnClickListener(v -> showDialogDetailFromCell(cell.getDate(), cell.getBalance()));
        }
    }

    /**
     * Fills the grid cells and listModelCalendar for calendarMonth/calendarYear, placing day 1
     * under the right weekday and carrying a running balance across days.
     */
    private void readingDatabase() {
        Calendar calendarRead = Calendar.getInstance();
        // Calendar months are zero-based, so the stored one-based month is shifted; today's day,
        // month and year are read before the calendar is moved.
        int m = calendarMonth - 1;
        int y = calendarYear;
        int d = calendarRead.get(Calendar.DAY_OF_MONTH);
        int month = calendarRead.get(Calendar.MONTH);
        int year = calendarRead.get(Calendar.YEAR);

        // After pointing at the 1st of the month, maxDay is its length (28 to 31) and firstDay its
        // weekday, with 1 for Sunday up to 7 for Saturday.
        calendarRead.set(y, m, 1);
        int maxDay = calendarRead.getActualMaximum(Calendar.DAY_OF_MONTH);
        int firstDay = calendarRead.get(Calendar.DAY_OF_WEEK);

        int start = 1;

        String weekStart = preferences.getString("week_start_day", "sunday");
        // The offset decides the first filled cell index r, where r + start >= firstDay first
        // holds. Sunday start: a month beginning on Wednesday (4) starts at r = 3. Monday start:
        // the same month starts at r = 2.
        if (weekStart.equals("monday")) {
            calendarRead.setFirstDayOfWeek(Calendar.MONDAY);
            start = 2;
            // With a Monday start, a month beginning on Sunday would give r = -1, so start = -5
            // pushes it to r = 6, the last column of the first row.
            if (firstDay == 1) {
                start = -5;
            }
        }

        // The balance starts from everything before this month and grows day by day, so each cell
        // shows the closing balance of that day.
        double balance = getRemaining();
        int day = 1;
        for (int r = 0; r < listModelCell.size(); r++) {

            ModelCell cell = listModelCell.get(r);

            // Cells before the first weekday and after maxDay stay cleared. Each filled day runs
            // two sum queries, so a 31-day month makes 62 queries.
            if (r + start >= firstDay && day <= maxDay) {
                String date = functions.doubleDigit(day) + "/" + functions.doubleDigit(calendarMonth) + "/" + calendarYear;
                double income = getSum("+", getSql(date));
                double expense = getSum("-", getSql(date));
                // Example: opening balance 150, income 20 and expense 5 on day 1 give 165, which
                // then carries into day 2.
                balance = balance + income - expense;
                calendarRead.set(y, m, day);
                cell.setCellData(date, day, income, expense, balance);
                cell.setCalendarDay(true);
                int i = calendarRead.get(Calendar.DAY_OF_WEEK);
                if (i == 1) {
                    cell.setSunday(true);
                }
                // Both months are zero-based here, so this marks today only when the shown month
                // and year are the current ones.
                if (day == d && m == month && y == year) {
                    cell.setToday(true);
                }

                ModelCalendar c = new ModelCalendar(selectedAccount, calendarCategory, date, 0, m, y, income, expense, balance);
                listModelCalendar.add(c);

                // Null on the very first load; later loads notify the adapter created by the
                // previous updateCalendar while rows are added.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                day++;
            }
        }
    }

    /**
     * Full refresh path used by navigation, filters, account changes and edits: clear, load,
     * redraw, persist.
     */
    private void update() {

        layoutCalendar.setVisibility(View.GONE);
        layoutProgress.setVisibility(View.VISIBLE);

        for (ModelCell cell : listModelCell) {
            cell.clear();
        }
        listModelCalendar.clear();

        // The category filter only applies while exactly one of income or expense is shown; with
        // both visible it is forced back to "all" before the queries.
        if (showIncome && showExpense) calendarCategory = context.getString(R.string.all);
        updateNameMonth();
        readingDatabase();

        layoutCalendar.setVisibility(View.VISIBLE);
        layoutProgress.setVisibility(View.GONE);

        // Formatting runs after loading, since updateCalendar reads the values readingDatabase
        // stored in the cells.
        updateCalendar();
        updateControls();
        saveChanges();
    }

    /**
     * Title is the month name from the months array plus the year, for example index 2 of the
     * array and ", " and the year for month 3; out-of-range months give an empty title.
     */
    private void updateNameMonth() {
        String nameMonth = "";
        if (calendarMonth >= 1 && calendarMonth <= 12) {
            nameMonth = functions.getElementFromResource(calendarMonth - 1, R.array.months) + ", " + calendarYear;
        }
        Log.i(TAG, "month: " + nameMonth);
        textMonth.setText(nameMonth);
    }

    /**
     * Redraws icons and visibility from calendarStyle, showIncome and showExpense, and derives
     * calendarSign, which saveChanges then stores.
     */
    private void updateControls() {
        // Sign and spinner are reset first; with both toggles off neither branch below runs, so
        // the sign stays "*" and the category picker stays disabled.
        calendarSign = "*";
        imageIncome.setImageResource(R.drawable.simple_income_white);
        imageExpense.setImageResource(R.drawable.simple_expense_white);
        spinnerCategories.setText(calendarCategory);
        spinnerCategories.setEnabled(false);
        // The grid view shows the income/expense toggles and the category picker; the list view
        // hides them and shows the share button.
        if (calendarStyle == STYLE_CALENDAR) {
            imageList.setImageResource(R.drawable.simple_agenda_list_white);
            layoutList.setVisibility(View.GONE);
            layoutCalendar.setVisibility(View.VISIBLE);
            imageShare.setVisibility(View.GONE);
            imageIncome.setVisibility(View.VISIBLE);
            imageExpense.setVisibility(View.VISIBLE);
            spinnerCategories.setVisibility(View.VISIBLE);
        } else {
            imageList.setImageResource(R.drawable.simple_agenda_white);
            layoutList.setVisibility(View.VISIBLE);
            layoutCalendar.setVisibility(View.GONE);
            spinnerCategories.setVisibility(View.INVISIBLE);
            imageShare.setVisibility(View.VISIBLE);
            imageIncome.setVisibility(View.INVISIBLE);
            imageExpense.setVisibility(View.INVISIBLE);
        }

        int themeIcons = theme.getTextColor();
        theme.changeDrawableColor(imageList, themeIcons);
        theme.changeDrawableColor(imageShare, themeIcons);
        theme.changeDrawableColor(imageIncome, themeIcons);
        theme.changeDrawableColor(imageExpense, themeIcons);

        // Both visible: category forced to "all", picker disabled and both amounts shown in every
        // cell.
        if (showIncome && showExpense) {
            calendarCategory = context.getString(R.string.all);
            spinnerCategories.setText(calendarCategory);
            imageIncome.setImageResource(R.drawable.simple_income_enabled);
            imageExpense.setImageResource(R.drawable.simple_expense_enabled);
            show(View.VISIBLE, View.VISIBLE);
        } else {
            // Only one type visible: the sign follows it, the category picker is enabled, and
            // cells hide the other amount.
            if (showIncome) {
                calendarSign = "+";
                imageIncome.setImageResource(R.drawable.simple_income_enabled);
                spinnerCategories.setEnabled(true);
                show(View.VISIBLE, View.INVISIBLE);
            }
            if (showExpense) {
                calendarSign = "-";
                imageExpense.setImageResource(R.drawable.simple_expense_enabled);
                spinnerCategories.setEnabled(true);
                show(View.INVISIBLE, View.VISIBLE);
            }
        }
    }

    /**
     * Applies styles and formatted text to every cell, then numbers the day rows and binds a new
     * list adapter.
     */
    private void updateCalendar() {

        for (ModelCell modelCell : listModelCell) {
            if (modelCell.isCalendarDay()) {
                // Normal style is applied first, then Sunday, then today, so the today style is
                // applied last.
                modelCell.setCellNormal();
                if (modelCell.isSunday()) {
                    modelCell.setCellSunday();
                }
                if (modelCell.isToday()) {
                    modelCell.setCellToday();
                }
                String day = String.valueOf(modelCell.getDay());
                String income = "";
                String expense = "";
                // Zero amounts are left blank to keep empty days quiet, while the balance is
                // always shown.
                if (modelCell.getIncome() > 0) {
                    income = currency.format(modelCell.getIncome());
                }
                if (modelCell.getExpense() > 0) {
                    expense = currency.format(modelCell.getExpense());
                }
                String balance = currency.format(modelCell.getBalance());
                modelCell.updateCellData(day, income, expense, balance);
            } else {
                // Padding cells before day 1 and after the last day get the unused style and empty
                // text.
                modelCell.setCellUnused();
                modelCell.updateCellData("", "", "", "");
            }
        }

        // Rows were added in day order starting at 1, so this counter equals the day of the month
        // for each row.
        int day = 0;
        for (int i = 0; i < listModelCalendar.size(); i++) {
            ModelCalendar modelCalendar = listModelCalendar.get(i);
            modelCalendar.setDay(++day);
        }

        // A fresh adapter on each refresh; readingDatabase uses it on the next load.
        adapter = new AdapterCalendar(context, functions, currency, listModelCalendar);
        listBalance.setAdapter(adapter);
    }

    /**
     * Cuts a weekday name to its first three characters; shorter names are returned as they are.
     */
    private String shortDay(String day) {
        if (day.length() >= 3) {
            day = day.substring(TEXT_SMALL, 3);
        }
        return day;
    }

    /**
     * Sets the visibility of the income and expense text in every cell at once.
     */
    private void show(int income, int expense) {
        for (ModelCell modelCell : listModelCell) {
            modelCell.showIncome(income);
            modelCell.showExpense(expense);
        }
    }

    /**
     * Resolves a view id by its resource name at runtime; an unknown name returns 0.
     */
    private int getResource(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /**
     * Moves one month and wraps the year: month 1 going left becomes month 12 of the previous
     * year, month 12 going right becomes month 1 of the next.
     */
    private void go(int position) {
        if (position == AGENDA_GO_LEFT) {
            if (calendarMonth > 1) {
                calendarMonth--;
            } else {
                calendarMonth = 12;
                calendarYear--;
            }
            update();
        }
        if (position == AGENDA_GO_RIGHT) {
            if (calendarMonth < 12) {
                calendarMonth++;
            } else {
                calendarMonth = 1;
                calendarYear++;
            }
            update();
        }
    }

    /**
     * Opening balance of the shown month: the database initial balance plus net income of all
     * earlier years and of earlier months in the same year.
     */
    private double getRemaining() {
        List<String> listYear = database.getYears("DESC");
        double remainingIncome = 0;
        double remainingExpense = 0;
        // Years come back as strings and are parsed; only those strictly before calendarYear are
        // summed whole.
        if (!listYear.isEmpty()) {
            for (int i = 0; i < listYear.size(); i++) {
                int y = functions.strToInt(listYear.get(i));
                // These sums use only year and month conditions, so they include every category
                // whatever calendarCategory is.
                if (y < calendarYear) {
                    remainingIncome += getSum("+", TextBuilders.appendIntAndString(y, "year='", "'"));
                    remainingExpense += getSum("-", TextBuilders.appendIntAndString(y, "year='", "'"));
                }
            }
        }
        // Example: with calendarMonth 3, months 1 and 2 of the shown year are added; with month 1
        // nothing is added here.
        for (int i = 1; i <= 12; i++) {
            if (i < calendarMonth) {
                remainingIncome += getSum("+", "year='" + calendarYear + "' AND month='" + i + "'");
                remainingExpense += getSum("-", "year='" + calendarYear + "' AND month='" + i + "'");
            }
        }
        // Example: initial balance 100, earlier income 400 and expense 350 give an opening balance
        // of 150.
        return database.getInitialBalance() + (remainingIncome - remainingExpense);
    }

    /**
     * Sums amounts of the given sign matching the condition through the database's multi-currency
     * sum, passing a tag that names this class.
     */
    private double getSum(String sign, String sql) {
        String tag = getClass().getSimpleName().concat(" (664)");
        return database.getSumMultiCurrency(sign, sql, tag);
    }

    /**
     * Condition for one day in dd/MM/yyyy form; a specific category is added with single quotes
     * doubled, so a name with an apostrophe stays inside the SQL string.
     */
    private String getSql(String date) {
        String sql = TextBuilders.concat3("date='", date, "'");
        if (!calendarCategory.equals(context.getString(R.string.all))) {
            sql = SerializerHelpers.appendBoth(StaticHelpers.plus(sql, " AND category='"), calendarCategory.replace("'", "''"), "'");
        }
        return sql;
    }

    /**
     * Stores the view state under the "agenda_*" keys read back in onCreateView; getCursor also
     * reads "agenda_sign" from here.
     */
    private void saveChanges() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("agenda_number_month", calendarMonth);
        editor.putInt("agenda_number_year", calendarYear);
        editor.putString("agenda_name_month", calendarMonthName);
        editor.putString("agenda_sign", calendarSign);
        editor.putInt("agenda_type", calendarStyle);
        editor.putBoolean("agenda_show_expense", showExpense);
        editor.putBoolean("agenda_show_income", showIncome);
        editor.putString("agenda_category", calendarCategory);
        editor.apply();
    }

    /**
     * Truncates long account text: with a maximum length of 10, a 12-character name becomes its
     * first 10 characters plus "...", and a name of exactly 10 characters also gets "..."
     * appended.
     */
    private void setTextSelectedAccount(String selectedAccount) {
        if (selectedAccount.length() >= functions.getMaxLength()) {
            selectedAccount = selectedAccount.substring(TEXT_SMALL, functions.getMaxLength()).concat("...");
        }
        textSelectedAccount.setText(selectedAccount);
    }

    /**
     * An empty account keeps the current database selection and only rereads it; a name selects
     * just that account and rebuilds Currency for it.
     */
    private void setAccount(String account) {
        if (!account.isEmpty()) {
            database.unSelectAllAccounts();
            database.selectAccount(account);
            currency = new Currency(context);
        }
        selectedAccount = functions.getSelectedAccounts(database);
        setTextSelectedAccount(selectedAccount);
        update();
    }

    /**
     * Rebuilds both export buffers with one row per day of the shown month from the loaded
     * listModelCalendar.
     */
    private void createListToExport() {
        listCSV.clear();
        listExport.clear();
        for (int i = 0; i < listModelCalendar.size(); i++) {
            ModelCalendar modelCalendar = listModelCalendar.get(i);
            listExport.add(new ModelExport(modelCalendar.getDay(), modelCalendar.getDayIncome(), modelCalendar.getDayExpense(), modelCalendar.getDayBalance()));
            listCSV.add(convertToArray(modelCalendar.getDay(), modelCalendar.getDayIncome(), modelCalendar.getDayExpense(), modelCalendar.getDayBalance()));
        }
    }

    /**
     * One CSV row: the day number, then income, expense and balance formatted by
     * currency.formatCSV.
     */
    private String[] convertToArray(int day, double income, double expense, double balance) {

        String dayString = String.valueOf(day);
        String incomeString = currency.formatCSV(income);
        String expenseString = currency.formatCSV(expense);
        String balanceString = currency.formatCSV(balance);

        return new String[]{
                dayString,
                incomeString,
                expenseString,
                balanceString
        };
    }

    /**
     * Copies the months array into an ArrayList for the month picker dialog.
     */
    private ArrayList<String> getMonths() {
        ArrayList<String> list = new ArrayList<>();
        String[] array = getResources().getStringArray(R.array.months);
        Collections.addAll(list, array);
        return list;
    }

    /**
     * Lets the user tick several accounts; each tap writes the selection to the database
     * immediately, and the dialog can only be closed with OK.
     */
    private void dialogMultiSelection() {
        ArrayList<ModelAccounts> listRow = database.getListRowAccounts(false, false);
        Dialog dialog = customDialog.buildList(R.layout.dialog_list_accounts);
        ListView listView = customDialog.setListViewDialog(R.id.listView);
        AdapterAccountsSelection adapterSelection = new AdapterAccountsSelection(context, functions.isTablet(), listRow);
        dialog.setCancelable(false);
        listView.setAdapter(adapterSelection);
        listView.setOnItemClickListener((parent, itemView, position, id) ->
                handleAccountToggled(listRow, adapterSelection, parent, itemView, position, id));

        // OK with nothing selected shows a warning and keeps the dialog open; with exactly one
        // account the selection mode is downgraded from multiple to one.
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(view -> {
            List<String> list = database.getListSelectedAccounts();
            if (list.isEmpty()) {
                customDialog.showDialog(R.string.message_attention_37, "", R.layout.dialog_attention);
            } else {
                if (list.size() == 1) {
                    saveAccountSelection(SELECTION_ONE_ACCOUNT);
                }
                // An empty name keeps the choices already written to the database and just reloads
                // the view.
                setAccount("");
                dialog.dismiss();
            }
        });
    }

    /**
     * Records the selection mode (one, multiple or all accounts) under "account_selection".
     */
    private void saveAccountSelection(int option) {
        PreferenceHelper.putIntPref(preferences, "account_selection", option);
    }

    /**
     * Builds the movement cursor for one day and, as it goes, fills the shared export buffers so
     * the detail export needs no second query.
     */
    private Cursor createDetailsFromCell(String date) {
        listCSV.clear();
        listExport.clear();

        // Starting cursor over the selected accounts; it is replaced by the day query or by the
        // month='0' query depending on the toggles.
        Cursor cursor = database.getCursorWhere("table_movements", "*", database.getSqlAccounts(), "");

        if (showIncome || showExpense) {
            cursor = getCursor(date);
            if (cursor.moveToFirst()) {
                int count = 1;
                do {
                    String detailDate = database.getString(cursor, "date");
                    String detailTime = database.getString(cursor, "time");
                    String detailAccount = database.getString(cursor, "account");
                    String detailCategory = database.getString(cursor, "category");
                    String type = database.getString(cursor, "sign");
                    String detailDetail = database.getString(cursor, "detail");
                    double detailAmount = database.getDouble(cursor, "amount");
                    double detailIncome = 0;
                    double detailExpense = 0;
                    // Example: a "-" movement of 30 exports as income 0 and expense 30, with a CSV
                    // amount of -30; a "+" movement of 30 stays positive.
                    if (type.equals("+")) detailIncome = detailAmount;
                    if (type.equals("-")) detailExpense = detailAmount;
                    if (!type.equals("+")) detailAmount = detailAmount * -1;

                    String[] row = addRow(count, detailDate, detailTime, detailAccount, detailCategory, detailAmount, detailDetail);
                    listCSV.add(row);
                    listExport.add(new ModelExport(count, detailDate, detailTime, detailAccount, detailCategory, detailDetail, detailIncome, detailExpense));
                    count++;
                } while (cursor.moveToNext());
            }
        }

        // With both toggles off, the date query is skipped and the buffers stay empty, so the
        // export button later shows the attention message.
        if (!showIncome && !showExpense) {
            cursor = database.getCursorWhere("table_movements", "*", "month='0'", "");
        }

        return cursor;
    }

    /**
     * Day query for the selected accounts, narrowed by the saved sign and, when not "all", by
     * category; the sign comes from preferences, as stored by the last saveChanges.
     */
    private Cursor getCursor(String date) {
        String sign = preferences.getString("agenda_sign", "*");
        String sql = database.getSqlAccounts() + " AND date='" + date + "'";
        // A "*" sign means both types, so no sign or category condition is added.
        if (!sign.equals("*")) {
            if (calendarCategory.equals(context.getString(R.string.all))) {
                sql = TextBuilders.concat4Plain(sql, " AND sign='", sign, "'");
            } else {
                sql = SerializerHelpers.appendBoth(new StringBuilder().append(sql).append(" AND sign='").append(sign).append("' AND category= '"), calendarCategory.replace("'", "''"), "'");
            }
        }
        // The condition and sort order used are also stored in preferences under "cursor_where"
        // and "cursor_order", and "sum_where" is reset.
        ProtoAndPrefsUtils.putStringPref(preferences, "sum_where", "");
        ProtoAndPrefsUtils.putStringPref(preferences, "cursor_where", sql);
        ProtoAndPrefsUtils.putStringPref(preferences, "cursor_order", "sign");
        return database.getCursorWhere("table_movements", "*", sql, "sign");
    }

    /**
     * One CSV detail row: running number, date, time, account, category, signed amount via
     * currency.formatCSV, then detail text.
     */
    private String[] addRow(int number, String date, String time, String account, String category, double amount, String detail) {
        String numberString = String.valueOf(number);
        String amountString = currency.formatCSV(amount);
        return new String[]{
                numberString,
                date,
                time,
                account,
                category,
                amountString,
                detail
        };
    }

    /**
     * Day detail opened from a grid cell; it requires a license and lists that day's movements
     * filtered like the grid.
     */
    private void showDialogDetailFromCell(String date, double total) {
        if (!purchaseManager.isLicensed()) {
            customDialog.showDialogLicenseRequired();
        } else {
            // Reset on each opening so only taps in this dialog decide whether closing reloads the
            // view.
            isCellEdited = false;

            Dialog dialog = customDialog.buildDialog(R.layout.dialog_list_detail, true);
            ListView listView = customDialog.setListViewDialog(R.id.listDetail, 5);
            TextView textView = customDialog.setTotalText(R.id.textTotal);
            View buttonExport = customDialog.setButtonDialog(R.id.buttonExport);
            View buttonClose = customDialog.setButtonDialog(R.id.buttonClose);
            textView.setText(currency.format(total));

            //Currency used
            TextView textCurrencyUsed = customDialog.setTextDialog(R.id.textCurrencyUsed);
            // When currency symbols are hidden, the ISO code is shown so the reader knows which
            // currency the amounts use.
            if (currency.isCurrencyHidden()) {
                StringBuilder currencyText = new StringBuilder();
                PreferenceHelper.appendStringResource(context, R.string.currency_used, currencyText, " ");
                currencyText.append(currency.getIsoCode());
                textCurrencyUsed.setText(currencyText.toString());
                textCurrencyUsed.setVisibility(View.VISIBLE);
            } else {
                textCurrencyUsed.setVisibility(View.GONE);
            }

            // Must run before the export button is used, since showDialogShare(date) exports the
            // buffers filled here.
            Cursor cursor = createDetailsFromCell(date);
            AdapterMovements adapterMovements = new AdapterMovements(context, cursor, database, functions, currency, 0, true);
            listView.setAdapter(adapterMovements);

            listView.setOnItemClickListener((parent, itemView, position, id) ->
                    handleCellMovementClick(adapterMovements, textView, parent, itemView, position, id));

            // An empty day disables the export button.
            if (cursor.getCount() == 0) buttonExport.setEnabled(false);

            buttonExport.setOnClickListener(view -> showDialogShare(date));

            // Reloading after a possible edit recomputes all cells and balances, not only this
            // day.
            buttonClose.setOnClickListener(view -> {
                if (isCellEdited) {
                    update();
                }
                dialog.dismiss();
            });
        }
    }

    /**
     * Day detail opened from the list view; unlike the cell dialog it lists every movement of the
     * day for the selected accounts, without sign or category filters.
     */
    private void showDialogDetailFromList(String date, double total) {
        if (!purchaseManager.isLicensed()) {
            customDialog.showDialogLicenseRequired();
        } else {
            isListEdited = false;

            Dialog dialog = customDialog.buildDialog(R.layout.dialog_list_detail, true);
            ListView listView = customDialog.setListViewDialog(R.id.listDetail, 5);
            TextView textView = customDialog.setTotalText(R.id.textTotal);
            View buttonExport = customDialog.setButtonDialog(R.id.buttonExport);
            View buttonClose = customDialog.setButtonDialog(R.id.buttonClose);
            textView.setText(currency.format(total));

            //Currency used
            TextView textCurrencyUsed = customDialog.setTextDialog(R.id.textCurrencyUsed);
            if (currency.isCurrencyHidden()) {
                StringBuilder currencyText = new StringBuilder();
                PreferenceHelper.appendStringResource(context, R.string.currency_used, currencyText, " ");
                currencyText.append(currency.getIsoCode());
                textCurrencyUsed.setText(currencyText.toString());
                textCurrencyUsed.setVisibility(View.VISIBLE);
            } else {
                textCurrencyUsed.setVisibility(View.GONE);
            }

            // Date is in the same dd/MM/yyyy form as the stored rows, matching the condition built
            // in getSql.
            String sql = database.getSqlAccounts() + " AND date='" + date + "'";
            Cursor cursor = database.getCursorWhere("table_movements", "*", sql, "");
            AdapterMovements adapterMovements = new AdapterMovements(context, cursor, database, functions, currency, 0, true);
            listView.setAdapter(adapterMovements);

            listView.setOnItemClickListener((parent, itemView, position, id) ->
                    handleListMovementClick(adapterMovements, textView, parent, itemView, position, id));

            if (cursor.getCount() == 0) buttonExport.setEnabled(false);

            // Export here hands the cursor itself to the share dialog, while the cell dialog
            // exports the prepared buffers.
            buttonExport.setOnClickListener(view -> handleShareListDetail(cursor, date, view));

            // Closing reloads if a movement was tapped and closes this dialog's cursor.
            buttonClose.setOnClickListener(view -> handleCloseListDetail(cursor, dialog, view));
        }
    }

    /**
     * Month picker with the current title passed in; the chosen index becomes the month, and the
     * year stays the same.
     */
    private void showDialogMonths() {
        String monthText = textMonth.getText().toString();
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        ArrayList<String> monthsList = getMonths();
        ListView listView = functions.createListToChoose(dialog, monthText, monthsList);
        listView.setOnItemClickListener((parent, itemView, position, id) ->
                handleMonthPicked(monthsList, dialog, parent, itemView, position, id));
    }

    /**
     * Offers categories of the first selected account for the current sign; with none found it
     * shows the create-categories dialog instead.
     */
    private void showDialogCategories() {
        String account = database.getFirstSelectedAccount();
        List<ModelCategories> listRowCategories = database.getListRowCategories(calendarCategory, calendarSign, account, true);
        if (!listRowCategories.isEmpty()) {
            Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
            ListView listView = customDialog.setListViewDialog(R.id.listView);
            listView.setAdapter(new AdapterCategoriesSelection(context, functions.isTablet(), listRowCategories));
            listView.setOnItemClickListener((parent, itemView, position, id) ->
                    handleCategoryPicked(listRowCategories, dialog, parent, itemView, position, id));
        } else {
            customDialog.showDialogCreateCategories(selectedAccount);
        }
    }

    /**
     * Exports the whole shown month, one row per day; an empty month shows an attention message.
     */
    private void showDialogShare() {
        createListToExport();
        if (!listExport.isEmpty()) {
            DialogShare dialogShare = DialogShare.init(context);
            dialogShare.setFileExcelFromAgenda(calendarYear, calendarMonth, listCSV, listExport);
            dialogShare.show(getParentFragmentManager(), "");
        } else {
            customDialog.showDialog(R.string.message_attention_23, "", R.layout.dialog_attention);
        }
    }

    /**
     * Exports the list-dialog cursor for one date, with the date written out in full as the title.
     */
    private void showDialogShare(Cursor cursor, String date) {
        if (cursor.getCount() > 0) {
            DialogShare dialogShare = DialogShare.init(context);
            String dateText = functions.getCompleteDate(date);
            dialogShare.setFileExcelAgendaDetail1(dateText, cursor);
            dialogShare.show(getParentFragmentManager(), "");
        } else {
            customDialog.showDialog(R.string.message_attention_23, "", R.layout.dialog_attention);
        }
    }

    /**
     * Exports the buffers filled by createDetailsFromCell for one date; empty buffers show the
     * attention message.
     */
    private void showDialogShare(String date) {
        if (!listExport.isEmpty()) {
            DialogShare dialogShare = DialogShare.init(context);
            String dateText = functions.getCompleteDate(date);
            dialogShare.setFileExcelAgendaDetail2(dateText, listCSV, listExport);
            dialogShare.show(getParentFragmentManager(), "");
        } else {
            customDialog.showDialog(R.string.message_attention_23, "", R.layout.dialog_attention);
        }
    }

    //---------------------------
    // LISTENERS
    //---------------------------

    public void handleAccountToggled(List<ModelAccounts> listRowAccounts, AdapterAccountsSelection adapterSelection, AdapterView<?> parent, View view, int position, long id) {
        // Flips the tapped account's selection in both the database and the row model, then
        // refreshes the list so the checkmark follows.
        ModelAccounts item = listRowAccounts.get(position);
        String account = item.getAccount();
        boolean selected = item.isSelected();
        if (selected) {
            database.unSelectAccount(account);
            item.setSelected(false);
        } else {
            database.selectAccount(account);
            item.setSelected(true);
        }
        listRowAccounts.set(position, item);
        adapterSelection.notifyDataSetChanged();
    }

    /**
     * The popup closes first; the last row selects all accounts, the second-to-last opens
     * multi-selection, and any other row selects just that account.
     */
    public void handlePopupAccountClick(PopupWindow popupWindow, List<ModelAccounts> listRowAccounts, AdapterView<?> parent, View view, int position, long id) {
        popupWindow.dismiss();
        // Example: with 5 rows, position 4 means all accounts and position 3 opens the
        // multi-selection dialog.
        if (position == listRowAccounts.size() - 1) {
            saveAccountSelection(SELECTION_ALL_ACCOUNTS);
            database.selectAllAccounts();
            setAccount("");
            return;
        }
        if (position == listRowAccounts.size() - 2) {
            saveAccountSelection(SELECTION_MULTIPLE);
            dialogMultiSelection();
            return;
        }
        saveAccountSelection(SELECTION_ONE_ACCOUNT);
        ModelAccounts account = listRowAccounts.get(position);
        String selectedAccount = account.getAccount();
        setAccount(selectedAccount);
    }

    /**
     * Reload before closing only if a movement was tapped, then release the cursor owned by this
     * dialog.
     */
    public void handleCloseListDetail(Cursor cursor, Dialog dialog, View v) {
        if (isListEdited) {
            update();
        }
        cursor.close();
        dialog.dismiss();
    }

    public void handleShareListDetail(Cursor cursor, String date, View v) {
        showDialogShare(cursor, date);
    }

    /**
     * Position 0 maps to month 1; update() then reloads the data and rebuilds the title for the
     * new month.
     */
    public void handleMonthPicked(List<String> monthsList, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        calendarMonth = position + 1;
        calendarMonthName = monthsList.get(position);
        String dt = calendarMonthName + ", " + calendarYear;
        textMonth.setText(dt);
        update();
        dialog.dismiss();
    }

    /**
     * Stores the picked category, which getSql and getCursor then add as a condition while only
     * one type is shown.
     */
    public void handleCategoryPicked(List<ModelCategories> listRowCategories, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        ModelCategories item = listRowCategories.get(position);
        calendarCategory = item.getCategory();
        spinnerCategories.setText(calendarCategory);
        update();
        dialog.dismiss();
    }

    /**
     * Marks the cell dialog as edited before the record menu opens, so closing reloads even if
     * nothing was changed.
     */
    private void handleCellMovementClick(AdapterMovements adapterMovements, TextView textView, AdapterView<?> parent, View view, int position, long id) {
        isCellEdited = true;
        editRecords(view, adapterMovements, id, textView);
    }

    private void handleListMovementClick(AdapterMovements adapterMovements, TextView textView, AdapterView<?> parent, View view, int position, long id) {
        isListEdited = true;
        editRecords(view, adapterMovements, id, textView);
    }

    /**
     * Opens the record menu for the tapped movement id with sign "*", passing the total view of
     * the dialog.
     */
    private void editRecords(View view, AdapterMovements adapterMovements, long id, TextView textView) {
        MenuRecords menuRecords = new MenuRecords(context, adapterMovements);
        menuRecords.setValues(id, "*");
        menuRecords.setTotal(textView);
        menuRecords.show(view);
    }

}
