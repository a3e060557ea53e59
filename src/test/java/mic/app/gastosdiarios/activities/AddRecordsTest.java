/*
 * Drives ActivityAddRecords under Robolectric the way a user would, then checks what lands in
 * table_movements. Before each test, seed fills categories and accounts and adds an expense
 * category "Food". open and openController store the wanted page in the "store_values" preferences
 * before the activity is built. pick clicks a named entry in the latest dialog's list, and rows
 * flattens every movement into one string. The main looper is idled after clicks so posted work
 * and dialogs finish before assertions read views or the database.
 */
package mic.app.gastosdiarios.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.dialogs.datetime.time.TimePickerDialog;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.models.ModelAccounts;
import mic.app.gastosdiarios.models.ModelCategories;
import mic.app.gastosdiarios.utils.Functions;

/** ActivityAddRecords saves an expense, an income and a transfer as a user enters them. */
@RunWith(RobolectricTestRunner.class)
public class AddRecordsTest {
    private Application app;
    private Database database;

    /**
     * Runs before every test, so each starts from the same categories and accounts; only "Food" is
     * written here, so "Salary", "Cash" and "Savings", picked below, have to be listed by
     * createCategories and createAccounts or pick fails.
     */
    @Before
    public void seed() {
        app = RuntimeEnvironment.getApplication();
        database = new Database(app);
        String cash = app.getString(R.string.cash);
        database.createCategories(cash);
        database.createAccounts(true);
        database.writeCategory(0, cash, "Food", "cat_symbol_10", "-", false);
    }

    @Test
    public void savesAnExpense() {
        ActivityAddRecords screen = open(ActivityAddRecords.FRAGMENT_ADD_EXPENSE);
        // 5 + (deleted) - 3 = in the calculator gives 2.
        screen.findViewById(R.id.imageCalculator).performClick();
        idle();
        // The calculator is a support fragment added under the tag ""; requireView throws if it
        // has not been laid out yet, which is why the looper is idled first.
        View calculator = screen.getSupportFragmentManager().findFragmentByTag("").requireView();
        // buttonYes ends the sequence and hands the result back, so the amount field reads "2"
        // once the looper has run.
        for (int key : new int[]{R.id.button5, R.id.buttonAdd, R.id.imageDelete, R.id.buttonDeduct, R.id.button3, R.id.buttonResult, R.id.buttonYes}) {
            calculator.findViewById(key).performClick();
        }
        idle();
        assertEquals("2", ((EditText) screen.findViewById(R.id.editAmount)).getText().toString());
        ((EditText) screen.findViewById(R.id.editAmount)).setText("12.50");
        ((EditText) screen.findViewById(R.id.editDetail)).setText("lunch");
        screen.findViewById(R.id.spinnerCategory).performClick();
        pick("Food");
        screen.findViewById(R.id.buttonSave).performClick();
        idle();

        // Expected fields follow rows() order: account, category, amount read as a double (so
        // "12.50" prints as 12.5), sign, detail, transfer flag and today's date from
        // Functions.getDate.
        assertEquals("Cash|Food|12.5|-|lunch|0|" + new Functions(app).getDate(), rows());
    }

    @Test
    public void savesAnIncomeFromTheToolbarButton() {
        ActivityAddRecords screen = open(ActivityAddRecords.FRAGMENT_ADD_INCOME);
        ((EditText) screen.findViewById(R.id.editAmount)).setText("1000");
        screen.findViewById(R.id.spinnerCategory).performClick();
        pick("Salary");
        // Saves through the toolbar action instead of buttonSave.
        screen.findViewById(R.id.actionButtonSave).performClick();
        idle();

        // The empty field between sign and flag means the detail was stored as empty text; a null
        // would have been appended as "null".
        assertEquals("Cash|Salary|1000.0|+||0|" + new Functions(app).getDate(), rows());
    }

    @Test
    public void savesATransferBetweenTwoAccounts() {
        ActivityAddRecords screen = open(ActivityAddRecords.FRAGMENT_TRANSFER);
        ((EditText) screen.findViewById(R.id.editAmount)).setText("200");
        screen.findViewById(R.id.spinnerSource).performClick();
        pick("Cash");
        screen.findViewById(R.id.spinnerTarget).performClick();
        pick("Savings");
        screen.findViewById(R.id.buttonSave).performClick();
        idle();

        String transfer = app.getString(R.string.transfer);
        String detail = "(" + transfer + " " + app.getString(R.string.account_text_05) + " Cash -> "
                + app.getString(R.string.account_text_06) + " Savings)";
        String today = new Functions(app).getDate();
        // A transfer writes two rows in _id order with the same amount, category and detail: the
        // source account with "-" and the target with "+", both with transfer flag 1.
        assertEquals("Cash|" + transfer + "|200.0|-|" + detail + "|1|" + today + "\n"
                + "Savings|" + transfer + "|200.0|+|" + detail + "|1|" + today, rows());
    }

    @Test
    public void theTimePickerClosesWhenTheScreenIsRebuiltAndTheTimeIsChosenAgain() {
        // The controller is kept so the activity can be recreated, as after a rotation.
        ActivityController<ActivityAddRecords> controller = openController(ActivityAddRecords.FRAGMENT_ADD_EXPENSE);
        controller.get().findViewById(R.id.textTime).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Recreation rebuilds TimePickerDialog through its empty constructor, so its callback is
        // null and onCreateDialog dismisses it.
        controller.recreate();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ActivityAddRecords screen = controller.get();
        screen.findViewById(R.id.textTime).performClick();
        idle();
        // The picker is a platform DialogFragment, so it is looked up in getFragmentManager, not
        // the support manager, under the tag "".
        TimePickerDialog picker = (TimePickerDialog) screen.getFragmentManager().findFragmentByTag("");
        // Setting 19:45 and clicking OK runs notifyTimeSet, which hands hour 19 and minute 45 to
        // the screen's callback.
        picker.getTimePicker().setTime(19, 45);
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The time is shown on the 12-hour clock: 19 - 12 = 7 gives "07:45 pm".
        assertEquals("07:45 pm", ((TextView) screen.findViewById(R.id.textTime)).getText().toString());
    }

    @Test
    public void anEmptyAmountShowsTheWarningAndWritesNothing() {
        ActivityAddRecords screen = open(ActivityAddRecords.FRAGMENT_ADD_EXPENSE);
        screen.findViewById(R.id.spinnerCategory).performClick();
        pick("Food");
        screen.findViewById(R.id.buttonSave).performClick();
        idle();

        assertEquals(app.getString(R.string.message_attention_01), ShadowToast.getTextOfLatestToast());
        // The warning must be the only effect: no movement may be written.
        assertTrue(database.isTableEmpty("table_movements"));
    }

    private ActivityAddRecords open(int page) {
        return openController(page).get();
    }

    private ActivityController<ActivityAddRecords> openController(int page) {
        // commit writes synchronously, so the page index is stored before the activity is built
        // and reads it; 0 is Context.MODE_PRIVATE.
        app.getSharedPreferences("store_values", 0).edit().putInt("pager_index", page).commit();
        // setup takes the activity through create, start and resume so its views can be clicked.
        ActivityController<ActivityAddRecords> controller = Robolectric.buildActivity(ActivityAddRecords.class).setup();
        idle();
        return controller;
    }

    /**
     * Matches by category name when the list holds ModelCategories and by account name otherwise;
     * any other item type fails the cast. performItemClick gets the index as both position and id,
     * and the test fails when no entry matches.
     */
    private static void pick(String name) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            String text = item instanceof ModelCategories ? ((ModelCategories) item).getCategory()
                    : ((ModelAccounts) item).getAccount();
            if (name.equals(text)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /**
     * Builds one line per movement, fields joined by '|' and lines by '\n' with none trailing; an
     * empty table gives "".
     */
    private String rows() {
        StringBuilder text = new StringBuilder();
        // try-with-resources closes the cursor even when a column lookup throws.
        try (Cursor cursor = database.getCursor("SELECT * FROM table_movements ORDER BY _id")) {
            while (cursor.moveToNext()) {
                if (text.length() > 0) text.append('\n');
                text.append(cursor.getString(cursor.getColumnIndexOrThrow(Database.FIELD_ACCOUNT))).append('|')
                        .append(cursor.getString(cursor.getColumnIndexOrThrow(Database.FIELD_CATEGORY))).append('|')
                        .append(cursor.getDouble(cursor.getColumnIndexOrThrow(Database.FIELD_AMOUNT))).append('|')
                        .append(cursor.getString(cursor.getColumnIndexOrThrow(Database.FIELD_SIGN))).append('|')
                        .append(cursor.getString(cursor.getColumnIndexOrThrow(Database.FIELD_DETAIL))).append('|')
                        .append(cursor.getString(cursor.getColumnIndexOrThrow(Database.FIELD_TRANSFER))).append('|')
                        .append(cursor.getString(cursor.getColumnIndexOrThrow(Database.FIELD_DATE)));
            }
        }
        return text.toString();
    }

    private static void idle() {
        // idleFor moves the paused looper's clock forward two seconds, so tasks posted with delays
        // up to that also run, not only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
