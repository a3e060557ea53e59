/*
 * Runs the home screen of an expense tracker. It builds a list of summary cards that can be
 * reordered by dragging, a label naming the selected account or accounts, and popups for choosing
 * the account filter and the report period. Choices are saved in SharedPreferences
 * ("account_selection", "views_period", "pager_index") and in the database's per-account selected
 * flags, and then the card adapter is refreshed through update(). Many controls are static fields
 * on ActivityMain, so the host activity must have created them before onCreateView and onResume
 * run. Public static forwarding methods take the fragment instance as their first argument and
 * call its private handlers, which lets code outside the class reach them.
 */
package mic.app.gastosdiarios.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityAddRecords;
import mic.app.gastosdiarios.activities.ActivityCardViews;
import mic.app.gastosdiarios.activities.ActivityLicenseRegister;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.adapters.AdapterAccountsSelection;
import mic.app.gastosdiarios.adapters.AdapterCardViews;
import mic.app.gastosdiarios.adapters.AdapterImageText;
import mic.app.gastosdiarios.adapters.recyclerview.ItemTouchCallback;
import mic.app.gastosdiarios.adapters.recyclerview.OnStartDragListener;
import mic.app.gastosdiarios.files.BackupManager;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.google.SetAnalytics;
import mic.app.gastosdiarios.models.ModelAccounts;
import mic.app.gastosdiarios.models.ModelFileBackup;
import mic.app.gastosdiarios.models.ModelImageText;
import mic.app.gastosdiarios.taptargetview.TapTarget;
import mic.app.gastosdiarios.taptargetview.TapTargetView;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.LinearLayoutManagerWrapper;
import mic.app.gastosdiarios.utils.PurchaseManager;
import mic.app.gastosdiarios.utils.Theme;

import unnamed.PreferenceHelper;
import unnamed.FragmentItemClickListener;
import unnamed.DialogButtonClickListener;
import unnamed.DialogClickListener3;
import unnamed.ItemClickDispatcher2;
import unnamed.CheckedChangeListener;
import unnamed.HomeClickListener;
import unnamed.MultiActionClickListener;

/**
 * Implements OnStartDragListener so that a card can ask this fragment to start a drag through the
 * ItemTouchHelper built in setAdapter.
 */
public class FragmentHome extends Fragment implements OnStartDragListener {

    private static final String TAG = "FRAGMENT_HOME";

    // Seleção da conta (Modo)
    private static final int SELECTION_ONE_ACCOUNT = 1;
    /**
     * Account selection modes stored under "account_selection". updateTextAccount and
     * showPopupAccounts branch on them, and a missing value reads as SELECTION_ONE_ACCOUNT.
     */
    private static final int SELECTION_MULTIPLE = 2;
    private static final int SELECTION_ALL_ACCOUNTS = 3;

    // Fragmentos
    private static final int FRAGMENT_ADD_INCOME = 0;
    /**
     * Page codes passed to changeActivity. The first three are also written to "pager_index",
     * while LAST_FRAGMENT leaves the stored index as it was.
     */
    private static final int FRAGMENT_ADD_EXPENSE = 1;
    private static final int FRAGMENT_TRANSFER = 2;
    private static final int LAST_FRAGMENT = 3;

    /**
     * Lets onResume skip the refresh on the first resume, because onCreateView has just built a
     * fresh adapter.
     */
    private boolean isFirstOpen = true;

    private Context context;
    private Activity activity;
    private View view;

    private Database database;
    private CustomDialog customDialog;
    private Functions functions;

    private SharedPreferences preferences;
    /**
     * Display text for the current account selection, as returned by
     * functions.getSelectedAccounts; it is recomputed in setAccount.
     */
    private String selectedAccount;

    /**
     * Created in setAdapter and used by onStartDrag, so a drag can only start after onCreateView
     * has run.
     */
    private ItemTouchHelper mItemTouchHelper;
    private AdapterCardViews adapterCardViews;
    public RecyclerView recyclerView;

    private RelativeLayout layoutMyBanner;
    private TextView mTextSelectedAccount;

    public FragmentHome() {
        // Construtor vazio obrigatorio
    }

    /**
     * Launches ActivityAddRecords with a bottom-in animation. Nothing happens when activity is
     * null or the fragment is not added, so a click that arrives after detachment starts no
     * activity.
     */
    private void changeActivity(int fragmento) {
        if(activity != null && isAdded()) {
            // Each listed code maps to ActivityAddRecords; the codes differ only in whether
            // "pager_index" is rewritten before the launch.
            Class activityClass = null;

            switch (fragmento) {
                case FRAGMENT_ADD_INCOME:
                case FRAGMENT_ADD_EXPENSE:
                case FRAGMENT_TRANSFER:
                    // Guarda o fragmento
                    PreferenceHelper.putIntPref(preferences, "pager_index", fragmento);
                    // Atribui a activity
                    activityClass = ActivityAddRecords.class;
                    break;
                case LAST_FRAGMENT:
                    // Atribui a activity
                    activityClass = ActivityAddRecords.class;
                    break;
            }

            // Abre a activity de acordo.
            Intent intent = new Intent(activity, activityClass);
            startActivity(intent);

            // Animação
            activity.overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
        }
    }

    /**
     * Shows a dropdown of report periods under the anchor, with the saved period checked. An open
     * action menu is closed first so that it does not stay over the popup.
     */
    private void dialogChooseDate(View anchor) {
        if (ActivityMain.actionMenu.isOpen())
            ActivityMain.actionMenu.close(true);

        // Opçoes de Período.
        String[] periods = context.getResources().getStringArray(R.array.reports_02);
        ArrayList<ModelImageText> list = new ArrayList<>();

        // Keeps entry 0 and every entry from index 3 on, skipping 1 and 2, so list positions are
        // shifted: position 0 is periods[0] and position k ≥ 1 is periods[k + 2]. For example,
        // position 1 shows periods[3].
        for(int i = 0; i < periods.length; i++) {
            if(i == 0)
                list.add(new ModelImageText(periods[i], 0));

            if(i >= 3)
                list.add(new ModelImageText(periods[i], 0));
        }

        // Obtem e marca o período.
        int value = preferences.getInt("views_period", 3);
        // The stored value is a list position, not an array index, so the default 3 checks
        // periods[5]. The value must be below the list size for get to succeed.
        list.get(value).setChecked(true);

        // Cria Popup
        PopupWindow pw = new CustomDialog(context).buildPopupWindow(anchor);

        // Cria a ListView
        ListView lv = new ListView(context);
        // Define o Adapter a ListView
        AdapterImageText la = new AdapterImageText(context, functions.isTablet(), list, false);
        lv.setAdapter(la);
        // Captura os clicks na ListView
        lv.setOnItemClickListener(new FragmentItemClickListener(3, this, pw));

        // Adiciona a ListView ao Popup
        pw.setContentView(lv);

        // Obtem o layout para manipulação.
        View view = pw.getContentView();

        // Posiciona o Popup abaixo da view fornecida.
        pw.showAsDropDown(anchor, anchor.getWidth() - view.getMeasuredWidth(), 0);
    }

    /**
     * Opens a dialog listing the accounts, in which each tap toggles that account's selected flag.
     * The dialog is not cancelable, so back or outside taps do not close it, and the OK button is
     * the way out.
     */
    private void dialogMultiSelection() {
        Log.i(TAG, "dialogMultiSelection()");

        // Obtem as contas(nome,icone)
        ArrayList<ModelAccounts> mListAccounts = database.getListRowAccounts(false, false);

        // Configura o dialogo
        Dialog dialog = customDialog.buildList(R.layout.dialog_list_accounts);
        ListView listView = customDialog.setListViewDialog(R.id.listView);
        AdapterAccountsSelection adapter = new AdapterAccountsSelection(context, functions.isTablet(), mListAccounts);

        // Define se o dialogo é cancelavel
        dialog.setCancelable(false);

        // Define o Adapter
        listView.setAdapter(adapter);
        // Captura o click no item
        listView.setOnItemClickListener(new ItemClickDispatcher2(this, mListAccounts, adapter, 22));

        // Obtem o botão OK
        View mButtonOk = customDialog.setButtonDialog(R.id.buttonOk);

        // Define o evento de click
        mButtonOk.setOnClickListener(new MultiActionClickListener(20, this, dialog));
    }

    private int getAccountSelection() {
        // A missing key counts as one account, the same default the constants note describes.
        return preferences.getInt("account_selection", SELECTION_ONE_ACCOUNT);
    }

    private void chooseDatePeriod(PopupWindow mPopupWindow, AdapterView<?> parent, View view, int position, long id) {
        // Saves the clicked list position in the same numbering that dialogChooseDate uses to
        // check the saved item. The cards are then refreshed so that they use the new period, and
        // the popup is closed.
        PreferenceHelper.putIntPref(preferences, "views_period", position);

        if(adapterCardViews != null)
            adapterCardViews.update();

        // Remove o Popup da tela
        mPopupWindow.dismiss();
    }

    // Abra o dialogo para escolher a conta
    private void accountsClicked(View v) {
        // Both the account popup and the period popup anchor to ActivityMain's static toolbar
        // rather than to the clicked view.
        showPopupAccounts(ActivityMain.toolbar);
    }

    private void chooseDateClicked(View v) {
        dialogChooseDate(ActivityMain.toolbar);
    }

    private void cardViewsClicked(View v) {
        startActivityCardViews();
    }

    /**
     * LAST_FRAGMENT launches ActivityAddRecords without rewriting pager_index, so whatever page a
     * previous launch stored is kept.
     */
    private void lastPageFromMenu(View v) {
        // Fecha o Menu
        ActivityMain.actionMenu.close(true);

        // Vai para o Ultimo Fragmento
        changeActivity(LAST_FRAGMENT);
    }

    /**
     * Writes pager_index 0 before the launch, through changeActivity.
     */
    private void addIncomeFromMenu(View v) {
        // Fecha o Menu
        ActivityMain.actionMenu.close(true);

        changeActivity(FRAGMENT_ADD_INCOME);
    }

    private void addExpenseFromMenu(View v) {
        // Fecha o Menu
        ActivityMain.actionMenu.close(true);

        changeActivity(FRAGMENT_ADD_EXPENSE);
    }

    private void transferFromMenu(View v) {
        // Fecha o Menu
        ActivityMain.actionMenu.close(true);

        changeActivity(FRAGMENT_TRANSFER);
    }

    // Abre a activity para comprar a licença
    private void startLicenseRegister(View v) {
        // Uses activity, which onAttach sets, both for the Intent and for the transition
        // animation.
        Intent intent = new Intent(activity, ActivityLicenseRegister.class);
        startActivity(intent);

        // Animação
        activity.overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
    }

    // Desativa a exibição do dialogo de recuperar o backup
    private void dontShowCheckedAction(CompoundButton v, boolean checked) {
        // Only checking the box writes anything. Unchecking it later in the same dialog does not
        // restore true, so once the box has been checked the dialog stays off.
        if (checked)
            PreferenceHelper.putBooleanPref(preferences, "show_recover_data", false);
    }

    // Restaura o primeiro backup da lista
    private void restoreBackupAction(List<ModelFileBackup> mListBackups, BackupManager mBackupManager, Dialog mDialog, View v) {
        // Restores the first entry of the list the dialog was built from. On success a toast is
        // shown and the cards are refreshed; on failure only the dialog closes.
        boolean result = mBackupManager.restoreBackup(mListBackups.get(0).getFileName());
        if (result) {
            functions.toast(R.string.message_information_02);

            if(adapterCardViews != null)
                adapterCardViews.update();
        }

        mDialog.dismiss();
    }

    /**
     * Static because closing the dialog needs no fragment state.
     */
    private static void dismissDialogAction(Dialog mDialog, View v) {
        mDialog.dismiss();
    }

    private void toggleAccountItem(List<ModelAccounts> mList, AdapterAccountsSelection adapter, AdapterView<?> parent, View view, int position, long id) {
        // Flips the account's flag in both the database and the in-memory model. The database
        // therefore holds each change as soon as it is tapped, before OK is pressed, and
        // notifyDataSetChanged redraws the check marks.
        ModelAccounts item = mList.get(position);
        String account = item.getAccount();
        boolean isSelected = item.isSelected();

        if (isSelected) {
            database.unSelectAccount(account);
            item.setSelected(false);
        } else {
            database.selectAccount(account);
            item.setSelected(true);
        }

        mList.set(position, item);
        adapter.notifyDataSetChanged();
    }

    // Salva a seleção de contas e fecha o dialogo
    private void confirmSelectionDialog(Dialog mDialog, View v) {
        // Lista das contas selecionadas
        List<String> mListSelected = database.getListSelectedAccounts();
        // Verifica se o usuário não selecionou nenhuma conta
        if (mListSelected.isEmpty())
            customDialog.showDialog(R.string.message_attention_37, "", R.layout.dialog_attention);
        else {
            // Seleção é uma conta
            if (mListSelected.size() == 1)
                saveAccountSelection(SELECTION_ONE_ACCOUNT);

            // With no account selected, an attention dialog is shown and the account dialog stays
            // open. With one account, the mode becomes SELECTION_ONE_ACCOUNT. With several, the
            // mode stays SELECTION_MULTIPLE, which was saved before this dialog opened.
            // setAccount("") keeps the toggled database flags and only refreshes the label and the
            // cards.
            setAccount("");
            mDialog.dismiss();
        }
    }

    // Trata a escolha feita no popup de contas
    private void handleAccountPopupSelection(PopupWindow mPopupWindow, List<ModelAccounts> mListAccounts, AdapterView<?> parent, View view, int position, long id) {
        // Fecha o popup atual
        mPopupWindow.dismiss();

        // Usuario selecionou a opção "Todas as Contas"
        if (position == mListAccounts.size() - 1) {
            // The last two rows of the popup are the "all accounts" and "select accounts" options,
            // so the position is compared from the end. For example, with five rows, position 4
            // selects all accounts, 3 opens the multi-select dialog and 0–2 are single accounts.
            saveAccountSelection(SELECTION_ALL_ACCOUNTS);
            database.selectAllAccounts();
            setAccount("");
        } else if (position == mListAccounts.size() - 2) { // Usuario selecionou a opção "Selecionar Contas"
            saveAccountSelection(SELECTION_MULTIPLE);
            // The mode is saved before the dialog opens, so it already reads SELECTION_MULTIPLE
            // while the user is still choosing.
            dialogMultiSelection();
        } else { // Usuario selecionou uma única conta
            saveAccountSelection(SELECTION_ONE_ACCOUNT);
            // Obtem a posição da conta selecionada.
            String account = mListAccounts.get(position).getAccount();
            // Chama o metodo para realizar as alterações
            setAccount(account);
        }
    }

    /*
     * Salva a configuração de conta
     */
    private void saveAccountSelection(int selection) {
        // This is the only place in the class that writes "account_selection".
        PreferenceHelper.putIntPref(preferences, "account_selection", selection);
    }

    // Define a conta de acordo com o argumento
    private void setAccount(String name) {
        // An empty name means the caller has already set the database flags, so only the label and
        // the cards are refreshed. A non-empty name clears every flag and makes that account the
        // only selection.
        if (!name.isEmpty()) {
            // Desmarca todas as contas.
            database.unSelectAllAccounts();
            // Marca a conta do usuário
            database.selectAccount(name);
        }

        // Atualiza o nome da conta selecionada
        selectedAccount = functions.getSelectedAccounts(database);
        // The label comes from the database rather than from name, so multi-account and
        // all-account selections show their combined text.
        updateTextAccount(selectedAccount);

        if(adapterCardViews != null)
            adapterCardViews.update();
    }

    private void setAdapter() {
        // A new adapter is built on each call, and the RecyclerView is looked up in the inflated
        // view, so this must run after view is set in onCreateView.
        adapterCardViews = new AdapterCardViews(context);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        LinearLayoutManagerWrapper mLayoutManager = new LinearLayoutManagerWrapper(activity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapterCardViews);
        // Tells RecyclerView that changes to the adapter's contents do not change the
        // RecyclerView's own size, so item updates do not trigger a layout pass for it.
        recyclerView.setHasFixedSize(true);

        // The callback is built on the same adapter, and the helper attached here is the one
        // onStartDrag uses.
        ItemTouchCallback mItemTouchCallback = new ItemTouchCallback(adapterCardViews);
        mItemTouchHelper = new ItemTouchHelper(mItemTouchCallback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    // Exibe o dialogo de recuperar o backup quando existem backups e nenhum movimento.
    private void showDialogRecoverBackupsOnDevice() {
        // Defaults to true, so the offer appears until the "don't show" box is checked.
        boolean shouldShow = preferences.getBoolean("show_recover_data", true);

        if (shouldShow) {
            // Obtem o backup manager
            BackupManager mBackupManager = new BackupManager(context);
            List<ModelFileBackup> mListBackups = mBackupManager.createListBackups(false);

            // Verifica se existe algum backup
            if (!mListBackups.isEmpty() && database.isTableEmpty("table_movements")) {
                Dialog mDialog = customDialog.buildDialog(R.layout.dialog_recover_data, true);
                View mRestoreButton = customDialog.setButtonDialog(R.id.buttonOk);
                View mCancelButton = customDialog.setButtonDialog(R.id.buttonCancel);
                CompoundButton mDontShowCheckBox = customDialog.setCheckBoxDialog(R.id.checkDontShow);

                // Muda o preferences
                mDontShowCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this, 4));
                mRestoreButton.setOnClickListener(new DialogClickListener3(this, mListBackups, mBackupManager, mDialog));
                mCancelButton.setOnClickListener(new DialogButtonClickListener(mDialog, 20));
            }
        }
    }

    private void showPopupAccounts(View anchor) {
        // Rows come from functions.getListRowAccounts. handleAccountPopupSelection assumes the
        // last two rows are the special options.
        List<ModelAccounts> mListAccounts = functions.getListRowAccounts(database);

        // Verifica se a seleção é de todas as contas e a lista de contas nao é vazia
        if (getAccountSelection() == SELECTION_ALL_ACCOUNTS && (!mListAccounts.isEmpty())) {
            // In all-accounts mode only the row whose name equals the "all accounts" string is
            // marked selected, replacing any per-account marks the list came with.
            for (int i = 0; i < mListAccounts.size(); i++) {
                ModelAccounts item = mListAccounts.get(i);
                item.setSelected(item.getAccount().equals(context.getString(R.string.account_all)));
            }
        }

        PopupWindow pw = customDialog.buildPopupWindow(anchor);
        ListView listView = new ListView(context);
        listView.setAdapter(new AdapterAccountsSelection(context, functions.isTablet(), mListAccounts));
        listView.setOnItemClickListener(new ItemClickDispatcher2(this, pw, mListAccounts, 23));

        // Exibe o popup
        customDialog.displayPopup(pw, anchor, listView);
    }

    // CardViews
    private void startActivityCardViews() {
        // Slides in from the left, unlike the record screens, which rise from the bottom.
        Intent intent = new Intent(context, ActivityCardViews.class);
        startActivity(intent);

        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /**
     * This and the following public static methods only forward to the instance's private
     * handlers, so callers outside the class need a reference to the fragment.
     */
    public static void openCardViews(FragmentHome fragmentHome, View v) {
        fragmentHome.cardViewsClicked(v);
    }

    // Abre o dialogo para escolher a conta
    public static void showAccountsPopup(FragmentHome fragmentHome, View v) {
        fragmentHome.accountsClicked(v);
    }

    public static void openLastPage(FragmentHome fragmentHome, View v) {
        fragmentHome.lastPageFromMenu(v);
    }

    public static void openAddIncome(FragmentHome fragmentHome, View v) {
        fragmentHome.addIncomeFromMenu(v);
    }

    public static void openAddExpense(FragmentHome fragmentHome, View v) {
        fragmentHome.addExpenseFromMenu(v);
    }

    public static void openTransfer(FragmentHome fragmentHome, View v) {
        fragmentHome.transferFromMenu(v);
    }

    public static void showChooseDateDialog(FragmentHome fragmentHome, View v) {
        fragmentHome.chooseDateClicked(v);
    }

    public static void selectAccountDialog(FragmentHome fragmentHome, Dialog mDialog, View v) {
        fragmentHome.confirmSelectionDialog(mDialog, v);
    }

    public static void onChooseDatePeriod(FragmentHome fragmentHome, PopupWindow mPopupWindow, AdapterView<?> parent, View view, int position, long id) {
        fragmentHome.chooseDatePeriod(mPopupWindow, parent, view, position, id);
    }

    public static void toggleAccountSelection(FragmentHome fragmentHome, List<ModelAccounts> mList, AdapterAccountsSelection adapter, AdapterView<?> parent, View view, int position, long id) {
        fragmentHome.toggleAccountItem(mList, adapter, parent, view, position, id);
    }

    public static void onContasListItemClick(FragmentHome fragmentHome, PopupWindow mPopupWindow, List<ModelAccounts> mListAccounts, AdapterView<?> parent, View view, int position, long id) {
        fragmentHome.handleAccountPopupSelection(mPopupWindow, mListAccounts, parent, view, position, id);
    }

    public static void openLicenseRegister(FragmentHome fragmentHome, View v) {
        fragmentHome.startLicenseRegister(v);
    }

    public static void noShowChecked(FragmentHome fragmentHome, CompoundButton v, boolean checked) {
        fragmentHome.dontShowCheckedAction(v, checked);
    }

    public static void restoreBackup(FragmentHome fragmentHome, List<ModelFileBackup> mListBackups, BackupManager mBackupManager, Dialog mDialog, View v) {
        fragmentHome.restoreBackupAction(mListBackups, mBackupManager, mDialog, v);
    }

    public static void clickDismissDialog(Dialog mDialog, View v) {
        dismissDialogAction(mDialog, v);
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // The cast requires the host to be an Activity; any other Context throws
        // ClassCastException here.
        activity = (Activity) ctx;
        context = ctx;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // The helpers are created from the context stored in onAttach, so onAttach must run first,
        // as the fragment lifecycle ensures.
        customDialog = new CustomDialog(context);
        functions = new Functions(context);
        database = new Database(context);
        Theme mTheme = new Theme(context, view);

        preferences = functions.getSharedPreferences();
        // preferences and database must be set before updateTextAccount below, which reads the
        // selection mode and the account icon.
        selectedAccount = functions.getSelectedAccounts(database);

        mTheme.setRelativeLayoutMain(R.id.relativeLayoutMain);

        // Anuncio
        layoutMyBanner = (RelativeLayout) view.findViewById(R.id.layoutMyBanner);
        layoutMyBanner.setOnClickListener(new HomeClickListener(this, 1));

        // Layout Contas
        CardView cardView_accounts = (CardView) view.findViewById(R.id.cardCurrentAccount);
        cardView_accounts.setCardBackgroundColor(mTheme.getCardviewBackgroundColor());
        cardView_accounts.setOnClickListener(new HomeClickListener(this, 2));

        mTextSelectedAccount = (TextView) cardView_accounts.findViewById(R.id.textCurrentAccount);
        mTextSelectedAccount.setTextColor(mTheme.getCardviewTextColor());
        // Needs mTextSelectedAccount, found just above, along with preferences and database.
        updateTextAccount(selectedAccount);

        // Escolhe o período
        ActivityMain.actionButtonDate.setOnClickListener(new HomeClickListener(this, 3));
        // Abre a configuração dos CardViews
        ActivityMain.actionButtonConfig.setOnClickListener(new HomeClickListener(this, 4));

        // Exibe o dialog de recuperação de backup
        showDialogRecoverBackupsOnDevice();

        // Define o Adapter
        setAdapter();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Atualiza a lista quando voltar de outras atividades.
        if (!isFirstOpen) {
            // Atualiza a lista.
            if(adapterCardViews != null)
                adapterCardViews.update();
        } else
            isFirstOpen = false;

        // The banner is made visible only when a licence package exists, no user email is stored,
        // "saved_on_server" is false and the licence is valid. This method never hides it again.
        PurchaseManager mPurchaseManager = new PurchaseManager(context);
        String mEmail = mPurchaseManager.getUserEmail();
        boolean isSaved = preferences.getBoolean("saved_on_server", false);

        // Verifica se ainda não existe o cadastro
        if (functions.existPackageLicence() && mEmail.isEmpty() && !isSaved) {
            if (functions.isValidLicense())
                layoutMyBanner.setVisibility(View.VISIBLE);
        }

        // "floating_button" selects the button layout: 1 wires the single floating button, 2 wires
        // the three income, expense and transfer buttons, and any other value wires neither.
        int value = preferences.getInt("floating_button", 1);

        if(value == 1)
            ActivityMain.floatingActionButton.setOnClickListener(new HomeClickListener(this, 0));

        if(value == 2) {
            ActivityMain.buttonAddIncome.setOnClickListener(new HomeClickListener(this, 5));
            ActivityMain.buttonAddExpense.setOnClickListener(new HomeClickListener(this, 6));
            ActivityMain.buttonTransfer.setOnClickListener(new HomeClickListener(this, 7));
        }

        // Verifica se necessário mostrar o tour
        startTourAddExpense();

        // Seta o Analytics
        new SetAnalytics(context);
    }

    private void startTourAddExpense() {
        // The tour runs only while the flag is true.
        boolean tutor = preferences.getBoolean("tour_add_expense", false);

        if(tutor) {
            // Guarda o fragmento
            PreferenceHelper.putIntPref(preferences, "pager_index", 1);
            // Define o botão flutuante
            preferences.edit().putInt("floating_button", 1).apply();

            // Tapping the target keeps the flag true and opens the expense page, so the tour can
            // continue there. Dismissing it clears the flag, and the tour does not start again.
            TapTargetView.Listener listener = new TapTargetView.Listener() {
                @Override
                public void onTargetClick(TapTargetView view) {
                    super.onTargetClick(view);
                    Log.i("APP_TOUR", "Continue tour...");

                    // Shared Preferences of the Tour
                    preferences.edit().putBoolean("tour_add_expense", true).apply();
                    // Start the new activity to add expenses
                    openAddExpenseActivity(FragmentHome.this);
                }

                @Override
                public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                    Log.i("APP_TOUR", "Finish tour!");

                    // Shared Preferences of the Tour
                    preferences.edit().putBoolean("tour_add_expense", false).apply();
                }
            };

            String title = context.getString(R.string.tutor_add_expenses_title_01);
            String text = context.getString(R.string.tutor_add_expenses_text_01);
            // Targets ActivityMain's static floating button. Because the target is cancelable, the
            // user can dismiss it, which reaches onTargetDismissed.
            TapTarget description = TapTarget.forView(ActivityMain.floatingActionButton, title, text)
                    .outerCircleColor(R.color.tourBackground)
                    .targetCircleColor(R.color.tourCircle)
                    .textColor(R.color.tourTextColor)
                    .cancelable(true)
                    .drawShadow(true)
                    .tintTarget(false);

            TapTargetView.showFor(activity, description, listener);
        }
    }

    /**
     * Static entry used by the tour listener, which holds FragmentHome.this; it opens the expense
     * page through changeActivity.
     */
    public static void openAddExpenseActivity(FragmentHome fragmentHome) {
        fragmentHome.changeActivity(FRAGMENT_ADD_EXPENSE);
    }

    private void updateTextAccount(String selectedAccounts) {
        // Truncation example with a maximum of 10: a 12-character name shows its first 10
        // characters plus "...". A name of exactly 10 characters also gets "..." because the
        // comparison is >=.
        if (selectedAccounts.length() >= functions.getMaxLength()) {
            String text = selectedAccounts.substring(0, functions.getMaxLength()).concat("...");
            mTextSelectedAccount.setText(text);
        } else {
            mTextSelectedAccount.setText(selectedAccounts);
        }

        // The icon is looked up with the full, untruncated text. When the mode is not one account,
        // it is replaced by the generic cards icon.
        int imgResId = database.getAccountIcon(selectedAccounts);

        if (getAccountSelection() != SELECTION_ONE_ACCOUNT)
            imgResId = R.drawable.acc_cards;

        // Sets the account icon on the left and a down arrow on the right, with no drawables on
        // top or bottom.
        mTextSelectedAccount.setCompoundDrawablesWithIntrinsicBounds(imgResId, 0, R.drawable.down_simple, 0);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Hands the touched card's holder to the helper attached in setAdapter so that a drag
        // starts immediately.
        mItemTouchHelper.startDrag(viewHolder);
    }
}
