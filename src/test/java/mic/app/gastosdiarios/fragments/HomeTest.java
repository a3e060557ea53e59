/*
 * Exercises the home screen's card list, the card settings screen opened from it, and the restore
 * offered when there are no movements. Settings switches are flipped in an ActivityCardViews built
 * from the intent the config button starts. Pausing and resuming ActivityMain then makes home
 * rebuild its cards, and homeCards waits until the rebuilt list matches a predicate. Holders are
 * found by class after the list is laid out tall enough to bind every position, since position and
 * holder give -1 or null for anything unbound.
 */
package mic.app.gastosdiarios.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.database.Cursor;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.PieDataSet;

import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityCardViews;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.adapters.AdapterCardViews;
import mic.app.gastosdiarios.files.BackupManager;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.holders.HolderBalance;
import mic.app.gastosdiarios.holders.HolderChartPie;
import mic.app.gastosdiarios.holders.HolderLastTenRecords;
import mic.app.gastosdiarios.utils.Functions;

/** The home screen's cards, their settings, and the restore offered with no movements. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cardsShowTheMonthAndFollowTheCardSettings() {
        // The controller is kept so the test can pause and resume the activity after changing
        // settings.
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain main = controller.get();
        Database database = new Database(app);
        String today = new Functions(app).getDate();
        String cash = app.getString(R.string.cash);
        // Three movements today: income 1000 at 08:00, expenses 200 at 09:00 and 100 at 10:00.
        database.writeMovement(0, cash, "Salary", "1000", "+", "", today, "08:00", "1", "", "", true, false);
        database.writeMovement(0, cash, "Food", "200", "-", "", today, "09:00", "2", "", "", true, false);
        database.writeMovement(0, cash, "Transport", "100", "-", "", today, "10:00", "3", "", "", true, false);

        RecyclerView config = openCardSettings(main);
        // Turns the balance and pie cards on; the resume below makes home show them.
        holder(config, HolderBalance.class).switchTitle.setChecked(true);
        holder(config, HolderChartPie.class).switchTitle.setChecked(true);
        controller.pause().resume();
        RecyclerView home = homeCards(main, list -> holder(list, HolderChartPie.class) != null);

        // The balance is 1000 − 200 − 100 = 700.
        assertTrue(holder(home, HolderBalance.class).textBalance.getText().toString().contains("700"));
        // The pie holds only the two expenses, 200 then 100; the income is not a slice.
        PieDataSet slices = holder(home, HolderChartPie.class).chartView.getData().getDataSet();
        assertEquals(2, slices.getEntryCount());
        assertEquals(200, slices.getEntryForIndex(0).getVal(), 0);
        assertEquals(100, slices.getEntryForIndex(1).getVal(), 0);
        HolderLastTenRecords records = holder(home, HolderLastTenRecords.class);
        // Transport, the latest at 10:00, comes first and Salary at 08:00 third; with only three
        // movements the fourth layout is hidden.
        assertEquals("Transport", records.listCategories.get(0).getText().toString());
        assertEquals("Salary", records.listCategories.get(2).getText().toString());
        assertEquals(View.GONE, records.listLayouts.get(3).getVisibility());

        // Turns the pie off again, then moves the balance card one place down through the
        // adapter's onItemMove.
        holder(openCardSettings(main), HolderChartPie.class).switchTitle.setChecked(false);
        int balance = position(home, HolderBalance.class);
        ((AdapterCardViews) home.getAdapter()).onItemMove(balance, balance + 1);
        controller.pause().resume();
        // Waits for the pie to disappear, then checks the moved balance card kept its new place
        // across the resume.
        home = homeCards(main, list -> holder(list, HolderChartPie.class) == null);
        assertNull(holder(home, HolderChartPie.class));
        assertEquals(balance + 1, position(home, HolderBalance.class));
    }

    /** Every switch of the cards' settings has a title, and one turned on stays on after scrolling both ways. */
    @Test
    public void aCardSwitchedOnStaysOnAfterScrollingTheSettings() {
        RecyclerView config = openCardSettings(Robolectric.buildActivity(ActivityMain.class).setup().get());
        // Laid out 20000 px tall, every position has a holder, so each switch's text can be read.
        for (int i = 0; i < config.getAdapter().getItemCount(); i++) {
            CompoundButton title = config.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.switchTitle);
            assertFalse(title.getText().toString().isEmpty());
        }
        holder(config, HolderBalance.class).switchTitle.setChecked(true);
        // A 1920 px list holds only some cards, so scrolling recycles and rebinds holders.
        layout(config, 1920);
        // Steps -30 to -1 scroll down 500 px each, 15000 px in all, and steps 0 to 29 scroll back
        // up the same distance.
        for (int step = -30; step < 30; step++) config.scrollBy(0, step < 0 ? 500 : -500);
        assertTrue(holder(config, HolderBalance.class).switchTitle.isChecked());
        // The switch's state must also be stored: the table_cardviews row with id_card 1 is read
        // back with show equal to "1".
        try (Cursor card = new Database(app).getCursor("SELECT show FROM table_cardviews WHERE id_card = 1")) {
            assertTrue(card.moveToFirst());
            assertEquals("1", card.getString(0));
        }
    }

    @Test
    public void homeWithNoMovementsOffersTheBackupOnTheDevice() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        Database database = new Database(app);
        database.writeMovement(0, app.getString(R.string.cash), "Food", "20", "-", "", new Functions(app).getDate(),
                "09:00", "1", "", "", true, false);
        // The backup is made while the table holds one movement, before the delete, so a non-empty
        // table at the end can only come from restoring it.
        new BackupManager(main).createBackupOnDevice("database.sqlite");
        database.delete("table_movements", "");

        // Opening home with no movements must show the restore offer, recognised by its
        // checkDontShow box.
        main.changeFragment(1);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(offer.findViewById(R.id.checkDontShow));
        offer.findViewById(R.id.buttonOk).performClick();
        assertFalse(new Database(app).isTableEmpty("table_movements"));
    }

    private static RecyclerView openCardSettings(ActivityMain main) {
        // The config button starts ActivityCardViews through an intent that Robolectric only
        // records, so the activity is built from the captured intent.
        ActivityMain.actionButtonConfig.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityCardViews cards = Robolectric.buildActivity(ActivityCardViews.class, intent).setup().get();
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        layout(list, 20000);
        return list;
    }

    /**
     * Package-private, so other classes in this package can call it. Loops for at most 10 seconds,
     * draining the looper and laying out again each pass; the list is returned even if ready never
     * held, leaving the caller's assertions to fail.
     */
    static RecyclerView homeCards(ActivityMain main, Predicate<RecyclerView> ready) {
        RecyclerView list = main.findViewById(R.id.frameContainer).findViewById(R.id.recyclerView);
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            layout(list, 20000);
        } while (!ready.test(list) && System.currentTimeMillis() < end);
        return list;
    }

    /**
     * Lays the list out 1080 px wide at the given height; the height decides how many positions
     * get a holder.
     */
    private static void layout(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
    }

    /**
     * Returns null when no bound position holds a holder of that type.
     */
    private static <T> T holder(RecyclerView list, Class<T> type) {
        int position = position(list, type);
        return position < 0 ? null : type.cast(list.findViewHolderForAdapterPosition(position));
    }

    /**
     * Returns the first adapter position whose holder is of the type, or -1; unbound positions are
     * skipped because a null holder fails isInstance.
     */
    private static int position(RecyclerView list, Class<?> type) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (type.isInstance(list.findViewHolderForAdapterPosition(i))) return i;
        }
        return -1;
    }
}
