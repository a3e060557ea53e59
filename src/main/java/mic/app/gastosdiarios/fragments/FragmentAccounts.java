/*
 * Shows the user's accounts in a cursor-backed list with running totals per currency, and runs
 * each account action from popups and dialogs: add or edit, delete, reset, details, icon change,
 * transfers between accounts and exchange-rate updates. onCreateView wires the shared add and menu
 * buttons and starts updateOnBackground, which runs readDatabase on a worker thread to recompute
 * each account's income, expense and balance and group balances by ISO code, then, back on the
 * main thread, fills the total texts and swaps in a fresh cursor. Tapping a row stores its _id in
 * pointer, and the action dialogs read that account by moving the shared cursor field to pointer.
 * The edit dialog keeps its working values in account* fields that saveOnBackground writes on a
 * worker thread. A transfer is stored as two movements, an expense on the source and an income on
 * the target.
 */
package mic.app.gastosdiarios.fragments;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.adapters.AdapterAccounts;
import mic.app.gastosdiarios.adapters.AdapterAccountsSelection;
import mic.app.gastosdiarios.adapters.AdapterCurrencies;
import mic.app.gastosdiarios.adapters.AdapterGallerySectioned;
import mic.app.gastosdiarios.adapters.AdapterImageText;
import mic.app.gastosdiarios.adapters.AdapterSimpleText;
import mic.app.gastosdiarios.adapters.recyclerview.ItemClickSupport;
import mic.app.gastosdiarios.dialogs.DialogCalculator;
import mic.app.gastosdiarios.dialogs.DialogCalendar;
import mic.app.gastosdiarios.dialogs.datetime.time.TimePickerDialog;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.google.SetAnalytics;
import mic.app.gastosdiarios.models.ModelAccounts;
import mic.app.gastosdiarios.models.ModelCurrency;
import mic.app.gastosdiarios.models.ModelIcon;
import mic.app.gastosdiarios.models.ModelImageText;
import mic.app.gastosdiarios.models.ModelSection;
import mic.app.gastosdiarios.models.ModelSimpleText;
import mic.app.gastosdiarios.server.RequestExchangeRate;
import mic.app.gastosdiarios.utils.AddNewCurrencies;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.IconFactory;
import mic.app.gastosdiarios.utils.NetworkState;
import mic.app.gastosdiarios.utils.PurchaseManager;
import mic.app.gastosdiarios.utils.Theme;

public class FragmentAccounts extends Fragment {

    private static final String TAG = "ACCOUNT_TAG";
    /**
     * ACCOUNT_* are positions in the row action list built by showListActions, where reset and
     * change icon are the two items appended after those from getListActions(true), so positions 3
     * and 4 hold only when that call supplies three items. ACTION_* are positions in getListMenu,
     * SELECTION_* values are compared with the "account_selection" preference, and NOT_ERROR is
     * both the "no error" value of messageError and the pointer value used for a new account.
     */
    private static final int ACCOUNT_EDIT = 0,
            ACCOUNT_DELETE = 1,
            ACCOUNT_DETAILS = 2,
            ACCOUNT_RESET = 3,
            ACCOUNT_CHANGE_ICON = 4,
            ACTION_TRANSFER = 0,
            ACTION_UPDATE_RATE = 1,
            SELECTION_ALL_ACCOUNTS = 3,
            SELECTION_ONE_ACCOUNT = 1,
            NOT_ERROR = 0;
    /**
     * Form views are kept in fields because the dialog builders assign them and later handlers
     * read them; editDetail is reassigned by both the edit and the transfer dialog, so it points
     * at whichever of them opened last.
     */
    private EditText editAccountName,
            editDetail,
            editInitialBalance,
            editLimitPositive,
            editLimitNegative,
            editAmount;
    private ImageView imageAccount,
            imageSource,
            imageTarget;
    private LinearLayout layoutLine1,
            layoutLine2,
            layoutProgress,
            layoutNegative,
            layoutPositive;
    private ListView listAccounts;
    private TextView textTotal1,
            textTotal2,
            textTotal3,
            textTotal4,
            spinnerType,
            spinnerCurrency,
            textDate,
            textTime,
            spinnerSource,
            spinnerTarget;
    private Switch switchBalance,
            switchTotal;
    private CheckBox checkDelete;
    private Button buttonSave;
    /**
     * pointer is the _id of the account last tapped in the list, or 0 while adding one; hour,
     * minute and amPm hold the transfer time and seed the next time picker; messageError holds a
     * string resource id, or NOT_ERROR when a save passed validation.
     */
    private int pointer,
            hour,
            minute,
            amPm,
            messageError;
    private Functions functions;
    private Currency currency;
    private SetAnalytics analytics;
    private Database database;
    private CustomDialog customDialog;
    private IconFactory iconFactory;
    private Theme theme;
    private Activity activity;
    private Context context;
    /**
     * Shared cursor over all accounts, also given to the list adapter and replaced by
     * updateAdapter; the private getString, getDouble and getBoolean helpers read its current row,
     * so callers move it with moveToId first.
     */
    private Cursor cursor;
    private AdapterAccounts adapter;
    private SharedPreferences preferences;
    /**
     * Working copy of the account being added or edited: filled by showDialogEditAccount, changed
     * by the type, currency and icon pickers, and written by saveOnBackground. readDatabase also
     * assigns accountIncome, accountExpense and accountBalance for each row it processes.
     */
    private String appIsoCode,
            accountDescription,
            accountIcon,
            accountIsoCode,
            accountName,
            accountSign,
            currentDate;
    private boolean accountIsIncludeForTotal,
            accountIsBalancePositive,
            accountIsSelected,
            isNewAccount;
    private double accountNegativeMax,
            accountPositiveMax,
            accountRate,
            accountIncome,
            accountExpense,
            accountBalance,
            accountInitialBalance;
    /**
     * Kept as a field so the posted callback of saveOnBackground can close the edit form after a
     * successful save.
     */
    private Dialog dlgEdit;
    /**
     * Set when a refresh starts and cleared in its posted callback; in the shown calls both happen
     * on the main thread, so a second readDatabase never starts while one is running.
     */
    private boolean isUpdating = false;
    /**
     * Per-currency totals rebuilt by readDatabase: index 0 is always the app currency, added
     * first, and other ISO codes follow in the order their first included account appears.
     */
    public final ArrayList<ModelAccounts> totals = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity; both references are kept for the dialogs
        // and helpers built later.
        activity = (Activity) context;
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_accounts,container, false);
        // start modules
        currency = new Currency(context);
        functions = new Functions(context);
        customDialog = new CustomDialog(context);
        database = new Database(context);
        theme = new Theme(context, view);
        preferences = functions.getSharedPreferences();
        appIsoCode = database.getISOCode();
        // Taken from a static field of ActivityMain, so that field must be set before this view is
        // created.
        iconFactory = ActivityMain.iconFactory;
        // start objects
        theme.setRelativeLayoutMain(R.id.relativeLayoutMain);
        textTotal1 = theme.setTotalText(R.id.textTotal1);
        textTotal2 = theme.setTotalText(R.id.textTotal2);
        textTotal3 = theme.setTotalText(R.id.textTotal3);
        textTotal4 = theme.setTotalText(R.id.textTotal4);
        layoutLine1 = (LinearLayout)view.findViewById(R.id.layoutTotalLine1);
        layoutLine2 = (LinearLayout)view.findViewById(R.id.layoutTotalLine2);
        layoutProgress = (LinearLayout)view.findViewById(R.id.layoutProgress);
        theme.setTextView(R.id.textProgress);
        // Default accounts are created on an empty table so that the list, getFirstAccount and the
        // transfer pickers have rows to work with.
        if(database.isTableEmpty("table_accounts")) {
            database.createAccounts(false);
        }
        // This cursor stays open as the adapter's data and as the shared cursor read by the action
        // dialogs; it is closed in onDestroy.
        cursor = getCursorAccount();
        adapter = new AdapterAccounts(context, cursor, database, currency, iconFactory);
        listAccounts = theme.setListView(R.id.listAccounts, 5);
        listAccounts.setAdapter(adapter);
        // The license is checked once here and captured by the two listeners below, so a change in
        // license status takes effect only when the view is created again.
        PurchaseManager purchase = new PurchaseManager(context);
        final boolean isPaidUser = purchase.isLicensed();
        // Add button
        ActivityMain.actionButtonAdd.setOnClickListener(v -> {
            if(isPaidUser) {
                showDialogEditAccount(true);
            }else {
                customDialog.showDialogLicenseRequired();
            }
        });
        // Menu button
        ActivityMain.actionButtonMenu.setOnClickListener(v -> showPopupMenu(ActivityMain.toolbar));
        // Active on item click
        listAccounts.setOnItemClickListener((parent, view1, position, id) -> {
            if(isPaidUser) {
                showListActions(view1, id);
            }else{
                customDialog.showDialogLicenseRequired();
            }
        });
        // Shows the progress layout and loads totals and list on a worker thread.
        updateOnBackground();
        return view;
    }

    /**
     * Looks up the account name for the _id, then counts the movement rows stored under that name;
     * returns 0 when the id is not found, the name is empty or no movement exists.
     */
    private int getAccountCount(int id) {

        String account;
        int quantity = 0;
        Cursor cursor1 = database.getCursorWhere("table_accounts",
                "account",
                "_id='" + id + "'",
                "");
        if(cursor1.moveToFirst()) {
            account = cursor1.getString(0);
        }else{
            account = "";
        }
        cursor1.close();
        if(!account.isEmpty()) {
            // Movements refer to their account by name, not by _id, so the name from the first
            // query is the key here.
            cursor1 = database.getCursorWhere("table_movements", "*",
                    "account".concat("='").concat(account).concat("'"),
                    "");
            if (cursor1.moveToFirst()) {
                quantity = cursor1.getCount();
            }
        }
        cursor1.close();
        return quantity;
    }

    /**
     * Returns -1 for a "+" account, meaning it has no limit, and otherwise balance plus
     * negative_max, e.g. balance -200 and negative_max 1000 give 800 still available; returns 0
     * when no row has that _id.
     */
    private double getAvailableBalance() {

        double balance = 0;
        Cursor cursor = database.getCursorWhere("table_accounts", "*",
                "_id='" + pointer + "'",
                "");
        if(cursor.moveToFirst()) {
            String sign = database.getString(cursor, "sign");
            double balanceAccount = database.getDouble(cursor, "balance");
            if(sign.equals("+")) { // no limit
                balance = -1;
            }else{
                double negativeMax = database.getDouble(cursor, "negative_max");
                balance = balanceAccount + negativeMax;
            }
        }
        cursor.close();
        return balance;
    }

    /**
     * Reads from the shared cursor's current row, so the caller must have positioned it on the
     * wanted account.
     */
    private boolean getBoolean(String columnName) {
        return database.getBoolean(cursor, columnName);
    }

    /**
     * Accounts included in the total come first (include_total DESC), then the rest by name; the
     * list and readDatabase both use this order.
     */
    private Cursor getCursorAccount() {
        return database.getCursorOrder("table_accounts", "*",
                "include_total DESC, account");
    }

    private double getDouble(String columnName) {
        return database.getDouble(cursor, columnName);
    }

    /**
     * Takes the first row in the table's default order and falls back to the localized cash name
     * when the table is empty.
     */
    private String getFirstAccount() {
        String account;
        Cursor cursor = database.getCursorOrder("table_accounts", "account", "");
        if(cursor.moveToFirst()) {
            account = cursor.getString(0);
        }else{ // cash
            account = context.getString(R.string.cash);
        }
        cursor.close();
        return account;
    }

    /**
     * Collects each ISO code other than the app's once, e.g. accounts in USD, USD and EUR give
     * [USD, EUR]; the query already filters out the app code and contains() removes repeats.
     */
    private List<String> getListIsoCodes() {

        ArrayList<String> array = new ArrayList<>();
        Cursor cursor = database.getCursorWhere("table_accounts", "*",
                "iso_code".concat("<>'").concat(appIsoCode).concat("'"),
                "");
        if(cursor.moveToFirst()) {
            do{
                String isoCode = database.getString(cursor, "iso_code");
                if(! isoCode.equals(appIsoCode)) {
                    if (!array.contains(isoCode)) {
                        array.add(isoCode);
                    }
                }
            }while(cursor.moveToNext());
        }
        cursor.close();
        return array;
    }

    /**
     * Item order must match ACTION_TRANSFER (0) and ACTION_UPDATE_RATE (1), which showPopupMenu
     * checks by position.
     */
    private List<ModelImageText> getListMenu() {

        ArrayList<ModelImageText> array = new ArrayList<>();
        array.add(new ModelImageText(
                R.drawable.action_transfer, R.string.popup_menu_01));
        array.add(new ModelImageText(
                R.drawable.action_update, R.string.popup_menu_02));
        return array;
    }

    private String getString(String columnName) {
        return database.getString(cursor, columnName);
    }

    /**
     * Builds the condition as "account='<name>' " followed by condition, so condition must be
     * empty or start with "AND", e.g. "AND year='…'"; callers pass "+" for income sums and "-" for
     * expense sums.
     */
    private double getSum(String account, String sign, String condition) {
        return database.getSum(sign, "account='" + account + "' " + condition,
                getClass().getSimpleName().concat(" (1065)"));
    }

    /**
     * Formats one totals entry with its own ISO code and symbol rather than the app currency.
     */
    private String getTotalFrom(int pointer, List<ModelAccounts> array) {
        ModelAccounts model = array.get(pointer);
        return currency.format(model.getTotal(),
                model.getIsoCode(), model.getSymbol());
    }

    /**
     * Background work can finish after the fragment has been removed or its view destroyed, so the
     * posted callback checks all of these before touching views.
     */
    private boolean isFragmentSafe() {
        return !isRemoving() && getActivity() != null && !isDetached() && isAdded() && getView() != null;
    }

    private boolean isOnline() {
        return new NetworkState(context).isOnline();
    }

    /**
     * Runs on the worker thread. For each account it sums income and expense, makes the initial
     * balance negative for a "-" account and stores initial + income - expense; e.g. sign "-",
     * initial 500, income 100 and expense 300 give -500 + 100 - 300 = -700.
     */
    private void readDatabase() {

        totals.clear();
        String symbol = database.getSymbolFromIsoCode(appIsoCode);
        // The app currency is seeded with 0 so it stays first even when no included account uses
        // it.
        totals.add(new ModelAccounts(0, appIsoCode, symbol));
        Cursor cursor = getCursorAccount();
        if(cursor.moveToFirst()){
            do {
                String isoCode, account = database.getString(
                        cursor, "account");
                String sign = database.getString(
                        cursor, "sign");
                isoCode = database.getString(
                        cursor, "iso_code");
                double initialBalance = database.getDouble(
                        cursor, "initial_balance");
                // get income and expense in the same currency
                accountIncome = getSum(account, "+", "");
                accountExpense = getSum(account, "-", "");
                accountBalance = accountIncome - accountExpense;
                if(sign.equals("-")) {
                    initialBalance = initialBalance * -1;
                }
                // calculate balance in the same currency
                accountBalance = initialBalance + accountIncome - accountExpense;
                // check iso code
                if(isoCode != null) {
                    // An empty ISO code is written back as the app's code, and the loop continues
                    // with that code for the totals.
                    if(isoCode.isEmpty()) { // force update
                        database.update("table_accounts", "iso_code",
                                appIsoCode, "account='" + account + "'");
                        Log.i(TAG, "Updating account with empty iso code: " + account);
                        isoCode = appIsoCode; // current iso code
                    }
                }
                int position;
                // only get balance by account for total
                if (database.getBoolean(cursor, "include_total")) {
                    // first search account in the array
                    position = search(isoCode, totals);
                    if (position == -1) {
                        symbol = database.getSymbolFromAccount(account);
                        totals.add(new ModelAccounts(accountBalance, isoCode, symbol));
                    }else{
                        ModelAccounts model = totals.get(position);
                        model.setTotal(model.getTotal() + accountBalance);
                        totals.set(position, model);
                    }
                }
                // Persists the computed income, expense and balance for this account, whether or
                // not it counts toward the totals.
                database.writeAccount(account, accountIncome, accountExpense, accountBalance);
            } while(cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Fetches the rate for the account just saved and stores it under the name it was saved with.
     */
    private void requestExchangeRates(String account) {
        Log.i(TAG, "requestExchangeRates()");
        // Converts from the accountIsoCode field as it is at call time into the app currency, and
        // on success writes the rate to the row with the given name, so it must run after the
        // account was saved under that name.
        new RequestExchangeRate(accountIsoCode,
                appIsoCode,
                (success, message, rate) -> {
                    if (success) {
                        Log.i(TAG, "Updating rate from: " + account + " = " + rate);
                        database.update("table_accounts", "rate", String.valueOf(rate),
                                "account='" + account + "'");
                        functions.toast(R.string.message_toast_01);
                    } else {
                        customDialog.showDialog(R.string.text_empty, message, R.layout.dialog_attention);
                    }
                });
    }

    private void requestExchangeRates(ImageView image, EditText edit,
                                      String accountIsoCode,
                                      String appIsoCode,
                                      String value) {
        Log.i(TAG, "requestExchangeRates()");
        // The rotating image shows the request is running; it stops in the callback whether or not
        // the request succeeded.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate);
        image.startAnimation(animation);
        new RequestExchangeRate(accountIsoCode,
                appIsoCode,
                (success, message, rate) -> {
                    image.clearAnimation();
                    if (success) {
                        // The target amount is the source amount times the rate, e.g. "100" at
                        // rate 0.05 gives 5, shown rounded.
                        double targetValue = functions.strToDouble(value) * rate;
                        edit.setText(functions.roundDouble(targetValue));
                    } else {
                        customDialog.showDialog(R.string.text_empty, message, R.layout.dialog_attention);
                    }
                });
    }

    /**
     * Deletes every movement of the account but keeps the account row; the refresh then recomputes
     * its balance, which falls back to the signed initial balance.
     */
    private void reset(Dialog dialog) {
        // The shared cursor is moved to the account at pointer before it is read.
        if (!database.moveToId(cursor, pointer)) {
            dialog.dismiss();
            return;
        }
        String account = getString("account");
        database.delete("table_movements", "account"
                .concat("='").concat(account).concat("'"));
        functions.toast(R.string.message_toast_02);
        updateOnBackground();
        dialog.dismiss();
    }

    /**
     * Puts back the placeholder texts that saveTransfer compares against to detect an account not
     * yet picked, so both places must use the same strings.
     */
    private void resetSpinnersAccount() {
        imageSource.setImageResource(R.drawable.category_empty);
        theme.changeDrawableColor(imageSource, theme.getTextColor());
        spinnerSource.setText(R.string.spinner_source);
        spinnerSource.setTextColor(theme.getTextColor());
        imageTarget.setImageResource(R.drawable.category_empty);
        theme.changeDrawableColor(imageTarget, theme.getTextColor());
        spinnerTarget.setText(R.string.spinner_target);
        spinnerTarget.setTextColor(theme.getTextColor());
    }

    /**
     * Writes the transfer as a "-" movement on the source and a "+" movement on the target,
     * sharing date, time and index; sourceValue and targetValue differ only when the converter
     * computed the target. dialog is null when the converter has already closed the transfer
     * dialog. analytics is assigned in onResume.
     */
    private void save(String account, String target, String sourceValue, String targetValue,
                      String detailAux, Dialog dialog) {
        Log.i(TAG, "saving transfer...");
        analytics.setTracker("new_record", "transfer");
        // The time comes from the displayed text, converted by getTimeApp, and one index is made
        // from date and time, so both movements get the same index.
        String hour = functions.getTimeApp(textTime.getText().toString());
        String index = database.getUniqueDateIdx(currentDate, hour);
        // source
        database.writeMovement(0, account, context.getString(R.string.transfer),
                sourceValue, "-", detailAux, currentDate, hour, index,
                "", "", true, true);
        // target
        database.writeMovement(0, target, context.getString(R.string.transfer),
                targetValue, "+", detailAux, currentDate, hour, index,
                "", "", true, true);
        functions.toast(R.string.message_toast_01);
        if(dialog != null) {
            dialog.dismiss();
        }
        updateOnBackground();
    }

    /**
     * Validates the transfer form. The checks are exclusive, so only the first failing one is
     * shown. The currency check runs only when they all pass: when the two accounts use different
     * currencies the converter dialog takes over, and the transfer is saved from there.
     */
    private void saveTransfer(Dialog dialog) {

        boolean attention = true;
        // getting accounts data
        String source = spinnerSource.getText().toString();
        String target = spinnerTarget.getText().toString();
        String sourceIsoCode = database.getISOCodeFromAccount(source);
        String targetIsoCode = database.getISOCodeFromAccount(target);
        String amount = editAmount.getText().toString();
        String detail = editDetail.getText().toString();
        // With detail "rent", source "Cash" and target "Bank" the result is "rent (" + transfer
        // text + " " + account_text_05 + " Cash -> " + account_text_06 + " Bank)"; with an empty
        // detail no leading space is added.
        String detailAux = detail;
        if (!detail.isEmpty()) {
            detailAux = detailAux.concat(" ");
        }
        detailAux = detailAux.concat("(" + context.getString(R.string.transfer) + " "
                + context.getString(R.string.account_text_05) + " " + source + " -> "
                + context.getString(R.string.account_text_06) + " " + target + ")");
        // Only the literal "0" counts as zero here; a value such as "0.00" goes on to the
        // isNotValidDouble check.
        if (amount.isEmpty() || amount.equals("0")) { // amount is empty
            customDialog.showDialog(R.string.message_attention_01, "",
                    R.layout.dialog_attention);
            attention = false;
        } else if (source.equals(context.getString(R.string.spinner_source))) { // source is empty
            customDialog.showDialog(R.string.message_attention_16, "",
                    R.layout.dialog_attention);
            attention = false;
        } else if (target.equals(context.getString(R.string.spinner_target))) { // target is empty
            customDialog.showDialog(R.string.message_attention_17, "",
                    R.layout.dialog_attention);
            attention = false;
        } else if (source.equals(target)) { // source and target are the same
            customDialog.showDialog(R.string.message_attention_18, "",
                    R.layout.dialog_attention);
            attention = false;
        } else if (functions.isNotValidDouble(amount)) {
            customDialog.showDialog(R.string.message_attention_01,
                    context.getString(R.string.message_attention_46), R.layout.dialog_attention);
            attention = false;
        }
        // Compared only after the checks pass, so both accounts have been picked.
        if (attention && ! sourceIsoCode.equals(targetIsoCode)) { // different currencies
            attention = false;
            // currency converter dialog here
            showDialogCurrencyConverter(source, target, amount, detailAux, dialog);
        }
        // Same currency on both sides, so one formatted amount is used for both movements.
        if (attention) { // ok
            amount = functions.getFormattedValue(amount);
            save(source, target, amount, amount, detailAux, dialog);
        }
    }

    /**
     * After 200 ms, walks the shared accounts cursor and scrolls the given list to the position of
     * each row whose selected column is set; it leaves the shared cursor past its last row, so
     * later readers must reposition it.
     */
    private void scrollListCurrencies(ListView list) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            if (cursor.moveToFirst()) {
                do {
                    if (database.getBoolean(cursor, "selected")) {
                        list.smoothScrollToPosition(cursor.getPosition());
                    }
                } while (cursor.moveToNext());
            }
        }, 200);
    }

    /**
     * Linear search by ISO code returning the first matching index, or -1 when none matches.
     */
    private int search(String isoCode, List<ModelAccounts> array) {
        for(int count = 0; count < array.size(); count++) {
            ModelAccounts model = array.get(count);
            if(model.getIsoCode().equals(isoCode)) {
                return count;
            }
        }
        return -1;
    }

    private void showDialogAccounts(final TextView textAccount, final ImageView imageAccount) {
        // show a list of accounts
        String account = textAccount.getText().toString();
        final ArrayList<ModelAccounts> array = database.getListRowAccounts(account);
        final Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        ListView list = customDialog.setListViewDialog(R.id.listView);
        list.setAdapter(new AdapterAccountsSelection(
                context,
                functions.isTablet(),
                array));
        // The picked account's name goes into the spinner text that saveTransfer later reads, and
        // the colour switches from the placeholder colour to the edit colour.
        list.setOnItemClickListener((parent, view, position, id) -> {
            ModelAccounts model = array.get(position);
            imageAccount.setImageResource(model.getResource());
            textAccount.setText(model.getAccount());
            textAccount.setTextColor(theme.getEditTextColor());
            dialog.dismiss();
        });
    }

    private void showDialogCalculator() {
        String amount = editAmount.getText().toString();
        // An empty result leaves the amount field unchanged.
        DialogCalculator dialog = DialogCalculator.newInstance(context, amount, value -> {
            if (!value.isEmpty()) {
                editAmount.setText(value);
            }
        });
        dialog.show(getParentFragmentManager(), "DIALOG_FRAGMENT_CALCULATOR");
    }

    private void showDialogCalendar() {
        DialogCalendar dialog = DialogCalendar.newInstance(context, currentDate,
                date -> {
                    if (!date.isEmpty()) {
                        // currentDate keeps the internal date form used when saving, while the
                        // text shows the display form.
                        currentDate = date;
                        textDate.setText(functions.getDateToDisplay(date));
                    }
                });
        dialog.show(getParentFragmentManager(), "DIALOG_FRAGMENT_CALENDAR");
    }

    private void showDialogCurrencies() {
        // AddNewCurrencies is constructed and discarded before the currency rows are read.
        new AddNewCurrencies(context);
        final List<ModelCurrency> array = database.getListRowCurrencies(accountIsoCode);
        final Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        ListView list = customDialog.setListViewDialog(R.id.listView);
        list.setAdapter(new AdapterCurrencies(context, array));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Only the working field and the label change here; the account row gets the new code
            // when it is saved.
            accountIsoCode = array.get(position).getIsoCode();
            spinnerCurrency.setText(accountIsoCode);
            dialog.dismiss();
        });
        scrollListCurrencies(list);
    }

    /**
     * Shown when a transfer joins accounts with different currencies: it displays both ISO codes
     * and the source amount, and the target amount is filled from a rate request sent at the end.
     * The user can edit that amount or tap the loading image to request again.
     */
    private void showDialogCurrencyConverter(String account, String target,
                                             String sourceAmount, String description,
                                             Dialog dialogTransfer) {

        String sourceIsoCode = database.getISOCodeFromAccount(account),
                targetIsoCode = database.getISOCodeFromAccount(target);
        Dialog dialogCurrency = customDialog.buildDialog(R.layout.dialog_currency_converter, true);
        // views
        TextView textInfo = customDialog.setTextDialog(R.id.textInfo),
                textSourceIsoCode = dialogCurrency.findViewById(R.id.textSourceIsoCode),
                textTargetIsoCode = dialogCurrency.findViewById(R.id.textTargetIsoCode),
                textSourceAmount = dialogCurrency.findViewById(R.id.textSourceAmount);
        EditText editTargetValue = customDialog.setEditDialog(R.id.editTargetAmount);
        ImageView imageLoading = dialogCurrency.findViewById(R.id.imageLoading);
        // check connection
        if (! isOnline()) {
            // Offline, only the info text changes; the request at the end is still sent.
            textInfo.setText(R.string.message_attention_40);
        }
        // texts
        textSourceIsoCode.setText(sourceIsoCode);
        textTargetIsoCode.setText(targetIsoCode);
        textSourceAmount.setText(sourceAmount);
        // buttons
        Button buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
        View buttonClose = customDialog.setButtonDialog(R.id.buttonClose);
        // is exchange rate value empty
        if(editTargetValue.getText().toString().isEmpty()) {
            buttonOk.setEnabled(false);
        }
        // targetValue text change
        editTargetValue.addTextChangedListener(functions.getWatcher(
                editTargetValue, buttonOk));
        // start listener
        ImageView image = imageLoading;
        EditText text = editTargetValue;
        imageLoading.setOnClickListener(v -> requestExchangeRates(image, text,
                sourceIsoCode, targetIsoCode, sourceAmount));
        // Both dialogs are closed before saving, so save gets null for its dialog since nothing is
        // left for it to close.
        buttonOk.setOnClickListener(v -> { // ok button
            // The watcher leaves OK enabled when the target value is cleared.
            if (functions.isNotValidDouble(text.getText().toString())) {
                customDialog.showDialog(R.string.message_attention_01, "", R.layout.dialog_attention);
                return;
            }
            dialogCurrency.dismiss();
            dialogTransfer.dismiss();
            save(account, target, sourceAmount, text.getText().toString(),
                    description, null);
        });
        buttonClose.setOnClickListener(v -> dialogCurrency.dismiss());
        // Sends the first rate request as if the image had been tapped.
        imageLoading.performClick(); // request
    }

    /**
     * Counts the account's movements to choose the message: with movements it shows the count and
     * the checkbox for also deleting related data, without them it hides both. checkDelete is a
     * field because delete() reads it.
     */
    private void showDialogDelete(View view) {
        int quantity = getAccountCount(pointer);
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_delete_account, true);
        customDialog.setTextDialog(R.id.textBody);
        View textMessage1 = customDialog.setTextDialog(R.id.textMessage1),
                textMessage2 = customDialog.setTextDialog(R.id.textMessage2);
        checkDelete = customDialog.setCheckBoxDialog(R.id.checkDelete);
        Button buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
        Button buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);
        if(quantity > 0) {
            String message = context.getString(R.string.database_table_1)
                    .concat(" ").concat(String.valueOf(quantity));
            ((TextView)textMessage1).setText(R.string.message_attention_25);
            ((TextView)textMessage2).setText(message);
        } else {
            ((TextView)textMessage1).setText(R.string.message_attention_24);
            textMessage2.setVisibility(View.GONE);
            checkDelete.setVisibility(View.GONE);
        }
        buttonOk.setText(R.string.button_yes);
        buttonCancel.setText(R.string.button_no);
        // The row's delete animation plays first, and the refresh waits for the animation delay so
        // the list is not replaced mid-animation.
        buttonOk.setOnClickListener(v -> {
            delete(pointer);
            functions.toast(R.string.message_toast_02);
            dialog.dismiss();
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.delete));
            new Handler(Looper.getMainLooper()).postDelayed(this::updateOnBackground,
                    functions.getAnimationDelay());
        });
        buttonCancel.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Shows the available and current balance of the account at pointer, then income, expense and
     * their difference for today, the current week, month and year, each from movement sums with
     * an extra condition.
     */
    private void showDialogDetails() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_account_details, true);
        customDialog.setHeaderDialog(R.id.textHeader01);
        customDialog.setHeaderDialog(R.id.textHeader02);
        customDialog.setHeaderDialog(R.id.textHeader03);
        customDialog.setHeaderDialog(R.id.textHeader04);
        customDialog.setCellDialog(R.id.labelIncome01);
        customDialog.setCellDialog(R.id.labelIncome02);
        customDialog.setCellDialog(R.id.labelIncome03);
        customDialog.setCellDialog(R.id.labelIncome04);
        customDialog.setCellDialog(R.id.labelExpense01);
        customDialog.setCellDialog(R.id.labelExpense02);
        customDialog.setCellDialog(R.id.labelExpense03);
        customDialog.setCellDialog(R.id.labelExpense04);
        customDialog.setCellDialog(R.id.labelBalance01);
        customDialog.setCellDialog(R.id.labelBalance02);
        customDialog.setCellDialog(R.id.labelBalance03);
        customDialog.setCellDialog(R.id.labelBalance04);
        TextView textExpense1 = customDialog.setCellDialog(R.id.textExpense01);
        TextView textExpense2 = customDialog.setCellDialog(R.id.textExpense02);
        TextView textExpense3 = customDialog.setCellDialog(R.id.textExpense03);
        TextView textExpense4 = customDialog.setCellDialog(R.id.textExpense04);
        TextView textIncome1 = customDialog.setCellDialog(R.id.textIncome01);
        TextView textIncome2 = customDialog.setCellDialog(R.id.textIncome02);
        TextView textIncome3 = customDialog.setCellDialog(R.id.textIncome03);
        TextView textIncome4 = customDialog.setCellDialog(R.id.textIncome04);
        TextView textBalance1 = customDialog.setCellDialog(R.id.textBalance01);
        TextView textBalance2 = customDialog.setCellDialog(R.id.textBalance02);
        TextView textBalance3 = customDialog.setCellDialog(R.id.textBalance03);
        TextView textBalance4 = customDialog.setCellDialog(R.id.textBalance04);
        TextView title = dialog.findViewById(R.id.titleDialog);
        LinearLayout layoutAvailable = dialog.findViewById(R.id.layoutAvailableBalance);
        // available balance
        double available = getAvailableBalance();
        customDialog.setCellDialog(R.id.labelAvailableBalance);
        customDialog.setCellDialog(R.id.textAvailableBalance).setText(currency.format(available));
        // -1 is the no-limit value returned for "+" accounts, so the available row is hidden.
        if(available == -1) {
            layoutAvailable.setVisibility(View.GONE);
        }
        // current balance
        database.moveToId(cursor, pointer);
        double balance = getDouble("balance");
        customDialog.setCellDialog(R.id.labelCurrentBalance);
        customDialog.setCellDialog(R.id.textCurrentBalance).setText(currency.format(balance));
        // variables
        double sumIncome, sumExpense;
        String condition, date = functions.getDate();
        int week, month, year;
        accountName = getString("account");
        title.setText(accountName);
        //day
        condition = "AND ".concat("date").concat("='").concat(date).concat("'");
        sumIncome = getSum(accountName, "+", condition);
        sumExpense = getSum(accountName, "-", condition);
        textIncome1.setText(currency.format(sumIncome));
        textExpense1.setText(currency.format(sumExpense));
        textBalance1.setText(currency.format(sumIncome - sumExpense));
        // week
        week = functions.getWeekInteger(date);
        year = functions.getYearInteger(date);
        // Week and month numbers repeat every year, so their conditions also filter on the year,
        // e.g. "AND week='12' AND year='…'".
        condition = "AND ".concat("week").concat("='").concat(String.valueOf(week)).concat("'")
                .concat(" AND ").concat("year").concat("='").concat(String.valueOf(year)).concat("'");
        sumIncome = getSum(accountName, "+", condition);
        sumExpense = getSum(accountName, "-", condition);
        textIncome2.setText(currency.format(sumIncome));
        textExpense2.setText(currency.format(sumExpense));
        textBalance2.setText(currency.format(sumIncome - sumExpense));
        // month
        month = functions.getMonthInteger(date);
        year = functions.getYearInteger(date);
        condition = "AND ".concat("month").concat("='").concat(String.valueOf(month)).concat("'")
                .concat(" AND ").concat("year").concat("='").concat(String.valueOf(year)).concat("'");
        sumIncome = getSum(accountName, "+", condition);
        sumExpense = getSum(accountName, "-", condition);
        textIncome3.setText(currency.format(sumIncome));
        textExpense3.setText(currency.format(sumExpense));
        textBalance3.setText(currency.format(sumIncome - sumExpense));
        // year
        year = functions.getYearInteger(date);
        condition = "AND ".concat("year").concat("='").concat(String.valueOf(year)).concat("'");
        sumIncome = getSum(accountName, "+", condition);
        sumExpense = getSum(accountName, "-", condition);
        textIncome4.setText(currency.format(sumIncome));
        textExpense4.setText(currency.format(sumExpense));
        textBalance4.setText(currency.format(sumIncome - sumExpense));
        // buttons
        Button buttonClose = customDialog.setButtonDialog(R.id.buttonClose);
        buttonClose.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Builds the add/edit form. For edit it moves the shared cursor to the account at pointer and
     * reads from that row. For a new account it fills in defaults and sets pointer to 0.
     */
    private void showDialogEditAccount(boolean isNew) {
        dlgEdit = customDialog.buildDialog(R.layout.dialog_edit_account, true);
        TextView textTitle = customDialog.setTitleDialog(R.id.titleDialog);
        View textType = customDialog.setTextDialog(R.id.textType),
                textCurrency = customDialog.setTextDialog(R.id.textCurrency),
                textInitialBalance = customDialog.setTextDialog(R.id.textInitialBalance),
                textLimitNegative = customDialog.setTextDialog(R.id.textLimitNegative),
                textLimitPositive = customDialog.setTextDialog(R.id.textLimitPositive),
                buttonCancel;
        imageAccount = dlgEdit.findViewById(R.id.imageAccount);
        editAccountName = customDialog.setEditDialog(R.id.editAccountName);
        editDetail = customDialog.setEditDialog(R.id.editDescription);
        spinnerType = customDialog.setSpinnerDialog(R.id.spinnerType);
        spinnerCurrency = customDialog.setSpinnerDialog(R.id.spinnerCurrency);
        editInitialBalance = customDialog.setEditDialog(R.id.editInitialBalance);
        editLimitNegative = customDialog.setEditDialog(R.id.editLimitNegative);
        editLimitPositive = customDialog.setEditDialog(R.id.editLimitPositive);
        layoutNegative = (LinearLayout)dlgEdit.findViewById(R.id.layoutNegative);
        layoutPositive = (LinearLayout)dlgEdit.findViewById(R.id.layoutPositive);
        switchBalance = customDialog.setSwitchDialog(R.id.switchInitialBalance);
        switchTotal = customDialog.setSwitchDialog(R.id.switchIncludeTotal);
        buttonSave = customDialog.setButtonDialog(R.id.buttonSave);
        buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);
        isNewAccount = isNew;
        if(isNew) { // on new account
            textTitle.setText(R.string.account_text_01);
            // A new account starts without a name, so save stays disabled until the watcher on the
            // name field sees text.
            buttonSave.setEnabled(false); // save button disabled by default
            layoutNegative.setVisibility(View.GONE);
            // NOT_ERROR is 0, and this 0 is the id writeAccount receives for a new account.
            pointer = NOT_ERROR;
            accountIcon = "cash";
            accountName = "";
            accountDescription = "";
            accountSign = "+";
            accountInitialBalance = 0;
            accountIsoCode = appIsoCode;
            accountRate = 1;
            accountPositiveMax = 1000;
            accountNegativeMax = 1000;
            accountIsBalancePositive = true;
            accountIsIncludeForTotal = true;
            // A new account starts selected only when the "account_selection" preference equals
            // SELECTION_ALL_ACCOUNTS (3); otherwise, including when it is unset, it starts
            // unselected.
            accountIsSelected = preferences.getInt("account_selection",
                    SELECTION_ONE_ACCOUNT) == SELECTION_ALL_ACCOUNTS;
        }else{ // edit existing account
            textTitle.setText(R.string.account_text_02);
            database.moveToId(cursor, pointer);
            accountIcon = getString("icon");
            // accountName keeps the stored name so saveOnBackground can tell a rename from the
            // trimmed field text.
            accountName = getString("account");
            accountDescription = getString("detail");
            accountSign = getString("sign");
            accountIsoCode = getString("iso_code");
            accountRate = getDouble("rate");
            accountInitialBalance = getDouble("initial_balance");
            accountPositiveMax = getDouble("positive_max");
            accountNegativeMax = getDouble("negative_max");
            accountIsSelected = getBoolean("selected");
            accountIsBalancePositive = getBoolean("value_type");
            accountIsIncludeForTotal = getBoolean("include_total");
        }
        imageAccount.setImageResource(iconFactory.getAccountResource(accountIcon));
        editAccountName.setText(accountName);
        editAccountName.addTextChangedListener(functions.getWatcher(
                editAccountName, buttonSave));
        editDetail.setText(accountDescription);
        spinnerCurrency.setText(accountIsoCode);
        editInitialBalance.setText(functions.roundDouble(accountInitialBalance));
        editLimitPositive.setText(functions.roundDouble(accountPositiveMax));
        editLimitNegative.setText(functions.roundDouble(accountNegativeMax));
        switchBalance.setChecked(accountIsBalancePositive);
        switchTotal.setChecked(accountIsIncludeForTotal);
        // Sets the type label and shows only the limit row for the current sign.
        updateAccount();
        // start listener
        textType.setOnClickListener(v -> showToast());
        imageAccount.setOnClickListener(v -> showGalleryIcons(true));
        spinnerType.setOnClickListener(v -> showDialogTypes());
        spinnerCurrency.setOnClickListener(v -> showDialogCurrencies());
        buttonSave.setOnClickListener(v -> saveOnBackground());
        buttonCancel.setOnClickListener(v -> dlgEdit.dismiss());
    }

    /**
     * Confirmation before reset; Yes hands this dialog to reset so it can close it.
     */
    private void showDialogReset() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);
        TextView textTitle = customDialog.setTitleDialog(R.id.titleDialog),
                textMessage = customDialog.setTextDialog(R.id.textBody);
        Button buttonYes = customDialog.setButtonDialog(R.id.buttonOk),
                buttonNo = customDialog.setButtonDialog(R.id.buttonCancel);
        // texts
        textTitle.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, 0, R.drawable.icon_attention);
        textMessage.setText(R.string.account_reset_confirmation);
        buttonYes.setText(R.string.button_yes);
        buttonNo.setText(R.string.button_no);
        buttonYes.setOnClickListener(v -> reset(dialog));
        buttonNo.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Seeds the picker with the stored time and keeps the picked hour, minute and amPm for the
     * label and for the next opening; it is shown through the activity's platform fragment
     * manager, unlike the calendar and calculator dialogs.
     */
    private void showDialogTime() {
        TimePickerDialog dialog = TimePickerDialog.newInstance(
                (view, hourOfDay, minuteOfHour, second) -> {
                    hour = hourOfDay;
                    minute = minuteOfHour;
                    amPm = functions.getAmPm(hourOfDay);
                    textTime.setText(functions.getTimeToDisplay(functions.getTime(hour, minute, amPm)));
                },
                hour, minute, functions.is24HoursMode(), amPm);
        dialog.show(activity.getFragmentManager(), "dialog_fragment_time");
    }

    /**
     * Every opening starts clean: placeholder accounts, today's date, the current time and a
     * disabled save button that the amount watcher enables.
     */
    private void showDialogTransfer() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_transfer, true);
        Button buttonSave;
        View imageCalculator = dialog.findViewById(R.id.imageCalculator),
                buttonCancel;
        imageSource = dialog.findViewById(R.id.imageSource);
        imageTarget = dialog.findViewById(R.id.imageTarget);
        editAmount = customDialog.setEditDialog(R.id.editAmount);
        spinnerSource = customDialog.setSpinnerDialog(R.id.spinnerSource);
        spinnerTarget = customDialog.setSpinnerDialog(R.id.spinnerTarget);
        editDetail = customDialog.setEditDialog(R.id.editDetail);
        textDate = customDialog.setSpinnerDialog(R.id.textDate);
        textTime = customDialog.setSpinnerDialog(R.id.textTime);
        buttonSave = customDialog.setButtonDialog(R.id.buttonSave);
        buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);
        resetSpinnersAccount();
        // currentDate and the time fields are shared with save, so they are reset here for each
        // new transfer.
        currentDate = functions.getDate();
        hour = functions.getHour();
        minute = functions.getMinute();
        amPm = functions.getAmPm();
        textDate.setText(functions.getDateToDisplay(currentDate));
        textTime.setText(functions.getTimeToDisplay(functions.getTime()));
        editAmount.addTextChangedListener(
                functions.getWatcher(editAmount, buttonSave));
        buttonSave.setEnabled(false);
        // active listener
        imageCalculator.setOnClickListener(v -> showDialogCalculator());
        spinnerSource.setOnClickListener(v -> showDialogAccounts(spinnerSource, imageSource));
        spinnerTarget.setOnClickListener(v -> showDialogAccounts(spinnerTarget, imageTarget));
        textDate.setOnClickListener(v -> showDialogCalendar());
        textTime.setOnClickListener(v -> showDialogTime());
        buttonSave.setOnClickListener(v -> saveTransfer(dialog)); // save
        buttonCancel.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Lists income then expense, marking the one matching accountSign; position 0 sets "+", any
     * other "-", and updateAccount switches the visible limit row. The sign reaches the database
     * only when the account is saved.
     */
    private void showDialogTypes() {
        Boolean active;
        ArrayList<ModelSimpleText> array = new ArrayList<>();
        // first item
        active = accountSign.equals("+");
        array.add(new ModelSimpleText(context.getString(R.string.income), active));
        // second item
        active = ! active;
        array.add(new ModelSimpleText(context.getString(R.string.expense), active));
        // finally create dialog with listView
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        ListView list = customDialog.setListViewDialog(R.id.listView);
        list.setAdapter(new AdapterSimpleText(context, array));
        list.setOnItemClickListener((parent, view, position, id) -> {
            ModelSimpleText model = array.get(position);
            spinnerType.setText(model.getText());
            if (position == 0) {
                accountSign = "+";
            } else {
                accountSign = "-";
            }
            updateAccount();
            dialog.dismiss();
        });
    }

    /**
     * Needs a connection. Sends one request per foreign ISO code and on success writes the rate to
     * every account with that code; each callback dismisses the progress dialog, so it closes when
     * the first response arrives. With no foreign codes it shows the toast and closes at once.
     */
    private void showDialogUpdateRates() {
        if(! isOnline()) {
            customDialog.showDialog(R.string.message_attention_40, "",
                    R.layout.dialog_attention);
            return;
        }
        final Dialog dialog = customDialog.buildDialog(R.layout.dialog_progress, false);
        customDialog.setTextDialog(R.id.textMessage).setText(R.string.message_progress_08);
        dialog.setCancelable(false); // by default
        List<String> array = getListIsoCodes();
        if (!array.isEmpty()) {
            for(String accountIsoCode : array) {
                new RequestExchangeRate(accountIsoCode,
                        appIsoCode,
                        (success, message, rate) -> {
                            if (success) {
                                Log.i(TAG, "Updating rate from: " + accountIsoCode + " = " + rate);
                                database.update("table_accounts", "rate", String.valueOf(rate),
                                        "iso_code='" + accountIsoCode + "'");
                                Toast.makeText(context, R.string.message_progress_08,
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                customDialog.showDialog(R.string.text_empty, message,
                                        R.layout.dialog_attention);
                            }
                            dialog.dismiss();
                        });
            }
        }else{
            Toast.makeText(context, R.string.message_progress_08,
                    Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }

    /**
     * Purchased icon packs come first, then the free account icons, in a five-column grid; the
     * sections list must accept add(). With isAccount true the pick only updates the edit form and
     * accountIcon, saved later; otherwise it writes the icon straight to the row at pointer and
     * reloads the cursor.
     */
    private void showGalleryIcons(boolean isAccount) {

        Dialog dialog = customDialog.buildDialog(R.layout.dialog_gallery, true);
        // add sections by purchases
        List<ModelSection> sections = iconFactory.getSectionsFromPurchasedPacks();
        // free icons
        sections.add(new ModelSection(context.getString(R.string.pack_free),
                iconFactory.getListAccountModel()));
        RecyclerView recyclerView = customDialog.setRecyclerViewDialog(R.id.recyclerView);
        RecyclerView.LayoutManager layout = new GridLayoutManager(activity, 5);
        recyclerView.setLayoutManager(layout);
        recyclerView.setHasFixedSize(true);
        AdapterGallerySectioned adapter = new AdapterGallerySectioned(activity, sections, recyclerView);
        recyclerView.setAdapter(adapter);
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener((recycler, position, v) -> {
            ModelIcon item = adapter.getItem(position);
            accountIcon = item.getName();
            if (isAccount) {
                imageAccount.setImageResource(item.getResource());
            } else {
                database.update("table_accounts", "icon", accountIcon, "_id='" + pointer + "'");
                updateAdapter();
            }
            dialog.dismiss();
        });
    }

    private void showListActions(View view, long id) {
        // pointer must be set before any action runs, since each action reads the account through
        // it.
        pointer = (int)id;
        Dialog dialog = customDialog.buildPopupDialog(
                R.layout.dialog_listview);
        // The returned list must accept add(), and the two items appended here must land at
        // positions ACCOUNT_RESET and ACCOUNT_CHANGE_ICON.
        List<ModelImageText> array = functions.getListActions(true);
        array.add(new ModelImageText(R.drawable.option_reset_account,
                R.string.account_reset));
        array.add(new ModelImageText(R.drawable.option_change_icon,
                R.string.change_icon));
        ListView list = customDialog.setListViewDialog(R.id.listView);
        list.setAdapter(new AdapterImageText(context,
                functions.isTablet(), array, true));
        list.setOnItemClickListener((parent, itemView, position, itemId) -> {
            switch (position) {
                case ACCOUNT_EDIT:
                    showDialogEditAccount(false);
                    break;
                case ACCOUNT_DELETE:
                    showDialogDelete(view);
                    break;
                case ACCOUNT_DETAILS:
                    showDialogDetails();
                    break;
                case ACCOUNT_RESET:
                    showDialogReset();
                    break;
                case ACCOUNT_CHANGE_ICON:
                    showGalleryIcons(false);
                    break;
            }
            // The popup closes after each pick, once the chosen dialog has been built.
            dialog.dismiss();
        });
        customDialog.setPositionChange(dialog, view);
    }

    /**
     * Popup on the toolbar with the transfer and rate-update items; it is dismissed before the
     * chosen dialog opens.
     */
    private void showPopupMenu(View view) {

        List<ModelImageText> array = getListMenu();
        PopupWindow dialog = customDialog.buildPopupWindow(view);
        ListView list = new ListView(context);
        list.setAdapter(new AdapterImageText(context,
                functions.isTablet(), array,true));
        list.setOnItemClickListener((parent, itemView, position, id) -> {
            dialog.dismiss();
            if (position == ACTION_TRANSFER) {
                showDialogTransfer();
            } else if (position == ACTION_UPDATE_RATE) {
                showDialogUpdateRates();
            }
        });
        dialog.setContentView(list);
        View root = dialog.getContentView();
        // Offsets the popup so its right edge lines up with the anchor's, e.g. anchor width 1080
        // and popup width 400 give x = 680.
        int x = view.getWidth() - root.getMeasuredWidth();
        dialog.showAsDropDown(view, x, 0);
    }

    /**
     * Explains the current type with a long toast: income for "+", expense otherwise.
     */
    private void showToast() { // for clicks on item types
        Boolean active = accountSign.equals("+");
        if(active) {
            Toast.makeText(context, R.string.account_for_income, Toast.LENGTH_LONG).show();
        }else{ // expense
            Toast.makeText(context, R.string.account_for_expense, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only one limit row is visible at a time: the positive limit for "+", the negative limit for
     * "-"; saveOnBackground still reads and saves both values.
     */
    private void updateAccount() {
        Boolean active = accountSign.equals("+");
        if(active) {
            spinnerType.setText(R.string.income);
            layoutPositive.setVisibility(View.VISIBLE);
            layoutNegative.setVisibility(View.GONE);
        }else{ // expense
            spinnerType.setText(R.string.expense);
            layoutNegative.setVisibility(View.VISIBLE);
            layoutPositive.setVisibility(View.GONE);
        }
    }

    /**
     * Queries a fresh cursor and gives it to the adapter; the shared field is replaced too, so
     * moveToId callers see current data.
     */
    private void updateAdapter() {
        cursor = getCursorAccount();
        adapter.changeCursor(cursor);
    }

    private void updateBalances(List<ModelAccounts> list) {

        int size = list.size();
        if(size == 0) { // no data
            layoutLine1.setVisibility(View.INVISIBLE);
            layoutLine2.setVisibility(View.INVISIBLE);
            Log.i(TAG, "No currencies...");
        }else if(size == 1) { // one currency
            textTotal1.setText(getTotalFrom(0, list));
            layoutLine2.setVisibility(View.GONE);
            textTotal2.setVisibility(View.INVISIBLE);
            Log.i(TAG, "One currency...");
        }else if(size == 2) { // two currencies
            textTotal1.setText(getTotalFrom(0, list));
            textTotal2.setText(getTotalFrom(1, list));
            layoutLine2.setVisibility(View.GONE);
            textTotal2.setVisibility(View.VISIBLE);
            Log.i(TAG, "Two currencies...");
        }else if(size == 3) { // three currencies
            textTotal1.setText(getTotalFrom(0, list));
            textTotal2.setText(getTotalFrom(1, list));
            textTotal3.setText(getTotalFrom(2, list));
            layoutLine2.setVisibility(View.VISIBLE);
            textTotal1.setVisibility(View.VISIBLE);
            textTotal2.setVisibility(View.VISIBLE);
            textTotal3.setVisibility(View.VISIBLE);
            textTotal4.setVisibility(View.INVISIBLE);
            Log.i(TAG, "Three currencies...");
        }else{ // four currencies or more
            textTotal1.setText(getTotalFrom(0, list));
            textTotal2.setText(getTotalFrom(1, list));
            textTotal3.setText(getTotalFrom(2, list));
            textTotal4.setText(getTotalFrom(3, list));
            layoutLine2.setVisibility(View.VISIBLE);
            textTotal1.setVisibility(View.VISIBLE);
            textTotal2.setVisibility(View.VISIBLE);
            textTotal3.setVisibility(View.VISIBLE);
            textTotal4.setVisibility(View.VISIBLE);
            Log.i(TAG, "Four currencies or more...");
        }
    }

    /**
     * Runs on the save worker and reports through messageError; the first failed rule wins. Names
     * with a single quote are rejected because account names are placed between single quotes in
     * the where clauses throughout. For an edit, existAccount also receives pointer.
     */
    private boolean validations(String account) {
        boolean isValid = true;
        if(account.isEmpty()) {
            messageError = R.string.message_attention_31;
            isValid = false;
        }else if(account.contains("'")) { // add singlequotes validation
            messageError = R.string.message_attention_27;
            isValid = false;
        }else{
            if(isNewAccount) {
                if(database.existAccount(account)) {
                    messageError = R.string.message_exist_account;
                    isValid = false;
                }
            }else{
                if(database.existAccount(account, pointer)) {
                    messageError = R.string.message_exist_account;
                    isValid = false;
                }
            }
        }
        return isValid;
    }

    /**
     * Looks up the name for the _id, deletes the account row and, only when checkDelete is ticked,
     * its categories, movements and records by that name; afterwards the first remaining account
     * is selected. Needs showDialogDelete to have set checkDelete, and does nothing when the _id
     * is not found.
     */
    public void delete(int pointer) {
        Cursor cursor = database.getCursorWhere("table_accounts", "*",
                "_id='" + pointer + "'",
                "account");
        if(cursor.moveToFirst()) {
            accountName = database.getString(cursor, "account");
            // delete account record
            database.delete("table_accounts", "_id='".concat(String.valueOf(pointer).concat("'")));
            if (checkDelete.isChecked()) {
                database.delete("table_categories", "account"
                        .concat("='").concat(accountName).concat("'"));
                database.delete("table_movements", "account"
                        .concat("='").concat(accountName).concat("'"));
                database.delete("table_records", "account"
                        .concat("='").concat(accountName).concat("'"));
            }
            // after delete a record, select the first by default
            database.selectAccount(getFirstAccount());
        }
        cursor.close();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Closes the shared cursor, which is also the adapter's.
        if(cursor != null) {
            cursor.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // analytics is created on each resume; save uses it to record transfers.
        analytics = new SetAnalytics(context);
    }

    /**
     * Reads the form on the main thread, then validates and writes on a new single-thread executor
     * and posts the outcome back to the main thread. A failed validation leaves the form open with
     * the message shown.
     */
    public void saveOnBackground() {
        Log.i(TAG, "saveOnBackground()");
        // progress
        Dialog dialog = ProgressDialog.show(context,
                context.getString(R.string.dialog_progress),
                context.getString(R.string.message_progress_05));
        dialog.setCancelable(false);
        dialog.show();
        // Save stays disabled while the worker runs and is enabled again in the posted callback,
        // whatever the result.
        buttonSave.setEnabled(false);
        // Reset on each call because validations only sets messageError on failure.
        messageError = NOT_ERROR;
        final String account = editAccountName.getText().toString().trim();
        accountDescription = editDetail.getText().toString();
        accountInitialBalance = functions.strToDouble(
                editInitialBalance.getText().toString());
        accountNegativeMax = functions.strToDouble(
                editLimitNegative.getText().toString());
        accountPositiveMax = functions.strToDouble(
                editLimitPositive.getText().toString());
        accountIsBalancePositive = switchBalance.isChecked();
        accountIsIncludeForTotal = switchTotal.isChecked();
        Executor executorSave = Executors.newSingleThreadExecutor();
        executorSave.execute(() -> {
            if (validations(account)) {
                // An account in the app currency always gets rate 1; a foreign one keeps its
                // current rate value (1 for a new account) until the request sent after saving
                // returns.
                if (appIsoCode.equals(accountIsoCode)) {
                    accountRate = 1;
                }
                database.writeAccount(pointer, account, accountDescription, accountInitialBalance,
                        accountSign, accountIsoCode, accountRate, accountIcon, accountIncome,
                        accountExpense, accountBalance, accountNegativeMax, accountPositiveMax,
                        accountIsBalancePositive, accountIsIncludeForTotal, accountIsSelected);
                // Movements stored under the saved name take the account's ISO code.
                database.update("table_movements", "iso_code", accountIsoCode,
                        "account='" + account + "'");
                // renamed account: move its records to the new name
                if (!isNewAccount && !accountName.equals(account)) {
                    String oldName = accountName;
                    try {
                        database.update("table_categories", "account", account, "account='" + oldName + "'");
                        database.update("table_movements", "account", account, "account='" + oldName + "'");
                        database.update("table_automatics", "account", account, "account='" + oldName + "'");
                        database.update("table_records", "account", account, "account='" + oldName + "'");
                        database.update("table_budgets", "account", account, "account='" + oldName + "'");
                    } catch (Exception e) {
                        Log.i(TAG, "error: " + e.getMessage());
                    }
                }
            }
            // Dialogs and views must be touched on the main thread, and messageError is read there
            // after the worker set it.
            new Handler(Looper.getMainLooper()).post(() -> {
                dialog.dismiss();
                buttonSave.setEnabled(true);
                if (messageError == NOT_ERROR) {
                    dlgEdit.dismiss();
                    // A foreign-currency account also fetches its rate; that path shows its own
                    // toast, so only the list is refreshed here in that case.
                    if (!appIsoCode.equals(accountIsoCode)) {
                        requestExchangeRates(account);
                        updateOnBackground();
                        return;
                    }
                    functions.toast(R.string.message_toast_01);
                    updateOnBackground();
                    return;
                }
                customDialog.showDialog(messageError, "", R.layout.dialog_attention);
            });
        });
    }

    /**
     * The progress layout is shown even when a refresh is already running, and that refresh's
     * callback hides it again; a call made meanwhile starts no second read.
     */
    public void updateOnBackground() {
        Log.i(TAG, "updateOnBackground()");
        layoutProgress.setVisibility(View.VISIBLE);
        listAccounts.setVisibility(View.GONE);
        if(isUpdating){ // only one background method will be executed
            return;
        }
        isUpdating = true;
        Executor executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            readDatabase();
            new Handler(Looper.getMainLooper()).post(() -> {
                // The fragment may be gone by now; isUpdating is cleared either way so later
                // refreshes can run.
                if (isFragmentSafe()) {
                    layoutProgress.setVisibility(View.GONE);
                    listAccounts.setVisibility(View.VISIBLE);
                    updateBalances(totals);
                    updateAdapter();
                }
                isUpdating = false;
            });
        });
    }

}
