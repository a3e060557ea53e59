/*
 * Covers the device backups of ActivityDatabase (create, search, restore, reset and the hidden
 * test-data writer), the automatic backup at ActivityMain's start, and ActivityUpdateTables' move
 * of the old tables into the current ones. Tests seed data through the shared Database and drive
 * buttons and dialogs. They then poll files, toasts, fragments or tables with await, which idles
 * the main looper for up to ten seconds of real time. chooseBackupOption clicks a button and then
 * picks an entry from the option list it opens.
 */
package mic.app.gastosdiarios.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityDatabase;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.activities.ActivityUpdateTables;
import mic.app.gastosdiarios.dialogs.DialogBackups;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.files.FileManager;
import mic.app.gastosdiarios.models.ModelFileBackup;

/** Backups on the device, restore, the automatic backup, reset, test data and the old-tables update. */
@RunWith(RobolectricTestRunner.class)
public class DeviceBackupsTest {
    /**
     * Shares the app's database file, so seeded rows are what the activities back up, reset or
     * migrate.
     */
    private final Database database = new Database(RuntimeEnvironment.getApplication());

    @Test
    public void backupThenRestoreBringsBackADeletedRecord() {
        writeMovements(2);
        FragmentActivity activity = Robolectric.buildActivity(ActivityDatabase.class).setup().get();

        // The Create button with option 0 is expected to write database.sqlite into the backups
        // folder.
        chooseBackupOption(activity, R.id.buttonCreate, 0);
        assertTrue(new File(new FileManager(activity).getFolderBackups(), "database.sqlite").isFile());

        // One of the two movements is deleted so the restore can be seen to bring the count from 1
        // back to 2.
        database.getWritableDatabase().execSQL("DELETE FROM table_movements WHERE detail = ?", new Object[]{"detail 1"});
        assertEquals(1, database.getCount("table_movements", "rows"));

        chooseBackupOption(activity, R.id.buttonSearch, 0);
        // DialogBackups is a fragment shown after the search, so the test waits until its view
        // exists.
        assertTrue(await(() -> backupsDialog(activity) != null));
        ListView list = backupsDialog(activity).requireView().findViewById(R.id.listBackups);
        int position = 0;
        while (!"database.sqlite".equals(((ModelFileBackup) list.getItemAtPosition(position)).getFileName())) position++;
        list.performItemClick(null, position, 0);
        idle();
        // Restoring needs the confirmation dialog's OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        idle();

        // Counted through a new Database on the activity after the restore, and both movements are
        // expected back.
        assertEquals(2, new Database(activity).getCount("table_movements", "rows"));
    }

    @Test
    public void searchWithoutBackupsListsNothingToRestore() {
        FragmentActivity activity = Robolectric.buildActivity(ActivityDatabase.class).setup().get();
        chooseBackupOption(activity, R.id.buttonSearch, 0);
        assertTrue(await(() -> backupsDialog(activity) != null));
        ListView list = backupsDialog(activity).requireView().findViewById(R.id.listBackups);
        // With no backups the list is empty and Delete all stays disabled.
        assertEquals(0, list.getCount());
        assertFalse(backupsDialog(activity).requireView().findViewById(R.id.buttonDeleteAll).isEnabled());
    }

    @Test
    public void automaticBackupDueTodayIsWrittenAtStart() {
        writeMovements(1);
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        File folder = new FileManager(activity).getFolderBackups();
        assertTrue(await(() -> {
            String[] names = folder.list();
            // Only the first name is checked, and it must read "database-" then a four-digit year,
            // two-digit month and two-digit day, then ".sqlite".
            return names != null && names.length > 0 && names[0].matches("database-\\d{4}-\\d{2}-\\d{2}\\.sqlite");
        }));
        // The start also records a non-empty automatic_backup_daily value in the store_values
        // preferences.
        assertFalse(activity.getSharedPreferences("store_values", 0).getString("automatic_backup_daily", "").isEmpty());
    }

    @Test
    public void resetLeavesAnEmptyDatabaseWithDefaultCategories() {
        writeMovements(2);
        FragmentActivity activity = Robolectric.buildActivity(ActivityDatabase.class).setup().get();
        activity.findViewById(R.id.buttonReset).performClick();
        // Reset needs the confirmation's OK, and success shows message_toast_04, empties the
        // movements and leaves the default categories.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();

        assertTrue(await(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(activity.getString(R.string.message_toast_04), ShadowToast.getTextOfLatestToast());
        assertTrue(database.isTableEmpty("table_movements"));
        assertFalse(database.isTableEmpty("table_categories"));
    }

    @Test
    public void threeTapsOnTheDetailsWriteTestData() {
        FragmentActivity activity = Robolectric.buildActivity(ActivityDatabase.class).setup().get();
        activity.findViewById(R.id.buttonDetails).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        // Three taps on the version text open a confirmation whose OK writes the test data,
        // reported with message_toast_01.
        for (int i = 0; i < 3; i++) details.findViewById(R.id.textVersion).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();

        assertTrue(await(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(activity.getString(R.string.message_toast_01), ShadowToast.getTextOfLatestToast());
        assertTrue(database.getCount("table_movements", "rows") > 10);
    }

    @Test
    public void oldTablesMoveIntoTheCurrentOnes() {
        // Creates the old tables with their Spanish column names in the app database, then fills
        // in one account and two movements.
        String[] tables = {
                "movimientos (cuenta TEXT, categoria TEXT, cantidad TEXT, signo TEXT, detalle TEXT, fecha TEXT, hora TEXT)",
                "cuentas (cuenta TEXT, detalle TEXT, signo TEXT, icono TEXT, ingresos REAL, gastos REAL, saldo REAL,"
                        + " maximo_negativo REAL, maximo_positivo REAL)",
                "automaticas (regla TEXT, periodo TEXT, repetir TEXT, activo TEXT, cuenta TEXT, categoria TEXT,"
                        + " cantidad REAL, tipo TEXT, detalle TEXT)",
                "categorias (cuenta TEXT, categoria TEXT, signo TEXT, icono TEXT)",
                "registros (titulo TEXT, cuenta TEXT, categoria TEXT, cantidad TEXT, signo TEXT, detalle TEXT, fecha TEXT)"};
        for (String table : tables) database.getWritableDatabase().execSQL("CREATE TABLE " + table);
        database.getWritableDatabase().execSQL("INSERT INTO cuentas VALUES (?, '', '+', '', 0, 0, 0, 0, 0)", new Object[]{"Old cash"});
        for (int i = 0; i < 2; i++) {
            database.getWritableDatabase().execSQL("INSERT INTO movimientos VALUES ('Old cash', 'Food', '7', '-', ?, '14/12/2026', '10:00')",
                    new Object[]{"old " + i});
        }

        ActivityUpdateTables activity = Robolectric.buildActivity(ActivityUpdateTables.class).setup().get();

        // ActivityUpdateTables finishes itself when the move is done. Both movements must then be
        // in table_movements, the old table gone under its name and old_movements present.
        assertTrue(await(activity::isFinishing));
        assertEquals(2, database.getCount("table_movements", "rows"));
        assertTrue(database.isTableExists("old_movements"));
        assertFalse(database.isTableExists("movimientos"));
    }

    /**
     * The details, the times "13:0i" and the date indexes "2026121413050i" differ for each row,
     * and keep their format only while count is at most 10.
     */
    private void writeMovements(int count) {
        for (int i = 0; i < count; i++) {
            database.writeMovement(0, "Cash", "Food", "10", "-", "detail " + i, "14/12/2026", "13:0" + i,
                    "2026121413050" + i, "", "", true, false);
        }
    }

    private static void chooseBackupOption(FragmentActivity activity, int button, int option) {
        activity.findViewById(button).performClick();
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.listBackups);
        // The option list dialog reuses the listBackups id, and the click passes a null view with
        // option as its position.
        options.performItemClick(null, option, 0);
        idle();
    }

    /**
     * Returns the DialogBackups fragment only once its view exists, so callers can use
     * requireView, and returns null before that.
     */
    private static DialogBackups backupsDialog(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogBackups && fragment.getView() != null) return (DialogBackups) fragment;
        }
        return null;
    }

    /**
     * Idles and re-checks until the condition holds or ten seconds of real time pass. On timeout
     * it returns false, so the caller's assertTrue fails.
     */
    private static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    /**
     * Runs every main-looper task that is already due, without moving the looper's clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
