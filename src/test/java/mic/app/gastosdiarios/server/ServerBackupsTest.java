/*
 * Runs backups to the app's servers, a backup by e-mail and the password recovery mail against
 * LocalServers under a temporary folder, with the app pointed at them through
 * MainApplication.SERVER_SETTING. Before each test, the active network is given Wi-Fi and internet
 * capabilities, so code checking connectivity finds one. Results are read from the server's files:
 * .sqlite backups under backend/backups per user, and mails in the outbox folder. Callbacks store
 * their answers in one-element arrays that await polls, since a lambda cannot assign a local
 * variable.
 */
package mic.app.gastosdiarios.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import mic.app.gastosdiarios.MainApplication;
import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityDatabase;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.activities.LicenseTest;
import mic.app.gastosdiarios.activities.ActivityPassword;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.server.backups.RequestBackups;
import mic.app.gastosdiarios.server.backups.RequestBackupsS3;
import mic.app.gastosdiarios.utils.PurchaseManager;
import servers.LocalServers;

/** Backups on the app's servers (manual, automatic), a backup by e-mail and the password recovery mail. */
@RunWith(RobolectricTestRunner.class)
public class ServerBackupsTest {
    /**
     * Stored as "backup_email" for the server backups.
     */
    private static final String EMAIL = "user@example.com";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LocalServers servers;
    private final Database database = new Database(RuntimeEnvironment.getApplication());
    private final SharedPreferences preferences =
            RuntimeEnvironment.getApplication().getSharedPreferences("store_values", 0);

    @Before
    public void startServers() throws IOException {
        servers = LocalServers.start(0, folder.getRoot());
        System.setProperty(MainApplication.SERVER_SETTING, servers.address());
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The active network gets the Wi-Fi transport and the internet capability, as on a
        // connected phone.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
    }

    @After
    public void stopServers() {
        servers.stop();
        // Clearing the property keeps later tests from pointing at a stopped server.
        System.clearProperty(MainApplication.SERVER_SETTING);
        BillingClient.resetTestAnswers();
    }

    @Test
    public void manualBackupRestoreAndDeleteAll() {
        openLicence();
        writeMovements(2);
        FragmentActivity activity = Robolectric.buildActivity(ActivityDatabase.class).setup().get();

        chooseBackupOption(activity, R.id.buttonCreate, 1);
        // Backups are counted as .sqlite files the server wrote.
        assertTrue(await(() -> serverBackups().length == 1));

        database.getWritableDatabase().execSQL("DELETE FROM table_movements WHERE detail = ?", new Object[]{"detail 1"});
        chooseBackupOption(activity, R.id.buttonSearch, 1);
        assertTrue(await(ServerBackupsTest::backupListShown));
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listBackups);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        // Restoring the backup made while two rows existed brings the count back to 2.
        assertTrue(await(() -> new Database(activity).getCount("table_movements", "rows") == 2));

        chooseBackupOption(activity, R.id.buttonSearch, 1);
        assertTrue(await(ServerBackupsTest::backupListShown));
        // Delete-all asks for confirmation; after OK no .sqlite file may remain.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonDeleteAll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        assertTrue(await(() -> serverBackups().length == 0));
    }

    @Test
    public void restoreWithTheServerStoppedShowsTheError() {
        openLicence();
        FragmentActivity activity = Robolectric.buildActivity(ActivityDatabase.class).setup().get();
        // Stopped after the screen is built, so only the search request meets the dead server.
        servers.stop();

        chooseBackupOption(activity, R.id.buttonSearch, 1);

        // The error text in the message view must name the failed step, "searchUser(): ".
        assertTrue(await(() -> loadingMessage(activity).startsWith("searchUser(): ")));
    }

    @Test
    public void automaticServerBackupDueAtStartUploads() throws Exception {
        openLicence();
        writeMovements(1);
        // Both automatic-backup settings are set to 1 before ActivityMain starts.
        preferences.edit().putInt("backup_send_to", 1).putInt("backup_connection", 1).apply();
        boolean[] registered = {false};
        // The account is registered on the server first and awaited, so the user exists there when
        // ActivityMain starts.
        new RequestBackupsS3(RuntimeEnvironment.getApplication()).insertUser((success, message) -> registered[0] = success);
        assertTrue(await(() -> registered[0]));

        Robolectric.buildActivity(ActivityMain.class).setup();

        // Waits for the backup and the metadata file beside it, at the same path plus ".json".
        assertTrue(await(() -> serverBackups().length == 1 && new File(serverBackups()[0].getPath() + ".json").isFile()));
        File meta = new File(serverBackups()[0].getPath() + ".json");
        // The metadata marks the upload as automatic with "1".
        assertEquals("1", new JSONObject(Files.readString(meta.toPath())).getString("automatic"));
    }

    @Test
    public void aServerBackupOfADatabaseThatCannotBeReadFailsAndUploadsNothing() {
        preferences.edit().putString("backup_email", EMAIL).apply();
        String[] registered = {null};
        // registered[0] receives the message insertUser returns, which insert takes as its first
        // argument.
        new RequestBackupsS3(RuntimeEnvironment.getApplication()).insertUser((success, message) -> registered[0] = message);
        assertTrue(await(() -> registered[0] != null));
        // Deleting the app's "database" leaves insert nothing to read.
        RuntimeEnvironment.getApplication().deleteDatabase("database");

        String[] result = {null};
        // An ActivityPassword built but not set up serves as the request's context.
        new RequestBackups(Robolectric.buildActivity(ActivityPassword.class).get())
                .insert(registered[0], false, (saved, message) -> result[0] = saved + " " + message);

        assertTrue(await(() -> result[0] != null));
        // The result joins the success flag and the message; it must report false with the error
        // chained from insert() through getParamsFile(), and the server must hold no backup.
        assertTrue(result[0], result[0].startsWith("false insert(): getParamsFile(): "));
        assertEquals(0, serverBackups().length);
    }

    @Test
    public void backupByEmailLandsInTheOutboxWithTheDatabase() {
        openLicence();
        writeMovements(1);
        FragmentActivity activity = Robolectric.buildActivity(ActivityDatabase.class).setup().get();

        // Option 4 sends the backup by e-mail; the mail must reach the outbox with a non-empty
        // database.sqlite.
        chooseBackupOption(activity, R.id.buttonCreate, 4);

        assertTrue(await(() -> outboxFile("database.sqlite") != null));
        assertTrue(outboxFile("database.sqlite").length() > 0);
    }

    @Test
    public void passwordRecoveryWritesAMailToTheRecoveryAddress() throws Exception {
        preferences.edit().putString("password", "1234").putString("password_email", "keeper@example.com").apply();
        ActivityController<ActivityPassword> controller = Robolectric.buildActivity(ActivityPassword.class).setup();
        ActivityPassword activity = controller.get();

        // textRecover asks for confirmation, and OK starts the sending.
        activity.findViewById(R.id.textRecover).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        // The sending dialog, rebuilt by the system as after process death, shows the same texts.
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // Setting up a new activity with the saved bundle rebuilds its fragments as after process
        // death.
        ActivityPassword restored = Robolectric.buildActivity(ActivityPassword.class).setup(saved).get();
        // loadingText reads textEmail from the fragment whose view carries textMessage.
        assertEquals("keeper@example.com", loadingText(restored, R.id.textEmail));
        assertEquals("Sending email…", loadingMessage(restored));

        assertTrue(await(() -> outboxFile("message.json") != null));
        JSONObject message = new JSONObject(Files.readString(outboxFile("message.json").toPath()));
        assertEquals("keeper@example.com", message.getString("email"));
        // The mail must go to the recovery address, with text ending in the stored password
        // "1234".
        assertTrue(message.getString("message").endsWith("1234"));
    }

    /** The licence through the app's own restore path (LicenseTest's), and the account's address for backups. */
    private void openLicence() {
        LicenseTest.registerLicence();
        // The licence check must pass before the backup options are used.
        assertTrue(new PurchaseManager(RuntimeEnvironment.getApplication()).isLicensed());
        preferences.edit().putString("backup_email", EMAIL).apply();
    }

    private void writeMovements(int count) {
        for (int i = 0; i < count; i++) {
            // Each movement gets a detail, time and key ending in its index, so "detail 1"
            // identifies the second.
            database.writeMovement(0, "Cash", "Food", "10", "-", "detail " + i, "14/12/2026", "13:0" + i,
                    "2026121413050" + i, "", "", true, false);
        }
    }

    private File[] serverBackups() {
        // There is one folder per user under backend/backups; a missing folder means no backups
        // yet and gives an empty array.
        File[] users = new File(folder.getRoot(), "backend/backups").listFiles();
        if (users == null) return new File[0];
        // Flattens every user's .sqlite files into one array, leaving out the .json metadata.
        return Arrays.stream(users).flatMap(user -> Arrays.stream(user.listFiles((dir, name) -> name.endsWith(".sqlite"))))
                .toArray(File[]::new);
    }

    private File outboxFile(String name) {
        File[] mails = servers.outbox().listFiles();
        if (mails == null) return null;
        // A mail folder counts only when it holds both the wanted file and message.json; the first
        // such file is returned, or null.
        for (File mail : mails) if (new File(mail, name).isFile() && new File(mail, "message.json").isFile()) return new File(mail, name);
        return null;
    }

    private static boolean backupListShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The backups list is told apart from other dialogs by its buttonDeleteAll, and it must be
        // showing.
        return dialog.isShowing() && dialog.findViewById(R.id.buttonDeleteAll) != null;
    }

    private static String loadingMessage(FragmentActivity activity) {
        return loadingText(activity, R.id.textMessage);
    }

    private static String loadingText(FragmentActivity activity, int id) {
        // Finds the first support fragment whose view has textMessage and reads the view with the
        // given id from it; "" when there is none.
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.getView().findViewById(R.id.textMessage) != null) {
                return ((TextView) fragment.getView().findViewById(id)).getText().toString();
            }
        }
        return "";
    }

    private static void chooseBackupOption(FragmentActivity activity, int button, int option) {
        activity.findViewById(button).performClick();
        // The clicked button opens a chooser dialog, whose list item at the given position is then
        // clicked with a null view.
        Dialog chooser = ShadowDialog.getLatestDialog();
        ((ListView) chooser.findViewById(R.id.listBackups)).performItemClick(null, option, 0);
        idle();
    }

    private static boolean await(BooleanSupplier condition) {
        // Ten-second wall-clock limit; the looper is idled before every check so posted callbacks
        // run, and false on timeout fails the surrounding assertTrue.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    private static void idle() {
        // Runs only the tasks already due on the paused main looper, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
