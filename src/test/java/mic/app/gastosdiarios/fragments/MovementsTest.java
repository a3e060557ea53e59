/*
 * Covers the movements list opened from drawer row 2: browsing months, searching, sorting,
 * filtering by type and category, and editing, copying and deleting a record through its action
 * dialog. openTheList writes three movements for today and one on the 15th of another month,
 * builds ActivityMain and opens the list. Each test then clicks and reads back both the listed
 * details and the balance text. Edits run in a separate ActivityEditRecords built from the intent
 * the list starts, so backToList pauses and resumes ActivityMain to make it reload. Expected
 * balances go through Currency so they match the app's own formatting.
 */
package mic.app.gastosdiarios.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityEditRecords;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.models.ModelCategories;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.Functions;

/** The movements list (drawer row 2): browse months, search, sort, filter, and edit, copy and delete through MenuRecords. */
@RunWith(RobolectricTestRunner.class)
public class MovementsTest {
    private Application app;
    private Database database;
    private ActivityController<ActivityMain> controller;
    private ActivityMain main;
    /**
     * month is today's 1-based month; otherMonth is the month the Education record falls in.
     */
    private int month;
    private int otherMonth;

    @Before
    public void openTheList() {
        app = RuntimeEnvironment.getApplication();
        database = new Database(app);
        Functions functions = new Functions(app);
        String today = functions.getDate();
        month = functions.getMonthInteger(today);
        // Uses the previous month, or February when today is in January, so the other record
        // always stays in today's year but never in today's month.
        otherMonth = month == 1 ? 2 : month - 1;
        String other = "15/" + functions.doubleDigit(otherMonth) + "/" + functions.getYearInteger(today);
        // Today's three records give income 1000 and expenses 10 and 30, a balance of 960; the
        // Education expense of 20 is alone in the other month.
        write("Restaurant", "10", "-", "lunch with ana", today, "09:00 am");
        write("Salary", "1000", "+", "pay", today, "10:00 am");
        write("Fuel", "30", "-", "gas", today, "11:00 am");
        write("Education", "20", "-", "books", other, "09:00 am");

        controller = Robolectric.buildActivity(ActivityMain.class).setup();
        main = controller.get();
        // Lets setup's posted work finish before clicking drawer row 2, which opens the movements
        // list.
        idle();
        ((ListView) main.findViewById(R.id.listSliderMenu)).performItemClick(null, 2, 2);
        idle();
    }

    @Test
    public void browsesMonthsSearchesAndFilters() {
        // The listed order follows the times, 09:00 to 11:00.
        assertEquals("[lunch with ana, pay, gas]", listed());
        assertEquals(money(960), balance());

        main.findViewById(R.id.spinnerMonth).performClick();
        // The month picker is zero-based while months are 1-based, so month 3 is position 2.
        pick(otherMonth - 1);
        assertEquals("[books]", listed());
        // The other month holds only the 20 expense, so its balance is −20.
        assertEquals(money(-20), balance());
        main.findViewById(R.id.spinnerMonth).performClick();
        pick(month - 1);

        ActivityMain.actionButtonSearch.performClick();
        // Searching part of the restaurant record's detail leaves only that row; cancelling the
        // search brings back the full month.
        ActivityMain.editSearch.setText("ana");
        idle();
        assertEquals("[lunch with ana]", listed());
        ActivityMain.imageCancelSearch.performClick();
        idle();

        // Popup action 2 leaves the list in reverse order; action 4 then keeps only the expenses,
        // 10 + 30 = 40.
        menuOfTheList(2);
        assertEquals("[gas, pay, lunch with ana]", listed());
        menuOfTheList(4);
        assertEquals("[gas, lunch with ana]", listed());
        assertEquals(money(40), balance());

        // The category picker is a dialog of ModelCategories; clicking the Fuel entry leaves only
        // the 30 expense.
        ActivityMain.spinnerCategories.performClick();
        ListView categories = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        for (int i = 0; i < categories.getCount(); i++) {
            if ("Fuel".equals(((ModelCategories) categories.getItemAtPosition(i)).getCategory())) {
                categories.performItemClick(null, i, i);
                break;
            }
        }
        idle();
        assertEquals("[gas]", listed());
        assertEquals(money(30), balance());
    }

    @Test
    public void editsAnAmountFrom10To15() {
        // Action 0 on the first row opens the editor for it.
        ActivityEditRecords edit = openEdit(0, 0);
        ((EditText) edit.findViewById(R.id.editAmount)).setText("15");
        edit.findViewById(R.id.buttonSave).performClick();
        assertTrue(edit.isFinishing());

        backToList();
        assertEquals("[lunch with ana, pay, gas]", listed());
        assertEquals(15.0, amountOf("lunch with ana"), 0);
        // Raising that expense from 10 to 15 gives 1000 − 15 − 30 = 955.
        assertEquals(money(955), balance());
    }

    @Test
    public void copiesARecordIntoASecondRow() {
        // Action 2 opens the editor with the record's values; saving them unchanged must add a
        // second row with the same detail.
        ActivityEditRecords copy = openEdit(0, 2);
        copy.findViewById(R.id.buttonSave).performClick();
        assertTrue(copy.isFinishing());

        backToList();
        assertEquals(2, countOf("lunch with ana"));
        // Two expenses of 10 and one of 30 leave 1000 − 50 = 950.
        assertEquals(money(950), balance());
    }

    @Test
    public void deletesARecord() {
        tap(0);
        // Action 1 asks for confirmation; OK deletes the row, leaving 1000 − 30 = 970.
        menu(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        idle();

        assertEquals("[pay, gas]", listed());
        assertEquals(0, countOf("lunch with ana"));
        assertEquals(money(970), balance());
    }

    @Test
    public void deletingATransferRemovesBothLegs() {
        String today = new Functions(app).getDate();
        // Two legs of one transfer share the idx "1" and the detail "move": an outflow from cash
        // and an inflow to Savings. After reloading, one "move" row is listed first, as 08:00 is
        // the earliest time; deleting it must remove both rows from table_movements.
        database.writeMovement(0, app.getString(R.string.cash), "transfer", "5", "-", "move", today, "08:00 am", "1", "", "", true, true);
        database.writeMovement(0, "Savings", "transfer", "5", "+", "move", today, "08:00 am", "1", "", "", true, true);
        backToList();
        assertEquals("[move, lunch with ana, pay, gas]", listed());
        tap(0);
        menu(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        idle();

        assertEquals(0, countOf("move"));
    }

    @Test
    public void editingWithAnEmptyAmountShowsTheWarning() {
        // Clearing the amount and saving must show the warning, keep the editor open and leave the
        // stored amount at 10.
        ActivityEditRecords edit = openEdit(0, 0);
        ((EditText) edit.findViewById(R.id.editAmount)).setText("");
        edit.findViewById(R.id.buttonSave).performClick();

        TextView warning = ShadowDialog.getLatestDialog().findViewById(R.id.textLine1);
        assertEquals(app.getString(R.string.message_attention_01), warning.getText().toString());
        assertFalse(edit.isFinishing());
        assertEquals(10.0, amountOf("lunch with ana"), 0);
    }

    private void write(String category, String amount, String sign, String detail, String date, String time) {
        // Each row's idx comes from getUniqueDateIdx for its date and time.
        database.writeMovement(0, app.getString(R.string.cash), category, amount, sign, detail, date, time,
                database.getUniqueDateIdx(date, time), "", "", true, false);
    }

    private ListView list() {
        return main.findViewById(R.id.listMovements);
    }

    /**
     * Reads the detail column from the Cursor each adapter item returns; items whose id is -1 are
     * skipped.
     */
    private String listed() {
        List<String> details = new ArrayList<>();
        ListAdapter adapter = list().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemId(i) != -1) {
                details.add(database.getString((Cursor) adapter.getItem(i), Database.FIELD_DETAIL));
            }
        }
        return details.toString();
    }

    /**
     * The balance text may be filled after a delay, so while it is empty the looper is advanced
     * 100 ms at a time, up to 100 times.
     */
    private String balance() {
        TextView text = main.findViewById(R.id.textBalance);
        for (int i = 0; i < 100 && text.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return text.getText().toString();
    }

    private String money(double value) {
        return new Currency(app).format(value);
    }

    /**
     * The list is measured and laid out at 1080 by 2000 px so its children exist; the child index
     * is the position minus the first visible position, e.g. position 0 with nothing scrolled is
     * child 0.
     */
    private void tap(int position) {
        ListView list = list();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getAdapter().getItemId(position));
        idle();
    }

    private void menuOfTheList(int action) {
        // Opens the list's popup menu and clicks the item at the given action position.
        ActivityMain.actionButtonMenu.performClick();
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, action, action);
        idle();
    }

    /**
     * Clicks an item in the latest dialog's listView, the record's action dialog.
     */
    private static void menu(int action) {
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, action, action);
        idle();
    }

    /**
     * Robolectric only records the started intent, so the editor is built from it after checking
     * it targets ActivityEditRecords.
     */
    private ActivityEditRecords openEdit(int position, int action) {
        tap(position);
        menu(action);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityEditRecords.class.getName(), intent.getComponent().getClassName());
        ActivityEditRecords edit = Robolectric.buildActivity(ActivityEditRecords.class, intent).setup().get();
        idle();
        return edit;
    }

    private void backToList() {
        controller.pause().resume();
        idle();
    }

    /**
     * Returns the amount of the first row with that detail; the caller expects one to exist.
     */
    private double amountOf(String detail) {
        try (Cursor cursor = database.getCursorWhere("table_movements", "*", "detail='" + detail + "'", "")) {
            cursor.moveToFirst();
            return database.getDouble(cursor, Database.FIELD_AMOUNT);
        }
    }

    private int countOf(String detail) {
        try (Cursor cursor = database.getCursorWhere("table_movements", "*", "detail='" + detail + "'", "")) {
            return cursor.getCount();
        }
    }

    /**
     * Clicks a position in the latest dialog's list, here the month picker.
     */
    private static void pick(int position) {
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, position, position);
        idle();
    }

    /**
     * Advances the main looper's clock by 2 seconds, so delayed tasks also run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
