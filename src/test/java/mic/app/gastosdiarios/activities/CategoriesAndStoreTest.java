/*
 * Drives the category editor and the icon store under Robolectric against a freshly seeded
 * database, and checks both the rows in table_categories and what the screens show. Each test
 * first seeds categories and accounts. It then opens a screen and taps its views and dialogs in a
 * fixed order, running the main looper after each action so posted work finishes before the
 * asserts. The tests share only the application's database and the store_values preferences, and
 * the billing answers queued by a test are cleared after it.
 */
package mic.app.gastosdiarios.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.utils.IconFactory;

@RunWith(RobolectricTestRunner.class)
public class CategoriesAndStoreTest {

    @After
    public void tearDown() {
        // Clears the answers queued with queueTestAnswer, so a later test does not receive an
        // answer queued by this one.
        BillingClient.resetTestAnswers();
    }

    @Test
    public void addsRenamesAndDeletesACategory() {
        Database database = seed();
        // One movement already uses Food, so the rename later in the test can be checked to reach
        // table_movements as well.
        database.writeMovement(0, "Cash", "Food", "12.5", "-", "lunch", "14/12/2026", "13:05",
                "20261214130500", "", "", true, false);
        ActivityEditCategories screen = Robolectric.buildActivity(ActivityEditCategories.class).setup().get();

        // Add opens the edit dialog, which is kept in edit because the icon gallery opened next
        // becomes the latest dialog.
        screen.findViewById(R.id.actionButtonAdd).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        edit.findViewById(R.id.imageCategory).performClick();
        RecyclerView gallery = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The gallery has no size until it is measured and laid out, so getChildAt would return
        // null without this step.
        layOut(gallery);
        // Picks the second icon, so the saved row gets an icon other than empty_image, as the
        // count below requires.
        gallery.getChildAt(1).performClick();
        type(edit, "Food");
        assertEquals(1, count(database, "category='Food' AND sign='-' AND icon<>'empty_image'"));

        // Menu action 0 renames; its dialog uses the same editCategory field and Save button, so
        // type works on it too.
        rowAction(screen, "Food", 0);
        type(ShadowDialog.getLatestDialog(), "Groceries");
        assertEquals(0, count(database, "category='Food'"));
        // table_movements holds only the seeded movement, so the first row must now carry the new
        // name.
        try (Cursor cursor = database.getCursor("SELECT category FROM table_movements")) {
            cursor.moveToFirst();
            assertEquals("Groceries", cursor.getString(0));
        }

        // Menu action 1 deletes, and nothing is removed until the confirmation dialog's OK button
        // is pressed.
        rowAction(screen, "Groceries", 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        assertEquals(0, count(database, "category='Groceries'"));

        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(0).select();
        // After the add, rename and delete, the first tab must list three rows, which is the count
        // the seeded categories leave there.
        assertEquals(3, ((ListView) screen.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void blankCategoryNameShowsTheWarning() {
        // The returned database is not needed here, but seeding makes the screen open on existing
        // categories.
        seed();
        ActivityEditCategories screen = Robolectric.buildActivity(ActivityEditCategories.class).setup().get();
        screen.findViewById(R.id.actionButtonAdd).performClick();
        // Two spaces still leave Save enabled, so the attention title shows that the name is
        // rejected only after it is trimmed or checked as blank.
        type(ShadowDialog.getLatestDialog(), "  ");
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.textLine1);
        assertEquals(screen.getString(R.string.message_attention_03), title.getText().toString());
    }

    @Test
    public void iconPackStaysLockedUnpaidAndUnlocksWhenBought() {
        seed();
        ActivityStore store = Robolectric.buildActivity(ActivityStore.class).setup().get();
        // Lets work posted during the store's startup run before its list is laid out and read.
        idle();
        RecyclerView packs = store.findViewById(R.id.recyclerView);
        layOut(packs);
        // The first pack's id is the key that the store writes into store_values once the pack is
        // bought.
        String productId = new IconFactory(store).getListIconPack().get(0).getId();
        SharedPreferences preferences = store.getSharedPreferences("store_values", 0);

        // With no answer queued, the purchase ends cancelled, so nothing is stored and the check
        // mark stays hidden.
        packs.getChildAt(0).findViewById(R.id.buttonBuy).performClick();
        idle();
        assertEquals("The purchase was cancelled", ShadowToast.getTextOfLatestToast());
        assertFalse(preferences.getBoolean(productId, false));
        // Laid out again so the row is rebound and shows the state after the purchase.
        layOut(packs);
        assertEquals(View.INVISIBLE, packs.getChildAt(0).findViewById(R.id.imageCheck).getVisibility());

        // Queuing OK for this product makes the next purchase of the first pack succeed.
        BillingClient.queueTestAnswer(productId, BillingClient.BillingResponseCode.OK);
        packs.getChildAt(0).findViewById(R.id.buttonBuy).performClick();
        idle();
        assertTrue(preferences.getBoolean(productId, false));
        layOut(packs);
        assertEquals(View.VISIBLE, packs.getChildAt(0).findViewById(R.id.imageCheck).getVisibility());
        // Once the pack is bought, its button text changes to the icon_store_button string.
        assertEquals(store.getString(R.string.icon_store_button),
                ((Button) packs.getChildAt(0).findViewById(R.id.buttonBuy)).getText().toString());
    }

    /**
     * Creates the categories, with the cash one named from R.string.cash, and then the accounts
     * with the flag false; the other tests depend on these rows.
     */
    private static Database seed() {
        Database database = new Database(RuntimeEnvironment.getApplication());
        database.createCategories(RuntimeEnvironment.getApplication().getString(R.string.cash));
        database.createAccounts(false);
        return database;
    }

    /**
     * Writes the name into editCategory and presses Save. Save must be enabled even for a blank
     * name, and the looper is then run so the save and any follow-up dialog finish.
     */
    private static void type(Dialog dialog, String name) {
        ((EditText) dialog.findViewById(R.id.editCategory)).setText(name);
        Button save = dialog.findViewById(R.id.buttonSave);
        assertTrue(save.isEnabled());
        save.performClick();
        idle();
    }

    /** Taps the row of the category and picks the action at the given place of its menu. */
    private static void rowAction(ActivityEditCategories screen, String category, int action) {
        // Reads the category column from each adapter cursor and clicks the matching row with a
        // real row view. If no row matches, nothing is clicked and the next steps act on the last
        // dialog shown.
        ListView list = screen.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Cursor row = (Cursor) list.getAdapter().getItem(i);
            if (category.equals(row.getString(row.getColumnIndexOrThrow("category")))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                break;
            }
        }
        ListView actions = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Clicks the menu entry at the given position, using that same position as its id.
        actions.performItemClick(actions.getAdapter().getView(action, null, actions), action, action);
        idle();
    }

    /**
     * The where text is pasted into the SQL unchanged, so callers quote values themselves; the
     * result is the number of matching rows.
     */
    private static int count(Database database, String where) {
        try (Cursor cursor = database.getCursor("SELECT * FROM table_categories WHERE " + where)) {
            return cursor.getCount();
        }
    }

    /**
     * A fixed 1080 by 1920 exact size makes a RecyclerView create and position its child views
     * under Robolectric.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static void idle() {
        // Advances the simulated clock by two seconds, so posts delayed by up to that long run as
        // well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
