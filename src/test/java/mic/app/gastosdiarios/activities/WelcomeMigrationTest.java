/*
 * Covers the first-run and account screens: the welcome pages and currency choice, accepting the
 * privacy policy, the contact mail, and the migration login that uploads local records. It also
 * covers a transfer between accounts in two currencies, and the main screen's banner and rewarded
 * ad. Local servers run in a temporary folder for every test, and the app is pointed at them
 * through MainApplication.SERVER_SETTING. Files written by the servers land in that folder, which
 * is how the migration test reads the upload. Asynchronous work is awaited by draining the main
 * looper repeatedly for up to ten seconds.
 */
package mic.app.gastosdiarios.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import mic.app.gastosdiarios.MainApplication;
import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.ads_next_gen.RewardedManager;
import mic.app.gastosdiarios.models.ModelAccounts;
import mic.app.gastosdiarios.models.ModelCurrency;
import servers.LocalServers;

/** Welcome pages, privacy policy, contact mail and the migration to the newer app. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeMigrationTest {
    /**
     * The servers' root folder, which JUnit creates before each test and deletes after it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LocalServers servers;

    @Before
    public void startServers() throws IOException {
        // Port 0 picks any free port, and the servers write their files under the temporary
        // folder.
        servers = LocalServers.start(0, folder.getRoot());
        System.setProperty(MainApplication.SERVER_SETTING, servers.address());
    }

    @After
    public void stopServers() {
        servers.stop();
        System.clearProperty(MainApplication.SERVER_SETTING);
    }

    @Test
    public void welcomePagesSetTheCurrencyAndOpenTheMainScreen() {
        ActivityWelcome activity = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        activity.findViewById(R.id.spinnerCurrency).performClick();
        // The spinner opens a list dialog; the list is scanned for the EUR row, and choosing it
        // writes EUR to the database at once.
        ListView currencies = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        int position = 0;
        while (!"EUR".equals(((ModelCurrency) currencies.getItemAtPosition(position)).getIsoCode())) position++;
        currencies.performItemClick(null, position, 0);
        assertEquals("EUR", new Database(activity).getISOCode());

        // Two continue taps move through the pages and the last page's button starts ActivityMain;
        // idling after each tap lets the page change finish.
        activity.findViewById(R.id.imageContinue).performClick();
        idle();
        activity.findViewById(R.id.imageContinue).performClick();
        idle();
        activity.findViewById(R.id.imageButton).performClick();
        idle();

        assertEquals(ActivityMain.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void acceptingThePrivacyPolicyOpensTheMainScreen() {
        ActivityPrivacyPolicy activity = Robolectric.buildActivity(ActivityPrivacyPolicy.class).setup().get();
        // Agreeing stores privacy_policy_accepted in store_values and starts ActivityMain.
        activity.findViewById(R.id.buttonAgree).performClick();

        assertEquals(ActivityMain.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.getSharedPreferences("store_values", 0).getBoolean("privacy_policy_accepted", false));
    }

    @Test
    public void contactComposesAMailToSupportWithTheDeviceDetails() {
        ActivityContact activity = Robolectric.buildActivity(ActivityContact.class).setup().get();
        activity.findViewById(R.id.buttonSuggestions).performClick();
        // OK on the first dialog opens the mail form, which then becomes the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.editBody)).setText("Hello");
        form.findViewById(R.id.buttonSend).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The mail intent arrives wrapped in a chooser, inside its EXTRA_INTENT extra.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.support_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hello\n"));
        // The body must be longer than the typed text plus a newline, a space and another newline,
        // which shows that more text was added after the message.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).length() > "Hello\n \n".length());
    }

    @Test
    public void migrationLogsInAndTheServerStoresTheRecords() throws Exception {
        // One movement is written so that the upload contains a record that can be checked.
        new Database(RuntimeEnvironment.getApplication()).writeMovement(0, "Cash", "Food", "10", "-", "lunch",
                "14/12/2026", "13:00", "20261214130000", "", "", true, false);
        ActivityDailyExpenses4Login activity = Robolectric.buildActivity(ActivityDailyExpenses4Login.class).setup().get();
        ((EditText) activity.findViewById(R.id.editEmail)).setText("user@example.com");
        ((EditText) activity.findViewById(R.id.editPassword)).setText("secret");
        activity.findViewById(R.id.buttonSend).performClick();

        // The server stores each migrated account as a JSON file named after its e-mail, under the
        // migrated folder.
        File migrated = new File(folder.getRoot(), "sync.example/migrated/user@example.com.json");
        assertTrue(await(migrated::isFile));
        // The uploaded payload sits under data, with the user object and each table as an array.
        JSONObject data = new JSONObject(Files.readString(migrated.toPath())).getJSONObject("data");
        assertEquals("user@example.com", data.getJSONObject("user").getString("email"));
        assertTrue(data.getJSONArray("table_movements").toString().contains("lunch"));
    }

    @Test
    public void migrationWithAnEmptyEmailShowsTheWarning() {
        ActivityDailyExpenses4Login activity = Robolectric.buildActivity(ActivityDailyExpenses4Login.class).setup().get();
        // Sending with the e-mail field empty sets message de4_message_error_email as the field's
        // error.
        activity.findViewById(R.id.buttonSend).performClick();

        EditText email = activity.findViewById(R.id.editEmail);
        assertEquals(activity.getString(R.string.de4_message_error_email), String.valueOf(email.getError()));
    }

    @Test
    public void transferBetweenTwoCurrenciesConvertsAtTheServersRate() {
        Database database = new Database(RuntimeEnvironment.getApplication());
        // Home currency USD plus a Savings account switched to EUR make the transfer cross two
        // currencies.
        database.createCurrencies();
        database.setISOCode("USD");
        database.createCategories(RuntimeEnvironment.getApplication().getString(R.string.cash));
        database.createAccounts(true);
        database.getWritableDatabase().execSQL("UPDATE table_accounts SET " + Database.FIELD_ISO_CODE + " = ? WHERE "
                + Database.FIELD_ACCOUNT + " = ?", new Object[]{"EUR", "Savings"});
        // commit writes synchronously, so the screen opens on the transfer page when it is built
        // on the next line.
        RuntimeEnvironment.getApplication().getSharedPreferences("store_values", 0).edit()
                .putInt("pager_index", ActivityAddRecords.FRAGMENT_TRANSFER).commit();
        ActivityAddRecords screen = Robolectric.buildActivity(ActivityAddRecords.class).setup().get();
        idle();
        ((EditText) screen.findViewById(R.id.editAmount)).setText("100");
        screen.findViewById(R.id.spinnerSource).performClick();
        pickAccount("Cash");
        screen.findViewById(R.id.spinnerTarget).performClick();
        pickAccount("Savings");
        // Saving a transfer between the two currencies opens a converter dialog, whose target
        // amount is filled in asynchronously.
        screen.findViewById(R.id.buttonSave).performClick();

        Dialog converter = ShadowDialog.getLatestDialog();
        EditText target = converter.findViewById(R.id.editTargetAmount);
        assertTrue(await(() -> !target.getText().toString().isEmpty()));
        // 100 USD must come out as 92.0, so the rate in use is 0.92. Commas are removed first so a
        // grouped number still parses.
        assertEquals(92.0, Double.parseDouble(target.getText().toString().replace(",", "")), 0.001);
        // Typing three decimals is cut to two, so 92.345 becomes 92.34, and the source amount
        // stays at 100.
        target.setText("92.345");
        assertEquals("92.34", target.getText().toString());
        assertEquals("100", ((EditText) screen.findViewById(R.id.editAmount)).getText().toString());
    }

    @Test
    public void mainScreenShowsTheBannerAndKeepsTheCity() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();

        android.view.ViewGroup banner = main.findViewById(R.id.layoutBanner);
        // The banner container must end up with an AdView as its first child.
        assertTrue(await(() -> banner.getChildCount() > 0));
        assertTrue(banner.getChildAt(0) instanceof com.google.android.libraries.ads.mobile.sdk.banner.AdView);
        // user_city in store_values is polled until it holds the expected city, which arrives only
        // after startup finishes.
        assertTrue(await(() -> "GUADALAJARA".equals(main.getSharedPreferences("store_values", 0).getString("user_city", ""))));
    }

    @Test
    public void rewardedAdGrantsItsReward() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The watch button starts disabled, and its becoming enabled is the sign that the ad is
        // ready to show.
        android.widget.TextView watch = new android.widget.TextView(main);
        watch.setEnabled(false);
        // A one-element array lets the callback lambda record the reward result.
        boolean[] rewarded = {false};
        RewardedManager manager = new RewardedManager(main, finished -> rewarded[0] = finished);
        manager.requestRewardedAd(R.string.id_admob_rewarded_take_photo, watch, 0);
        assertTrue(await(watch::isEnabled));

        manager.showRewardedAd();

        assertTrue(await(() -> rewarded[0]));
    }

    private static void pickAccount(String name) {
        // Scans the spinner's list dialog for the account with this name and clicks it.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        int position = 0;
        while (!name.equals(((ModelAccounts) list.getItemAtPosition(position)).getAccount())) position++;
        list.performItemClick(null, position, position);
    }

    /**
     * Polls for up to ten seconds of wall time, running the looper on each pass, and returns false
     * on timeout.
     */
    private static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    private static void idle() {
        // Runs only the tasks already due, without advancing the simulated clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
