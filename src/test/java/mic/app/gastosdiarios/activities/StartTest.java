/*
 * Checks how the splash screen routes according to the flags in store_values, and that the main
 * screen opens with its title, drawer and cards while the movement table is empty. route builds
 * ActivitySplash, drains the main looper and returns the next intent that the splash started.
 */
package mic.app.gastosdiarios.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.files.Database;

/** The launcher routes as the stored settings say, and the main screen comes up with its drawer and cards. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The preferences file that holds the routing flags; Robolectric gives each test a new
     * application, so each test starts with no flags set.
     */
    private final SharedPreferences preferences =
            RuntimeEnvironment.getApplication().getSharedPreferences("store_values", Context.MODE_PRIVATE);

    private Intent route() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // The splash may post its routing, so the looper is drained before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void startsFromTheLauncherToTheMainScreen() {
        // With first_open false and the privacy policy accepted, the launcher goes straight to
        // ActivityMain.
        preferences.edit().putBoolean("first_open", false).putBoolean("privacy_policy_accepted", true).apply();
        Intent intent = route();
        assertEquals(ActivityMain.class.getName(), intent.getComponent().getClassName());

        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.title_home), ((TextView) main.findViewById(R.id.textTitle)).getText().toString());
        // The drawer adapter must hold exactly 14 rows.
        assertEquals(14, ((ListView) main.findViewById(R.id.listSliderMenu)).getAdapter().getCount());
        RecyclerView cards = main.findViewById(R.id.recyclerView);
        assertTrue(cards.getAdapter().getItemCount() > 0);
        // Startup writes categories but no movements.
        assertTrue(new Database(main).isTableEmpty("table_movements"));
        assertTrue(!new Database(main).isTableEmpty("table_categories"));
    }

    @Test
    public void routesByTheStoredSettings() {
        // With nothing stored, the launcher opens the welcome screen.
        assertEquals(ActivityWelcome.class.getName(), route().getComponent().getClassName());

        // Each step adds one more flag to the earlier ones, so the order of these checks matters.
        preferences.edit().putBoolean("first_open", false).apply();
        assertEquals(ActivityPrivacyPolicy.class.getName(), route().getComponent().getClassName());

        preferences.edit().putBoolean("privacy_policy_accepted", true).putBoolean("password_enabled", true).apply();
        assertEquals(ActivityPassword.class.getName(), route().getComponent().getClassName());

        // Creating a table named movimientos makes the launcher route to ActivityUpdateTables,
        // with start_activity_main set to true in the intent.
        new Database(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("CREATE TABLE movimientos (_id INTEGER)");
        Intent update = route();
        assertEquals(ActivityUpdateTables.class.getName(), update.getComponent().getClassName());
        assertTrue(update.getBooleanExtra("start_activity_main", false));
    }
}
