/*
 * Lists the recurring operations stored in table_automatics and lets the user add, edit, delete
 * and reactivate them, and inspect the movements each one has generated in table_movements. A
 * single edit dialog, built by showDialogEdit, keeps its views in fields. Small picker dialogs for
 * frequency, day, start date, repetitions, account and category write their choice back into
 * shared fields such as period, each, repeat, sign and accountName, and saveOperation finally
 * hands those fields to the database. Tapping a row stores its id in pointer, and the menu handler
 * moves the shared cursor to that row before any column is read. Generating records runs the
 * scheduler on a worker thread, which leaves its outcome in success, createdRecords and finalDate
 * and then posts a finish method to the main thread that shows the saved dialog and reloads the
 * list.
 */
package mic.app.gastosdiarios.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.adapters.AdapterAccountsSelection;
import mic.app.gastosdiarios.adapters.AdapterCategoriesSelection;
import mic.app.gastosdiarios.adapters.AdapterFrequentRecords;
import mic.app.gastosdiarios.adapters.AdapterImageText;
import mic.app.gastosdiarios.adapters.AdapterMovements;
import mic.app.gastosdiarios.ads_next_gen.InterstitialManager;
import mic.app.gastosdiarios.dialogs.DialogCalendar;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.google.SetAnalytics;
import mic.app.gastosdiarios.models.ModelAccounts;
import mic.app.gastosdiarios.models.ModelCategories;
import mic.app.gastosdiarios.models.ModelImageText;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.MenuRecords;
import mic.app.gastosdiarios.utils.Scheduler;
import mic.app.gastosdiarios.utils.Theme;

/**
 * State lives in fields shared by the list, the edit dialog and the background jobs. The
 * edit-dialog view fields are only valid after showDialogEdit has built the dialog, so the picker
 * callbacks and updateDialog must not run before it.
 */
public class FragmentFrequentRecords extends Fragment {

    private static final String TAG = "SCHEDULE_RECORDS";
    /**
     * Values of period that offer a day or weekday choice. period is the position picked from the
     * frequent_list array, so the array order has to line up with these numbers.
     */
    private static final int PERIOD_WEEKLY = 1;
    private static final int PERIOD_MONTHLY = 3;
    private static final int PERIOD_BIMONTHLY = 4;
    private static final int PERIOD_QUARTERLY = 5;
    private static final int PERIOD_BIANNUAL = 6;
    /**
     * Compared with the account_selection preference in showDialogEdit. Multiple or all accounts
     * take the first selected account; any other value asks Functions for the selected accounts.
     */
    private static final int SELECTION_ONE_ACCOUNT = 1;
    private static final int SELECTION_MULTIPLE = 2;
    private static final int SELECTION_ALL_ACCOUNTS = 3;

    /**
     * Text size option handed to AdapterMovements in the created-records dialog.
     */
    private static final int TEXT_SMALL = 0;
    /**
     * Positions in the action menu built by showMenuActions. onMenuActionSelected switches on the
     * tapped position, so the menu order must match these values.
     */
    private static final int OPERATION_EDIT = 0;
    private static final int OPERATION_DELETE = 1;
    private static final int OPERATION_RECORDS_VIEW = 2;
    private static final int OPERATION_RESET = 3;

    private AdapterFrequentRecords adapter;
    private Functions functions;
    private SharedPreferences preferences;
    private SetAnalytics analytics;
    private Database database;
    private Scheduler scheduler;
    private Switch switchOnOff;
    private TextView spinnerFrequent;
    private TextView spinnerStartDate;
    private TextView spinnerEach;
    private TextView spinnerRepeat;
    private TextView spinnerAccount;
    private TextView spinnerCategory;
    private TextView textTitle;
    private EditText editAmount;
    private EditText editDetail;
    private LinearLayout layoutEach;
    private ImageButton imageIncome;
    private ImageButton imageExpense;
    /**
     * Start date of the operation being edited. updateTextEach(String) reads it as day, month and
     * year at fixed character offsets.
     */
    private String initialDate;
    /**
     * Date of the last generated record as given by the scheduler. It is written on the worker
     * thread and read by the finish methods on the main thread.
     */
    private String finalDate;
    private String nextDate;
    /**
     * Either "+" for income or "-" for expense. It decides which categories are offered and which
     * of the two sign icons is highlighted.
     */
    private String sign;
    /**
     * Identifies the operation and links it to its generated rows in table_movements through their
     * code column.
     */
    private String code;
    private String accountName;
    /**
     * Row _id of the list item last tapped. moveToId, deleteRecord, operationDeactivate and
     * operationActivate all use it, and it is set to 0 for a new operation.
     */
    private int pointer;
    private int period;
    /**
     * Day within the period: 1 to 7 as a Calendar weekday number for weekly, and 1 to 31 for the
     * monthly family.
     */
    private int each;
    /**
     * Repetition count, equal to the picker position. 0 means forever and turns off every maximum
     * check.
     */
    private int repeat;
    /**
     * Result of scheduler.getMatches from the last background run, shown by the saved dialog.
     */
    private int createdRecords;
    /**
     * Mirrors the on/off switch of the edit dialog. In the records dialog it holds the stored
     * enabled column instead.
     */
    private boolean isEnabled;

    private Theme theme;
    /**
     * Cursor over all rows of table_automatics ordered by _id. updateAdapter replaces it, and it
     * is positioned with moveToId before any column is read.
     */
    private Cursor cursor;
    private Context context;
    private InterstitialManager interstitialManager;
    private ImageView imageAccount;
    private ImageView imageCategory;
    private CustomDialog customDialog;
    /**
     * Set when an operation has produced as many records as its repeat count. It makes the maximum
     * message win over the next-date message.
     */
    private boolean isMaximum;
    /**
     * Outcome of the last background run. The worker thread writes it before posting the finish
     * method that reads it.
     */
    private boolean success;

    /**
     * Keeps the host context, which every helper created in onCreateView needs.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Builds the helpers and loads all automatic operations into the list. It also points the
     * activity's shared add button at this fragment, so that button opens a blank edit dialog
     * here. An interstitial is requested up front so that updateAdapter can show it later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_frequent_records, container, false);

        functions = new Functions(context);
        scheduler = new Scheduler(context);
        customDialog = new CustomDialog(context);
        database = new Database(context);
        preferences = functions.getSharedPreferences();
        theme = new Theme(context, v);
        theme.setLayoutMain(R.id.layoutMain);

        ActivityMain.actionButtonAdd.setOnClickListener(this::onAddClick);

        cursor = database.getCursorOrder("table_automatics", "*", "_id");
        adapter = new AdapterFrequentRecords(context, cursor, database, functions);

        ListView listOperations = theme.setListView(R.id.listOperations, 5);
        listOperations.setAdapter(adapter);
        listOperations.setOnItemClickListener(this::onListItemClick);

        interstitialManager = new InterstitialManager(context);
        interstitialManager.requestNewInterstitial();

        return v;
    }

    /**
     * Closes the list cursor that the field holds when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Analytics is created here rather than in onCreateView, so saveOperation relies on the
     * fragment having been resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        analytics = new SetAnalytics(context);
    }

    /**
     * Reactivates the operation at pointer. The cursor is moved to that row on the main thread
     * first, because reactivateInBackground reads its columns from the worker thread. The progress
     * dialog cannot be cancelled and is dismissed by finishRepeatOperation.
     */
    public void repeatOperationOnBackground() {

        final ProgressDialog progressDialog = ProgressDialog.show(
                this.context, this.context.getString(R.string.dialog_progress), this.context.getString(R.string.message_progress_02));
        progressDialog.setCancelable(false);

        database.moveToId(cursor, pointer);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> reactivateInBackground(progressDialog));
    }

    /**
     * Generates records for a freshly saved, enabled operation. The worker stores its results in
     * the shared fields, and the posted finishStartOperation reads them on the main thread. A
     * RuntimeException from the scheduler only sets success to false, so the progress dialog is
     * dismissed and nothing else is shown.
     */
    public void startOperationOnBackground(final String code, final String date, final int period, final int each, final int repeat) {

        final ProgressDialog progressDialog = ProgressDialog.show(
                this.context, this.context.getString(R.string.dialog_progress), this.context.getString(R.string.message_progress_02));
        progressDialog.setCancelable(false);

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            try {
                scheduler.runOne(code);
                createdRecords = scheduler.getMatches(date, period, each, repeat);
                finalDate = scheduler.getFinalDate(date, period, each);
                Log.i(TAG, "createdRecords: " + createdRecords);
                success = true;
            } catch (RuntimeException e) {
                Log.e(TAG, "error: " + e.getMessage());
                success = false;
            }
            // The finish method dismisses a dialog and touches views, so it is posted to the main
            // looper rather than run on the worker.
            new Handler(Looper.getMainLooper()).post(() -> finishStartOperation(progressDialog, code, repeat));
        });
    }

    /**
     * Joins a label resource and the full display form of a date on two lines, for example the
     * next-record label above the long date.
     */
    private String concatenate(String date, int text) {
        StringBuilder builder = new StringBuilder();
        builder.append(context.getString(text)).append("\n").append(functions.getCompleteDate(date));
        return builder.toString();
    }

    /**
     * Plays the delete animation on the tapped row and removes the record only after the animation
     * delay, so the list is not reloaded while the row is still animating.
     */
    private void delete(View view) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.delete);
        view.startAnimation(animation);
        new Handler(Looper.getMainLooper()).postDelayed(this::deleteRecord, functions.getAnimationDelay());
    }

    /**
     * Removes every movement created by the operation with this code and marks the operation at
     * pointer inactive. It then refreshes the open records dialog in place: the total is reset to
     * zero, the list gets a fresh cursor for the same code and Delete all is disabled.
     */
    private void delete(String code, ListView listView, Button buttonDelete, TextView textTotal) {
        database.delete("table_movements", "code='" + code + "'");

        database.operationDeactivate(pointer);
        Currency currency = new Currency(context);
        textTotal.setText(currency.format(0.0));

        Cursor cursor = getCursorMovements(code);
        AdapterMovements adapterMovements = new AdapterMovements(context, cursor, database, functions, currency, 0, false);
        listView.setAdapter(adapterMovements);
        buttonDelete.setEnabled(false);
        updateAdapter();
    }

    /**
     * Movements generated by an operation carry its code; they come back ordered by date_idx.
     */
    private Cursor getCursorMovements(String code) {
        return database.getCursorWhere("table_movements", "*", "code='" + code + "'", "date_idx");
    }

    /**
     * Labels for days 1 to 31. List index i stands for day i + 1, which selectDay and both
     * updateTextEach methods rely on.
     */
    private List<String> getDays() {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= 31; i++) {
            list.add(context.getString(R.string.day) + " " + i);
        }
        return list;
    }

    /**
     * Picks the first category available for the current account and sign. When there is none, it
     * resets the category spinner and returns the spinner_category prompt text, which
     * saveOperation treats as no category chosen.
     */
    private String getFirstCategory() {
        String first = context.getString(R.string.spinner_category);
        List<String> list = database.getCategories(accountName, sign);
        if (!list.isEmpty()) {
            first = list.get(0);
        } else {
            resetSpinnerCategory();
        }
        return first;
    }

    /**
     * Chooses the info line of the records dialog. It reads inactive when the operation is
     * disabled and maximum when isMaximum is set. Otherwise it shows the first-record label if
     * nothing has been generated yet, or the next-record label, each followed by the date.
     */
    private String getInfoMessage(String date, boolean empty) {
        String message;
        if (isEnabled) {
            if (isMaximum) {
                message = context.getString(R.string.operations_maximum);
            } else {
                int text = empty ? R.string.operations_first_record : R.string.operations_next_record;
                message = concatenate(date, text);
            }
        } else {
            message = context.getString(R.string.operations_inactive);
        }
        return message;
    }

    /**
     * Column readers against the shared cursor; the caller must have moved it to the wanted row.
     */
    private int getInteger(String columnIndex) {
        return database.getInteger(cursor, columnIndex);
    }

    /**
     * Puts the record count in place of %1 in the saved message, so a text "A %1 B" with 3 records
     * gives "A 3 B". The resource must contain %1, because an indexOf result of -1 would make
     * substring throw.
     */
    private String getMessage(int records) {
        String message = context.getString(R.string.operations_saved);

        // Replace the "%1" placeholder with the number of records
        int a = message.indexOf("%1");
        String beforeWild = message.substring(0, a);
        String afterWild = message.substring(a + 2);

        return beforeWild + records + afterWild;
    }

    /**
     * Builds 100 labels whose position equals the count. Position 0 is forever, 1 is one time, and
     * 2 to 99 use the plural word.
     */
    private List<String> getRepetitions() {
        List<String> list = new ArrayList<>();
        list.add(context.getString(R.string.forever));
        list.add("1 " + context.getString(R.string.time));
        for (int i = 2; i <= 99; i++) {
            list.add(i + " " + context.getString(R.string.times));
        }
        return list;
    }

    private String getString(String columnIndex) {
        return database.getString(cursor, columnIndex);
    }

    /**
     * Label for a period value, taken by index from frequent_list.
     */
    private String getTextFrequent(int position) {
        return functions.getListFromResource(R.array.frequent_list).get(position);
    }

    /**
     * Label for a repeat value; valid for 0 to 99.
     */
    private String getTextRepeat(int position) {
        return getRepetitions().get(position);
    }

    /**
     * Sums the amount column over all rows, then rewinds to the first row so the same cursor can
     * still feed the adapter. An empty cursor gives 0.
     */
    private double getTotal(Cursor cursor) {
        double total = 0;
        if (cursor.moveToFirst()) {
            do {
                total += database.getDouble(cursor, "amount");
            } while (cursor.moveToNext());
            cursor.moveToFirst();
        }
        return total;
    }

    private boolean isEnabled() {
        return database.getBoolean(cursor, "enabled");
    }

    public void deleteRecord() {
        database.delete("table_automatics", "_id='" + pointer + "'");
        updateAdapter();
        functions.toast(R.string.message_toast_02);
    }

    private void onAddClick(View view) {
        showDialogEdit(true);
    }

    /**
     * The item id is passed on as the operation id that showMenuActions stores in pointer.
     */
    private void onListItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        showMenuActions(view, id);
    }

    /**
     * Runs on the main thread after a reactivation. On success it reports using code, repeat,
     * finalDate and createdRecords, which reactivateInBackground left in the fields.
     */
    private void finishRepeatOperation(final ProgressDialog progressDialog) {
        progressDialog.dismiss();
        if (success) {
            functions.toast(R.string.message_toast_01);
            showDialogSaved(code, finalDate, createdRecords, repeat);
            updateAdapter();
        }
    }

    /**
     * Worker-thread half of reactivation. It reads the schedule from the row the cursor was moved
     * to and deletes all movements with the operation's code. It then reactivates the row with its
     * initial date and runs the scheduler the same way a new save does, so records are generated
     * again from the start.
     */
    private void reactivateInBackground(final ProgressDialog progressDialog) {

        String date;

        try {
            Log.i(TAG, "reactivate() - " + getString("title"));

            String period = getInteger("period") + "";
            String each = getInteger("each") + "";
            String repeat = getInteger("repeat") + "";
            String initialDate = getString("initial_date");
            String code = getString("code");

            // Stored in fields because finishRepeatOperation takes them from there, unlike
            // finishStartOperation, which receives them as arguments.
            this.repeat = Integer.parseInt(repeat);
            this.code = code;
            this.isEnabled = true;

            database.delete("table_movements", "code='" + code + "'");
            database.operationActivate(pointer, initialDate);

            scheduler.runOne(code);
            createdRecords = scheduler.getMatches(initialDate, Integer.parseInt(period), Integer.parseInt(each), Integer.parseInt(repeat));
            date = scheduler.getFinalDate(initialDate, Integer.parseInt(period), Integer.parseInt(each));
            finalDate = date;
            Log.i(TAG, "createdRecords: " + createdRecords);

            success = true;
        } catch (RuntimeException e) {
            Log.e(TAG, "error: " + e.getMessage());
            success = false;
        }
        new Handler(Looper.getMainLooper()).post(() -> finishRepeatOperation(progressDialog));
    }

    /**
     * Switching account also replaces the category, since categories are looked up per account and
     * sign. The first category of the new account is shown with its icon.
     */
    private void selectAccount(List<ModelAccounts> list, Dialog dialog, AdapterView<?> adapterView, View view, int position, long id) {
        ModelAccounts model = list.get(position);
        accountName = model.getAccount();
        spinnerAccount.setText(accountName);
        imageAccount.setImageResource(model.getResource());
        String category = getFirstCategory();
        int icon = database.getCategoryIcon(category, sign, accountName, false);
        updateSpinnerCategory(category, icon);
        dialog.dismiss();
    }

    /**
     * Callback from the calendar dialog; an empty date means nothing was picked and is ignored.
     * updateTextEach then recomputes each from the date for the current period, replacing the
     * value set just before.
     */
    public void selectStartDate(String date) {
        if (!date.isEmpty()) {
            initialDate = date;
            each = functions.getDayInteger(initialDate);
            spinnerStartDate.setText(functions.getDateToDisplay(initialDate));
            updateTextEach(initialDate);
        }
    }

    /**
     * Shows the picked category with the icon from its model.
     */
    public void selectCategory(List<ModelCategories> list, Dialog dialog, AdapterView<?> adapterView, View view, int position, long id) {
        ModelCategories model = list.get(position);
        updateSpinnerCategory(model.getCategory(), model.getResource());
        dialog.dismiss();
    }

    /**
     * Opens the per-record menu for a generated movement, giving MenuRecords the dialog's adapter
     * and total view.
     */
    public void showCreatedRecordMenu(AdapterMovements adapterMovements, TextView textTotal, AdapterView<?> adapterView, View view, int position, long id) {
        MenuRecords menu = new MenuRecords(context, adapterMovements);
        menu.setValues(id, "*");
        menu.setTotal(textTotal);
        menu.show(view);
    }

    private void onDeleteAllClick(String code, ListView listOperations, Button buttonDelete, TextView textTotal, TextView textInfo, View view) {
        showDialogDeleteAllCreatedRecords(code, listOperations, buttonDelete, textTotal, textInfo);
    }

    /**
     * List position 0 is day 1, so each becomes position + 1.
     */
    private void selectDay(List<String> list, Dialog dialog, AdapterView<?> adapterView, View view, int position, long id) {
        each = position + 1;
        spinnerEach.setText(list.get(position));
        dialog.dismiss();
    }

    /**
     * Starts the animated delete of the tapped row and closes the confirmation.
     */
    public void confirmDelete(View view, Dialog dialog, View v) {
        delete(view);
        dialog.dismiss();
    }

    /**
     * Deleting all generated records also deactivates the operation, so the info line switches to
     * inactive.
     */
    private void confirmDeleteAll(String code, ListView listOperations, Button buttonDelete, TextView textTotal, TextView textInfo, Dialog dialog, View v) {
        delete(code, listOperations, buttonDelete, textTotal);
        textInfo.setText(R.string.operations_inactive);
        dialog.dismiss();
    }

    private void onAccountClick(View view) {
        showDialogAccounts();
    }

    private void onCategoryClick(View view) {
        showDialogCategories();
    }

    private void onSaveClick(Dialog dialog, View view) {
        saveOperation(dialog);
    }

    /**
     * Only updates the field; nothing is written until Save.
     */
    public void onEnabledChanged(CompoundButton compoundButton, boolean onCheck) {
        isEnabled = onCheck;
    }

    /**
     * Changing sign clears the chosen category because income and expense have different
     * categories.
     */
    private void onIncomeClick(View view) {
        sign = "+";
        resetSpinnerCategory();
        updateDialog();
    }

    private void onExpenseClick(View view) {
        sign = "-";
        resetSpinnerCategory();
        updateDialog();
    }

    /**
     * Weekly picks a weekday and the monthly family picks a day of the month. Any other period has
     * no picker, which matches updateDialog hiding layoutEach.
     */
    private void onPeriodClick(View view) {
        if (period == PERIOD_WEEKLY) {
            showDialogWeeks();
        } else if (period == PERIOD_MONTHLY
                || period == PERIOD_BIMONTHLY
                || period == PERIOD_QUARTERLY
                || period == PERIOD_BIANNUAL) {
            showDialogDays();
        }
    }

    private void onFrequentClick(View view) {
        showDialogFrequents();
    }

    private void onCalendarClick(View view) {
        showDialogCalendar();
    }

    private void onRepetitionsClick(View view) {
        showDialogRepetitions();
    }

    /**
     * The picked position becomes period directly. each is then recalculated from the start date,
     * since a weekday number and a day of month are not interchangeable, and updateDialog shows or
     * hides the day row.
     */
    private void selectFrequent(List frequent, Dialog dialog, AdapterView<?> adapterView, View view, int position, long id) {
        period = position;
        spinnerFrequent.setText((String) frequent.get(position));
        updateTextEach(initialDate);
        updateDialog();
        dialog.dismiss();
    }

    private void confirmReactivate(Dialog dialog, View view) {
        repeatOperationOnBackground();
        dialog.dismiss();
    }

    /**
     * Position equals repetition count, with 0 meaning forever, as built by getRepetitions.
     */
    private void selectRepetition(List list, Dialog dialog, AdapterView<?> adapterView, View view, int position, long id) {
        repeat = position;
        spinnerRepeat.setText((String) list.get(position));
        dialog.dismiss();
    }

    /**
     * Closes the saved dialog and opens the records of the same code, with date used as the
     * next-record date.
     */
    public void onSavedRecordsClick(Dialog dialog, String code, String date, View view) {
        dialog.dismiss();
        showDialogCreatedRecords(code, date);
    }

    /**
     * Weekday position 0 gives each 1, matching the Calendar numbering used in
     * updateTextEach(String).
     */
    private void selectWeek(List list, Dialog dialog, AdapterView<?> adapterView, View view, int position, long id) {
        each = position + 1;
        spinnerEach.setText((String) list.get(position));
        dialog.dismiss();
    }

    /**
     * The cursor is moved to the tapped operation before any branch, because the edit dialog, the
     * records view and reactivation all read that row from it.
     */
    public void onMenuActionSelected(View view, Dialog dialog, AdapterView<?> adapterView, View v, int position, long id) {
        database.moveToId(cursor, pointer);
        switch (position) {
            case OPERATION_EDIT:
                showDialogEdit(false);
                break;
            case OPERATION_DELETE:
                showDialogDelete(view);
                break;
            case OPERATION_RECORDS_VIEW:
                menuCreatedRecords();
                break;
            case OPERATION_RESET:
                showDialogReactivate();
                break;
        }
        dialog.dismiss();
    }

    /**
     * Main-thread end of a new save. code and repeat arrive as arguments, while the count and
     * final date come from the fields the worker set.
     */
    private void finishStartOperation(final ProgressDialog progressDialog, final String code, final int repeat) {
        progressDialog.dismiss();
        if (success) {
            functions.toast(R.string.message_toast_01);
            showDialogSaved(code, finalDate, createdRecords, repeat);
            updateAdapter();
        }
    }

    /**
     * Reads the tapped row and decides isMaximum before showing its records. With a non-zero
     * repeat, a counter at or above it marks the maximum: repeat 3 with counter 3 does, while
     * repeat 0 never does.
     */
    private void menuCreatedRecords() {

        isEnabled = isEnabled();
        String code = getString("code");
        String date = getString("next_date");
        isMaximum = false;
        int repeat = getInteger("repeat");
        int counter = getInteger("counter");
        if (repeat != 0) {
            if (counter >= repeat) {
                isMaximum = true;
            }
        }

        showDialogCreatedRecords(code, date);
    }

    /**
     * Puts the category spinner back to its prompt text and empty icon, tinted with the normal
     * text colour.
     */
    private void resetSpinnerCategory() {
        imageCategory.setImageResource(R.drawable.category_empty);
        theme.changeDrawableColor(imageCategory, theme.getTextColor());
        spinnerCategory.setText(R.string.spinner_category);
        spinnerCategory.setTextColor(theme.getTextColor());
    }

    /**
     * Validates the dialog and writes the operation. An amount of 0 or empty text shows one
     * warning, and a category still showing the spinner_category prompt shows the income or
     * expense warning. Otherwise the row is written, and records are generated in the background
     * only when the switch is on.
     */
    private void saveOperation(Dialog dialog) {

        String title = textTitle.getText().toString();
        String account = spinnerAccount.getText().toString();
        String category = spinnerCategory.getText().toString();
        String strAmount = editAmount.getText().toString();
        double amount = functions.strToDouble(strAmount);
        String detail = editDetail.getText().toString();

        if (amount == 0 || strAmount.isEmpty()) {
            customDialog.showDialog(R.string.message_attention_01,"", R.layout.dialog_attention);
        } else if (category.equals(context.getString(R.string.spinner_category))) {
            if (sign.equals("+")) {
                customDialog.showDialog(R.string.message_attention_11,"", R.layout.dialog_attention);
            } else {
                customDialog.showDialog(R.string.message_attention_02,"", R.layout.dialog_attention);
            }
        } else {

            analytics.setTracker("new_frequent_record", "frequent_records");
            // A saved operation starts its schedule again from the start date.
            nextDate = initialDate;

            Log.i(TAG, title + " > initialDate: " + initialDate + ", nextDate: " + nextDate);

            database.writeAutomatic(pointer, title, period, repeat, each, isEnabled, account, category, amount, sign, detail, code, initialDate, nextDate);

            if (isEnabled) {
                startOperationOnBackground(code, initialDate, period, each, repeat);
            }  else {
                functions.toast(R.string.message_toast_01);
            }

            // The list is refreshed and the dialog closed right away. When a background run
            // follows, finishStartOperation refreshes the list again once it succeeds.
            updateAdapter();
            dialog.dismiss();
        }
    }

    /**
     * Lists accounts for selection, passing the current account to the database query.
     */
    private void showDialogAccounts() {
        ArrayList<ModelAccounts> list = database.getListRowAccounts(accountName);
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        ListView listView = customDialog.setListViewDialog(R.id.listView);
        AdapterAccountsSelection adapter = new AdapterAccountsSelection(context, functions.isTablet(), list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, itemView, position, itemId) -> selectAccount(list, dialog, parent, itemView, position, itemId));
    }

    private void showDialogCalendar() {
        DialogCalendar.newInstance(context, initialDate, this::selectStartDate)
                .show(getParentFragmentManager(), "DIALOG_FRAGMENT_CALENDAR");
    }

    /**
     * When the account has no categories for this sign, the create-categories prompt is shown
     * instead of an empty list.
     */
    private void showDialogCategories() {
        String category = spinnerCategory.getText().toString();
        List<ModelCategories> list = database.getListRowCategories(category, sign, accountName, false);
        if (!list.isEmpty()) {
            Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
            ListView listView = customDialog.setListViewDialog(R.id.listView);
            AdapterCategoriesSelection adapter = new AdapterCategoriesSelection(context, functions.isTablet(), list);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener((parent, itemView, position, itemId) -> selectCategory(list, dialog, parent, itemView, position, itemId));
        } else {
            customDialog.showDialogCreateCategories(accountName);
        }
    }

    /**
     * Dialog listing the movements generated by one operation, with their total and an info line.
     * It opens its own cursor, separate from the list cursor, and closes it from the Close button.
     */
    private void showDialogCreatedRecords(String code, String date) {

        Currency currency = new Currency(context);
        Cursor cursor = getCursorMovements(code);
        AdapterMovements movementsAdapter = new AdapterMovements(context, cursor, database, functions, currency, TEXT_SMALL, false);

        Dialog dialog = customDialog.buildDialog(R.layout.dialog_schedule, true);
        TextView textTotal = customDialog.setTotalText(R.id.textTotal);
        textTotal.setText(currency.format(getTotal(cursor)));

        ListView listCreatedRecords = customDialog.setListViewDialog(R.id.listSchedule, 5);
        listCreatedRecords.setAdapter(movementsAdapter);

        Button buttonDeleteAll = customDialog.setButtonDialog(R.id.buttonDeleteAll);
        Button buttonClose = customDialog.setButtonDialog(R.id.buttonClose);

        TextView textInfo = customDialog.setTextDialog(R.id.textInfo);

        // empty decides both the info text, first or next record, and whether Delete all can be
        // pressed.
        boolean empty = (cursor.getCount() == 0);
        String info = getInfoMessage(date, empty);

        textInfo.setText(info);
        buttonDeleteAll.setEnabled(!empty);

        listCreatedRecords.setOnItemClickListener((parent, itemView, position, itemId) -> showCreatedRecordMenu(movementsAdapter, textTotal, parent, itemView, position, itemId));
        buttonDeleteAll.setOnClickListener(v -> onDeleteAllClick(code, listCreatedRecords, buttonDeleteAll, textTotal, textInfo, v));
        buttonClose.setOnClickListener(v -> {
            cursor.close();
            dialog.dismiss();
        });
    }

    /**
     * Offers days 1 to 31, titled with the current choice.
     */
    private void showDialogDays() {
        String title = spinnerEach.getText().toString();
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        List<String> days = getDays();
        ListView listDays = functions.createListToChoose(dialog, title, days);
        listDays.setOnItemClickListener((parent, itemView, position, itemId) -> selectDay(days, dialog, parent, itemView, position, itemId));
    }

    /**
     * Confirmation before deleting an operation; view is the tapped row, so it can be animated.
     */
    private void showDialogDelete(View view) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);
        TextView textInfo = customDialog.setTextDialog(R.id.textBody);
        Button buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
        Button buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);
        textInfo.setText(R.string.message_question_05);
        buttonOk.setText(R.string.button_yes);
        buttonCancel.setText(R.string.button_no);
        buttonOk.setOnClickListener(v -> confirmDelete(view, dialog, v));
        buttonCancel.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Confirmation before deleting all generated records. The records dialog's views are passed
     * through so that dialog can be updated in place.
     */
    private void showDialogDeleteAllCreatedRecords(String code, ListView listOperations, Button buttonDelete, TextView textTotal, TextView textInfo) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);
        TextView textBody = customDialog.setTextDialog(R.id.textBody);
        Button buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
        Button buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);
        textBody.setText(R.string.message_question_16);
        buttonOk.setText(R.string.button_yes);
        buttonCancel.setText(R.string.button_no);
        buttonOk.setOnClickListener(v -> confirmDeleteAll(code, listOperations, buttonDelete, textTotal, textInfo, dialog, v));
        buttonCancel.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Builds the add/edit dialog and stores its views in fields that every picker callback uses. A
     * new operation gets defaults: a title numbered one past the last id (last id 4 gives 5), the
     * date from functions.getDate(), an account from the account_selection preference, disabled,
     * expense, monthly, forever and a new code. An edit loads every value from the row the cursor
     * was moved to.
     */
    private void showDialogEdit(boolean addNew) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_frequent_record, true);

        switchOnOff = customDialog.setSwitchTitleDialog(R.id.switchOnOff);
        textTitle = customDialog.setTitleDialog(R.id.titleDialog);
        customDialog.setTextDialog(R.id.text1);
        customDialog.setTextDialog(R.id.text2);
        customDialog.setTextDialog(R.id.text3);
        customDialog.setTextDialog(R.id.text4);
        imageIncome = dialog.findViewById(R.id.imageIncome);
        imageExpense = dialog.findViewById(R.id.imageExpense);
        imageAccount = dialog.findViewById(R.id.imageAccount);
        imageCategory = dialog.findViewById(R.id.imageCategory);
        layoutEach = dialog.findViewById(R.id.layoutEach);
        spinnerFrequent = customDialog.setSpinnerDialog(R.id.spinnerFrequent);
        spinnerStartDate = customDialog.setSpinnerDialog(R.id.spinnerStartDate);
        spinnerRepeat = customDialog.setSpinnerDialog(R.id.spinnerRepeat);
        spinnerEach = customDialog.setSpinnerDialog(R.id.spinnerEach);
        editAmount = customDialog.setEditDialog(R.id.editAmount);
        spinnerAccount = customDialog.setSpinnerDialog(R.id.spinnerAccount);
        spinnerCategory = customDialog.setSpinnerDialog(R.id.spinnerCategory);
        editDetail = customDialog.setEditDialog(R.id.editDetail);
        Button buttonSave = customDialog.setButtonDialog(R.id.buttonSave);
        Button buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);

        if (addNew) {
            int operationId = (database.getLastId("table_automatics") + 1);
            String title = context.getString(R.string.operations_title) + " " + operationId;
            textTitle.setText(title);

            initialDate = functions.getDate();

            int selection = preferences.getInt("account_selection", SELECTION_ONE_ACCOUNT);

            if (selection == SELECTION_MULTIPLE || selection == SELECTION_ALL_ACCOUNTS) {
                accountName = database.getFirstSelectedAccount();
            } else {
                accountName = functions.getSelectedAccounts(database);
            }

            // period is set before updateTextEach below, because it decides between weekday and
            // day of month.
            pointer = 0;
            isEnabled = false;
            sign = "-";
            period = PERIOD_MONTHLY;
            repeat = 0;
            each = functions.getDayInteger(initialDate);
            code = functions.createCode();
            nextDate = "";

            updateTextEach(initialDate);
            spinnerCategory.setText(functions.getElementFromResource(0, R.array.categories_expense));
            editAmount.setText("");
            editDetail.setText("");
            resetSpinnerCategory();

        } else {
            initialDate = getString("initial_date");
            accountName = getString("account");
            isEnabled = isEnabled();
            sign = getString("sign");
            period = getInteger("period");
            repeat = getInteger("repeat");
            each = getInteger("each");

            code = getString("code");
            nextDate = getString("next_date");
            double amount = database.getDouble(cursor, "amount");
            editAmount.setText(functions.roundDouble(amount));
            editDetail.setText(getString("detail"));
            textTitle.setText(getString("title"));

            // The stored each is shown as it is, not derived from the start date, so a chosen day
            // survives editing.
            updateTextEach(each);
            String category = getString("category");
            int icon = database.getCategoryIcon(category, sign, accountName, false);
            updateSpinnerCategory(category, icon);
        }

        // Both branches end here, with the spinners showing the labels for the current values.
        spinnerFrequent.setText(getTextFrequent(period));
        spinnerRepeat.setText(getTextRepeat(repeat));
        spinnerStartDate.setText(functions.getDateToDisplay(initialDate));
        spinnerAccount.setText(accountName);
        imageAccount.setImageResource(database.getAccountIcon(accountName));

        updateDialog();

        // Listeners are attached last, so the setChecked call in updateDialog above does not fire
        // onEnabledChanged.
        switchOnOff.setOnCheckedChangeListener(this::onEnabledChanged);
        imageIncome.setOnClickListener(this::onIncomeClick);
        imageExpense.setOnClickListener(this::onExpenseClick);
        spinnerEach.setOnClickListener(this::onPeriodClick);
        spinnerFrequent.setOnClickListener(this::onFrequentClick);
        spinnerStartDate.setOnClickListener(this::onCalendarClick);
        spinnerRepeat.setOnClickListener(this::onRepetitionsClick);
        spinnerAccount.setOnClickListener(this::onAccountClick);
        spinnerCategory.setOnClickListener(this::onCategoryClick);
        buttonSave.setOnClickListener(v -> onSaveClick(dialog, v));
        buttonCancel.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Frequency choices come from frequent_list; the position picked becomes period.
     */
    private void showDialogFrequents() {
        String title = spinnerFrequent.getText().toString();
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        List<String> list = functions.getListFromResource(R.array.frequent_list);
        ListView listFrequent = functions.createListToChoose(dialog, title, list);
        listFrequent.setOnItemClickListener((parent, itemView, position, itemId) -> selectFrequent(list, dialog, parent, itemView, position, itemId));
    }

    /**
     * Confirmation before reactivating; yes runs repeatOperationOnBackground.
     */
    private void showDialogReactivate() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);
        TextView text = customDialog.setTextDialog(R.id.textBody);
        Button buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
        Button buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);
        text.setText(R.string.message_question_18);
        buttonOk.setText(R.string.button_yes);
        buttonCancel.setText(R.string.button_no);
        buttonOk.setOnClickListener(v -> confirmReactivate(dialog, v));
        buttonCancel.setOnClickListener(v -> dialog.dismiss());
    }

    private void showDialogRepetitions() {
        List<String> list = getRepetitions();
        String title = spinnerRepeat.getText().toString();
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        ListView listRepetitions = functions.createListToChoose(dialog, title, list);
        listRepetitions.setOnItemClickListener((parent, itemView, position, itemId) -> selectRepetition(list, dialog, parent, itemView, position, itemId));
    }

    /**
     * Summary shown after records are generated. When records were created and a non-zero repeat
     * is reached, the count shown is capped at repeat: repeat 5 with 7 created shows 5 and the
     * maximum note. Otherwise it shows the real count and the next-record date. With none created,
     * the view-records button is disabled and the first-record date is shown.
     */
    private void showDialogSaved(String code, String date, int createdRecords, int repeat) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_operation_saved, false);
        TextView text1 = customDialog.setTextDialog(R.id.textLine1);
        TextView text2 = customDialog.setTextDialog(R.id.textLine2);
        Button buttonRecords = customDialog.setButtonDialog(R.id.buttonViewRecords);
        Button buttonOk = customDialog.setButtonDialog(R.id.buttonOk);

        updateTitle(code, customDialog.setTitleDialog(R.id.titleDialog));

        isMaximum = false;

        if (createdRecords > 0) {
            if (createdRecords >= repeat && repeat != 0) {
                isMaximum = true;
                text1.setText(getMessage(repeat));
                text2.setText(R.string.operations_maximum);
            } else {
                text1.setText(getMessage(createdRecords));
                text2.setText(concatenate(date, R.string.operations_next_record));
            }
        } else {
            buttonRecords.setEnabled(false);
            text1.setText(R.string.operations_saved_not);
            text2.setText(concatenate(date, R.string.operations_first_record));
        }

        buttonRecords.setOnClickListener(v -> onSavedRecordsClick(dialog, code, date, v));
        buttonOk.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Weekday choices come from week_days, read in the order Calendar numbers them from 1.
     */
    private void showDialogWeeks() {
        String title = spinnerEach.getText().toString();
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        List<String> weeks = functions.getListFromResource(R.array.week_days);
        ListView listWeeks = functions.createListToChoose(dialog, title, weeks);
        listWeeks.setOnItemClickListener((parent, itemView, position, itemId) -> selectWeek(weeks, dialog, parent, itemView, position, itemId));
    }

    /**
     * Stores the tapped operation id in pointer and shows the action menu next to the row. The two
     * added entries land at OPERATION_RECORDS_VIEW and OPERATION_RESET only when
     * getListActions(false) returns exactly two entries.
     */
    private void showMenuActions(View view, long id) {

        pointer = (int) id;

        Dialog dialog = customDialog.buildPopupDialog(R.layout.dialog_listview);
        List<ModelImageText> list = functions.getListActions(false);
        list.add(new ModelImageText(R.drawable.option_details, R.string.operations_menu_02));
        list.add(new ModelImageText(R.drawable.option_change_icon, R.string.operations_menu_03));
        ListView listView = customDialog.setListViewDialog(R.id.listView);
        AdapterImageText adapter = new AdapterImageText(context, functions.isTablet(), list, true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, itemView, position, itemId) -> onMenuActionSelected(view, dialog, parent, itemView, position, itemId));
        customDialog.setPositionChange(dialog, view);
    }

    /**
     * Reloads all operations with a new cursor, which is also kept in the field so later moveToId
     * calls see the current rows. Every refresh also asks for the interstitial.
     */
    private void updateAdapter() {
        cursor = database.getCursorOrder("table_automatics", "*", "_id");
        adapter.changeCursor(cursor);

        interstitialManager.showInterstitial();
    }

    /**
     * Syncs the switch, the sign icons and the day row with the fields. The day row is visible
     * only for the five periods that have a day choice.
     */
    private void updateDialog() {
        switchOnOff.setChecked(isEnabled);

        if (sign.equals("+")) {
            imageIncome.setImageResource(R.drawable.circular_plus);
            imageExpense.setImageResource(R.drawable.circular_minus_off);
        } else {
            imageIncome.setImageResource(R.drawable.circular_plus_off);
            imageExpense.setImageResource(R.drawable.circular_minus);
        }

        if (period == PERIOD_WEEKLY
                || period == PERIOD_MONTHLY
                || period == PERIOD_BIMONTHLY
                || period == PERIOD_QUARTERLY
                || period == PERIOD_BIANNUAL) {
            layoutEach.setVisibility(View.VISIBLE);
        } else {
            layoutEach.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a chosen category in the edit text colour, setting it apart from the prompt shown by
     * resetSpinnerCategory.
     */
    private void updateSpinnerCategory(String category, int icon) {
        imageCategory.setImageResource(icon);
        spinnerCategory.setText(category);
        spinnerCategory.setTextColor(theme.getEditTextColor());
    }

    /**
     * Shows the label for a stored day value. each is 1-based, so each 3 shows entry 2 of the
     * weekday or day list, and a value outside the list shows "?".
     */
    private void updateTextEach(int each) {

        int index = each - 1;
        String current;
        List<String> list;

        if (period == PERIOD_WEEKLY) {
            list = functions.getListFromResource(R.array.week_days);
        } else {
            list = getDays();
        }

        if(index >= 0 && index < list.size()) {
            current = list.get(index);
        } else {
            current = "?";
        }

        spinnerEach.setText(current);
    }

    /**
     * Derives each from a start date read as a two-digit day, two-digit month and four-digit year
     * at offsets 0, 3 and 6; strings shorter than 10 characters are ignored. Weekly takes the
     * weekday from Calendar, 1 to 7, and the other periods take the day of month, falling back to
     * day 1 when it is 0 or less.
     */
    private void updateTextEach(String date) {

        if (date.length() >= 10) {

            int day = functions.strToInt(date.substring(0, 2));
            // Calendar months are zero-based, hence the minus one.
            int month = functions.strToInt(date.substring(3, 5)) - 1;
            int year = functions.strToInt(date.substring(6, 10));

            if (period == PERIOD_WEEKLY) {

                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day);

                List<String> weeks = functions.getListFromResource(R.array.week_days);

                int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
                if (weekDay >= 1 && weekDay <= 7) {
                    each = weekDay;
                    spinnerEach.setText(weeks.get(weekDay - 1));
                }

            } else {

                List<String> list = getDays();

                if (day > 0) {
                    each = day;
                    spinnerEach.setText(list.get(day - 1));
                } else {
                    each = 1;
                    spinnerEach.setText(context.getString(R.string.day) + " 1");
                }
            }
        }
    }

    /**
     * Looks up the operation by code and shows its title with an income or expense icon below it.
     * Nothing changes when no row matches.
     */
    private void updateTitle(String code, TextView textTitle) {

        Cursor cursor = database.getCursorWhere("table_automatics", "*", "code='" + code + "'", "_id");

        if (cursor.moveToFirst()) {

            String title = database.getString(cursor, "title");
            String sign = database.getString(cursor, "sign");

            int icon = R.drawable.sign_round_expense;
            if (sign.equals("+"))
                icon = R.drawable.sign_round_income;

            textTitle.setText(title);
            textTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, icon);
        }

        cursor.close();
    }
}
