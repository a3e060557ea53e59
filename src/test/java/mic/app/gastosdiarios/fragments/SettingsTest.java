/*
 * Drives the settings screen of ActivityMain under Robolectric the way a user would. Each test
 * opens the drawer's settings entry, taps one row and works the dialog or screen that row opens.
 * It then checks both the stored preference and how other screens now show the change.
 * openDrawerItem builds a fresh ActivityMain every time, so each check reads the state the app
 * rebuilds from its preferences rather than views left from an earlier step. The tap helpers keep
 * the last opened activity in a field that preferences() and the toolbar checks read from, so a
 * row must be tapped before either is used.
 */
package mic.app.gastosdiarios.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityCurrencyFormat;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.activities.ActivityPassword;
import mic.app.gastosdiarios.activities.ActivitySplash;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.models.ModelLanguage;
import mic.app.gastosdiarios.utils.Functions;

/** The rows of the settings screen, each driven as a user does, and what they change. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Captured when the test instance is built, before any language switch calls
     * Locale.setDefault, so restoreLocale can put the JVM default back afterward.
     */
    private final Locale locale = Locale.getDefault();
    /**
     * Set by tapSetting and assertRowsReadable; preferences() and assertDrawerButtonGrey take
     * their context from it, so it is null until one of those runs.
     */
    private ActivityMain activity;

    @After
    public void restoreLocale() {
        // Choosing a language changes the process-wide default locale, which would otherwise carry
        // into the number and date formatting of later tests.
        Locale.setDefault(locale);
    }

    /**
     * Builds and fully sets up a new ActivityMain, lets its start-up work settle, then clicks the
     * drawer entry at position (also passed as the id) and lets the chosen screen load before
     * returning the activity.
     */
    private ActivityMain openDrawerItem(int position) {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The drawer list must be filled before the click, or the entry at position may not exist
        // yet.
        idle();
        ((ListView) main.findViewById(R.id.listSliderMenu)).performItemClick(null, position, position);
        // The click's screen change is posted, so the looper runs again before the caller reads
        // the new content.
        idle();
        return main;
    }

    /** Opens the settings screen and taps the row at position. */
    private void tapSetting(int position) {
        // Drawer position 13 is the settings entry, the one whose title the language test reads as
        // Ajustes and Settings.
        activity = openDrawerItem(13);
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        // A row outside the visible area has no view holder, so the list scrolls there and idles
        // first; otherwise findViewHolderForAdapterPosition returns null and the click throws.
        rows.scrollToPosition(position);
        idle();
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static Dialog dialog() {
        // Robolectric keeps the most recently created dialog, which is the one the last tap
        // opened.
        return ShadowDialog.getLatestDialog();
    }

    private SharedPreferences preferences() {
        // The app keeps its settings in this private preferences file, so the tests read it
        // directly to check what a dialog saved.
        return activity.getSharedPreferences("store_values", Activity.MODE_PRIVATE);
    }

    // The JVM's DecimalFormat groups a currency pattern with the locale's monetary grouping
    // separator, which Android's sets from the grouping separator; in German the two agree.
    @Config(qualifiers = "de-rDE")
    @Test
    public void currencyFormatChangesHowAmountsShow() {
        tapSetting(2);
        // Row 2 starts ActivityCurrencyFormat through an intent instead of opening a dialog, so
        // the test takes the started intent from the shadow and builds the screen from it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        ActivityController<ActivityCurrencyFormat> screen = Robolectric.buildActivity(ActivityCurrencyFormat.class, next).setup();
        ActivityCurrencyFormat format = screen.get();
        // Turns the symbol switch on, places the symbol on the right and picks the second number
        // layout, before choosing the currency.
        format.findViewById(R.id.switchSymbol).performClick();
        format.findViewById(R.id.textRight).performClick();
        format.findViewById(R.id.textFormat2).performClick();
        ListView currencies = format.findViewById(R.id.listCurrencies);
        // Walks the cursor-backed currency list to the EUR row and clicks it with a real row view
        // and the list's own id for that row, as a real tap would supply.
        for (int i = 0; i < currencies.getCount(); i++) {
            Cursor row = (Cursor) currencies.getItemAtPosition(i);
            if ("EUR".equals(row.getString(row.getColumnIndexOrThrow(Database.FIELD_ISO_CODE)))) {
                View view = currencies.getAdapter().getView(i, null, currencies);
                currencies.performItemClick(view, i, currencies.getItemIdAtPosition(i));
                break;
            }
        }
        ((ListView) dialog().findViewById(R.id.listView)).performItemClick(null, 2, 2);
        dialog().findViewById(R.id.buttonOk).performClick();
        assertEquals("6.785,00 \u20ac", ((TextView) format.findViewById(R.id.textSample)).getText().toString());
        // Closed before the looper runs on: its list's smooth scroll never settles under Robolectric.
        screen.pause().stop().destroy();

        // Writes a cash income of 1234.5 dated today straight into the database, so the screen at
        // drawer position 2 has a balance to format: under these settings it reads 1.234,50 €.
        new Database(format).writeMovement(0, format.getString(R.string.cash), "Salary", "1234.5", "+", "", new Functions(format).getDate(),
                "09:00", "1", "", "", true, false);
        ActivityMain list = openDrawerItem(2);
        assertEquals("1.234,50 \u20ac", ((TextView) list.findViewById(R.id.textBalance)).getText().toString());
    }

    @Test
    public void dateFormatAndWeekStartAreKept() {
        // Row 3's dialog holds both the date layout and the week start; closing it stores both
        // keys.
        tapSetting(3);
        dialog().findViewById(R.id.radioDate2).performClick();
        dialog().findViewById(R.id.radioWeek2).performClick();
        dialog().findViewById(R.id.buttonClose).performClick();
        assertEquals("mm/dd/yyyy", preferences().getString("date_format", ""));
        assertEquals("monday", preferences().getString("week_start_day", ""));
        // A stored day/month/year value is now shown month first with a short English month name,
        // so day 14 of month 12 reads Dec/14 followed by the year.
        assertEquals("Dec/14/2026", new Functions(activity).getDateToDisplay("14/12/2026"));
        ActivityMain agenda = openDrawerItem(3);
        // The screen at drawer position 3 heads its first day column with the week's first day,
        // which now begins with Mon.
        assertTrue(((TextView) agenda.findViewById(R.id.h1)).getText().toString().startsWith("Mon"));
    }

    @Test
    public void aFreeThemeChangesTheToolbarAndTheOthersAreLocked() {
        // Row 6 opens the theme dialog; before any choice the toolbar background is created from
        // the white colour resource.
        tapSetting(6);
        assertEquals(R.color.white, shadowOf(ActivityMain.toolbar.getBackground()).getCreatedFromResId());
        assertDrawerButtonGrey();
        View locked = dialog().findViewById(R.id.buttonDarkBlue);
        // A theme that is not unlocked is shown as unclickable rather than refusing the click
        // afterward.
        assertFalse(locked.isClickable());
        // Dark black is stored under its key and repaints the toolbar from grey_900 while the
        // activity stays open.
        dialog().findViewById(R.id.buttonDarkBlack).performClick();
        idle();
        assertEquals("dark_black", preferences().getString("color_app", ""));
        assertEquals(R.color.grey_900, shadowOf(ActivityMain.toolbar.getBackground()).getCreatedFromResId());
        assertDrawerButtonGrey();
        assertRowsReadable();
        // Reopens settings and picks dark white, the other free theme, then checks row contrast
        // once more.
        tapSetting(6);
        dialog().findViewById(R.id.buttonDarkWhite).performClick();
        idle();
        assertRowsReadable();
    }

    /** The drawer button is drawn in grey_600, which shows on the white and on the dark toolbars. */
    private void assertDrawerButtonGrey() {
        // Reads the toolbar through ActivityMain's static field, so it is whichever toolbar the
        // most recent ActivityMain installed.
        DrawerArrowDrawable button = (DrawerArrowDrawable) ActivityMain.toolbar.getNavigationIcon();
        assertEquals(activity.getColor(R.color.grey_600), button.getColor());
    }

    /** A settings row's title and explanation against its background: at least the 4.5 contrast of readable text. */
    private void assertRowsReadable() {
        // A fresh settings screen is built so its rows are drawn with the theme now stored; row 1
        // stands in for all rows.
        activity = openDrawerItem(13);
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        View row = rows.findViewHolderForAdapterPosition(1).itemView;
        // getCurrent resolves a state-list background to the drawable for the row's present state,
        // which the cast requires to be a plain colour.
        int background = ((ColorDrawable) row.findViewById(R.id.layoutRow).getBackground().getCurrent()).getColor();
        for (int id : new int[]{R.id.textTitle, R.id.textExplanation}) {
            double text = Color.luminance(((TextView) row.findViewById(id)).getCurrentTextColor());
            double back = Color.luminance(background);
            // Relative-luminance contrast ratio, (lighter + 0.05) / (darker + 0.05): white text on
            // black gives 1.05 / 0.05 = 21, while text of luminance 0.2 on white gives 1.05 / 0.25
            // = 4.2 and fails.
            assertTrue((Math.max(text, back) + 0.05) / (Math.min(text, back) + 0.05) >= 4.5);
        }
    }

    /**
     * Taps row 8, clicks the entry whose code matches, checks that the code was stored and returns
     * a settings screen rebuilt under that language; an empty code picks the device-language
     * entry.
     */
    private ActivityMain chooseLanguage(String code) {
        tapSetting(8);
        ListView languages = dialog().findViewById(R.id.listView);
        for (int i = 0; i < languages.getCount(); i++) {
            // The loop does not stop at a match, so every entry carrying the code is clicked.
            if (code.equals(((ModelLanguage) languages.getItemAtPosition(i)).getCode())) {
                languages.performItemClick(null, i, i);
            }
        }
        assertEquals(code, preferences().getString("application_language", ""));
        return openDrawerItem(13);
    }

    private static String drawerText(ActivityMain main, int position) {
        ListView drawer = main.findViewById(R.id.listSliderMenu);
        // Asks the adapter for a new row view at position instead of reading a child of the list,
        // so the text is found even when that row is off screen.
        return ((TextView) drawer.getAdapter().getView(position, null, drawer).findViewById(R.id.textDrawer)).getText().toString();
    }

    /**
     * Spanish and French are shown after the switch, with French short months: in Spanish the password dialog and the home's
     * balance card read Spanish throughout. The device language brings English back.
     */
    @Test
    public void theChosenLanguageIsShownAndTheDeviceLanguageBringsEnglishBack() {
        ActivityMain spanish = chooseLanguage("es");
        // The rebuilt activity's own resources carry the chosen locale, not just the stored
        // preference.
        assertEquals("es", spanish.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Ajustes", drawerText(spanish, 13));
        assertEquals("Ajustes", ((TextView) spanish.findViewById(R.id.textTitle)).getText().toString());
        // Row 11 is the password dialog; its texts come out in layout order, with hidden views
        // left out and hints used for empty fields.
        tapSetting(11);
        assertEquals(List.of("Contraseña", "Pedir una contraseña al abrir la app", "Activado", "Desactivado", "Contraseña",
                "Contraseña", "Repite la contraseña", "Contraseña", "Correo electrónico para recuperar la contraseña",
                "Correo electrónico", "Usar huella", "Cancelar", "Guardar"), texts(dialog().getWindow().getDecorView()));
        ActivityMain home = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The lambda handed to HomeTest.homeCards accepts a cards view once it holds at least one
        // child.
        List<String> card = texts(HomeTest.homeCards(home, cards -> cards.getChildCount() > 0));
        assertTrue(card.toString(), card.containsAll(List.of("Ingreso", "Saldo anterior", "Gasto", "Saldo", "Sin registros en este periodo")));

        ActivityMain french = chooseLanguage("fr");
        assertEquals("Paramètres", drawerText(french, 13));
        // French short month names: month 07 reads Juil.
        assertEquals("14/Juil/2026", new Functions(french).getDateToDisplay("14/07/2026"));

        // The empty code follows the device language, which in the default test configuration is
        // English.
        assertEquals("Settings", drawerText(chooseLanguage(""), 13));
    }

    /** The texts and hints a user reads in a view and the views it holds. */
    private static List<String> texts(View view) {
        // Walks the tree depth-first, parent before children; a hidden or gone view adds nothing,
        // and neither do its children.
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field shows its hint, so the hint is what the user reads there.
            CharSequence shown = text.length() > 0 ? text.getText() : text.getHint();
            if (shown != null) texts.add(shown.toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /**
     * Opens the password dialog, turns the lock on, enters the password twice plus a recovery
     * address and saves; the dialog itself decides whether to accept.
     */
    private void setPassword(String password) {
        tapSetting(11);
        dialog().findViewById(R.id.textEnabled).performClick();
        ((EditText) dialog().findViewById(R.id.editPassword1)).setText(password);
        ((EditText) dialog().findViewById(R.id.editPassword2)).setText(password);
        ((EditText) dialog().findViewById(R.id.editEmail)).setText("user@example.com");
        dialog().findViewById(R.id.buttonSave).performClick();
        idle();
    }

    @Test
    public void thePasswordIsAskedAtTheNextStart() {
        setPassword("1234");
        assertTrue(preferences().getBoolean("password_enabled", false));
        // The first-open flag is cleared so the splash takes its normal start path, the one the
        // test expects to lead to the lock screen.
        preferences().edit().putBoolean("first_open", false).commit();

        Activity splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityPassword.class.getName(), next.getComponent().getClassName());
        // The lock screen is built from the splash's own intent, so it receives the same extras.
        ActivityPassword lock = Robolectric.buildActivity(ActivityPassword.class, next).setup().get();
        EditText password = lock.findViewById(R.id.editPassword);
        password.setText("1111");
        lock.findViewById(R.id.buttonOk).performClick();
        // A wrong password only raises this toast and starts no activity.
        assertEquals(lock.getString(R.string.message_toast_07), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(lock).getNextStartedActivity());
        // Three more wrong guesses, four in all, leave the padlock image unclickable; the right
        // password is still accepted afterward and opens ActivityMain.
        for (String guess : new String[]{"1", "2", "3"}) {
            password.setText(guess);
            lock.findViewById(R.id.buttonOk).performClick();
        }
        assertFalse(lock.findViewById(R.id.imagePadlock).isClickable());
        password.setText("1234");
        lock.findViewById(R.id.buttonOk).performClick();
        assertEquals(ActivityMain.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyPasswordIsRefused() {
        setPassword("");
        // An empty password keeps the dialog open with the attention message and leaves the lock
        // disabled.
        assertEquals(activity.getString(R.string.message_attention_08),
                ((TextView) dialog().findViewById(R.id.textLine1)).getText().toString());
        assertFalse(preferences().getBoolean("password_enabled", false));
    }

    private static void idle() {
        // Advances the main looper by one second five times, five seconds of scheduled time in
        // all, so posted work delayed up to that long also runs.
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
