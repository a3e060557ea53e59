/*
 * Drives the whole app through Robolectric to check the frequent-record scheduler, the day cells
 * of fragment 3, the frequent-records list of fragment 12 and the reminder alarm set from fragment
 * 13. Each test seeds rows through Database or preferences, starts ActivityMain and clicks through
 * views and dialogs. It then asserts on the database, the latest dialog, the scheduler's log, or
 * the shadow alarm and notification services. Work the app posts to the main looper only runs when
 * idle or waitFor drains it, so every click is followed by one of them before anything is read.
 */
package mic.app.gastosdiarios.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.adapters.AdapterSettings;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.utils.Functions;

/** The scheduler of frequent records, the agenda and the daily reminder. */
@RunWith(RobolectricTestRunner.class)
public class FrequentAgendaReminderTest {
    /**
     * Every Database, Functions and resource string in these tests comes from this one Robolectric
     * application, so rows written here are the rows the started activity reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void dueFrequentRecordIsWrittenOnceAndShownInTheAgenda() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // Builds yesterday's date as zero-padded day/month/year; Calendar months start at zero, so
        // month index 2 is written as "03".
        String date = String.format("%02d/%02d/%04d", yesterday.get(Calendar.DAY_OF_MONTH),
                yesterday.get(Calendar.MONTH) + 1, yesterday.get(Calendar.YEAR));
        Database database = new Database(app);
        // The day-of-month argument is yesterday's day, and "code-rent" is the code countMovements
        // later filters on; the amount 50 is what the agenda cell's expense total must contain.
        database.writeAutomatic(0, "Rent", 3, 0, yesterday.get(Calendar.DAY_OF_MONTH), true,
                app.getString(R.string.cash), "Rent", 50, "-", "", "code-rent", date, date);
        // commit, unlike apply, has the preference stored before the activity starts; with it set
        // to yesterday, the first start is expected to write exactly one rent movement.
        new Functions(app).getSharedPreferences().edit().putString("last_schedule_date", date).commit();

        ActivityMain main = start();
        // The scheduler's work may finish after setup returns, so the count is polled instead of
        // read once.
        assertTrue(waitFor(() -> countMovements(database, "code-rent") == 1));

        // A second start must not write the record again: the test waits for the scheduler's log
        // line, then checks the count is still one.
        start();
        assertTrue(waitFor(() -> ShadowLog.getLogsForTag("SCHEDULE_RECORDS").stream()
                .anyMatch(log -> log.msg.startsWith("App had already executed"))));
        assertEquals(1, countMovements(database, "code-rent"));

        main.changeFragment(3);
        idle();
        // When yesterday falls in the previous month, e.g. a run on the first of a month, the
        // calendar is stepped back one month so yesterday's cell exists.
        if (yesterday.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            main.findViewById(R.id.buttonLeft).performClick();
        }
        // The cell is matched by its day number without padding, e.g. "5", since String.valueOf
        // builds it.
        View cell = findCell(main.findViewById(R.id.frameContainer), String.valueOf(yesterday.get(Calendar.DAY_OF_MONTH)));
        assertNotNull(cell);
        String total = ((TextView) cell.findViewById(R.id.textExpense)).getText().toString();
        assertTrue(total, total.contains("50"));

        // Tapping the day must open a dialog holding a textBenefits view.
        cell.performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.textBenefits));
    }

    @Test
    public void frequentRecordWithAnEmptyAmountShowsTheWarning() {
        ActivityMain main = start();
        main.changeFragment(12);
        idle();
        ActivityMain.actionButtonAdd.performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        // Saving with nothing typed must bring up a warning dialog whose first line is
        // message_attention_01.
        edit.findViewById(R.id.buttonSave).performClick();
        TextView warning = ShadowDialog.getLatestDialog().findViewById(R.id.textLine1);
        assertEquals(app.getString(R.string.message_attention_01), warning.getText().toString());
    }

    /** On a phone-wide list a frequent record's row shows its title, category and amount; its action rows name what they do. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    public void frequentRecordRowIsReadableAndItsActionsAreNamed() {
        Database database = new Database(app);
        // Both frequent records use the same first and last date strings; only the gym record gets
        // a movement with its code, so it is the one with a created record.
        database.writeAutomatic(0, "Rent", 3, 0, 1, true, app.getString(R.string.cash), "Housing", 500,
                "-", "", "code-rent", "01/01/2026", "01/02/2026");
        database.writeAutomatic(0, "Gym", 3, 0, 1, false, app.getString(R.string.cash), "Sport", 30,
                "-", "", "code-gym", "01/01/2026", "01/02/2026");
        database.writeMovementFromScheduler(0, app.getString(R.string.cash), "Sport", "30", "-", "", "01/01/2026", "12:00", "code-gym");
        ActivityMain main = start();
        main.changeFragment(12);
        idle();
        ListView list = main.findViewById(R.id.listOperations);
        View row = list.getAdapter().getView(0, null, list);
        // Measures the first row at an exact 360 px width with free height, then lays it out so
        // getHeight and each TextView's width and line count are real; a row 300 px or taller, or
        // a text wrapped to two lines, fails.
        row.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, 360, row.getMeasuredHeight());
        assertTrue(row.getHeight() < 300);
        for (int id : new int[]{R.id.textTitle, R.id.textCategory, R.id.textAmount}) {
            TextView text = row.findViewById(id);
            assertTrue(text.getWidth() > 0 && text.getLineCount() == 1);
        }
        assertEquals("Housing", ((TextView) row.findViewById(R.id.textCategory)).getText().toString());

        // Clicking the row opens a dialog whose listView holds the row's actions.
        list.performItemClick(row, 0, list.getItemIdAtPosition(0));
        // The list draws the next row while the menu is open, which moves its cursor.
        list.getAdapter().getView(1, null, list);
        ListView actions = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < actions.getCount(); i++) {
            names.add(((TextView) actions.getAdapter().getView(i, null, actions).findViewById(R.id.textItem)).getText().toString());
        }
        // The order matters: position 3, clicked next, is the fourth name.
        assertEquals(List.of("Edit", "Delete", "Created records", "Activate again"), names);
        actions.performItemClick(null, 3, 3);
        assertEquals("Do you want to activate this frequent record again?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textBody)).getText().toString());
        // Confirming must end with a dialog that has a buttonViewRecords button, polled for since
        // it may come after further looper work; the gym count staying at one shows no extra
        // movement was written.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.buttonViewRecords) != null));
        assertEquals(1, countMovements(database, "code-gym"));
    }

    @Test
    public void reminderAt2030SchedulesTheAlarmAndPostsTheNotification() throws Exception {
        // Granting POST_NOTIFICATIONS first lets the app post the notification the last assertion
        // counts.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityMain main = start();
        main.changeFragment(13);
        idle();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        AdapterSettings adapter = (AdapterSettings) list.getAdapter();
        // Scans adapter positions until getIndex returns 13; the row position and that index
        // differ, so the position is searched rather than assumed.
        int row = 0;
        while (adapter.getIndex(row) != 13) row++;
        // RecyclerView only has a view holder for a position that has been laid out, so the list
        // is scrolled there and laid out at 1080 by 2160 px before
        // findViewHolderForAdapterPosition is called.
        list.scrollToPosition(row);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2160, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2160);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Turning the switch on and saving is what schedules the alarm read below.
        dialog.<Switch>findViewById(R.id.switchOnOff).setChecked(true);
        dialog.findViewById(R.id.buttonSave).performClick();

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // The trigger time is read back in local time, where it must be 20:30.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));

        // Sending the alarm's PendingIntent delivers what the alarm would at its time; after
        // idling, exactly one notification must be posted.
        alarm.operation.send();
        idle();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(notifications).size());
    }

    /**
     * setup takes the activity through create, start and resume; the idle then runs the work it
     * posted.
     */
    private static ActivityMain start() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
        return main;
    }

    private static int countMovements(Database database, String code) {
        // Counts every movement row whose code column equals the given code; try-with-resources
        // closes the cursor.
        try (Cursor cursor = database.getCursorWhere("table_movements", "*", "code='" + code + "'", "")) {
            return cursor.getCount();
        }
    }

    /**
     * Depth-first search for a layoutCell whose textDate equals day; a cell with another day
     * returns null without searching inside it, and null overall means no match.
     */
    private static View findCell(View view, String day) {
        if (view.getId() == R.id.layoutCell) {
            TextView text = view.findViewById(R.id.textDate);
            return day.equals(text.getText().toString()) ? view : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findCell(group.getChildAt(i), day);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Polls the condition for up to 10 seconds, draining the main looper between checks so posted
     * work can complete; on timeout it returns false, so the caller's assertTrue fails instead of
     * hanging.
     */
    private static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return true;
    }

    /**
     * Runs only tasks already due on the main looper; it does not move the clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
