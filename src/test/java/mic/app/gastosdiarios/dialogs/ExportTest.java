/*
 * Exports the movement list and the trends as CSV or XLS through the share dialog, then checks the
 * intent handed to other apps and the file it points at. openMovements starts ActivityMain,
 * optionally writes three movements dated today, and opens drawer entry 2. export then drives the
 * share dialog through format, destination and send, and taps the rewarded-video link, after which
 * the chooser intent appears. The shared file is found by the uri's last segment in the app's
 * temporary folder and read back with java.nio or jxl.
 */
package mic.app.gastosdiarios.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import jxl.Sheet;
import jxl.Workbook;
import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.files.FileManager;
import mic.app.gastosdiarios.fragments.FragmentTrends;
import mic.app.gastosdiarios.utils.Functions;

/** The movement list exported as CSV and XLS through the share dialog, handed to other apps. */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {
    /**
     * Set by openMovements and read by every helper except pick and idle.
     */
    private ActivityMain activity;
    /**
     * The date from Functions.getDate, used both for the written movements and for the expected
     * cells.
     */
    private String today;

    private void openMovements(boolean withRecords) {
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
        if (withRecords) {
            Database database = new Database(activity);
            today = new Functions(activity).getDate();
            // Their sort keys 1, 2 and 3 match the order the exports list them in: Food, Salary,
            // then Taxi.
            database.writeMovement(0, "Cash", "Food", "12.5", "-", "lunch", today, "13:05", "1", "", "", true, false);
            database.writeMovement(0, "Cash", "Salary", "1000", "+", "pay", today, "09:00", "2", "", "", true, false);
            database.writeMovement(0, "Cash", "Taxi", "7.25", "-", "ride", today, "18:30", "3", "", "", true, false);
        }
        ListView drawer = activity.findViewById(R.id.listSliderMenu);
        drawer.performItemClick(null, 2, 2);
        idle();
    }

    /** Chooses format and destination in the share dialog, sends, and watches the rewarded ad. */
    private Intent export(View button, int formatRow) {
        button.performClick();
        idle();
        // The share dialog is reached through its fragment, because the picker dialogs opened
        // below become the latest dialog.
        View share = shareDialog().getWindow().getDecorView();
        share.findViewById(R.id.spinnerFormat).performClick();
        pick(formatRow);
        share.findViewById(R.id.spinnerSendTo).performClick();
        // Destination row 4 is also the share_way value that the test later expects to be stored.
        pick(4);
        share.findViewById(R.id.buttonSend).performClick();
        idle();
        // Sending opens a dialog with a watch-video link, which must be enabled before it is
        // tapped to continue the export.
        TextView watch = ShadowDialog.getLatestDialog().findViewById(R.id.textWatchVideo);
        assertTrue(watch.isEnabled());
        watch.performClick();
        idle();
        // The file is shared through a chooser, and the ACTION_SEND intent inside it is what gets
        // returned.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private Dialog shareDialog() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogShare) return ((DialogShare) fragment).getDialog();
        }
        // Thrown when no DialogShare fragment is attached, for example when the list is empty.
        throw new AssertionError("share dialog not shown");
    }

    private static void pick(int row) {
        // Idles first so that the list dialog opened by the spinner exists before it is read.
        idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        list.performItemClick(null, row, row);
        idle();
    }

    /** The shared file, found in the app's temporary folder by the name its uri ends with. */
    private File file(Intent send) {
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(uri);
        return new File(new FileManager(activity).getFolderTemporary(), uri.getLastPathSegment());
    }

    /**
     * Without clearing the cache, a later test's uris would resolve against an earlier test's
     * folders, and file() would look in the wrong place.
     */
    @Before
    public void forgetProviderRoots() {
        // FileProvider keeps the roots of the first test's folders in a static cache.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Test
    public void exportsTheListAsCsvToAnotherApp() throws Exception {
        openMovements(true);
        Intent send = export(ActivityMain.actionButtonShare, 1);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/csv", send.getType());
        List<String> lines = Files.readAllLines(file(send).toPath(), StandardCharsets.UTF_8);
        // Six lines: three header lines, with the column titles on the third, followed by the
        // three movements.
        assertEquals(6, lines.size());
        assertTrue(lines.get(2).contains("\"Category\""));
        // Every field is quoted and the line ends with a comma. Food is an expense, so its income
        // field is empty and 12.5 is written with two decimals as 12.50.
        assertEquals("\"1\",\"" + today + "\",\"13:05\",\"Cash\",\"Food\",\"\",\"12.50\",\"lunch\",", lines.get(3));
        // Salary is income, so 1000 fills the income column and the expense column after it is
        // empty; Taxi is the reverse.
        assertTrue(lines.get(4).contains("\"Salary\",\"1000.00\",\"\""));
        assertTrue(lines.get(5).contains("\"Taxi\",\"\",\"7.25\""));
        // The chosen format and destination are remembered in store_values.
        assertEquals("CSV", activity.getSharedPreferences("store_values", 0).getString("share_format", ""));
        assertEquals(4, activity.getSharedPreferences("store_values", 0).getInt("share_way", 0));
    }

    @Test
    public void exportsTheListAsXls() throws Exception {
        openMovements(true);
        Intent send = export(ActivityMain.actionButtonShare, 0);
        assertEquals("application/vnd.ms-excel", send.getType());
        Workbook workbook = Workbook.getWorkbook(file(send));
        try {
            Sheet sheet = workbook.getSheet(0);
            // The data starts at row index 4. Column 1 holds the date, 4 the category, 5 income
            // and 6 expense, and 7 rows means four rows before the data plus three movements.
            assertEquals(today, sheet.getCell(1, 4).getContents());
            assertEquals("Food", sheet.getCell(4, 4).getContents());
            assertEquals(12.5, ((jxl.NumberCell) sheet.getCell(6, 4)).getValue(), 0);
            assertEquals("Salary", sheet.getCell(4, 5).getContents());
            assertEquals(1000, ((jxl.NumberCell) sheet.getCell(5, 5)).getValue(), 0);
            assertEquals("Taxi", sheet.getCell(4, 6).getContents());
            assertEquals(7, sheet.getRows());
        } finally {
            workbook.close();
        }
    }

    /** The trends XLS has each month in the period column and its category apart. */
    @Test
    public void exportsTheTrendsAsXlsWithTheMonthsApart() throws Exception {
        openMovements(true);
        activity.changeFragment(9);
        // Polls for up to ten seconds until the new fragment's export button is enabled, which it
        // is not while the fragment is still loading.
        long end = System.currentTimeMillis() + 10000;
        do idle(); while (!activity.findViewById(R.id.buttonExport).isEnabled() && System.currentTimeMillis() < end);
        Workbook workbook = Workbook.getWorkbook(file(export(activity.findViewById(R.id.buttonExport), 0)));
        try {
            Sheet sheet = workbook.getSheet(0);
            // The last row must carry the last label from FragmentTrends.getListLabels in column
            // 0, the Taxi category and its 7.25.
            int last = sheet.getRows() - 1;
            List<String> months = FragmentTrends.getListLabels();
            assertEquals(months.get(months.size() - 1), sheet.getCell(0, last).getContents());
            assertEquals("Taxi", sheet.getCell(1, last).getContents());
            assertEquals(7.25, ((jxl.NumberCell) sheet.getCell(2, last)).getValue(), 0);
        } finally {
            workbook.close();
        }
    }

    @Test
    public void anEmptyListIsNotExported() {
        openMovements(false);
        // With no movements, the share button shows the message_attention_23 warning instead of
        // the share dialog.
        ActivityMain.actionButtonShare.performClick();
        idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.textLine1);
        assertEquals(activity.getString(R.string.message_attention_23), message.getText().toString());
    }

    private static void idle() {
        // Three steps of one simulated second each, so work that is posted during a step with a
        // delay of up to a second still runs.
        for (int i = 0; i < 3; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
