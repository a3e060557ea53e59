/*
 * Exercises the accounts and budgets screens of ActivityMain, reached by clicking drawer rows 4
 * and 5. Before each test a LocalServers instance is started on a free port and its address is
 * handed to the app through a system property. After each test the server is stopped, the property
 * is cleared and BillingClient's test answers are reset. Unlicensed tests check the licence
 * dialog. Licensed ones first call LicenseTest.registerLicence, then drive the add dialogs and row
 * menus and check the database and the list rows. Results arrive asynchronously, so they are
 * polled with LicenseTest.await. Helpers find rows by account or category text, not by position.
 */
package mic.app.gastosdiarios.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import mic.app.gastosdiarios.MainApplication;
import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityLicensePurchase;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.activities.LicenseTest;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.models.ModelCurrency;
import mic.app.gastosdiarios.models.ModelCategories;
import mic.app.gastosdiarios.utils.Functions;
import servers.LocalServers;

/** Accounts (drawer row 4) and budgets (drawer row 5), both behind the licence check. */
@RunWith(RobolectricTestRunner.class)
public class AccountsAndBudgetsTest {
    /**
     * Opens the app's own database, so rows written here are seen by the activities and rows they
     * write are counted here.
     */
    private final Database database = new Database(RuntimeEnvironment.getApplication());
    private LocalServers servers;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and address() then reports the one actually
        // bound.
        servers = LocalServers.start(0, new File(RuntimeEnvironment.getApplication().getCacheDir(), "servers"));
        System.setProperty(MainApplication.SERVER_SETTING, servers.address());
    }

    @After
    public void tearDown() {
        servers.stop();
        // Clearing the property and the billing test answers keeps one test's server and licence
        // from reaching the next.
        System.clearProperty(MainApplication.SERVER_SETTING);
        BillingClient.resetTestAnswers();
    }

    @Test
    public void unlicensedAddingAnAccountOrABudgetShowsTheLicenceRequiredDialog() {
        // Without a licence the add button shows the dialog carrying textBenefits instead of the
        // edit dialog.
        ActivityMain main = open(4);
        ActivityMain.actionButtonAdd.performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.textBenefits));
        ShadowDialog.getLatestDialog().dismiss();

        drawer(main, 5);
        ActivityMain.actionButtonAdd.performClick();
        // Tapping the benefits text must start ActivityLicensePurchase.
        ShadowDialog.getLatestDialog().findViewById(R.id.textBenefits).performClick();
        assertEquals(ActivityLicensePurchase.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Three is the count the fresh database starts with, so neither screen added an account.
        assertEquals(3, database.getCount("table_accounts", "rows"));
    }

    @Test
    public void licensedAddsRenamesAndDeletesAnAccount() {
        LicenseTest.registerLicence();
        ActivityMain main = open(4);

        ActivityMain.actionButtonAdd.performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.editAccountName)).setText("Holidays");
        ((EditText) edit.findViewById(R.id.editInitialBalance)).setText("500");
        save(edit);
        // The list refreshes after the save, so the test polls until the Holidays row shows its
        // initial balance of 500.
        assertTrue(LicenseTest.await(() -> rowText(main, "Holidays").contains("500")));
        String today = new Functions(main).getDate();
        // A 20 expense on Holidays is written directly; after the rename the row should read 500 -
        // 20 = 480.
        database.writeMovement(0, "Holidays", "Hotel", "20", "-", "", today, "12:00",
                database.getUniqueDateIdx(today, "12:00"), "", "", true, false);

        // Menu entry 0 opens the edit dialog. Entry 3 is later expected to delete the account's
        // movements and entry 1 the account itself.
        rowAction(main, "Holidays", 0);
        edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.editAccountName)).setText("Trips");
        save(edit);
        // Seeing 480 under Trips shows the movement followed the rename, and the query below
        // confirms its account text was rewritten.
        assertTrue(LicenseTest.await(() -> rowText(main, "Trips").contains("480")));
        try (Cursor movement = database.getCursor("SELECT account FROM table_movements")) {
            movement.moveToFirst();
            assertEquals("Trips", movement.getString(0));
        }

        // A Cash movement is added so that clearing Trips' movements can be shown to leave other
        // accounts alone.
        database.writeMovement(0, "Cash", "Taxi", "5", "-", "", today, "12:00",
                database.getUniqueDateIdx(today, "12:00"), "", "", true, false);
        rowAction(main, "Trips", 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        assertEquals(0, movements("Trips"));
        assertEquals(1, movements("Cash"));

        rowAction(main, "Trips", 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        // Deleting Trips brings the count back to the starting three.
        assertTrue(LicenseTest.await(() -> database.getCount("table_accounts", "rows") == 3));
    }

    /** A new account in euros keeps the rate the exchange-rate server gives (1 / 0.92), not 1. */
    @Test
    public void licensedNewEuroAccountKeepsTheServersRate() {
        LicenseTest.registerLicence();
        open(4);
        ActivityMain.actionButtonAdd.performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.editAccountName)).setText("Euros");
        // The spinner opens a list dialog of ModelCurrency items, and the loop clicks the one
        // whose ISO code is EUR.
        edit.findViewById(R.id.spinnerCurrency).performClick();
        ListView currencies = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        for (int i = 0; i < currencies.getCount(); i++) {
            if ("EUR".equals(((ModelCurrency) currencies.getItemAtPosition(i)).getIsoCode())) currencies.performItemClick(null, i, i);
        }
        save(edit);
        // The rate comes from the local server after the save, so the test polls until it differs
        // from 1, then expects 1 / 0.92, about 1.087.
        assertTrue(LicenseTest.await(() -> rate("Euros") != 1));
        assertEquals(1 / 0.92, rate("Euros"), 0.001);
    }

    /**
     * Counts movements with a bound account argument, so names are never spliced into the SQL.
     */
    private long movements(String account) {
        return DatabaseUtils.queryNumEntries(database.getReadableDatabase(), "table_movements", "account = ?", new String[]{account});
    }

    /**
     * Returns 0 when no account has that name.
     */
    private double rate(String account) {
        try (Cursor row = database.getReadableDatabase().rawQuery("SELECT rate FROM table_accounts WHERE account = ?", new String[]{account})) {
            return row.moveToFirst() ? row.getDouble(0) : 0;
        }
    }

    @Test
    public void emptyAccountNameShowsTheWarning() {
        LicenseTest.registerLicence();
        ActivityMain main = open(4);
        ActivityMain.actionButtonAdd.performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.editAccountName)).setText("Savings");
        ((EditText) edit.findViewById(R.id.editAccountName)).setText("");
        save(edit);
        // The warning arrives in a new dialog, so the test polls until one with textLine1 appears
        // and then checks it holds message_attention_31.
        assertTrue(LicenseTest.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textLine1) != null));
        TextView warning = ShadowDialog.getLatestDialog().findViewById(R.id.textLine1);
        assertEquals(main.getString(R.string.message_attention_31), warning.getText().toString());
    }

    @Test
    public void licensedBudgetShowsWhatIsSpentInItsCategory() {
        LicenseTest.registerLicence();
        // A Food expense category is written first so the budget dialog's category list can offer
        // it.
        database.writeCategory(0, "Cash", "Food", "symbol_10", "-", false);
        ActivityMain main = open(5);

        ActivityMain.actionButtonAdd.performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.editAmount)).setText("300");
        edit.findViewById(R.id.spinnerCategory).performClick();
        pick("Food");
        save(edit);

        String today = new Functions(main).getDate();
        // Two Food expenses today, 100 + 50 = 150, against the 300 budget are expected to show as
        // "150 / 300".
        for (String amount : new String[]{"100", "50"}) {
            database.writeMovement(0, "Cash", "Food", amount, "-", "", today, "12:00",
                    database.getUniqueDateIdx(today, "12:00"), "", "", true, false);
        }
        // Clicking drawer row 5 again reloads the budgets list so the new movements are counted.
        drawer(main, 5);
        ListView budgets = main.findViewById(R.id.listBudgets);
        // The pattern allows currency formatting around both numbers.
        assertTrue(LicenseTest.await(() -> budgetText(budgets, "Food").matches(".*150.* / .*300.*")));
    }

    /**
     * Builds each row through the adapter and returns the textAmount of the one whose textCategory
     * matches, or "" when none does, so a polling caller keeps waiting.
     */
    private static String budgetText(ListView list, String category) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (category.equals(((TextView) row.findViewById(R.id.textCategory)).getText().toString())) {
                return ((TextView) row.findViewById(R.id.textAmount)).getText().toString();
            }
        }
        return "";
    }

    /**
     * The idle before the drawer click lets startup work finish, so the click reaches a ready
     * menu.
     */
    private static ActivityMain open(int row) {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
        drawer(main, row);
        return main;
    }

    private static void drawer(ActivityMain main, int row) {
        ((ListView) main.findViewById(R.id.listSliderMenu)).performItemClick(null, row, row);
        idle();
    }

    /**
     * Asserting that Save is enabled makes the test fail at once, since a click on a disabled
     * button would do nothing.
     */
    private static void save(Dialog edit) {
        View save = edit.findViewById(R.id.buttonSave);
        assertTrue(save.isEnabled());
        save.performClick();
        idle();
    }

    /**
     * Selects the category by its ModelCategories text in the latest list dialog and returns
     * without a click when no item matches.
     */
    private static void pick(String item) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(((ModelCategories) list.getAdapter().getItem(i)).getCategory())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
    }

    private static ListView accounts(ActivityMain main) {
        return main.findViewById(R.id.listAccounts);
    }

    /**
     * Joins every text of the rows whose cursor holds the given account, each followed by '|', so
     * a row showing "Holidays" and "500" gives "Holidays|500|".
     */
    private static String rowText(ActivityMain main, String account) {
        ListView list = accounts(main);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The adapter's items are Cursors, and getItem moves the cursor to row i before its
            // account column is read.
            Cursor row = (Cursor) list.getAdapter().getItem(i);
            if (account.equals(row.getString(row.getColumnIndexOrThrow("account")))) {
                collect(list.getAdapter().getView(i, null, list), texts);
            }
        }
        return texts.toString();
    }

    /**
     * Walks the view tree depth-first and collects TextViews in layout order.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) texts.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /**
     * Clicks the row of the given account to open its menu, then clicks the menu entry at index
     * action in the latest dialog.
     */
    private static void rowAction(ActivityMain main, String account, int action) {
        ListView list = accounts(main);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Cursor row = (Cursor) list.getAdapter().getItem(i);
            if (account.equals(row.getString(row.getColumnIndexOrThrow("account")))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                // The list draws another row while the menu is open, which moves its cursor.
                list.getAdapter().getView(i == 0 ? 1 : 0, null, list);
                break;
            }
        }
        ListView actions = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        actions.performItemClick(actions.getAdapter().getView(action, null, actions), action, action);
        idle();
    }

    /**
     * Twenty steps of 100 ms give the main looper two seconds of time, enough for delayed UI work
     * after a click.
     */
    private static void idle() {
        for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
