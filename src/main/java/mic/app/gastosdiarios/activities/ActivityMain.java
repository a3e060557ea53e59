/*
 * Main screen of the expense app. On creation it opens and seeds the database, then builds the
 * toolbar, the floating action menu and the navigation drawer, and it swaps fragments into one
 * frame container for the drawer position chosen. A drawer position is also a screen id: the index
 * into listModelDrawer equals the matching FRAGMENT_* constant, and the separator rows at 0, 6 and
 * 10 are ignored. Toolbar and floating buttons sit in public static fields so fragments can toggle
 * them; displayFragment hides them all, then shows the ones each screen uses. Slow startup work
 * runs on a worker thread and posts currency, banner and backup steps back to the main looper. A
 * back press returns to home, and on home a second press within two seconds closes the database
 * and finishes.
 */
package mic.app.gastosdiarios.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.yariksoffice.lingver.Lingver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.adapters.AdapterCardViews;
import mic.app.gastosdiarios.adapters.AdapterCurrencies;
import mic.app.gastosdiarios.adapters.AdapterDrawer;
import mic.app.gastosdiarios.ads_next_gen.BannerManager;
import mic.app.gastosdiarios.ads_next_gen.ConsentInformation;
import mic.app.gastosdiarios.ads_next_gen.InterstitialManager;
import mic.app.gastosdiarios.files.BackupManager;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.files.FileManager;
import mic.app.gastosdiarios.floatingbutton.FloatingActionButton;
import mic.app.gastosdiarios.floatingbutton.FloatingActionMenu;
import mic.app.gastosdiarios.floatingbutton.SubActionButton;
import mic.app.gastosdiarios.fragments.FragmentAccounts;
import mic.app.gastosdiarios.fragments.FragmentAgenda;
import mic.app.gastosdiarios.fragments.FragmentBudgets;
import mic.app.gastosdiarios.fragments.FragmentFrequentRecords;
import mic.app.gastosdiarios.fragments.FragmentHome;
import mic.app.gastosdiarios.fragments.FragmentMovements;
import mic.app.gastosdiarios.fragments.FragmentReportByCategory;
import mic.app.gastosdiarios.fragments.FragmentReportByDate;
import mic.app.gastosdiarios.fragments.FragmentSettings;
import mic.app.gastosdiarios.fragments.FragmentTrends;
import mic.app.gastosdiarios.google.SetAnalytics;
import mic.app.gastosdiarios.models.ModelCurrency;
import mic.app.gastosdiarios.models.ModelDrawer;
import mic.app.gastosdiarios.server.RequestLocationV2;
import mic.app.gastosdiarios.taptargetview.TapTarget;
import mic.app.gastosdiarios.taptargetview.TapTargetView;
import mic.app.gastosdiarios.utils.BackNavigation;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.EdgeToEdgeInsets;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.IconFactory;
import mic.app.gastosdiarios.utils.PurchaseManager;
import mic.app.gastosdiarios.utils.Scheduler;
import mic.app.gastosdiarios.utils.Theme;
import mic.app.gastosdiarios.utils.UpdateManager;
import mic.app.gastosdiarios.widgets.WidgetHandler;

import unnamed.PreferenceHelper;
import unnamed.ProtoAndPrefsUtils;

public class ActivityMain extends AppCompatActivity implements FragmentSettings.OnChangeThemeListener,
        FragmentSettings.OnFloatingButtonListener, AdapterCardViews.OnChangeFragment, FragmentMovements.OnUpdateToolbarListener {

    /**
     * Positions of the "line" separator rows in listModelDrawer; DRAWER_LINE_02 and DRAWER_LINE_03
     * are declared further down. displayFragment returns at once on any of these, so tapping a
     * separator changes nothing.
     */
    private static final int DRAWER_LINE_01 = 0;
    private static final String TAG = "ACTIVITY_MAIN";

    /**
     * Each FRAGMENT_* value is used directly as an index into listModelDrawer (see setChecked), so
     * it must match the order built in setListDrawer. Moving a drawer entry means renumbering its
     * constant. FRAGMENT_MOVEMENT_LIST, FRAGMENT_BUDGETS and FRAGMENT_FREQUENT_RECORDS are
     * declared lower in the class.
     */
    private static final int FRAGMENT_HOME = 1;
    private static final int FRAGMENT_AGENDA = 3;
    private static final int FRAGMENT_ACCOUNTS = 4;
    private static final int FRAGMENT_REPORTS_BY_DATE = 7;
    private static final int FRAGMENT_REPORTS_BY_CATEGORY = 8;
    private static final int FRAGMENT_TRENDS = 9;
    private static final int FRAGMENT_ICON_STORE = 11;
    private static final int FRAGMENT_SETTINGS = 13;

    /**
     * Static so that other classes can reach the toolbar widgets without a reference to the
     * activity. setToolbar reassigns them each time it runs (onCreate, tablet configuration
     * change, theme change), so any copy of an older reference points at the previous views.
     */
    public static ImageButton actionButtonConfig, actionButtonAccount, actionButtonSearch,
            actionButtonMenu, actionButtonSave, actionButtonScheduled, actionButtonTransfer, actionButtonAddCategories,
            actionButtonAdd, actionButtonDate, actionButtonShare;
    /**
     * Recreated by every call to setFloatingButton, together with actionMenu and the three sub
     * buttons.
     */
    public static FloatingActionButton floatingActionButton;
    @SuppressLint("StaticFieldLeak")
    public static TextView spinnerCategories;
    public static FloatingActionMenu actionMenu;
    public static SubActionButton buttonAddIncome, buttonAddExpense, buttonTransfer;
    public static Toolbar toolbar;
    @SuppressLint("StaticFieldLeak")
    public static EditText editSearch;
    private Button actionButtonIGetIt;
    public static ImageView imageCancelFilter;
    public static ImageView imageCancelSearch;
    public static IconFactory iconFactory;
    /**
     * isFragmentForFAB records whether the current screen uses the floating button, and
     * showFloatingButton reads it. doubleBackToExitPressedOnce stays true for two seconds after
     * the first back press on home.
     */
    private boolean isFragmentForFAB = true, doubleBackToExitPressedOnce = false, isTablet, isLandscape;
    private DrawerLayout drawerLayout;
    private ListView listDrawer;
    /**
     * Last position passed to setChecked. The icon store never sets it, because it opens as a
     * separate activity.
     */
    private int currentFragment;
    private RelativeLayout layoutDrawer, layoutSearch, layoutCategories;
    private LinearLayout layoutLandScape;
    private TextView textTitle, textFilter;
    private ArrayList<ModelDrawer> listModelDrawer;
    private ActionBarDrawerToggle drawerToggle;
    private Theme theme;
    private Database database;
    private CustomDialog customDialog;
    private Functions functions;
    /**
     * Stays null until setAdMob runs in onCreate. runBackgroundChecks, updateViews,
     * onConfigurationChanged and onDestroy all call it directly, so each of them needs onCreate to
     * have reached setAdMob first.
     */
    private BannerManager bannerManager = null;
    private UpdateManager updateManager;
    private SharedPreferences preferences;
    /**
     * Filled by updateViews in onResume and shown in the drawer header. The drawer built in
     * onCreate gets the empty value, and the first onResume rebuilds the drawer with the real
     * label.
     */
    private String appVersion = "";
    private InterstitialManager interstitialManager;
    private SetAnalytics analytics;
    private AdapterDrawer adapterDrawer;
    private static final int FRAGMENT_FREQUENT_RECORDS = 12;
    private static final int FRAGMENT_BUDGETS = 5;
    private static final int DRAWER_LINE_02 = 6;
    private static final int DRAWER_LINE_03 = 10;
    private static final int FRAGMENT_MOVEMENT_LIST = 2;

    /**
     * Wraps the edit icon in an ImageView and builds the main floating button. buttonColor is a
     * drawable resource id from the theme, not a color value.
     */
    private FloatingActionButton FloatingButton(int buttonColor) {
        ImageView iconButton = new ImageView(this);
        iconButton.setImageDrawable(getResources().getDrawable(R.drawable.fab_image_edit));

        return new FloatingActionButton.Builder(this)
                .setContentView(iconButton)
                .setBackgroundDrawable(buttonColor)
                .build();
    }

    /**
     * color is a drawable resource id (for example R.drawable.floating_button_green), resolved
     * with getDrawable and used as the sub button's background.
     */
    private SubActionButton NewSubActionButton(int imageResource, int color) {
        SubActionButton.Builder subActionButtonBuilder = new SubActionButton.Builder(this);
        subActionButtonBuilder.setBackgroundDrawable(getResources().getDrawable(color));
        ImageView itemIcon = new ImageView(this);
        itemIcon.setImageDrawable(getResources().getDrawable(imageResource));
        return subActionButtonBuilder.setContentView(itemIcon).build();
    }

    /**
     * VALIDATE IF NEED UPDATE LICENSE
     */
    private void checkLicenseOnDevice(boolean executeUpdateLicense) {
        // Runs only when functions reports the license package as present. A valid license is just
        // logged. Otherwise the update dialog opens only if executeUpdateLicense is true, and
        // onResume passes false. In both cases show_about_pro is set to "no".
        if (functions.existPackageLicence()) {
            if (functions.isValidLicense()) {
                Log.i(TAG, "License is updated!");
            } else if (executeUpdateLicense) {
                showDialogLicenseUpdate();
            }
            preferences.edit().putString("show_about_pro", "no").apply();
            Log.i(TAG, "mic.app.gastosdiarios_licencia");
        } else {
            Log.i(TAG, "mic.app.gastosdiarios_clasico");
        }
    }

    /**
     * The dialog that offers to turn on the floating button opens only when the database says the
     * add-buttons view is not shown and the floating button is also disabled. If either way of
     * adding records is on, nothing happens.
     */
    private void confirmWayToAddRecords() {
        boolean floatingButtonEnable = functions.isEnabledFloatingButton();
        if (database.isShownViewButtonsAdd()) {
            Log.i(TAG, "Enable buttons to add records");
        } else {
            if (!floatingButtonEnable) {
                showDialogEnableButtons();
            }
        }
    }

    /**
     * Switches the visible screen. It first handles separators and the icon store, then ads,
     * resets the toolbar buttons, highlights the drawer row, picks the fragment and its buttons,
     * and finally replaces the fragment in R.id.frameContainer.
     */
    private void displayFragment(int position) {

        // On a separator the method returns before any state changes, so currentFragment and the
        // toolbar keep their values.
        if (position == DRAWER_LINE_01 || position == DRAWER_LINE_02 || position == DRAWER_LINE_03) return;

        // The icon store opens on top, so it is not checked in the drawer, currentFragment keeps
        // pointing at the screen underneath and that screen keeps its buttons as they are.
        if (position == FRAGMENT_ICON_STORE) {
            drawerLayout.closeDrawer(layoutDrawer);
            startActivity(new Intent(this, ActivityStore.class));
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
            return;
        }

        // These screens preload an interstitial, and only home shows one. For example, opening the
        // movement list requests an ad, and going back to home shows it.
        if (position == FRAGMENT_MOVEMENT_LIST || position == FRAGMENT_REPORTS_BY_DATE || position == FRAGMENT_REPORTS_BY_CATEGORY || position == FRAGMENT_SETTINGS) {
            interstitialManager.requestNewInterstitial();
        }
        if (position == FRAGMENT_HOME) {
            interstitialManager.showInterstitial();
        }

        Fragment fragment = null;

        // Reset on every switch; only the home, movement list and agenda cases set it back to
        // true.
        isFragmentForFAB = false;
        isLandscape = functions.isTabletLandscape();

        // Closes the open fan menu first, so its sub buttons are not left showing over the new
        // screen.
        if (actionMenu.isOpen()) {
            actionMenu.close(true);
        }

        //Hide all buttons
        actionButtonAccount.setVisibility(View.GONE);
        actionButtonAdd.setVisibility(View.GONE);
        actionButtonAddCategories.setVisibility(View.GONE);
        actionButtonDate.setVisibility(View.GONE);
        actionButtonConfig.setVisibility(View.GONE);
        actionButtonMenu.setVisibility(View.GONE);
        actionButtonSave.setVisibility(View.GONE);
        actionButtonSearch.setVisibility(View.GONE);
        actionButtonScheduled.setVisibility(View.GONE);
        actionButtonShare.setVisibility(View.GONE);
        actionButtonTransfer.setVisibility(View.GONE);
        actionButtonIGetIt.setVisibility(View.GONE);
        Log.i(TAG, "position: " + position);

        // A negative position skips the drawer highlight and leaves the drawer open. A position
        // past the end of the 14-entry list would throw in setChecked's list lookup before any
        // fragment is made.
        if (position >= 0) {
            setChecked(position);
            drawerLayout.closeDrawer(layoutDrawer);
        }

        // Each case shows only the toolbar buttons its screen uses. Settings shows none. A
        // position with no case leaves fragment null, so no transaction runs, but the buttons are
        // already hidden and setChecked has already moved the highlight.
        switch (position) {
            case FRAGMENT_HOME:
                isFragmentForFAB = true;
                actionButtonDate.setVisibility(View.VISIBLE);
                actionButtonConfig.setVisibility(View.VISIBLE);
                fragment = new FragmentHome();
                break;
            case FRAGMENT_MOVEMENT_LIST:
                isFragmentForFAB = true;
                actionButtonMenu.setVisibility(View.VISIBLE);
                actionButtonSearch.setVisibility(View.VISIBLE);
                actionButtonAccount.setVisibility(View.VISIBLE);
                fragment = new FragmentMovements();
                break;
            case FRAGMENT_AGENDA:
                isFragmentForFAB = true;
                actionButtonAccount.setVisibility(View.VISIBLE);
                fragment = new FragmentAgenda();
                break;
            case FRAGMENT_ACCOUNTS:
                actionButtonMenu.setVisibility(View.VISIBLE);
                actionButtonAdd.setVisibility(View.VISIBLE);
                fragment = new FragmentAccounts();
                break;
            case FRAGMENT_REPORTS_BY_DATE:
                actionButtonAccount.setVisibility(View.VISIBLE);
                fragment = new FragmentReportByDate();
                break;
            case FRAGMENT_REPORTS_BY_CATEGORY:
                actionButtonAccount.setVisibility(View.VISIBLE);
                fragment = new FragmentReportByCategory();
                break;
            case FRAGMENT_FREQUENT_RECORDS:
                actionButtonAdd.setVisibility(View.VISIBLE);
                fragment = new FragmentFrequentRecords();
                break;
            case FRAGMENT_SETTINGS:
                fragment = new FragmentSettings();
                break;
            case FRAGMENT_TRENDS:
                actionButtonAccount.setVisibility(View.VISIBLE);
                fragment = new FragmentTrends();
                break;
            case FRAGMENT_BUDGETS:
                actionButtonAdd.setVisibility(View.VISIBLE);
                fragment = new FragmentBudgets();
                break;
            default:
                break;
        }

        // showFloatingButton still checks the user's preference, so a screen that uses the button
        // shows it only if the feature is on.
        if (isFragmentForFAB) {
            showFloatingButton();
        } else {
            hideFloatingButton();
        }

        // The old toolbar menu is cleared so its items do not stay beside the new fragment's
        // items. commitAllowingStateLoss does not throw if the activity state is already saved,
        // but such a transaction may be lost on restore.
        if (fragment != null && toolbar != null) {
            toolbar.getMenu().clear();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frameContainer, fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Back navigation: it always closes the drawer, goes from any screen to home, and on home uses
     * a two-press exit.
     */
    private void handleBackPressed() {
        drawerLayout.closeDrawer(layoutDrawer);

        // Leaving the movement list while it is in search or filter mode first restores the normal
        // toolbar, so the drawer is unlocked again before home is shown.
        if (currentFragment == FRAGMENT_MOVEMENT_LIST) {
            if (FragmentMovements.isSearchModeEnable() || FragmentMovements.isFilterModeEnable()) {
                restoreToolbar();
            }
        }
        if (currentFragment != FRAGMENT_HOME) {
            displayFragment(FRAGMENT_HOME);
        } else {
            // The second press inside the window closes the database before finishing, so nothing
            // reads it after exit.
            if (doubleBackToExitPressedOnce) {
                database.closeDatabase();
                finish();
            } else {
                doubleBackToExitPressedOnce = true;
                if (actionMenu.isOpen()) actionMenu.close(true);
                functions.toast(R.string.message_toast_10);
                // Clears the flag after 2000 ms. Presses at 0 s and 1.5 s exit the app; presses at
                // 0 s and 2.5 s show the toast twice and stay.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(this::resetDoubleBackExit, 2000);
            }
        }
    }

    /**
     * Closes the fan menu before hiding, so no sub buttons float without their main button.
     */
    private void hideFloatingButton() {
        if (actionMenu.isOpen()) actionMenu.close(true);
        floatingActionButton.setVisibility(View.GONE);
    }

    /**
     * Runs on the executor thread from initializeOnBackground. The try block catches
     * RuntimeException, so a failure in the scheduler or file cleanup is only logged; the file
     * steps after it are skipped, but the main-thread checks are still posted.
     */
    private void initializeBackgroundTasks() {
        isLandscape = getResources().getBoolean(R.bool.isTablet) &&
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        try {
            new Scheduler(this).execute();
            FileManager fileManager = new FileManager(this);
            fileManager.moveToAuthorizedFolders();
            fileManager.cleanFolderBackups();
            fileManager.cleanFolderTemporary();
        } catch (RuntimeException e) {
            Log.i(TAG, "error: " + e.getMessage());
        }

        // verifyCurrency may open a dialog and the banner touches views, so that work is posted to
        // the main looper instead of running on this worker thread.
        Handler handlerFinish = new Handler(Looper.getMainLooper());
        handlerFinish.post(this::runBackgroundChecks);
    }

    /**
     * The posted runnable can run after the activity has started finishing (for example after a
     * double back press); the check skips the dialog, banner and backup in that case.
     */
    private void runBackgroundChecks() {
        if (!isFinishing()) {
            verifyCurrency();
            bannerManager.setBanner(R.string.id_admob_banner_main);
            BackupManager backupManager = new BackupManager(this);
            backupManager.createAutomaticBackup();
        }
    }

    /**
     * Runs schema checks on every start, then fills each table that is empty. Later steps such as
     * verifyCurrency and confirmWayToAddRecords read the database this creates.
     */
    private void openDatabase() {
        database = new Database(this);

        database.verifyColumns();
        database.verifyDeleteOldTables();
        database.verifyBudgets();

        // An empty category table counts as a first run: it seeds categories (using the localized
        // cash label), accounts and budgets, and writes the default preferences, including the
        // floating button set to 1.
        if (database.isTableEmpty("table_categories")) {
            database.createCategories(getString(R.string.cash));
            database.createAccounts(true);
            database.createBudgets();

            functions.toast(R.string.message_toast_03);

            //Save default values in the preferences.
            PreferenceHelper.putBooleanPref(preferences, "show_update_fragment", false);
            PreferenceHelper.putIntPref(preferences, "floating_button", 1);
            ProtoAndPrefsUtils.putStringPref(preferences, "verify_accounts", "si");
            ProtoAndPrefsUtils.putStringPref(preferences, "verify_categories", "si");
            PreferenceHelper.putBooleanPref(preferences, "verify_frequent_records", true);
        }

        // Checked on its own, so accounts are recreated (with the false flag) even when categories
        // already exist.
        if (database.isTableEmpty("table_accounts")) {
            database.createAccounts(false);
        }

        if (database.isTableEmpty("table_cardviews")) {
            database.createCardviews();
        }

        // A fresh currency table makes USD both the accounts' currency and the stored ISO code.
        if (database.isTableEmpty("table_currencies")) {
            database.createCurrencies();
            database.updateCurrencyAccounts("USD");
            database.setISOCode("USD");
        }

        if (database.isTableExists("table_preferences")) {
            database.cleanTablePreferences();
        }
    }

    /**
     * Asks for location only while no country code is saved. The result comes back through
     * saveLocation, which stores it, so later launches skip the request.
     */
    private void requestLocation() {
        Log.i(TAG, "RequestLocation()");

        String userCountry = preferences.getString("user_country_code", "");

        if (userCountry.isEmpty()) {
            new RequestLocationV2(this::saveLocation);
        } else {
            Log.i(TAG, "country: " + userCountry);
        }
    }

    /**
     * Leaves movement search or filter mode. It clears both static flags, unlocks the drawer and
     * brings back the hamburger icon. It shows the home toolbar buttons (date and config), since
     * handleBackPressed calls it just before switching to home.
     */
    private void restoreToolbar() {
        FragmentMovements.setSearchModeEnable(false);
        FragmentMovements.setFilterModeEnable(false);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        drawerToggle.setDrawerIndicatorEnabled(true);

        layoutCategories.setVisibility(View.GONE);
        layoutSearch.setVisibility(View.GONE);
        actionButtonDate.setVisibility(View.VISIBLE);
        actionButtonConfig.setVisibility(View.VISIBLE);
        textTitle.setVisibility(View.VISIBLE);
        floatingActionButton.setVisibility(View.VISIBLE);

        drawerToggle.syncState();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editSearch, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Preloads the first interstitial at startup. The banner manager is given
     * floatingActionButton, which is why onCreate builds the floating button before this call.
     */
    private void setAdMob() {
        interstitialManager = new InterstitialManager(this);
        interstitialManager.requestNewInterstitial();
        bannerManager = new BannerManager(this, floatingActionButton);

        new ConsentInformation(this).request();
    }

    /**
     * Sends the theme color to analytics once per install; the flag is saved before sending, so
     * later resumes skip it.
     */
    private void setApplicationColor() {
        boolean setAnalytic = preferences.getBoolean("set_analytic_color", false);
        if (!setAnalytic) {
            PreferenceHelper.putBooleanPref(preferences, "set_analytic_color", true);
            analytics.setTracker(theme.color, "application");
        }
    }

    /**
     * Clears every row's check, checks the row at index value, stores value as currentFragment and
     * copies the row's label into the toolbar. value must be a valid index, 0 to 13, into
     * listModelDrawer.
     */
    private void setChecked(int value) {
        ModelDrawer modelDrawer;

        for (ModelDrawer model : listModelDrawer) {
            model.setChecked(false);
        }

        modelDrawer = listModelDrawer.get(value);
        modelDrawer.setChecked(true);
        currentFragment = value;
        setToolbarTitle(modelDrawer.getItem());

        adapterDrawer.notifyDataSetChanged();
    }

    /**
     * Called before setContentView in onCreate, so the layout is inflated in the chosen language.
     * An empty preference follows the system locale.
     */
    private void setLocale() {
        String prefLanguage = preferences.getString("application_language", "");

        if (prefLanguage.isEmpty()) {
            Lingver.getInstance().setFollowSystemLocale(this);
        } else {
            Lingver.getInstance().setLocale(this, prefLanguage);
        }
    }

    /**
     * Builds the 14 drawer rows in the order the FRAGMENT_* constants expect: 0 line, 1 home, 2
     * movements, 3 agenda, 4 accounts, 5 budgets, 6 line, 7 and 8 reports, 9 trends, 10 line, 11
     * icon store, 12 frequent records, 13 settings. Then it wires the header, the PRO label and
     * the drawer toggle.
     */
    private void setListDrawer() {

        listModelDrawer = new ArrayList<>();
        listModelDrawer.add(new ModelDrawer("line"));
        listModelDrawer.add(new ModelDrawer(R.drawable.drawer_home, R.string.title_home, false));
        listModelDrawer.add(new ModelDrawer(R.drawable.drawer_movement_list, R.string.title_movements, false));
        listModelDrawer.add(new ModelDrawer(R.drawable.drawer_agenda, R.string.title_agenda, true));
        listModelDrawer.add(new ModelDrawer(R.drawable.drawer_accounts, R.string.title_accounts, true));
        listModelDrawer.add(new ModelDrawer(R.drawable.drawer_budgets, R.string.title_budgets, true));
        listModelDrawer.add(new ModelDrawer("line"));
        listModelDrawer.add(new ModelDrawer(R.drawable.drawer_report_by_date, R.string.title_report_by_date, false));
        listModelDrawer.add(new ModelDrawer(R.drawable.drawer_report_by_category, R.string.title_report_by_category, false));
        listModelDrawer.add(new ModelDrawer(R.drawable.drawer_trends, R.string.title_trends, true));
        listModelDrawer.add(new ModelDrawer("line"));
        listModelDrawer.add(new ModelDrawer(R.drawable.drawer_icon_store, R.string.icon_store_title, false));
        listModelDrawer.add(new ModelDrawer(R.drawable.drawer_frequent_records, R.string.title_frequent_records, false));
        listModelDrawer.add(new ModelDrawer(R.drawable.drawer_settings, R.string.title_settings, false));

        layoutDrawer = findViewById(R.id.layoutDrawer);
        layoutDrawer.setBackgroundResource(theme.getDrawerBackgroundResource());
        drawerLayout = findViewById(R.id.drawerLayout);
        layoutLandScape = findViewById(R.id.layoutLandscape);
        layoutLandScape.setBackgroundResource(theme.getDrawerBackgroundResource());

        View layoutIcon = findViewById(R.id.constraintLayoutIcon);
        // Tapping the app icon area in the header opens the license purchase screen; tapping the
        // rest of the header only closes the drawer.
        layoutIcon.setOnClickListener(this::startLicensePurchase);

        View relativeHeader = findViewById(R.id.layoutHeader);
        relativeHeader.setOnClickListener(this::closeDrawer);
        ImageView imagePro = findViewById(R.id.imagePro);

        theme.setTextDrawer(R.id.textAppName);
        theme.setTextDrawer(R.id.textAppVersion).setText(appVersion);

        TextView textGetPro = findViewById(R.id.textGetPRO);
        PurchaseManager purchaseManager = new PurchaseManager(this);

        // A licensed install shows the PRO badge and hides the "get PRO" text; otherwise the
        // reverse.
        if (purchaseManager.isLicensed()) {
            textGetPro.setVisibility(View.GONE);
            imagePro.setVisibility(View.VISIBLE);
        } else {
            textGetPro.setVisibility(View.VISIBLE);
            imagePro.setVisibility(View.GONE);
        }

        textGetPro.setOnClickListener(this::closeDrawerAndPurchase);

        listDrawer = theme.setListDrawer(R.id.listSliderMenu);
        listDrawer.setOnItemClickListener(new SlideMenuClickListener());

        adapterDrawer = new AdapterDrawer(getApplicationContext(), listModelDrawer);
        listDrawer.setAdapter(adapterDrawer);

        // The floating button is hidden while the drawer is open and shown again when it closes;
        // showFloatingButton still applies the preference and isFragmentForFAB.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                showFloatingButton();
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                hideFloatingButton();
                invalidateOptionsMenu();
            }
        };

        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.setDrawerIndicatorEnabled(true);

        // Both flags are only ever set to true here, never cleared. So after one tablet-landscape
        // check, later calls take the tablet branch unless onConfigurationChanged has changed
        // isLandscape.
        if (functions.isTabletLandscape()) {
            isTablet = true;
            isLandscape = true;
        }

        // In tablet landscape the DrawerLayout is hidden, locked closed and shown without a
        // navigation icon. In tablet portrait the slide-out drawer and its toggle icon return.
        if (isTablet) {
            if (isLandscape) {
                drawerLayout.setVisibility(View.GONE);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                drawerToggle.setDrawerIndicatorEnabled(false);
                toolbar.setNavigationIcon(null);
            } else {
                drawerLayout.setVisibility(View.VISIBLE);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                drawerToggle.setDrawerIndicatorEnabled(true);
                toolbar.setNavigationIcon(R.drawable.toggle_button);
            }
            drawerToggle.syncState();
        }
    }

    /**
     * Looks up the toolbar and every toolbar widget again and applies the theme colors. Any later
     * step that relies on these static fields needs this to run after each setContentView.
     */
    private void setToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Hidden Title application - TextView
        ActionBar actionBar = getSupportActionBar();
        // The built-in title is hidden; textTitle is the visible title, which setToolbarTitle
        // fills.
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        theme.setToolbar(R.id.toolbar);
        toolbar.setBackgroundResource(theme.getToolbarBackgroundResource());
        textTitle = toolbar.findViewById(R.id.textTitle);
        textTitle.setTextColor(theme.getToolbarTextColor());

        int toolbarTextColor = theme.getToolbarTextColor();

        actionButtonAccount = theme.setActionButton(R.id.actionButtonAccount);
        actionButtonAdd = theme.setActionButton(R.id.actionButtonAdd);
        actionButtonDate = theme.setActionButton(R.id.actionButtonDate);
        actionButtonConfig = theme.setActionButton(R.id.actionButtonConfig);
        actionButtonAddCategories = theme.setActionButton(R.id.actionButtonAddCategories);
        actionButtonSave = theme.setActionButton(R.id.actionButtonSave);
        actionButtonScheduled = theme.setActionButton(R.id.actionButtonSheduled);
        actionButtonTransfer = theme.setActionButton(R.id.actionButtonTransfer);
        actionButtonShare = theme.setActionButton(R.id.actionButtonShare);
        actionButtonSearch = theme.setActionButton(R.id.actionButtonSearch);
        actionButtonMenu = theme.setActionButton(R.id.actionButtonMenu);

        layoutSearch = toolbar.findViewById(R.id.layoutSearch);
        editSearch = theme.setEditText(R.id.editSearch);
        editSearch.setTextColor(toolbarTextColor);

        imageCancelSearch = toolbar.findViewById(R.id.imageCancelSearch);
        theme.changeDrawableColor(imageCancelSearch, toolbarTextColor);

        imageCancelFilter = toolbar.findViewById(R.id.imageCancelFilter);
        theme.changeDrawableColor(imageCancelFilter, toolbarTextColor);

        layoutCategories = toolbar.findViewById(R.id.layoutCategories);
        spinnerCategories = theme.setSpinner(R.id.spinnerCategories);
        spinnerCategories.setTextColor(toolbarTextColor);

        textFilter = toolbar.findViewById(R.id.textFilter);
        textFilter.setTextColor(getColor(R.color.grey_500));

        actionButtonIGetIt = toolbar.findViewById(R.id.actionButtonIGetIt);
        actionButtonIGetIt.setOnClickListener(this::goHome);
    }

    /**
     * Sets both titles, though only textTitle shows, because the action bar title is disabled in
     * setToolbar.
     */
    private void setToolbarTitle(int titleResource) {
        toolbar.setTitle(titleResource);
        textTitle.setText(titleResource);
    }

    /**
     * "Yes" saves the floating button preference and shows the button; "No" only dismisses.
     */
    private void showDialogEnableButtons() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);

        TextView textView = customDialog.setTextDialog(R.id.textBody);
        Button buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
        Button buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);

        textView.setText(R.string.message_enable_add_buttons);
        buttonOk.setText(R.string.button_yes);
        buttonCancel.setText(R.string.button_no);

        buttonOk.setOnClickListener(v -> enableFloatingButtons(dialog, v));
        buttonCancel.setOnClickListener(v -> dismissEnableButtonsDialog(dialog, v));
    }

    /**
     * When the preference is off, the button is always hidden. When it is on, it is shown only for
     * screens that use it; for other screens its visibility is left as is, and displayFragment has
     * already hidden it.
     */
    private void showFloatingButton() {
        if (functions.isEnabledFloatingButton()) {
            if (isFragmentForFAB) floatingActionButton.setVisibility(View.VISIBLE);
        } else {
            floatingActionButton.setVisibility(View.GONE);
        }
    }

    private void startActivityLicensePurchase() {
        startActivity(new Intent(this, ActivityLicensePurchase.class));
        overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
    }

    /**
     * The drawer tutorial is skipped in tablet landscape, where there is no navigation icon to
     * point at. Tapping the highlighted icon opens the drawer.
     */
    private void startToolShowDrawer() {
        boolean isTabletLandscape = functions.isTabletLandscape();

        if (!isTabletLandscape) {
            TapTargetView.Listener listener = new TapTargetView.Listener() {
                @Override
                public void onTargetClick(TapTargetView view) {
                    super.onTargetClick(view);
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            };

            String title = getString(R.string.tutor_drawer_title_01);
            String text = getString(R.string.tutor_drawer_text_01);

            TapTarget tapTarget = TapTarget.forToolbarNavigationIcon(toolbar, title, text)
                    .id(1).outerCircleColor(R.color.tourBackground).targetCircleColor(R.color.tourCircle)
                    .textColor(R.color.tourTextColor).cancelable(true).drawShadow(true).tintTarget(false);

            TapTargetView.showFor(this, tapTarget, listener);
        }
    }

    /**
     * One-time setup: fills the week, month and year preferences from today's date, and the flag
     * stops it from running again. For example, if functions returns month 3 and year 2024, all
     * six month keys get 3 and list_year_number gets 2024.
     */
    private void updateNumericPreferences() {
        boolean updateNumericPreferences = preferences.getBoolean("update_numeric_preferences", false);
        if (!updateNumericPreferences) {
            String currentDate = functions.getDate();
            int currentWeek = functions.getWeekInteger(currentDate);
            int currentMonth = functions.getMonthInteger(currentDate);
            int currentYear = functions.getYearInteger(currentDate);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("update_numeric_preferences", true);
            editor.putInt("automatic_backup_weekly", currentWeek);

            editor.putInt("report_category_month_number", currentMonth);
            editor.putInt("report_date_month_number", currentMonth);
            editor.putInt("trend_month_number", currentMonth);
            editor.putInt("views_month_number", currentMonth);
            editor.putInt("automatic_backup_monthly", currentMonth);
            editor.putInt("list_month_number", currentMonth);
            editor.putInt("list_year_number", currentYear);
            editor.apply();
        }
    }

    /**
     * Called from every onResume. It rebuilds the version label as "<version> - <professional or
     * free>", resumes the banner and rebuilds the drawer, so a purchase made elsewhere shows up on
     * return.
     */
    private void updateViews() {
        PurchaseManager purchaseManager = new PurchaseManager(this);
        boolean isPro = purchaseManager.isLicensed();

        if (isPro) {
            appVersion = functions.getAppVersion() + " - " + getString(R.string.professional);
        } else {
            appVersion = functions.getAppVersion() + " - " + getString(R.string.free);
        }

        bannerManager.setResume();
        setApplicationColor();
        setListDrawer();
    }

    /**
     * An empty ISO code is reported to analytics as EMPTY and opens the blocking currency dialog;
     * otherwise the code itself is reported.
     */
    private void verifyCurrency() {
        String currency = database.getISOCode();

        if (currency.isEmpty()) {
            Log.i(TAG, "Currency is empty!");
            analytics.setTracker("currency", "EMPTY");
            showDialogVerifyCurrency();
        } else {
            Log.i(TAG, "Currency: " + database.getISOCode());
            analytics.setTracker("currency", currency);
        }
    }

    /**
     * The dialog cannot be cancelled, so the user has to pick a currency. The text field opens the
     * list picker, and OK is checked in confirmCurrency.
     */
    private void showDialogVerifyCurrency() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_verify_currency, true);
        dialog.setCancelable(false);

        customDialog.setImageDialog(R.id.imageCurrency);
        customDialog.setTextDialog(R.id.textBody);
        customDialog.setTextDialog(R.id.text1);
        TextView textCurrency = customDialog.setSpinnerDialog(R.id.spinnerCurrency);
        Button buttonOk = customDialog.setButtonDialog(R.id.buttonOk);

        textCurrency.setOnClickListener(v -> showCurrencyPicker(textCurrency, v));
        buttonOk.setOnClickListener(v -> confirmCurrency(textCurrency, dialog, v));
    }

    /**
     * Picking a row copies that row's ISO code into textCurrency and closes the list; the currency
     * dialog stays open until OK.
     */
    private void showDialogCurrencies(TextView textCurrency) {
        List<ModelCurrency> list = database.getListRowCurrencies("XXX");

        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        ListView listView = customDialog.setListViewDialog(R.id.listView);

        listView.setAdapter(new AdapterCurrencies(this, list));
        listView.setOnItemClickListener((parent, view, position, id) ->
                selectCurrency(list, textCurrency, dialog, parent, view, position, id));
    }

    /**
     * Offers two store links, for the app and for the license, plus a close button; each action
     * dismisses the dialog first.
     */
    private void showDialogLicenseUpdate() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_license_update, false);

        customDialog.setTextDialog(R.id.textMessage1);
        customDialog.setTextDialog(R.id.textMessage2);
        TextView textUpdateApp = customDialog.setTextAccent(R.id.textUpdateApp);
        TextView textUpdateLicense = customDialog.setTextAccent(R.id.textUpdateLicense);
        Button buttonClose = customDialog.setButtonDialog(R.id.buttonClose);

        textUpdateApp.setOnClickListener(v -> openAppStore(dialog, v));
        textUpdateLicense.setOnClickListener(v -> openLicenseStore(dialog, v));
        buttonClose.setOnClickListener(v -> dismissLicenseDialog(dialog, v));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to the update manager.
        updateManager.handleActivityResult(requestCode, resultCode);
    }

    /**
     * Runs initializeBackgroundTasks off the main thread, so database-free startup work does not
     * block onCreate.
     */
    public void initializeOnBackground() {
        Log.i(TAG, "Opening application Daily Expenses...");
        Executor executor = Executors.newSingleThreadExecutor();
        executor.execute(this::initializeBackgroundTasks);
    }

    @Override
    public void changeFragment(int position) {
        displayFragment(position);
    }

    /**
     * On phones only the drawer toggle is updated. On tablets the whole layout is rebuilt in the
     * same order as onCreate (floating button, insets, toolbar, drawer, banner), and the current
     * screen is shown again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);

        boolean isTabletDevice = getResources().getBoolean(R.bool.isTablet);
        // isTablet is only ever set to true here, never back to false.
        if (isTabletDevice) isTablet = true;
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isTablet) {
            // setContentView replaces every view, so each cached view reference must be fetched
            // again in the steps below.
            setContentView(R.layout.activity_main);
            setFloatingButton();
            EdgeToEdgeInsets.applyMain(this);
            EdgeToEdgeInsets.applyFloatingButton(floatingActionButton);
            setToolbar();
            setListDrawer();
            bannerManager.setBanner(R.string.id_admob_banner_main);
            displayFragment(currentFragment);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functions = new Functions(this);
        preferences = functions.getSharedPreferences();
        // The locale is set before the layout is inflated, so its strings use the chosen language.
        setLocale();
        setContentView(R.layout.activity_main);

        // Back presses go to handleBackPressed.
        BackNavigation.register(this, this::handleBackPressed);

        theme = new Theme(this, findViewById(android.R.id.content));
        customDialog = new CustomDialog(this);
        analytics = new SetAnalytics(this);
        updateManager = new UpdateManager(this);
        iconFactory = new IconFactory(this);

        // The database must exist before confirmWayToAddRecords and before the background currency
        // check read it.
        openDatabase();
        updateNumericPreferences();

        // The floating button comes first: setAdMob hands it to the banner manager.
        setFloatingButton();
        EdgeToEdgeInsets.applyMain(this);
        EdgeToEdgeInsets.applyFloatingButton(floatingActionButton);
        setToolbar();
        // The drawer needs the toolbar from setToolbar for its toggle, and setAdMob needs the
        // floating button.
        setListDrawer();
        setAdMob();
        requestLocation();
        initializeOnBackground();
        confirmWayToAddRecords();

        // Every launch starts on the home screen.
        displayFragment(FRAGMENT_HOME);
    }

    @Override
    public void onDestroy() {
        // The banner is released before the activity is torn down.
        bannerManager.setDestroy();
        super.onDestroy();
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Matches the hamburger icon to the drawer state after the views are restored.
        drawerToggle.syncState();
    }

    /**
     * On each return to the foreground: it checks for app updates, checks the license without
     * showing a dialog, refreshes the widget if present, restores the home title and floating
     * button, runs the one-shot drawer tutorial and refreshes the drawer.
     */
    @Override
    public final void onResume() {
        super.onResume();
        updateManager.checkForUpdates();
        checkLicenseOnDevice(false);
        WidgetHandler widgetHandler = new WidgetHandler(this, this);
        if (widgetHandler.isPresent()) {
            widgetHandler.update();
        }
        if (currentFragment == FRAGMENT_HOME) {
            setToolbarTitle(R.string.title_home);
        }
        if (isFragmentForFAB && !actionMenu.isOpen()) {
            showFloatingButton();
        }

        // The tour flag is cleared before the tutorial starts, so it shows at most once per time
        // the flag is set.
        boolean showTour = preferences.getBoolean("tour_show_drawer", false);
        if (showTour) {
            PreferenceHelper.putBooleanPref(preferences, "tour_show_drawer", false);
            startToolShowDrawer();
        }
        updateViews();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The null check covers a stop that arrives before onCreate has created the update
        // manager.
        if (updateManager != null) updateManager.unregisterListener();
    }

    /**
     * Builds the main button and its fan menu of transfer, income and expense sub buttons, then
     * hides it at once; displayFragment or showFloatingButton reveal it. Because it replaces the
     * static fields, anything that held the old button now holds a detached view.
     */
    @Override
    public void setFloatingButton() {
        floatingActionButton = FloatingButton(theme.getFloatingButtonBackgroundDrawable());
        buttonTransfer = NewSubActionButton(R.drawable.fab_image_transfer, R.drawable.floating_button_purple);
        buttonAddIncome = NewSubActionButton(R.drawable.fab_image_income, R.drawable.floating_button_green);
        buttonAddExpense = NewSubActionButton(R.drawable.fab_image_expense, R.drawable.floating_button_red);

        actionMenu = new FloatingActionMenu.Builder(this)
                .addSubActionView(buttonTransfer)
                .addSubActionView(buttonAddIncome)
                .addSubActionView(buttonAddExpense)
                .attachTo(floatingActionButton)
                .enableAnimations().build();

        hideFloatingButton();
    }

    /**
     * enabled true enters a toolbar mode: the drawer is locked, and the title and the account,
     * search and menu buttons are hidden. "search" also shows the search field with the keyboard,
     * and "filter" shows the category picker and share button. type must not be null, because
     * equals is called on it.
     */
    @Override
    public void setToolbarEnabled(boolean enabled, String type) {
        if (enabled) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerToggle.setDrawerIndicatorEnabled(false);
            actionButtonAccount.setVisibility(View.GONE);
            actionButtonSearch.setVisibility(View.GONE);
            actionButtonMenu.setVisibility(View.GONE);
            textTitle.setVisibility(View.GONE);
            floatingActionButton.setVisibility(View.GONE);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            drawerToggle.setDrawerIndicatorEnabled(true);
            actionButtonAccount.setVisibility(View.VISIBLE);
            actionButtonSearch.setVisibility(View.VISIBLE);
            actionButtonMenu.setVisibility(View.VISIBLE);
            textTitle.setVisibility(View.VISIBLE);
            // On exit the floating button goes through showFloatingButton, so the preference is
            // still respected.
            showFloatingButton();
        }
        if (type.equals("search")) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                if (enabled) {
                    layoutSearch.setVisibility(View.VISIBLE);
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
                    editSearch.requestFocus();
                } else {
                    layoutSearch.setVisibility(View.GONE);
                    inputMethodManager.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
                }
            }
            drawerToggle.syncState();
        }
        if (type.equals("filter")) {
            if (enabled) {
                actionButtonShare.setVisibility(View.VISIBLE);
                layoutCategories.setVisibility(View.VISIBLE);
                textFilter.setText(R.string.add_category);
            } else {
                actionButtonShare.setVisibility(View.GONE);
                layoutCategories.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies a new theme without recreating the activity: it repaints drawer, banner and button
     * backgrounds, then calls setToolbar so the static toolbar widgets are fetched again with the
     * new colors.
     */
    @Override
    public void updateTheme(String str) {
        theme.setNewTheme(str);
        layoutDrawer.setBackgroundResource(theme.getDrawerBackgroundResource());
        layoutLandScape.setBackgroundResource(theme.getDrawerBackgroundResource());
        findViewById(R.id.layoutBanner).setBackgroundResource(theme.getBackgroundResource());
        listDrawer.setBackgroundResource(theme.getDrawerBackgroundResource());
        adapterDrawer.notifyDataSetChanged();
        floatingActionButton.setBackgroundResource(theme.getFloatingButtonBackgroundDrawable());

        //View app name and version text in drawer
        theme.setTextDrawer(R.id.textAppName);
        theme.setTextDrawer(R.id.textAppVersion).setText(appVersion);
        setToolbar();
    }

    /**
     * Passes the tapped list position straight to displayFragment, which relies on drawer index
     * and FRAGMENT_* constant being equal.
     */
    public class SlideMenuClickListener implements AdapterView.OnItemClickListener {
        private SlideMenuClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            displayFragment(position);
        }
    }

    private void dismissLicenseDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Tries the store app's URI first; if no activity can handle it, the same package path is
     * opened as a web URL.
     */
    private void openLicenseStore(Dialog dialog, View v) {
        dialog.dismiss();
        try {
            Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + functions.getPackageLicense()));
            startActivity(storeIntent);
        } catch (ActivityNotFoundException e) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + functions.getPackageLicense()));
            startActivity(webIntent);
        }
    }

    /**
     * Same fallback as openLicenseStore, but for the app's own package.
     */
    private void openAppStore(Dialog dialog, View v) {
        dialog.dismiss();
        try {
            Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + functions.getPackageApp()));
            startActivity(storeIntent);
        } catch (ActivityNotFoundException e) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + functions.getPackageApp()));
            startActivity(webIntent);
        }
    }

    /**
     * Saves the preference as 1, the same value seeded on first run, before showFloatingButton
     * checks it again.
     */
    private void enableFloatingButtons(Dialog dialog, View v) {
        PreferenceHelper.putIntPref(preferences, "floating_button", 1);
        showFloatingButton();
        dialog.dismiss();
    }

    /**
     * If the field still shows the placeholder text, an attention dialog opens and the currency
     * dialog stays open. Otherwise the code is written to accounts with no currency and saved as
     * the ISO code.
     */
    public void confirmCurrency(TextView textCurrency, Dialog dialog, View v) {
        String currency = textCurrency.getText().toString();

        if (currency.equals(getString(R.string.spinner_text))) {
            customDialog.showDialog(R.string.currency_message, "", R.layout.dialog_attention);
        } else {
            database.updateEmptyCurrencyAccounts(currency);
            database.setISOCode(currency);

            functions.toast(R.string.message_toast_01);
            dialog.dismiss();
        }
    }

    private void closeDrawer(View v) {
        drawerLayout.closeDrawer(layoutDrawer);
    }

    public void showCurrencyPicker(TextView textCurrency, View v) {
        showDialogCurrencies(textCurrency);
    }

    private void goHome(View v) {
        displayFragment(FRAGMENT_HOME);
    }

    private void closeDrawerAndPurchase(View v) {
        drawerLayout.closeDrawer(layoutDrawer);
        startActivity(new Intent(this, ActivityLicensePurchase.class));
        overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
    }

    private void startLicensePurchase(View v) {
        startActivityLicensePurchase();
    }

    private static void dismissEnableButtonsDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * itemClicked indexes the same list the adapter was built from, so the tapped row and the list
     * item match.
     */
    public static void selectCurrency(List list, TextView textCurrency, Dialog dialog, AdapterView parent, View v, int itemClicked, long id) {
        textCurrency.setText(((ModelCurrency) list.get(itemClicked)).getIsoCode());
        dialog.dismiss();
    }

    /**
     * Saving a country code stops future location requests, since requestLocation checks only
     * user_country_code; an empty code means the request runs again next launch.
     */
    private void saveLocation(boolean fromServer, String userCity, String userCountry) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("user_city", userCity);
        editor.putString("user_country_code", userCountry);
        editor.apply();
    }

    /**
     * Runs 2000 ms after the first back press on home and closes the exit window.
     */
    private void resetDoubleBackExit() {
        doubleBackToExitPressedOnce = false;
    }
}
