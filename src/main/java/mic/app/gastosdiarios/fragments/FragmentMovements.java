/*
 * Shows the movements of the selected accounts for a chosen month, year, sign and category, with
 * an optional text search, ad rows and a total under the list. Clicks on the main activity's
 * toolbar buttons, spinners and search box change fields such as signFilter, month, year,
 * category, order or searchText, and each change ends in updateAdapter. updateAdapter builds a new
 * cursor through getCursor and swaps it into the adapter. getCursor also stores the matching sum
 * condition under sum_where in shared preferences; a background task reads it, computes the total
 * and posts it back to the main thread. The host activity must implement OnUpdateToolbarListener,
 * and onCreateView must run before any handler because it creates the adapter, preferences and
 * interstitial manager used on the refresh path.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityAddRecords;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.adapters.AdapterAccountsSelection;
import mic.app.gastosdiarios.adapters.AdapterCategoriesSelection;
import mic.app.gastosdiarios.adapters.AdapterImageText;
import mic.app.gastosdiarios.adapters.AdapterMovementsAds;
import mic.app.gastosdiarios.ads_next_gen.AdSlot;
import mic.app.gastosdiarios.ads_next_gen.BannerManager;
import mic.app.gastosdiarios.ads_next_gen.InterstitialManager;
import mic.app.gastosdiarios.dialogs.DialogShare;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.google.SetAnalytics;
import mic.app.gastosdiarios.models.ModelAccounts;
import mic.app.gastosdiarios.models.ModelCategories;
import mic.app.gastosdiarios.models.ModelImageText;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.MenuRecords;
import mic.app.gastosdiarios.utils.PurchaseManager;
import mic.app.gastosdiarios.utils.Theme;

public class FragmentMovements extends Fragment {

    private static final String TAG = "FRAGMENT_MOVEMENTS";
    //FILTROS
    private static final int SELECTION_ONE_ACCOUNT = 1;
    /**
     * SELECTION_ONE_ACCOUNT, SELECTION_MULTIPLE and SELECTION_ALL_ACCOUNTS are the values
     * saveAccountSelection writes to the account_selection preference.
     */
    private static final int SELECTION_MULTIPLE = 2;
    private static final int SELECTION_ALL_ACCOUNTS = 3;
    private static final int TEXT_MEDIUM = 1;
    /**
     * A year of 0 means no year condition: getCursor and getWhereSum drop the year filter, and the
     * year spinner shows the All text.
     */
    private static final int ALL_YEARS = 0;
    /**
     * The ACTION_* values are list positions in the popup menu. They must follow the order of the
     * entries built in getListMenu: share, ascending, descending, income, expense, transfer.
     */
    private static final int ACTION_SHARE = 0;
    private static final int ACTION_ORDER_ASC = 1;
    private static final int ACTION_ORDER_DES = 2;
    private static final int ACTION_FILTER_INCOME = 3;
    private static final int ACTION_FILTER_EXPENSE = 4;
    private static final int ACTION_FILTER_TRANSFER = 5;
    /**
     * Page indexes handed to ActivityAddRecords through the pager_index preference; LAST_FRAGMENT
     * is the page opened by the single floating button.
     */
    private static final int FRAGMENT_ADD_INCOME = 0;
    private static final int FRAGMENT_ADD_EXPENSE = 1;
    private static final int FRAGMENT_TRANSFER = 2;
    private static final int LAST_FRAGMENT = 3;
    /**
     * These flags are static, so they are shared beyond this instance and exposed through the
     * static accessors below. setSignFilter and searchModeEnable keep them in step with the
     * toolbar mode.
     */
    private static boolean filterMode;
    private static boolean searchMode;
    /**
     * Either ASC or DESC; it is appended after date_idx as the cursor sort order.
     */
    private String order;
    private TextView spinnerMonth;
    private TextView spinnerYear;
    /**
     * One of *, +, - or transfers. The value * shows every sign and makes the balance income minus
     * expense.
     */
    private String signFilter;
    /**
     * 1 to 12 for a single month, or 13 when the appended All entry is picked in the month dialog.
     */
    private int month;
    private int year;
    private String category;
    /**
     * Read from filters_enabled. When false and search is off, getCursor leaves both the list
     * condition and the sum condition empty.
     */
    private boolean filters = true;
    private Cursor cursor;
    private AdapterMovementsAds adapter;
    private double totalBalance;
    private SharedPreferences preferences;
    /**
     * One worker thread, so balance sums queued by successive refreshes run in the order they were
     * submitted.
     */
    private final Executor balanceExecutor = Executors.newSingleThreadExecutor();
    private Database database;
    private CustomDialog customDialog;
    private TextView textBalance;
    private Context context;
    private Functions functions;
    private Currency currency;
    private String searchText = "";
    private String nameMonth;
    private Activity activity;
    private TextView textSelectedAccount;
    private InterstitialManager interstitialManager;
    private TextView textCurrencyUsed;
    private ListView listMovements;
    private OnUpdateToolbarListener commander;

    public static boolean isFilterModeEnable() {
        return filterMode;
    }

    public static void setFilterModeEnable(boolean filterMode) {
        FragmentMovements.filterMode = filterMode;
    }

    public static boolean isSearchModeEnable() {
        return searchMode;
    }

    public static void setSearchModeEnable(boolean searchMode) {
        FragmentMovements.searchMode = searchMode;
    }

    /**
     * Does nothing unless the fragment is attached. The page index is written before the activity
     * starts, and apply() updates the in-memory preferences at once, so a later read of
     * pager_index in this process sees the new value.
     */
    private void startActivityAddRecords(int numPage) {
        if (activity != null && isAdded()) {
            preferences.edit()
                    .putInt("pager_index", numPage)
                    .apply();
            Intent i = new Intent(activity, ActivityAddRecords.class);
            startActivity(i);
            activity.overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The casts require the host to be an Activity that also implements
        // OnUpdateToolbarListener; otherwise attaching throws ClassCastException.
        activity = (Activity) context;
        this.context = context;
        commander = (OnUpdateToolbarListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movement_list, container, false);
        currency = new Currency(context);
        functions = new Functions(context);
        customDialog = new CustomDialog(context);
        database = new Database(context);
        preferences = functions.getSharedPreferences();
        Theme theme = new Theme(context, view);

        // Sign and category always start unfiltered. Month, year and order come from the values
        // saveChanges last stored, defaulting to the current month, the current year and ascending
        // order.
        signFilter = "*";
        category = context.getString(R.string.all);
        month = preferences.getInt("list_month_number", functions.getMonthInteger(functions.getDate()));
        year = preferences.getInt("list_year_number", functions.getYearInteger(functions.getDate()));
        order = preferences.getString("list_order", "ASC");
        filters = preferences.getBoolean("filters_enabled", true);

        //CONFIGURA EL NOMBRE DEL MES GUARDADO
        updateNameMonth();

        // These toolbar views are static fields of ActivityMain, so each new view of this fragment
        // rebinds their listeners to itself.
        ActivityMain.actionButtonAccount.setOnClickListener(this::onAccountsButtonClick);
        ActivityMain.actionButtonSearch.setOnClickListener(this::onSearchOpenClick);
        ActivityMain.actionButtonMenu.setOnClickListener(this::onMenuButtonClick);
        ActivityMain.actionButtonShare.setOnClickListener(this::onShareButtonClick);

        ActivityMain.spinnerCategories.setText(category);

        theme.setLayoutMain(R.id.layoutMain);
        textSelectedAccount = theme.setTextView(R.id.textSelectedAccount);
        setTextSelectedAccount(functions.getSelectedAccounts(database));
        spinnerMonth = theme.setSpinner(R.id.spinnerMonth);
        spinnerYear = theme.setSpinner(R.id.spinnerYear);
        spinnerMonth.setText(nameMonth);
        spinnerYear.setText(year == 0 ? context.getString(R.string.all) : String.valueOf(year));

        // An initial cursor over every movement lets the adapter be built. onResume then replaces
        // it, through updateAdapter, with the filtered cursor.
        cursor = database.getCursor("SELECT * FROM TABLE_MOVEMENTS");

        //1 agregar los items de publicidad
        ArrayList<AdSlot> ads = new ArrayList<>();
        PurchaseManager purchaseManager = new PurchaseManager(context);
        // Unlicensed users get three empty ad slots in the list. Licensed users get an empty list,
        // and no banners are requested.
        if (!purchaseManager.isLicensed()) {
            ads.add(new AdSlot());
            ads.add(new AdSlot());
            ads.add(new AdSlot());
        }

        //2 configurar el adapter
        adapter = new AdapterMovementsAds(context, cursor, database, functions, currency, TEXT_MEDIUM, true, ads);

        //3 configurar el listview
        listMovements = theme.setListView(R.id.listMovements, 5);
        listMovements.setAdapter(adapter);

        //4 configurar y cargar los banner en la lista de publicidad
        {
            if (!purchaseManager.isLicensed()) {
                BannerManager bannerManager = new BannerManager(context, null);
                // Each slot requests its own banner. pos is the slot index, which
                // onBannerItemLoaded passes back so the adapter redraws only that slot.
                for (int i = 0; i < ads.size(); i++) {
                    int pos = i;
                    AdSlot adSlot = ads.get(i);
                    requestItemBanner(bannerManager, adSlot, pos);
                }
            }
        }

        textBalance = theme.setTotalText(R.id.textBalance);
        textCurrencyUsed = theme.setTextView(R.id.textCurrencyUsed);

        if (!filters) {
            customDialog.showDialog(R.string.text_empty, "The filters are disabled", R.layout.dialog_information);
        }

        //5 evento de click para el listview
        listMovements.setOnItemClickListener(this::onMovementItemClick);

        //6 eventos de clicks para el panel de filtros
        spinnerMonth.setOnClickListener(this::onMonthsButtonClick);
        spinnerYear.setOnClickListener(this::onYearsButtonClick);
        ActivityMain.imageCancelFilter.setOnClickListener(this::onShowAllSignsClick);
        ActivityMain.spinnerCategories.setOnClickListener(this::onCategoriesButtonClick);
        ActivityMain.imageCancelSearch.setOnClickListener(this::onSearchCloseClick);
        // Each keystroke stores the text and refreshes without an interstitial. Clearing the box
        // in searchModeEnable also fires this watcher.
        ActivityMain.editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                searchText = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateAdapter(false);
            }
        });

        //CONFIGURA UNA NUEVA INSTANCIA DE INTERSTICIAL MANAGER
        interstitialManager = new InterstitialManager(context);
        // The interstitial manager is created last, after the adapter. From then on
        // updateAdapter(true) can show an interstitial, and one is requested here ahead of the
        // first showInterstitial call.
        interstitialManager.requestNewInterstitial();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes only the cursor last assigned by updateAdapter or by onCreateView.
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the list each time the fragment returns to the foreground, so records added in
        // ActivityAddRecords appear; no interstitial is shown on this path.
        updateAdapter(false);
        SetAnalytics setAnalytics = new SetAnalytics(context);
        // floating_button 1 binds the single button, which opens the last page. Value 2 binds
        // separate income, expense and transfer buttons. Any other value binds nothing.
        int floatingButton = preferences.getInt("floating_button", 1);

        if (floatingButton == 1) {
            ActivityMain.floatingActionButton.setOnClickListener(this::onAddOtherRecordClick);
        }
        if (floatingButton == 2) {
            ActivityMain.buttonAddIncome.setOnClickListener(this::onAddIncomeClick);
            ActivityMain.buttonAddExpense.setOnClickListener(this::onAddExpenseClick);
            ActivityMain.buttonTransfer.setOnClickListener(this::onAddTransferClick);
        }
    }

    private void onAddTransferClick(View view) {
        // Each add handler closes the floating action menu first, then opens the add screen on the
        // matching page.
        ActivityMain.actionMenu.close(true);
        startActivityAddRecords(FRAGMENT_TRANSFER);
    }

    private void onAddExpenseClick(View view) {
        ActivityMain.actionMenu.close(true);
        startActivityAddRecords(FRAGMENT_ADD_EXPENSE);
    }

    private void onAddIncomeClick(View view) {
        ActivityMain.actionMenu.close(true);
        startActivityAddRecords(FRAGMENT_ADD_INCOME);
    }

    private void onAddOtherRecordClick(View view) {
        ActivityMain.actionMenu.close(true);
        startActivityAddRecords(LAST_FRAGMENT);
    }

    private void requestItemBanner(BannerManager bannerManager, AdSlot adSlot, int pos) {
        bannerManager.getItemBanner(adSlot, () -> onBannerItemLoaded(pos));
    }

    private void onBannerItemLoaded(int pos) {
        adapter.notifyAdSlotChanged(listMovements, pos);
    }

    private void onSearchCloseClick(View view) {
        searchModeEnable(false);
    }

    private void onCategoriesButtonClick(View view) {
        showDialogCategories();
    }

    private void onShowAllSignsClick(View view) {
        setSignFilter("*");
    }

    private void onYearsButtonClick(View view) {
        showDialogYears();
    }

    private void onMonthsButtonClick(View view) {
        showDialogMonths();
    }

    private void onMovementItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // An id of -1 is ignored. For any other row, the adapter's cursor is moved to the clicked
        // position before MenuRecords receives the id, the current sign and the balance view.
        if (id == -1) {
            return;
        }

        adapter.positionCursorAt(position);
        MenuRecords menuRecords = new MenuRecords(context, adapter);
        menuRecords.setValues(id, signFilter);
        menuRecords.setTotal(textBalance);
        menuRecords.show(view);
    }

    private void onShareButtonClick(View view) {
        showDialogShare();
    }

    private void onMenuButtonClick(View view) {
        showPopupMenu(ActivityMain.toolbar);
    }

    private void onSearchOpenClick(View view) {
        searchModeEnable(true);
    }

    private void onAccountsButtonClick(View view) {
        showPopupAccounts(ActivityMain.toolbar);
    }

    private boolean isFragmentSafe() {
        // Checked before touching views from the posted balance task, which can arrive after the
        // fragment is removed or its view is gone.
        return !isRemoving() && getActivity() != null && !isDetached() && isAdded() && getView() != null;
    }

    private void updateNameMonth() {
        List<String> months = functions.getListFromResource(R.array.months);
        try {
            // Months 1 to 12 take the name at index month - 1, and month 13 takes the All text,
            // matching the extra entry the month dialog appends. For example, month 13 gives index
            // 12, so nameMonth becomes All. Any other value leaves nameMonth unchanged.
            if (month - 1 >= 0 && month - 1 <= 11) {
                nameMonth = months.get(month - 1);
            }
            if (month - 1 == 12) {
                nameMonth = context.getString(R.string.all);
            }
        } catch (NumberFormatException e) {
            Log.e(TAG, "error: " + e.getMessage());
            nameMonth = months.get(0);
            month = 1;
        }
    }

    /**
     * The item handler reads the same listAccounts list the popup shows, so it can tell single,
     * multiple and all selections apart by position.
     */
    private void showPopupAccounts(View anchorView) {
        List<ModelAccounts> listAccounts = functions.getListRowAccounts(database);
        PopupWindow popupWindow = customDialog.buildPopupWindow(anchorView);
        ListView listView = new ListView(context);
        AdapterAccountsSelection adapter = new AdapterAccountsSelection(context, functions.isTablet(), listAccounts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                onPopupAccountItemClick(popupWindow, listAccounts, parent, view, position, id));
        customDialog.displayPopup(popupWindow, anchorView, listView);
    }

    private List<ModelImageText> getListMenu() {
        List<ModelImageText> list = new ArrayList<>();
        list.add(new ModelImageText(R.drawable.action_share, R.string.popup_menu_03));
        list.add(new ModelImageText(R.drawable.action_order_asc, R.string.popup_menu_04));
        list.add(new ModelImageText(R.drawable.action_order_des, R.string.popup_menu_05));
        list.add(new ModelImageText(R.drawable.simple_income_enabled, R.string.popup_menu_06));
        list.add(new ModelImageText(R.drawable.simple_expense_enabled, R.string.popup_menu_07));
        list.add(new ModelImageText(R.drawable.action_transfer, R.string.popup_menu_08));
        return list;
    }

    private void showPopupMenu(View anchorView) {
        List<ModelImageText> listMenu = getListMenu();

        PopupWindow popupWindow = customDialog.buildPopupWindow(anchorView);

        ListView listView = new ListView(context);
        AdapterImageText adapterImageText = new AdapterImageText(context, functions.isTablet(), listMenu, true);
        listView.setAdapter(adapterImageText);
        listView.setOnItemClickListener((parent, view, position, id) ->
                onPopupMenuItemClick(popupWindow, parent, view, position, id));

        popupWindow.setContentView(listView);
        View contentView = popupWindow.getContentView();
        // The x offset moves the popup left by its measured width, so its right edge lines up with
        // the anchor's right edge.
        popupWindow.showAsDropDown(anchorView, anchorView.getWidth() - contentView.getMeasuredWidth(), 0);
    }

    /**
     * The popup is dismissed after any position, including one that matches no case.
     */
    public void onPopupMenuItemClick(PopupWindow popupWindow, AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case ACTION_SHARE: {
                showDialogShare();
                break;
            }
            case ACTION_ORDER_ASC: {
                setOrder("ASC");
                break;
            }
            case ACTION_ORDER_DES: {
                setOrder("DESC");
                break;
            }
            case ACTION_FILTER_INCOME: {
                setSignFilter("+");
                break;
            }
            case ACTION_FILTER_EXPENSE: {
                setSignFilter("-");
                break;
            }
            case ACTION_FILTER_TRANSFER: {
                setSignFilter("transfers");
                break;
            }
        }
        popupWindow.dismiss();
    }

    private void showDialogShare() {
        // Sharing exports the current filtered cursor together with the chosen year and month. An
        // empty list shows an attention message instead.
        if (cursor.getCount() > 0) {
            DialogShare dialogShare = DialogShare.init(context);
            dialogShare.setFileExcelFromMovementList(cursor, year, month);
            dialogShare.show(getParentFragmentManager(), "");
        } else {
            customDialog.showDialog(R.string.message_attention_23, "", R.layout.dialog_attention);
        }
    }

    public void onPopupAccountItemClick(PopupWindow popupWindow, List<ModelAccounts> listAccounts, AdapterView<?> parent, View view, int position, long id) {
        popupWindow.dismiss();
        // Positions are counted from the end: the last entry selects every account, the one before
        // it opens the multi-selection dialog, and any other entry selects that one account. For
        // example, with five entries, position 4 selects all, 3 opens the dialog and 0 to 2 pick
        // one account.
        if (position == listAccounts.size() - 1) {//seleccionar todo
            saveAccountSelection(SELECTION_ALL_ACCOUNTS);
            database.selectAllAccounts();
            // An empty name makes setAccount keep the database selection just made; it then only
            // refreshes the label and the list.
            setAccount("");
            return;
        }

        if (position == listAccounts.size() - 2) {//selección multiple
            saveAccountSelection(SELECTION_MULTIPLE);
            dialogMultiSelection();
        } else {//selección de una sola
            saveAccountSelection(SELECTION_ONE_ACCOUNT);
            setAccount(listAccounts.get(position).getAccount());
        }
    }

    private void dialogMultiSelection() {
        //obtiene la lista de cuentas para configura el adaptador
        ArrayList<ModelAccounts> listAccounts = database.getListRowAccounts(false, false);

        // The dialog cannot be cancelled, so the OK button is the only way out. Each tap writes
        // the selection straight to the database, and confirming just reads back what is selected
        // there.
        Dialog dialog = customDialog.buildList(R.layout.dialog_list_accounts);
        ListView listView = customDialog.setListViewDialog(R.id.listView);

        AdapterAccountsSelection adapterAccountsSelection = new AdapterAccountsSelection(context, functions.isTablet(), listAccounts);
        dialog.setCancelable(false);
        listView.setAdapter(adapterAccountsSelection);
        listView.setOnItemClickListener((parent, view, position, id) ->
                onAccountItemClick(listAccounts, adapterAccountsSelection, parent, view, position, id));
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(view -> onAccountSelectionConfirm(dialog, view));
    }

    public void onAccountItemClick(List<ModelAccounts> listAccounts, AdapterAccountsSelection selectionAdapter, AdapterView<?> parent, View view, int position, long id) {
        // Toggles both the database row and the model, so the list redraws with the new state.
        ModelAccounts accounts = listAccounts.get(position);
        String account = accounts.getAccount();
        boolean selected = accounts.isSelected();

        if (selected) {
            database.unSelectAccount(account);
            accounts.setSelected(false);
        } else {
            database.selectAccount(account);
            accounts.setSelected(true);
        }

        listAccounts.set(position, accounts);
        selectionAdapter.notifyDataSetChanged();
    }

    public void onAccountSelectionConfirm(Dialog dialog, View view) {
        List<String> list = database.getListSelectedAccounts();

        // With nothing selected, the warning is shown and the dialog stays open.
        if (list.isEmpty()) {
            customDialog.showDialog(R.string.message_attention_37, "", R.layout.dialog_attention);
            return;//ignorar hasta que se elija al menos una
        }

        // A single pick is stored as SELECTION_ONE_ACCOUNT, even though it was made through the
        // multiple dialog.
        if (list.size() == 1) {
            saveAccountSelection(SELECTION_ONE_ACCOUNT);
        }

        setAccount("");
        dialog.dismiss();
    }

    private void saveAccountSelection(int action) {
        preferences.edit().putInt("account_selection", action).apply();
    }

    private void setAccount(String account) {
        // A named account replaces the whole selection, and the Currency object is rebuilt after
        // the selection changes. An empty name keeps whatever is selected in the database.
        if (!account.isEmpty()) {
            database.unSelectAllAccounts();
            database.selectAccount(account);
            currency = new Currency(context);
        }
        setTextSelectedAccount(functions.getSelectedAccounts(database));
        // Because this refresh passes true, any account change can show an interstitial.
        updateAdapter(true);
    }

    private void showDialogMonths() {
        String month = spinnerMonth.getText().toString();
        // The current spinner text is passed as the preselected entry. All is appended as a
        // thirteenth item, so position 12 maps to month 13.
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        ArrayList<String> months = getMonths();
        months.add(context.getString(R.string.all));
        ListView listViewDialog = functions.createListToChoose(dialog, month, months);
        listViewDialog.setOnItemClickListener((parent, view, position, id) ->
                onMonthItemClick(months, dialog, parent, view, position, id));
    }

    private ArrayList<String> getMonths() {
        String[] months = getResources().getStringArray(R.array.months);
        ArrayList<String> list = new ArrayList<>();
        Collections.addAll(list, months);
        return list;
    }

    private void showDialogYears() {
        String year = spinnerYear.getText().toString();
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        // Years come from the database newest first, with All appended last.
        ArrayList<String> years = database.getYears("DESC");
        String all = context.getString(R.string.all);
        years.add(all);
        ListView listViewDialog = functions.createListToChoose(dialog, year, years);
        listViewDialog.setOnItemClickListener((parent, view, position, id) ->
                onYearItemClick(years, dialog, parent, view, position, id));
    }

    private void showDialogCategories() {
        String accountsSelected = functions.getSelectedAccounts(database);
        // Categories are fetched for the current category, sign and selected accounts. When none
        // exist, the user is offered category creation instead of an empty list.
        ArrayList<ModelCategories> categories = database.getListRowCategories(category, signFilter, accountsSelected, true);
        if (!categories.isEmpty()) {
            Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
            ListView listViewDialog = customDialog.setListViewDialog(R.id.listView);
            AdapterCategoriesSelection adapterCategories = new AdapterCategoriesSelection(context, functions.isTablet(), categories);
            listViewDialog.setAdapter(adapterCategories);
            listViewDialog.setOnItemClickListener((parent, view, position, id) ->
                    onCategoryItemClick(categories, dialog, parent, view, position, id));
        } else {
            customDialog.showDialogCreateCategories(accountsSelected);
        }
    }

    private void onMonthItemClick(List<String> months, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        // Both the number and the name change, because getCursor tests the name for All while the
        // query uses the number.
        this.month = position + 1;
        nameMonth = months.get(position);
        spinnerMonth.setText(nameMonth);

        saveChanges();
        updateAdapter(true);
        dialog.dismiss();
    }

    private void onYearItemClick(List<String> years, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        String item = years.get(position);
        spinnerYear.setText(item);
        // getCursor and getWhereSum treat a resulting year of 0 as all years.
        this.year = functions.strToInt(item);

        saveChanges();
        updateAdapter(true);
        dialog.dismiss();
    }

    private void onCategoryItemClick(List<ModelCategories> categories, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        // The category is not saved here; it reaches preferences only at the next saveChanges
        // call.
        category = categories.get(position).getCategory();
        ActivityMain.spinnerCategories.setText(category);
        updateAdapter(true);
        dialog.dismiss();
    }

    private void updateAdapter(boolean showAd) {
        // Filter, order and account changes pass true and may show an interstitial. Typing, search
        // toggles and onResume pass false.
        if (showAd) {
            interstitialManager.showInterstitial();
        }

        // Income and expense get their own sign icon; * and transfers share the result icon.
        switch (signFilter) {
            case "+": {
                updateDrawable(R.drawable.sign_small_income);
                break;
            }
            case "-": {
                updateDrawable(R.drawable.sign_small_expense);
                break;
            }
            default: {
                updateDrawable(R.drawable.sign_small_result);
                break;
            }
        }

        //actualizar el cursor del adaptador
        cursor = getCursor();
        // getCursor must run before the balance task, because it stores the sum condition that
        // computeBalanceInBackground reads.
        adapter.changeCursor(cursor);

        updateBalanceOnBackground();
    }

    /**
     * Every call queues on the same single-thread executor, so sums run one after another. The
     * text is blanked first so an old total is not shown while the new one is computed.
     */
    public void updateBalanceOnBackground() {
        textBalance.setText("");//LIMPIA EL TOTAL MIENTRAS SE CALCULA
        balanceExecutor.execute(this::computeBalanceInBackground);
    }

    private void updateBalanceDisplay() {
        if (isFragmentSafe()) {
            // Runs on the main thread through the posted handler. Nothing is drawn if the fragment
            // is no longer in a usable state.
            textBalance.setText(currency.format(totalBalance));
            //MUESTRA LA DIVISA USADA SI EL SIMBOLO ESTA OCULTO
            if (currency.isCurrencyHidden()) {
                // When the currency symbol is hidden, the text beside the total shows the ISO code
                // instead.
                String currencyUsed;
                currencyUsed = context.getString(R.string.currency_used) + " " + currency.getIsoCode();
                textCurrencyUsed.setText(currencyUsed);
                textCurrencyUsed.setVisibility(View.VISIBLE);
            } else {
                textCurrencyUsed.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on balanceExecutor, one sum after another, and posts the display to the main thread.
     */
    private void computeBalanceInBackground() {
        // Reads the sum condition getCursor stored. SharedPreferences.apply updates memory
        // immediately, so this read sees the value from the latest refresh.
        String where = preferences.getString("sum_where", "");
        Log.i(TAG, where);
        if (signFilter.equals("*")) {
            double balancePlus = getSum(where, "+");
            double balanceMinus = getSum(where, "-");
            // With all signs, the total is income minus expense; for example, sums of 150 and 40
            // give 110. For any other sign, the single sum for that sign is the total.
            double result = balancePlus - balanceMinus;
            totalBalance = result;
        } else {
            totalBalance = getSum(where, signFilter);
        }

        // Posts to the main looper, since views may only be changed on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(this::updateBalanceDisplay);
    }

    private double getSum(String what, String filter) {
        if (filter.isEmpty()) {
            return database.getSumMultiCurrency("", what, getClass().getSimpleName() + " (553)");
        } else {
            return database.getSumMultiCurrency(filter, what, getClass().getSimpleName() + " (555)");
        }
    }

    private void setSignFilter(String sign) {
        signFilter = sign;
        //DESHABILITA EL FILTRO DE CATEGORIAS
        category = context.getString(R.string.all);
        ActivityMain.spinnerCategories.setText(category);
        //ACTIVA O DESACTIVA EL MODO FILTRO SEGUN EL SIGNO
        filterMode = !signFilter.equals("*");
        commander.setToolbarEnabled(filterMode, "filter");
        //APLICA LOS CAMBIOS
        updateAdapter(true);
        // Saving runs after the refresh and stores the new sign together with the reset category.
        saveChanges();
    }

    private void saveChanges() {
        // Writes all six list settings together. onCreateView reads back only the month number,
        // year number and order; sign and category start afresh.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("list_name_month", nameMonth);
        editor.putInt("list_month_number", month);
        editor.putInt("list_year_number", year);
        editor.putString("list_sign", signFilter);
        editor.putString("list_order", order);
        editor.putString("list_category", category);
        editor.apply();
    }

    private void updateDrawable(int resource) {
        textBalance.setCompoundDrawablesWithIntrinsicBounds(0, 0, resource, 0);
    }

    private void searchModeEnable(boolean enable) {
        searchMode = enable;
        // Both entering and leaving search clear the text. Clearing the edit box fires the text
        // watcher, which refreshes once before the explicit refresh below.
        searchText = "";
        ActivityMain.editSearch.setText("");
        //AL ACTIVAR LA BUSQUEDA SE MUESTRAN TODOS LOS SIGNOS
        if (enable) {
            signFilter = "*";
        }
        //HABILITA EL MODO DE BUSQUEDA MEDIANTE EL patron observador callback
        commander.setToolbarEnabled(enable, "search");
        //APLICA LOS CAMBIOS
        updateAdapter(false);
    }

    private void setTextSelectedAccount(String text) {
        // Text at or above the limit is cut and gets an ellipsis. For example, with a limit of 10,
        // a 14-character name becomes its first 10 characters plus "...", 13 in all. A name
        // exactly 10 long also gets the ellipsis.
        if (text.length() >= functions.getMaxLength()) {
            text = text.substring(0, functions.getMaxLength());
            text = text.concat("...");
            textSelectedAccount.setText(text);
        } else {
            textSelectedAccount.setText(text);
        }
    }

    private Cursor getCursor() {
        // Builds two conditions: the list condition, which starts with the accounts clause from
        // getSqlAccounts, and a separate sum condition. The sum condition has no accounts clause
        // and no sign, since the sign is passed to the sum on its own.
        String yearFilter = "year='" + year + "'";
        // monthFilter carries its own leading AND. It can therefore follow either the year filter
        // or, when the year is dropped, the accounts clause directly.
        String monthFilter = " AND month='" + month + "'";
        String categoryFilter = " AND category='" + category.replace("'", "''") + "'";

        String all = context.getString(R.string.all);

        if (category.equals(all)) {
            categoryFilter = "";
        }

        if (nameMonth.equals(all)) {
            monthFilter = "";
        }

        String and = " AND ";
        //all years: no year filter
        if (year == ALL_YEARS) {
            yearFilter = "";
            and = "";
        }
        //activate sign filter
        String selectedAccount;
        String where = "";
        String sum = "";

        // Search ignores the sign and category filters and matches the detail text anywhere with
        // LIKE, after doubling single quotes.
        if (searchMode) {
            if (searchText.isEmpty()) {
                where = "detail='&%$#'";
                sum = where;
            } else {
                //escape quotes in the search text
                String search = searchText.replace("'", "''");
                selectedAccount = database.getSqlAccounts();
                where = selectedAccount + and + yearFilter + monthFilter + " AND detail LIKE '%" + search + "%'";
                sum = getWhereSum("detail LIKE '%" + search + "%'");
            }
        } else {
            // When filters are off, both conditions stay empty strings.
            if (filters) {
                switch (signFilter) {
                    case "*": {
                        selectedAccount = database.getSqlAccounts();
                        where = selectedAccount + and + yearFilter + monthFilter;
                        sum = getWhereSum("");
                        break;
                    }
                    // For income and expense, the category clause applies only when a specific
                    // category is chosen. The sum condition then adds the same category test, with
                    // quotes doubled.
                    case "+": {
                        categoryFilter = category.equals(all) ? "" : categoryFilter;
                        selectedAccount = database.getSqlAccounts();
                        where = selectedAccount + and + yearFilter + monthFilter + categoryFilter + " AND sign='+'";
                        sum = category.equals(all) ? getWhereSum("") : getWhereSum("category='" + category.replace("'", "''") + "'");
                        break;
                    }
                    case "-": {
                        categoryFilter = category.equals(all) ? "" : categoryFilter;
                        selectedAccount = database.getSqlAccounts();
                        where = selectedAccount + and + yearFilter + monthFilter + categoryFilter + " AND sign='-'";
                        sum = category.equals(all) ? getWhereSum("") : getWhereSum("category='" + category.replace("'", "''") + "'");
                        break;
                    }
                    // Transfers ignore the category and select rows flagged transfer='1'.
                    case "transfers": {
                        selectedAccount = database.getSqlAccounts();
                        where = selectedAccount + and + yearFilter + monthFilter + " AND transfer='1'";
                        sum = getWhereSum("transfer='1'");
                        break;
                    }
                }
            }
        }

        Log.i(TAG, "*******************************************************************************************");
        Log.i(TAG, "sum: " + sum);
        // Stores the conditions and the order under sum_where, cursor_where and cursor_order. The
        // balance task reads sum_where.
        preferences.edit().putString("sum_where", sum).apply();
        preferences.edit().putString("cursor_where", where).apply();
        preferences.edit().putString("cursor_order", "date_idx " + order)
                .apply();
        return database.getCursorWhere(
                "table_movements"
                , "*"
                , where
                , "date_idx " + order);
    }

    /**
     * Joins the year and month conditions and the extra condition with AND, leaving out any empty
     * part so no stray AND appears. For example, year 0, month 3 and transfer='1' give month='3'
     * AND transfer='1'. With all years and all months it returns where unchanged, possibly empty.
     */
    private String getWhereSum(String where) {
        String yearFilter = "year='" + year + "'";
        String monthFilter = "month='" + month + "'";
        String and = " AND ";
        String all = context.getString(R.string.all);

        if (year == 0) {
            yearFilter = "";
        }
        if (nameMonth.equals(all)) {
            monthFilter = "";
        }

        String sum;

        if (yearFilter.isEmpty() && monthFilter.isEmpty()) {
            sum = where;
        } else if (yearFilter.isEmpty()) {
            if (!where.isEmpty()) {
                sum = monthFilter + and + where;
            } else {
                sum = monthFilter;
            }
        } else if (monthFilter.isEmpty()) {
            if (!where.isEmpty()) {
                sum = yearFilter + and + where;
            } else {
                sum = yearFilter;
            }
        } else {
            sum = yearFilter + and + monthFilter;
            if (!where.isEmpty()) {
                sum = sum + and + where;
            }
        }

        return sum;
    }

    private void setOrder(String order) {
        // The new order takes effect in the getCursor call made by this refresh, and is then
        // stored for the next creation.
        this.order = order;
        updateAdapter(true);
        saveChanges();
    }

    //INTERFAZ DE SIGNALING PARA LA BARRA DE BUSQUEDA
    public interface OnUpdateToolbarListener {
        /**
         * Implemented by the host activity. The action is filter or search, and names which
         * toolbar mode to turn on or off.
         */
        void setToolbarEnabled(boolean enable, String action);
    }

}
