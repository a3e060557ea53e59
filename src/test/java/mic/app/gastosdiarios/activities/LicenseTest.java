/*
 * Exercises the license paths from end to end: buying through the billing client, restoring by the
 * account e-mail, the register screen, and the about dialog that reports free or professional.
 * Before each test, local servers start in the cache folder and the app is pointed at them through
 * the MainApplication.SERVER_SETTING property; both are removed afterwards. Asynchronous results
 * are awaited by advancing the main looper in 100 ms steps until a condition holds or ten seconds
 * of wall time pass. PurchaseManager.isLicensed is the final check of whether any path granted the
 * license.
 */
package mic.app.gastosdiarios.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import mic.app.gastosdiarios.MainApplication;
import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.adapters.AdapterSettings;
import mic.app.gastosdiarios.fragments.FragmentSettings;
import mic.app.gastosdiarios.utils.PurchaseManager;
import servers.LocalServers;

/** The licence: purchase and restore against the billing stand-in and the licence server, and the gates. */
@RunWith(RobolectricTestRunner.class)
public class LicenseTest {
    /**
     * The product id that billing answers are queued for in these tests.
     */
    private static final String LICENSE = "daily_expenses_license";
    private LocalServers servers;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the servers take any free port, and address() reports where they actually
        // listen.
        servers = LocalServers.start(0, new File(RuntimeEnvironment.getApplication().getCacheDir(), "servers"));
        // Set before any screen is built, so every screen in the test sees the local servers'
        // address.
        System.setProperty(MainApplication.SERVER_SETTING, servers.address());
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false);
    }

    @After
    public void tearDown() {
        // Undoes every global setting: the servers, the server property, the account property that
        // one test sets, and any queued billing answers.
        servers.stop();
        System.clearProperty(MainApplication.SERVER_SETTING);
        System.clearProperty("stub.google.account");
        BillingClient.resetTestAnswers();
    }

    @Test
    public void buyingIsAnsweredUnpaid() {
        ActivityLicensePurchase screen = purchase();
        // With no answer queued, buying ends unpaid: a toast shows message_purchase_01, no license
        // is granted and the purchase button stays visible.
        assertTrue(await(() -> ShadowToast.getLatestToast() != null));
        assertEquals(screen.getString(R.string.message_purchase_01), ShadowToast.getTextOfLatestToast());
        assertFalse(new PurchaseManager(screen).isLicensed());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.buttonPurchase).getVisibility());
    }

    @Test
    public void boughtLicenceIsRefusedByTheLicenceServer() {
        // Billing reports OK, but the license server does not register the license, so the error
        // dialog appears and the license stays off.
        BillingClient.queueTestAnswer(LICENSE, BillingClient.BillingResponseCode.OK);
        ActivityLicensePurchase screen = purchase();
        // line returns null while no dialog exists, and equals on the literal accepts that null,
        // so polling can start at once.
        assertTrue(await(() -> "The license was not registered.".equals(line(2))));
        assertEquals(screen.getString(R.string.message_error_try_again), line(1));
        assertFalse(new PurchaseManager(screen).isLicensed());
    }

    @Test
    public void restoreByEmailFindsNoLicence() {
        ActivityLicensePurchase screen = Robolectric.buildActivity(ActivityLicensePurchase.class).setup().get();
        // Restoring by account ends in a dialog whose first line ends with the account's e-mail
        // and whose third line names support with exactly one underlined span.
        screen.findViewById(R.id.buttonGoogle).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textLine3) != null));
        assertTrue(line(1).endsWith("user@example.com"));
        CharSequence support = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textLine3)).getText();
        assertEquals("If you bought the license, write to us at support@example.com", support.toString());
        assertEquals(1, ((Spanned) support).getSpans(0, support.length(), UnderlineSpan.class).length);
        assertFalse(new PurchaseManager(screen).isLicensed());
    }

    @Test
    public void restoreWithoutAnEmailShowsTheWarning() {
        // With the account property empty, restore finds no e-mail and reports
        // message_invalid_credentials in the second line.
        System.setProperty("stub.google.account", "");
        ActivityLicensePurchase screen = Robolectric.buildActivity(ActivityLicensePurchase.class).setup().get();
        screen.findViewById(R.id.buttonGoogle).performClick();
        // line(2) is checked for null before contains is called, because it stays null until the
        // dialog is shown.
        assertTrue(await(() -> line(2) != null && line(2).contains(screen.getString(R.string.message_invalid_credentials))));
        assertEquals(screen.getString(R.string.message_error_try_again), line(1));
    }

    @Test
    public void aboutSaysFreeThenProfessionalOnceTheLicenceIsRegistered() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertTrue(about(main).endsWith(main.getString(R.string.free)));

        registerLicence();

        // A new ActivityMain is built after registering, so the about dialog reads the license
        // state again.
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertTrue(about(main).endsWith(main.getString(R.string.professional)));
    }

    @Test
    public void registerScreenWithoutAnEmailGrantsNothingAndOpensTheLicenceApp() {
        ActivityLicenseRegister screen = Robolectric.buildActivity(ActivityLicenseRegister.class).setup().get();
        // Without an e-mail in EXTRA_TEXT, the button only starts the licence app's register
        // action and grants nothing.
        screen.findViewById(R.id.buttonOpenLicense).performClick();
        assertEquals("mic.app.gastosdiarios_licencia.ActivityRegister", shadowOf(screen).getNextStartedActivity().getAction());
        assertFalse(new PurchaseManager(screen).isLicensed());
    }

    @Test
    public void alreadyOwnedTakesTheRestorePathWhichTheLicenceServerRefuses() {
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false);
        // An already-owned answer sends the purchase down the restore path. After the restore
        // dialog appears, the license must still be off.
        BillingClient.queueTestAnswer(LICENSE, BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED);
        ActivityLicensePurchase screen = purchase();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.textLine3) != null));
        assertTrue(await(() -> !new PurchaseManager(screen).isLicensed()));
    }

    /**
     * The app's own registration path: the older licence app hands over its e-mail, and the
     * register screen records the licence (the licence server, which always refuses, is not asked).
     */
    public static void registerLicence() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityLicenseRegister.class)
                .putExtra(Intent.EXTRA_TEXT, "user@example.com");
        // setup alone runs the registration, because the e-mail arrives as EXTRA_TEXT in the
        // starting intent.
        Robolectric.buildActivity(ActivityLicenseRegister.class, intent).setup();
        assertTrue(new PurchaseManager(RuntimeEnvironment.getApplication()).isLicensed());
    }

    private static ActivityLicensePurchase purchase() {
        ActivityLicensePurchase screen = Robolectric.buildActivity(ActivityLicensePurchase.class).setup().get();
        // Runs work posted during startup before the purchase button is pressed.
        idle();
        screen.findViewById(R.id.buttonPurchase).performClick();
        return screen;
    }

    private static String about(ActivityMain main) {
        ((ListView) main.findViewById(R.id.listSliderMenu)).performItemClick(null, 13, 13);
        idle();
        FragmentSettings settings = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentSettings) settings = (FragmentSettings) fragment;
        }
        AdapterSettings adapter = (AdapterSettings) ((RecyclerView) settings.requireView().findViewById(R.id.recyclerView)).getAdapter();
        int position = 0;
        while (adapter.getIndex(position) != 19) position++;
        settings.select(position);
        idle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textVersion)).getText().toString();
    }

    private static String line(int number) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) return null;
        // Any number other than 1 reads textLine2. A null result means either that no dialog is
        // shown yet or that the dialog lacks that view.
        TextView text = dialog.findViewById(number == 1 ? R.id.textLine1 : R.id.textLine2);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Polls for up to ten seconds of wall time, advancing the looper on each pass, and returns
     * false on timeout so the caller's assert fails.
     */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    private static void idle() {
        // Each step advances the simulated clock by 100 ms, so delayed posts fire over successive
        // polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
