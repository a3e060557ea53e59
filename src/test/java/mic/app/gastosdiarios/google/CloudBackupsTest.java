/*
 * Runs the database screen's Drive and Dropbox backup and restore choices, and DriveV3's automatic
 * uploads, against LocalServers keeping its files under a temporary folder. startServers points
 * the app at those servers through the MainApplication.SERVER_SETTING system property, and
 * stopServers clears it along with the billing test answers, so no test sees another's setup.
 * Drive sign-in is answered by building SignInHubActivity and passing its result back to DriveV3.
 * Dropbox is connected either by storing a credential or through the SDK's browser login. Results
 * are read from the servers' files.json indexes, and await polls the main looper because uploads
 * and restores finish after the click.
 */
package mic.app.gastosdiarios.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.dropbox.core.android.AuthActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

import mic.app.gastosdiarios.MainApplication;
import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityDatabase;
import mic.app.gastosdiarios.activities.ActivityDropboxSettings;
import mic.app.gastosdiarios.activities.LicenseTest;
import mic.app.gastosdiarios.dialogs.DialogBackups;
import mic.app.gastosdiarios.dropbox.ActivityDropboxAuth;
import mic.app.gastosdiarios.dropbox.DropboxV7;
import mic.app.gastosdiarios.files.Database;
import servers.LocalServers;

/** Backups on Google Drive and on Dropbox, from the database screen, against the local storage servers. */
@RunWith(RobolectricTestRunner.class)
public class CloudBackupsTest {
    /**
     * Positions of Drive and Dropbox in the backup options list; chooseBackupOption clicks the
     * item at this position.
     */
    private static final int DRIVE = 2;
    private static final int DROPBOX = 3;

    /**
     * A fresh folder per test, so each server starts with empty storage; storedNames and
     * dropboxIndex read the files under it.
     */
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
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false);
    }

    @After
    public void stopServers() {
        servers.stop();
        // Clearing the property keeps a later test from reaching a server that has been stopped.
        System.clearProperty(MainApplication.SERVER_SETTING);
        BillingClient.resetTestAnswers();
    }

    @Test
    public void driveBackupThenRestoreBringsBackADeletedRecord() throws Exception {
        FragmentActivity activity = databaseScreenWithTwoRecords();
        // With checkActivities on, every intent the app starts must resolve to a declared
        // activity, or startActivity throws.
        shadowOf(activity.getApplication()).checkActivities(true);

        chooseBackupOption(activity, R.id.buttonCreate, DRIVE);
        // The intent the app started is the DriveV3 upload; signedInDrive builds that activity and
        // completes its sign-in.
        DriveV3 upload = signedInDrive(shadowOf(activity).getNextStartedActivity());
        TextView message = upload.findViewById(R.id.textMessage);
        assertTrue(await(() -> message.getText().toString().equals(upload.getString(R.string.message_file_uploaded))));
        // Only the database file is listed, because storedNames drops Drive folder entries from
        // the index.
        assertEquals(List.of("database.sqlite"), storedNames(new File(folder.getRoot(), "drive/files.json"), "name"));

        // Leaves one row, so a working restore shows as the count returning to 2.
        deleteRecord();
        chooseBackupOption(activity, R.id.buttonSearch, DRIVE);
        signedInDrive(shadowOf(activity).getNextStartedActivity());
        // The backups list dialog is recognised by its buttonDeleteAll; waiting for it lets the
        // Drive search finish before a backup is picked.
        assertTrue(await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.buttonDeleteAll) != null));
        pickFirstBackupAndConfirm(ShadowDialog.getLatestDialog().findViewById(R.id.listBackups));

        assertEquals(2, new Database(activity).getCount("table_movements", "rows"));
    }

    /** The automatic backup's Drive upload (BackupManager.uploadToDrive) keeps the eight newest automatic backups. */
    @Test
    public void driveAutomaticBackupsBeyondTheEightNewestAreDeleted() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Ten backups named for days 01 to 10, each holding one distinct byte, are uploaded one by
        // one; each DriveV3 run is awaited until it finishes, so the uploads never overlap.
        for (int day = 1; day <= 10; day++) {
            File backup = new File(app.getCacheDir(), String.format("database-2026-12-%02d.sqlite", day));
            Files.write(backup.toPath(), new byte[]{(byte) day});
            DriveV3 drive = signedInDrive(new Intent(app, DriveV3.class).putExtra("drive_action", DriveV3.UPLOAD_AUTOMATIC_BACKUP)
                    .putExtra("file_drive", backup.getName()).putExtra("file_path", backup.getPath()));
            assertTrue(await(drive::isFinishing));
        }
        File index = new File(folder.getRoot(), "drive/files.json");
        // Ten uploads with distinct names settle at nine, so exactly one was deleted, and the next
        // line checks it is the oldest, day 01; the index is polled in case it is written after
        // the activity finishes.
        assertTrue(await(() -> driveNames(index).size() == 9));
        assertFalse(driveNames(index).contains("database-2026-12-01.sqlite"));
    }

    @Test
    public void driveUploadOfAMissingFileKeepsTheBackupOfTheSameName() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File backup = new File(app.getCacheDir(), "database-2026-12-18.sqlite");
        Files.write(backup.toPath(), new byte[]{1});
        Intent upload = new Intent(app, DriveV3.class).putExtra("drive_action", DriveV3.UPLOAD_AUTOMATIC_BACKUP)
                .putExtra("file_drive", backup.getName()).putExtra("file_path", backup.getPath());
        // The same intent is sent twice; the second time its file is gone from the cache, so that
        // upload has nothing to send.
        assertTrue(await(signedInDrive(upload)::isFinishing));

        assertTrue(backup.delete());
        assertTrue(await(signedInDrive(upload)::isFinishing));

        // The earlier upload must survive the failed one: the index still holds exactly one entry,
        // with that name.
        assertEquals(List.of(backup.getName()), driveNames(new File(folder.getRoot(), "drive/files.json")));
    }

    @Test
    public void dropboxBackupInBackupsFolderThenRestoreBringsBackADeletedRecord() throws Exception {
        // Stores a credential directly instead of logging in; the browser login has its own test
        // below.
        connectDropbox();
        FragmentActivity activity = databaseScreenWithTwoRecords();

        chooseBackupOption(activity, R.id.buttonCreate, DROPBOX);
        assertTrue(await(() -> dialogMessage().startsWith(activity.getString(R.string.message_file_uploaded))));
        // The "/Backups" folder entry is listed too, since storedNames only drops entries carrying
        // the Drive folder mimeType.
        assertEquals(List.of("/Backups", "/Backups/database.sqlite"), storedNames(dropboxIndex(), "path_display"));

        deleteRecord();
        chooseBackupOption(activity, R.id.buttonSearch, DROPBOX);
        // Dropbox backups are listed in a support DialogBackups fragment rather than the latest
        // Dialog, so the list is taken from the fragment's view.
        assertTrue(await(() -> backupsDialog(activity) != null));
        pickFirstBackupAndConfirm(backupsDialog(activity).requireView().findViewById(R.id.listBackups));

        assertEquals(2, new Database(activity).getCount("table_movements", "rows"));
    }

    @Test
    public void dropboxRestoreWithoutBackupsShowsNoBackupsFound() throws Exception {
        connectDropbox();
        FragmentActivity activity = databaseScreenWithTwoRecords();

        chooseBackupOption(activity, R.id.buttonSearch, DROPBOX);

        // With nothing uploaded, the search must end with message_dropbox_05 at the end of the
        // dialog's text.
        assertTrue(await(() -> dialogMessage().endsWith(activity.getString(R.string.message_dropbox_05))));
    }

    /**
     * Enabling Dropbox in its settings runs the SDK's login: the test is the browser, opening the
     * login page on the local server and handing its redirect back to the SDK's AuthActivity.
     */
    @Test
    public void dropboxConnectThroughTheBrowserLoginKeepsACredentialThatUploads() throws Exception {
        ActivityDropboxSettings settings = Robolectric.buildActivity(ActivityDropboxSettings.class).setup().get();
        // Enabling Dropbox starts ActivityDropboxAuth, which starts the SDK's AuthActivity; each
        // is built from the intent the one before it started.
        settings.findViewById(R.id.textEnabled).performClick();
        ActivityController<ActivityDropboxAuth> login =
                Robolectric.buildActivity(ActivityDropboxAuth.class, shadowOf(settings).getNextStartedActivity()).setup();
        ActivityController<AuthActivity> sdk =
                Robolectric.buildActivity(AuthActivity.class, shadowOf(login.get()).getNextStartedActivity()).setup();
        idle();
        // The intent AuthActivity starts carries the login page URL, which serverUrl maps onto the
        // local server.
        Uri page = shadowOf(sdk.get()).getNextStartedActivity().getData();
        HttpURLConnection browser = (HttpURLConnection) new URL(MainApplication.serverUrl(page.toString())).openConnection();
        // Redirects are not followed, so the 302 is seen and its Location header can be handed to
        // AuthActivity as a browser would.
        browser.setInstanceFollowRedirects(false);
        assertEquals(302, browser.getResponseCode());
        sdk.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(browser.getHeaderField("Location"))));
        // Pausing and resuming ActivityDropboxAuth mimics the return from the browser before the
        // stored credential is checked.
        login.pause().resume();

        // The kept credential must hold a refresh token, and the upload below checks the server
        // accepts it.
        assertTrue(preferences.getString(DropboxV7.DROPBOX_CREDENTIAL, "").contains("refresh_token"));
        FragmentActivity activity = databaseScreenWithTwoRecords();
        chooseBackupOption(activity, R.id.buttonCreate, DROPBOX);
        assertTrue(await(() -> dialogMessage().startsWith(activity.getString(R.string.message_file_uploaded))));
        // The file must land under the folder name held in the "dropbox_folder_name" preference.
        assertTrue(storedNames(dropboxIndex(), "path_display").contains("/" + preferences.getString("dropbox_folder_name", "") + "/database.sqlite"));
    }

    /** The credential ActivityDropboxAuth keeps after a login, and a folder named "Backups". */
    private void connectDropbox() throws IOException {
        // The credential comes from the local server for this address and DropboxV7.APP_KEY, so
        // the Dropbox client can use it with no login step.
        preferences.edit().putString(DropboxV7.DROPBOX_CREDENTIAL, servers.dropboxCredential("user@example.com", DropboxV7.APP_KEY))
                .putString("dropbox_folder_name", "Backups").apply();
    }

    /** The licence (Drive and Dropbox backups need it) through the app's own restore path, then two records. */
    private FragmentActivity databaseScreenWithTwoRecords() {
        LicenseTest.registerLicence();
        // The two movements differ in detail ("detail 0", "detail 1"), time and the last digit of
        // their key, so deleteRecord can remove exactly the second.
        for (int i = 0; i < 2; i++) {
            database.writeMovement(0, "Cash", "Food", "10", "-", "detail " + i, "14/12/2026", "13:0" + i,
                    "2026121413050" + i, "", "", true, false);
        }
        // The screen is built only after the licence and rows are in place.
        return Robolectric.buildActivity(ActivityDatabase.class).setup().get();
    }

    private void deleteRecord() {
        // The detail is passed as a bound parameter; the count check fails the test if the delete
        // matched nothing.
        database.getWritableDatabase().execSQL("DELETE FROM table_movements WHERE detail = ?", new Object[]{"detail 1"});
        assertEquals(1, database.getCount("table_movements", "rows"));
    }

    /** Opens the DriveV3 screen the app started and answers its sign-in request. */
    private static DriveV3 signedInDrive(Intent intent) {
        // DriveV3 starts a sign-in for result on setup; that intent is run through
        // SignInHubActivity, and its result code and data are fed back as on return from the
        // sign-in screen.
        DriveV3 drive = Robolectric.buildActivity(DriveV3.class, intent).setup().get();
        ShadowActivity.IntentForResult signIn = shadowOf(drive).getNextStartedActivityForResult();
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class, signIn.intent).setup().get();
        shadowOf(drive).receiveResult(signIn.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        return drive;
    }

    private static void pickFirstBackupAndConfirm(ListView list) {
        // The clicked view comes from the adapter's own getView for position 0, the first backup
        // listed.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk) != null));
        TextView question = ShadowDialog.getLatestDialog().findViewById(R.id.textBody);
        // The confirmation must ask message_question_04 before OK restores the backup.
        assertEquals(list.getContext().getString(R.string.message_question_04), question.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        idle();
    }

    private File dropboxIndex() {
        // There is one folder per Dropbox account under "dropbox"; the index is returned only when
        // exactly one exists, otherwise null.
        File[] accounts = new File(folder.getRoot(), "dropbox").listFiles(File::isDirectory);
        return accounts.length == 1 ? new File(accounts[0], "files.json") : null;
    }

    private static List<String> storedNames(File index, String field) throws Exception {
        // The index is a JSON object with one entry per file; every entry not marked with the
        // Drive folder mimeType is kept and names are sorted into natural order, so ["b", "a"] is
        // compared as ["a", "b"].
        JSONObject files = new JSONObject(Files.readString(index.toPath()));
        List<String> names = new ArrayList<>();
        for (Iterator<String> keys = files.keys(); keys.hasNext(); ) {
            JSONObject file = files.getJSONObject(keys.next());
            if (!"application/vnd.google-apps.folder".equals(file.optString("mimeType"))) names.add(file.getString(field));
        }
        names.sort(null);
        return names;
    }

    /** The names in the Drive index, or none while the server is still writing it. */
    private static List<String> driveNames(File index) {
        try {
            return storedNames(index, "name");
        } catch (Exception e) {
            // Any read or parse failure counts as an empty list, so await keeps polling rather
            // than failing.
            return List.of();
        }
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives empty text when no dialog has been shown or it has no textMessage, so startsWith
        // and endsWith checks stay false until the message appears.
        TextView message = dialog == null ? null : dialog.findViewById(R.id.textMessage);
        return message == null ? "" : message.getText().toString();
    }

    private static DialogBackups backupsDialog(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only a DialogBackups whose view exists counts, so a fragment not yet laid out is
            // skipped.
            if (fragment instanceof DialogBackups && fragment.getView() != null) return (DialogBackups) fragment;
        }
        return null;
    }

    private static void chooseBackupOption(FragmentActivity activity, int button, int option) {
        // The clicked button opens a chooser dialog, whose list item at the given position is then
        // clicked with a null view.
        activity.findViewById(button).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listBackups)).performItemClick(null, option, 0);
        idle();
    }

    private static boolean await(BooleanSupplier condition) {
        // Ten-second wall-clock limit; the looper is idled before every check so callbacks posted
        // by background work get to run, and false on timeout fails the surrounding assertTrue.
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
