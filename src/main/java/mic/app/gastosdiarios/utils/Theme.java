/*
 * Maps one saved theme name to the colors, drawables and view styling used on the app's screens.
 * The constructor reads the name from the "store_values" preferences under "color_app" and
 * rewrites legacy names into the light_/dark_ scheme. Most getters then compare the color field
 * against the sixteen light_/dark_ names and return either a resource id or a color resolved
 * through the context. The set* methods look a view up under the root view given to the
 * constructor, apply those getters' results to it, and usually return it. setNewTheme and update
 * change the name later, but views styled earlier keep their colors until their set* methods run
 * again.
 */
package mic.app.gastosdiarios.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import mic.app.gastosdiarios.R;

import unnamed.ProtoAndPrefsUtils;

/**
 * Holds no cache: every getter recomputes from the color field on each call. A change made through
 * setNewTheme, update or direct assignment therefore shows up on the next call.
 */
public class Theme {

    /**
     * SRC_IN keeps only the filter color inside the drawable's opaque pixels; setColorFilter uses
     * it below API 29.
     */
    private static final PorterDuff.Mode MODE_IN = PorterDuff.Mode.SRC_IN;
    /**
     * SRC_ATOP paints the filter color over the drawable's visible pixels and keeps their alpha,
     * so an icon keeps its shape but takes one flat color; changeDrawableColor and setActionButton
     * use it.
     */
    private static final PorterDuff.Mode MODE_ATOP = PorterDuff.Mode.SRC_ATOP;
    /**
     * Used to read preferences, resolve colors and drawables, and read the display density.
     */
    private final Context context;
    /**
     * Root view searched by every set* method that takes only an id. A lookup that misses yields
     * null, and most of those methods dereference the result at once.
     */
    private final View view;
    /**
     * Current theme name, public and writable. The getters compare it as an exact string, so any
     * value outside the sixteen light_/dark_ names falls through to each method's first-line
     * default. Assigning it directly changes later results without saving to preferences.
     */
    public String color = "light_black";
    /**
     * Stays null if reading the preferences failed in the constructor.
     */
    private SharedPreferences preferences;

    /**
     * Reads the theme name once and migrates it. The context and root view are kept for every
     * later call.
     */
    public Theme(Context context, View view) {

        this.view = view;
        this.context = context;

        // A null context makes getSharedPreferences throw NullPointerException. The catch logs it
        // and leaves color at light_black and preferences null.
        try {
            this.preferences = context.getSharedPreferences("store_values", Context.MODE_PRIVATE);
            this.color = preferences.getString("color_app", "light_black");
        } catch (NullPointerException e) {
            Log.e("THEME", "error: " + e.getMessage());
        }

        // Migrate legacy theme names to the light_/dark_ naming scheme
        boolean commitChange = false;
        // oldColorValues and newColorValues are parallel: entry i of the first is replaced by
        // entry i of the second, so both arrays must keep 24 entries in the same order. Plain and
        // gradient_ names map to light_, and solid_ names map to dark_. For example,
        // "gradient_red" at index 13 becomes "light_red", and "solid_red" at index 21 becomes
        // "dark_red".
        var oldColorValues = new String[]{"black", "blue", "green", "pink", "purple", "red", "white", "yellow",
                "gradient_black", "gradient_blue", "gradient_green", "gradient_pink", "gradient_purple",
                "gradient_red", "gradient_white", "gradient_yellow",
                "solid_black", "solid_blue", "solid_green", "solid_pink", "solid_purple",
                "solid_red", "solid_white", "solid_yellow"};

        var newColorValues = new String[]{"light_black", "light_blue", "light_green", "light_pink",
                "light_purple", "light_red", "light_white", "light_yellow",
                "light_black", "light_blue", "light_green", "light_pink",
                "light_purple", "light_red", "light_white", "light_yellow",
                "dark_black", "dark_blue", "dark_green", "dark_pink",
                "dark_purple", "dark_red", "dark_white", "dark_yellow"};

        // The loop does not stop at a match. No old name is also a new name, so a value rewritten
        // here cannot match again. Current names and unknown strings pass through unchanged and
        // leave commitChange false.
        for (int i = 0; i < oldColorValues.length; i++)
            if (color.equals(oldColorValues[i])) {
                color = newColorValues[i];
                commitChange = true;
            }

        // Writes back only when a legacy name was found, so each stored legacy value is migrated
        // once. apply() saves asynchronously.
        if (commitChange)
            this.preferences.edit().putString("color_app", color).apply();
    }

    /**
     * Text color for the calculator's result and delete icon: grey_900 on every light_ theme,
     * grey_300 on every dark_ theme, and grey_50 for an unknown name. Each line reassigns the same
     * variable, so the last matching test wins. The names are distinct, so at most one test
     * matches. All lookup methods below follow this pattern.
     */
    private int getCalculatorTextColor() {
        int textColor = color.equals("light_black") ? R.color.grey_900 : R.color.grey_50;
        textColor = color.equals("light_blue") ? R.color.grey_900 : textColor;
        textColor = color.equals("light_green") ? R.color.grey_900 : textColor;
        textColor = color.equals("light_pink") ? R.color.grey_900 : textColor;
        textColor = color.equals("light_purple") ? R.color.grey_900 : textColor;
        textColor = color.equals("light_red") ? R.color.grey_900 : textColor;
        textColor = color.equals("light_white") ? R.color.grey_900 : textColor;
        textColor = color.equals("light_yellow") ? R.color.grey_900 : textColor;
        textColor = color.equals("dark_black") ? R.color.grey_300 : textColor;
        textColor = color.equals("dark_blue") ? R.color.grey_300 : textColor;
        textColor = color.equals("dark_green") ? R.color.grey_300 : textColor;
        textColor = color.equals("dark_pink") ? R.color.grey_300 : textColor;
        textColor = color.equals("dark_purple") ? R.color.grey_300 : textColor;
        textColor = color.equals("dark_red") ? R.color.grey_300 : textColor;
        textColor = color.equals("dark_white") ? R.color.grey_300 : textColor;
        textColor = color.equals("dark_yellow") ? R.color.grey_300 : textColor;

        // Resolved through getColor, so a null context yields -1 instead of throwing.
        return getColor(textColor);
    }

    /**
     * Loads a drawable resource through ContextCompat with the stored context;
     * getDialogBackgroundDrawable and getNavigationDrawable use it.
     */
    private Drawable getDrawable(int res) {

        return ContextCompat.getDrawable(context, res);
    }

    /**
     * Returns a color resource id, not a resolved color; changeDrawableTint resolves it through
     * getColor.
     */
    private int getDrawableColor() {

        // Unknown names default to grey_100. For example, "dark_blue" reaches blue_500 on its own
        // line, while "light_white" and "dark_black" both end at white.
        int id = color.equals("light_black") ? R.color.white : R.color.grey_100;
        id = color.equals("light_blue") ? R.color.blue_900 : id;
        id = color.equals("light_green") ? R.color.green_900 : id;
        id = color.equals("light_pink") ? R.color.pink_900 : id;
        id = color.equals("light_purple") ? R.color.purple_900 : id;
        id = color.equals("light_red") ? R.color.red_900 : id;
        id = color.equals("light_white") ? R.color.white : id;
        id = color.equals("light_yellow") ? R.color.yellow_900 : id;
        id = color.equals("dark_black") ? R.color.white : id;
        id = color.equals("dark_blue") ? R.color.blue_500 : id;
        id = color.equals("dark_green") ? R.color.green_500 : id;
        id = color.equals("dark_pink") ? R.color.pink_500 : id;
        id = color.equals("dark_purple") ? R.color.purple_500 : id;
        id = color.equals("dark_red") ? R.color.red_500 : id;
        id = color.equals("dark_white") ? R.color.grey_500 : id;
        id = color.equals("dark_yellow") ? R.color.yellow_500 : id;

        return id;
    }

    /**
     * Resolved color that setImageDrawer applies in SCREEN mode. Dark themes mostly reuse the 900
     * shade of their hue (dark_green gives green_900), dark_white gives grey_500, and unknown
     * names get white.
     */
    private int getDrawerImageColor() {
        int id = color.equals("light_black") ? R.color.blue_900 : R.color.white;
        id = color.equals("light_blue") ? R.color.blue_900 : id;
        id = color.equals("light_green") ? R.color.green_900 : id;
        id = color.equals("light_pink") ? R.color.pink_900 : id;
        id = color.equals("light_purple") ? R.color.purple_900 : id;
        id = color.equals("light_red") ? R.color.red_900 : id;
        id = color.equals("light_white") ? R.color.blue_500 : id;
        id = color.equals("light_yellow") ? R.color.yellow_900 : id;
        id = color.equals("dark_black") ? R.color.blue_900 : id;
        id = color.equals("dark_blue") ? R.color.blue_900 : id;
        id = color.equals("dark_green") ? R.color.green_900 : id;
        id = color.equals("dark_pink") ? R.color.pink_900 : id;
        id = color.equals("dark_purple") ? R.color.purple_900 : id;
        id = color.equals("dark_red") ? R.color.red_900 : id;
        id = color.equals("dark_white") ? R.color.grey_500 : id;
        id = color.equals("dark_yellow") ? R.color.yellow_900 : id;

        return getColor(id);
    }

    /**
     * Picks the progress bar drawable for a budget state. theme is matched by substring, so any
     * name containing "dark" takes the first branch. available must be "green", "yellow", "orange"
     * or "red". Any other value keeps the first line's progressbar_dark_blue in either branch; for
     * example, ("blue", "light_red") gives progressbar_dark_blue.
     */
    private int getProgressBarResource(String available, String theme) {

        int progress;
        if (theme.contains("dark")) {
            progress = available.equals("green") ? R.drawable.progressbar_dark_green : R.drawable.progressbar_dark_blue;
            progress = available.equals("yellow") ? R.drawable.progressbar_dark_yellow : progress;
            progress = available.equals("orange") ? R.drawable.progressbar_dark_orange : progress;
            progress = available.equals("red") ? R.drawable.progressbar_dark_red : progress;
        } else {
            progress = available.equals("green") ? R.drawable.progressbar_light_green : R.drawable.progressbar_dark_blue;
            progress = available.equals("yellow") ? R.drawable.progressbar_light_yellow : progress;
            progress = available.equals("orange") ? R.drawable.progressbar_light_orange : progress;
            progress = available.equals("red") ? R.drawable.progressbar_light_red : progress;
        }

        return progress;
    }

    /**
     * Cancel and close buttons count as secondary. setButton gives them the outlined style and
     * gives every other id the filled one.
     */
    private boolean isSecondaryDialogButton(int buttonResource) {
        return buttonResource == R.id.buttonCancel || buttonResource == R.id.buttonClose;
    }

    /**
     * Finds the framework's "numberpicker_input" child by resolving that name to an id at run time
     * through the system Resources, then sets that field's text color. The child must exist under
     * view.
     */
    private void setNumberPickerTextColor(View view, int textColor, Resources resourcesSystem) {

        TextView editText = view.findViewById(resourcesSystem.getIdentifier("numberpicker_input", "id", "android"));
        editText.setTextColor(textColor);
    }

    /**
     * Recolors the image's current drawable with a SRC_ATOP filter, so its visible pixels take
     * textColor while transparent areas stay clear. The drawable is then set back on the view.
     */
    public void changeDrawableColor(ImageView image, int textColor) {

        Drawable drawable = image.getDrawable();
        drawable.setColorFilter(new PorterDuffColorFilter(textColor, MODE_ATOP));
        image.setImageDrawable(drawable);
    }

    /**
     * Applies a MULTIPLY filter using the theme's getDrawableColor. Each channel is multiplied by
     * the filter color, so white areas take that color and black areas stay black. The same
     * drawable is filtered in place and returned.
     */
    public Drawable changeDrawableTint(Drawable drawable) {
        drawable.setColorFilter(new PorterDuffColorFilter(getColor(this.getDrawableColor()), PorterDuff.Mode.MULTIPLY));

        return drawable;
    }

    /**
     * Returns a color resource id, not a resolved color; getAccentColor resolves it. Light themes
     * use a 500 shade and dark themes a 900 shade of a hue chosen per theme; for example,
     * light_blue gives red_500 and dark_blue gives red_900. Unknown names give blue_100.
     */
    public int getAccentBackgroundResource() {
        int accent = color.equals("light_black") ? R.color.blue_500 : R.color.blue_100;
        accent = color.equals("light_blue") ? R.color.red_500 : accent;
        accent = color.equals("light_green") ? R.color.orange_500 : accent;
        accent = color.equals("light_pink") ? R.color.purple_500 : accent;
        accent = color.equals("light_purple") ? R.color.pink_500 : accent;
        accent = color.equals("light_red") ? R.color.blue_500 : accent;
        accent = color.equals("light_white") ? R.color.blue_500 : accent;
        accent = color.equals("light_yellow") ? R.color.red_500 : accent;
        accent = color.equals("dark_black") ? R.color.blue_900 : accent;
        accent = color.equals("dark_blue") ? R.color.red_900 : accent;
        accent = color.equals("dark_green") ? R.color.yellow_900 : accent;
        accent = color.equals("dark_pink") ? R.color.purple_900 : accent;
        accent = color.equals("dark_purple") ? R.color.pink_900 : accent;
        accent = color.equals("dark_red") ? R.color.blue_900 : accent;
        accent = color.equals("dark_white") ? R.color.blue_900 : accent;
        accent = color.equals("dark_yellow") ? R.color.red_900 : accent;

        return accent;
    }

    /**
     * Calls context.getColor directly instead of the guarded getColor, so a null context throws
     * here.
     */
    public int getAccentColor() {
        return this.context.getColor(this.getAccentBackgroundResource());
    }

    /**
     * Resolved accent color for text and for the underline filters in setEditText, setSpinner and
     * setDatePicker. The light and dark variants of a hue share a value; for example, light_green
     * and dark_green both give yellow_500. Unknown names give white.
     */
    public int getAccentTextColor() {

        int accent = color.equals("light_black") ? R.color.blue_500 : R.color.white;
        accent = color.equals("light_blue") ? R.color.red_500 : accent;
        accent = color.equals("light_green") ? R.color.yellow_500 : accent;
        accent = color.equals("light_pink") ? R.color.red_500 : accent;
        accent = color.equals("light_purple") ? R.color.red_500 : accent;
        accent = color.equals("light_red") ? R.color.blue_500 : accent;
        accent = color.equals("light_white") ? R.color.blue_500 : accent;
        accent = color.equals("light_yellow") ? R.color.red_500 : accent;
        accent = color.equals("dark_black") ? R.color.blue_500 : accent;
        accent = color.equals("dark_blue") ? R.color.red_500 : accent;
        accent = color.equals("dark_green") ? R.color.yellow_500 : accent;
        accent = color.equals("dark_pink") ? R.color.red_500 : accent;
        accent = color.equals("dark_purple") ? R.color.red_500 : accent;
        accent = color.equals("dark_red") ? R.color.blue_500 : accent;
        accent = color.equals("dark_white") ? R.color.blue_500 : accent;
        accent = color.equals("dark_yellow") ? R.color.red_500 : accent;

        return getColor(accent);
    }

    /**
     * Resolves getBackgroundResource through context.getColor without the null guard that getColor
     * adds.
     */
    public int getBackgroundColor() {

        return this.context.getColor(this.getBackgroundResource());
    }

    /**
     * Returns a color resource id, which the set*Main methods and setTabLayout pass to
     * setBackgroundResource. Every dark_ theme shares grey_900. Light themes use a 200 tint of
     * their hue, except that light_black gives white and light_white gives light_blue_200. Unknown
     * names give grey_100.
     */
    public int getBackgroundResource() {

        int id = color.equals("light_black") ? R.color.white : R.color.grey_100;
        id = color.equals("light_blue") ? R.color.blue_200 : id;
        id = color.equals("light_green") ? R.color.green_200 : id;
        id = color.equals("light_pink") ? R.color.pink_200 : id;
        id = color.equals("light_purple") ? R.color.purple_200 : id;
        id = color.equals("light_red") ? R.color.red_200 : id;
        id = color.equals("light_white") ? R.color.light_blue_200 : id;
        id = color.equals("light_yellow") ? R.color.yellow_200 : id;
        id = color.equals("dark_black") ? R.color.grey_900 : id;
        id = color.equals("dark_blue") ? R.color.grey_900 : id;
        id = color.equals("dark_green") ? R.color.grey_900 : id;
        id = color.equals("dark_pink") ? R.color.grey_900 : id;
        id = color.equals("dark_purple") ? R.color.grey_900 : id;
        id = color.equals("dark_red") ? R.color.grey_900 : id;
        id = color.equals("dark_white") ? R.color.grey_900 : id;
        id = color.equals("dark_yellow") ? R.color.grey_900 : id;

        return id;
    }

    /**
     * Drawable id for secondary dialog buttons in setButton. The light and dark variants of a hue
     * get the same border; for example, both blue themes give button_border_red. Unknown names get
     * button_border_black.
     */
    public int getButtonBorderResource() {

        int id = color.equals("light_black") ? R.drawable.button_border_blue : R.drawable.button_border_black;
        id = color.equals("light_blue") ? R.drawable.button_border_red : id;
        id = color.equals("light_green") ? R.drawable.button_border_yellow : id;
        id = color.equals("light_pink") ? R.drawable.button_border_purple : id;
        id = color.equals("light_purple") ? R.drawable.button_border_pink : id;
        id = color.equals("light_red") ? R.drawable.button_border_blue : id;
        id = color.equals("light_white") ? R.drawable.button_border_blue : id;
        id = color.equals("light_yellow") ? R.drawable.button_border_red : id;
        id = color.equals("dark_black") ? R.drawable.button_border_blue : id;
        id = color.equals("dark_blue") ? R.drawable.button_border_red : id;
        id = color.equals("dark_green") ? R.drawable.button_border_yellow : id;
        id = color.equals("dark_pink") ? R.drawable.button_border_purple : id;
        id = color.equals("dark_purple") ? R.drawable.button_border_pink : id;
        id = color.equals("dark_red") ? R.drawable.button_border_blue : id;
        id = color.equals("dark_white") ? R.drawable.button_border_blue : id;
        id = color.equals("dark_yellow") ? R.drawable.button_border_red : id;

        return id;
    }

    /**
     * Filled counterpart of getButtonBorderResource, with the same hue for each theme. setButton
     * uses it for primary buttons, and setButtonSave uses it too. An unknown name falls back to
     * button_border_black.
     */
    public int getButtonFilledResource() {

        int id = color.equals("light_black") ? R.drawable.button_filled_blue : R.drawable.button_border_black;
        id = color.equals("light_blue") ? R.drawable.button_filled_red : id;
        id = color.equals("light_green") ? R.drawable.button_filled_yellow : id;
        id = color.equals("light_pink") ? R.drawable.button_filled_purple : id;
        id = color.equals("light_purple") ? R.drawable.button_filled_pink : id;
        id = color.equals("light_red") ? R.drawable.button_filled_blue : id;
        id = color.equals("light_white") ? R.drawable.button_filled_blue : id;
        id = color.equals("light_yellow") ? R.drawable.button_filled_red : id;
        id = color.equals("dark_black") ? R.drawable.button_filled_blue : id;
        id = color.equals("dark_blue") ? R.drawable.button_filled_red : id;
        id = color.equals("dark_green") ? R.drawable.button_filled_yellow : id;
        id = color.equals("dark_pink") ? R.drawable.button_filled_purple : id;
        id = color.equals("dark_purple") ? R.drawable.button_filled_pink : id;
        id = color.equals("dark_red") ? R.drawable.button_filled_blue : id;
        id = color.equals("dark_white") ? R.drawable.button_filled_blue : id;
        id = color.equals("dark_yellow") ? R.drawable.button_filled_red : id;

        return id;
    }

    /**
     * Background drawable for setImageButton. light_ themes get a border drawable and dark_ themes
     * a filled drawable, each in the theme's own hue, with grey for the white themes. light_black
     * is the exception and gets button_border_blue. Unknown names get button_border_black.
     */
    public int getButtonResource() {
        int id = color.equals("light_black") ? R.drawable.button_border_blue : R.drawable.button_border_black;
        id = color.equals("light_blue") ? R.drawable.button_border_red : id;
        id = color.equals("light_green") ? R.drawable.button_border_green : id;
        id = color.equals("light_pink") ? R.drawable.button_border_pink : id;
        id = color.equals("light_purple") ? R.drawable.button_border_purple : id;
        id = color.equals("light_red") ? R.drawable.button_border_red : id;
        id = color.equals("light_white") ? R.drawable.button_border_grey : id;
        id = color.equals("light_yellow") ? R.drawable.button_border_yellow : id;
        id = color.equals("dark_black") ? R.drawable.button_filled_black : id;
        id = color.equals("dark_blue") ? R.drawable.button_filled_blue : id;
        id = color.equals("dark_green") ? R.drawable.button_filled_green : id;
        id = color.equals("dark_pink") ? R.drawable.button_filled_pink : id;
        id = color.equals("dark_purple") ? R.drawable.button_filled_purple : id;
        id = color.equals("dark_red") ? R.drawable.button_filled_red : id;
        id = color.equals("dark_white") ? R.drawable.button_filled_grey : id;
        id = color.equals("dark_yellow") ? R.drawable.button_filled_yellow : id;

        return id;
    }

    /**
     * For each of the sixteen names, returns a color resource id: a 300 shade on light_ themes and
     * a 600 shade on dark_ themes, with grey for the black and white themes.
     */
    public int getButtonResourceColor() {
        int id = color.equals("light_black") ? R.color.grey_300 : R.drawable.button_light_black;
        id = color.equals("light_blue") ? R.color.blue_300 : id;
        id = color.equals("light_green") ? R.color.green_300 : id;
        id = color.equals("light_pink") ? R.color.pink_300 : id;
        id = color.equals("light_purple") ? R.color.purple_300 : id;
        id = color.equals("light_red") ? R.color.red_300 : id;
        id = color.equals("light_white") ? R.color.grey_300 : id;
        id = color.equals("light_yellow") ? R.color.yellow_300 : id;
        id = color.equals("dark_black") ? R.color.grey_600 : id;
        id = color.equals("dark_blue") ? R.color.blue_600 : id;
        id = color.equals("dark_green") ? R.color.green_600 : id;
        id = color.equals("dark_pink") ? R.color.pink_600 : id;
        id = color.equals("dark_purple") ? R.color.purple_600 : id;
        id = color.equals("dark_red") ? R.color.red_600 : id;
        id = color.equals("dark_white") ? R.color.grey_600 : id;
        id = color.equals("dark_yellow") ? R.color.yellow_600 : id;

        return id;
    }

    /**
     * Resolved text color for secondary buttons in setButton. Light themes mostly use a 900 shade
     * (light_blue gives red_900, light_white gives grey_600). Dark themes use a 300 shade, with
     * dark_black grey_300 and dark_white white. Unknown names give grey_100.
     */
    public int getButtonTextColor() {

        int res = color.equals("light_black") ? R.color.blue_900 : R.color.grey_100;
        res = color.equals("light_blue") ? R.color.red_900 : res;
        res = color.equals("light_green") ? R.color.green_900 : res;
        res = color.equals("light_pink") ? R.color.pink_900 : res;
        res = color.equals("light_purple") ? R.color.purple_900 : res;
        res = color.equals("light_red") ? R.color.red_900 : res;
        res = color.equals("light_white") ? R.color.grey_600 : res;
        res = color.equals("light_yellow") ? R.color.yellow_900 : res;
        res = color.equals("dark_black") ? R.color.grey_300 : res;
        res = color.equals("dark_blue") ? R.color.blue_300 : res;
        res = color.equals("dark_green") ? R.color.green_300 : res;
        res = color.equals("dark_pink") ? R.color.pink_300 : res;
        res = color.equals("dark_purple") ? R.color.purple_300 : res;
        res = color.equals("dark_red") ? R.color.red_300 : res;
        res = color.equals("dark_white") ? R.color.white : res;
        res = color.equals("dark_yellow") ? R.color.yellow_300 : res;

        return getColor(res);
    }

    /**
     * Drawable id for the highlighted calendar day. light_ themes get an oval_light_* drawable and
     * dark_ themes an oval_dark_* one, except dark_white, which uses oval_light_blue. Unknown
     * names get cell_focused_black.
     */
    public int getCalendarFocusedDay() {
        int id = color.equals("light_black") ? R.drawable.oval_light_blue : R.drawable.cell_focused_black;
        id = color.equals("light_blue") ? R.drawable.oval_light_red : id;
        id = color.equals("light_green") ? R.drawable.oval_light_yellow : id;
        id = color.equals("light_pink") ? R.drawable.oval_light_red : id;
        id = color.equals("light_purple") ? R.drawable.oval_light_red : id;
        id = color.equals("light_red") ? R.drawable.oval_light_blue : id;
        id = color.equals("light_white") ? R.drawable.oval_light_blue : id;
        id = color.equals("light_yellow") ? R.drawable.oval_light_red : id;
        id = color.equals("dark_black") ? R.drawable.oval_dark_blue : id;
        id = color.equals("dark_blue") ? R.drawable.oval_dark_red : id;
        id = color.equals("dark_green") ? R.drawable.oval_dark_yellow : id;
        id = color.equals("dark_pink") ? R.drawable.oval_dark_red : id;
        id = color.equals("dark_purple") ? R.drawable.oval_dark_red : id;
        id = color.equals("dark_red") ? R.drawable.oval_dark_blue : id;
        id = color.equals("dark_white") ? R.drawable.oval_light_blue : id;
        id = color.equals("dark_yellow") ? R.drawable.oval_dark_red : id;

        return id;
    }

    /**
     * Resolved card color that keeps a hued tint on dark themes; for example, dark_blue gives
     * blue_500 and dark_pink gives pink_400. setCardView uses getCardviewBackgroundColor2 instead.
     */
    public int getCardviewBackgroundColor() {
        int res = color.equals("light_black") ? R.color.white : R.color.grey_100;
        res = color.equals("light_blue") ? R.color.blue_50 : res;
        res = color.equals("light_green") ? R.color.green_50 : res;
        res = color.equals("light_pink") ? R.color.pink_50 : res;
        res = color.equals("light_purple") ? R.color.purple_50 : res;
        res = color.equals("light_red") ? R.color.red_50 : res;
        res = color.equals("light_white") ? R.color.white : res;
        res = color.equals("light_yellow") ? R.color.yellow_50 : res;
        res = color.equals("dark_black") ? R.color.grey_500 : res;
        res = color.equals("dark_blue") ? R.color.blue_500 : res;
        res = color.equals("dark_green") ? R.color.green_500 : res;
        res = color.equals("dark_pink") ? R.color.pink_400 : res;
        res = color.equals("dark_purple") ? R.color.purple_400 : res;
        res = color.equals("dark_red") ? R.color.red_400 : res;
        res = color.equals("dark_white") ? R.color.blue_grey_500 : res;
        res = color.equals("dark_yellow") ? R.color.yellow_500 : res;

        return getColor(res);
    }

    /**
     * Matches getCardviewBackgroundColor on light themes, but every dark_ theme gets grey_800.
     * This is the variant setCardView applies.
     */
    public int getCardviewBackgroundColor2() {
        int res = color.equals("light_black") ? R.color.white : R.color.grey_100;
        res = color.equals("light_blue") ? R.color.blue_50 : res;
        res = color.equals("light_green") ? R.color.green_50 : res;
        res = color.equals("light_pink") ? R.color.pink_50 : res;
        res = color.equals("light_purple") ? R.color.purple_50 : res;
        res = color.equals("light_red") ? R.color.red_50 : res;
        res = color.equals("light_white") ? R.color.white : res;
        res = color.equals("light_yellow") ? R.color.yellow_50 : res;
        res = color.equals("dark_black") ? R.color.grey_800 : res;
        res = color.equals("dark_blue") ? R.color.grey_800 : res;
        res = color.equals("dark_green") ? R.color.grey_800 : res;
        res = color.equals("dark_pink") ? R.color.grey_800 : res;
        res = color.equals("dark_purple") ? R.color.grey_800 : res;
        res = color.equals("dark_red") ? R.color.grey_800 : res;
        res = color.equals("dark_white") ? R.color.grey_800 : res;
        res = color.equals("dark_yellow") ? R.color.grey_800 : res;

        return getColor(res);
    }

    /**
     * Resolved body text color for cards. Every listed theme gets grey_800, except dark_green,
     * dark_pink and dark_purple, which get grey_900. Unknown names give white.
     */
    public int getCardviewTextColor() {
        int res = color.equals("light_black") ? R.color.grey_800 : R.color.white;
        res = color.equals("light_blue") ? R.color.grey_800 : res;
        res = color.equals("light_green") ? R.color.grey_800 : res;
        res = color.equals("light_pink") ? R.color.grey_800 : res;
        res = color.equals("light_purple") ? R.color.grey_800 : res;
        res = color.equals("light_red") ? R.color.grey_800 : res;
        res = color.equals("light_white") ? R.color.grey_800 : res;
        res = color.equals("light_yellow") ? R.color.grey_800 : res;
        res = color.equals("dark_black") ? R.color.grey_800 : res;
        res = color.equals("dark_blue") ? R.color.grey_800 : res;
        res = color.equals("dark_green") ? R.color.grey_900 : res;
        res = color.equals("dark_pink") ? R.color.grey_900 : res;
        res = color.equals("dark_purple") ? R.color.grey_900 : res;
        res = color.equals("dark_red") ? R.color.grey_800 : res;
        res = color.equals("dark_white") ? R.color.grey_800 : res;
        res = color.equals("dark_yellow") ? R.color.grey_800 : res;

        return getColor(res);
    }

    /**
     * Resolved card title color. Light themes get the 900 shade of their hue, with light_black
     * grey_900 and light_white grey_600. Every dark theme gets grey_900, and unknown names give
     * white.
     */
    public int getCardviewTitleColor() {
        int res = color.equals("light_black") ? R.color.grey_900 : R.color.white;
        res = color.equals("light_blue") ? R.color.blue_900 : res;
        res = color.equals("light_green") ? R.color.green_900 : res;
        res = color.equals("light_pink") ? R.color.pink_900 : res;
        res = color.equals("light_purple") ? R.color.purple_900 : res;
        res = color.equals("light_red") ? R.color.red_900 : res;
        res = color.equals("light_white") ? R.color.grey_600 : res;
        res = color.equals("light_yellow") ? R.color.yellow_900 : res;
        res = color.equals("dark_black") ? R.color.grey_900 : res;
        res = color.equals("dark_blue") ? R.color.grey_900 : res;
        res = color.equals("dark_green") ? R.color.grey_900 : res;
        res = color.equals("dark_pink") ? R.color.grey_900 : res;
        res = color.equals("dark_purple") ? R.color.grey_900 : res;
        res = color.equals("dark_red") ? R.color.grey_900 : res;
        res = color.equals("dark_white") ? R.color.grey_900 : res;
        res = color.equals("dark_yellow") ? R.color.grey_900 : res;

        return getColor(res);
    }

    /**
     * Only the eight light_ names have a gradient cell. Every dark_ name, like any unknown string,
     * gets cell_dark_black.
     */
    public int getCellBalanceResource() {
        int id = color.equals("light_black") ? R.drawable.cell_gradient_light_black : R.drawable.cell_dark_black;
        id = color.equals("light_blue") ? R.drawable.cell_gradient_light_blue : id;
        id = color.equals("light_green") ? R.drawable.cell_gradient_light_green : id;
        id = color.equals("light_pink") ? R.drawable.cell_gradient_light_pink : id;
        id = color.equals("light_purple") ? R.drawable.cell_gradient_light_purple : id;
        id = color.equals("light_red") ? R.drawable.cell_gradient_light_red : id;
        id = color.equals("light_white") ? R.drawable.cell_gradient_light_white : id;
        id = color.equals("light_yellow") ? R.drawable.cell_gradient_light_yellow : id;

        return id;
    }

    /**
     * Drawable id for a focused cell. Every dark_ name shares cell_focused. An unknown name yields
     * 0, which removes the background when passed to setBackgroundResource.
     */
    public int getCellFocusedResource() {
        int id = color.equals("light_black") ? R.drawable.cell_focused_black : 0;
        id = color.equals("light_blue") ? R.drawable.cell_focused_blue : id;
        id = color.equals("light_green") ? R.drawable.cell_focused_green : id;
        id = color.equals("light_pink") ? R.drawable.cell_focused_pink : id;
        id = color.equals("light_purple") ? R.drawable.cell_focused_purple : id;
        id = color.equals("light_red") ? R.drawable.cell_focused_red : id;
        id = color.equals("light_white") ? R.drawable.cell_focused_white : id;
        id = color.equals("light_yellow") ? R.drawable.cell_focused_yellow : id;
        id = color.equals("dark_black") ? R.drawable.cell_focused : id;
        id = color.equals("dark_blue") ? R.drawable.cell_focused : id;
        id = color.equals("dark_green") ? R.drawable.cell_focused : id;
        id = color.equals("dark_pink") ? R.drawable.cell_focused : id;
        id = color.equals("dark_purple") ? R.drawable.cell_focused : id;
        id = color.equals("dark_red") ? R.drawable.cell_focused : id;
        id = color.equals("dark_white") ? R.drawable.cell_focused : id;
        id = color.equals("dark_yellow") ? R.drawable.cell_focused : id;

        return id;
    }

    /**
     * Drawable id for the ordinary cell, also used by setCalculatorButtonNumber and setCellNormal.
     * light_black uses cell_light_white and dark_black uses cell_dark_grey. Unknown names get
     * cell_light_black.
     */
    public int getCellNormalResource() {
        int id = color.equals("light_black") ? R.drawable.cell_light_white : R.drawable.cell_light_black;
        id = color.equals("light_blue") ? R.drawable.cell_light_blue : id;
        id = color.equals("light_green") ? R.drawable.cell_light_green : id;
        id = color.equals("light_pink") ? R.drawable.cell_light_pink : id;
        id = color.equals("light_purple") ? R.drawable.cell_light_purple : id;
        id = color.equals("light_red") ? R.drawable.cell_light_red : id;
        id = color.equals("light_white") ? R.drawable.cell_light_white : id;
        id = color.equals("light_yellow") ? R.drawable.cell_light_yellow : id;
        id = color.equals("dark_black") ? R.drawable.cell_dark_grey : id;
        id = color.equals("dark_blue") ? R.drawable.cell_dark_blue : id;
        id = color.equals("dark_green") ? R.drawable.cell_dark_green : id;
        id = color.equals("dark_pink") ? R.drawable.cell_dark_purple : id;
        id = color.equals("dark_purple") ? R.drawable.cell_dark_pink : id;
        id = color.equals("dark_red") ? R.drawable.cell_dark_red : id;
        id = color.equals("dark_white") ? R.drawable.cell_dark_white : id;
        id = color.equals("dark_yellow") ? R.drawable.cell_dark_yellow : id;

        return id;
    }

    /**
     * Drawable id for the Sunday cell, also used by setCalculatorButtonOperator and
     * setImageButtonCell. Light themes take a darker cell of their hue; light_blue gives
     * cell_dark_blue, while light_black and light_white give cell_light_blue. Every dark_ theme
     * gets cell_dark_black, and an unknown name gets 0.
     */
    public int getCellSundayResource() {
        int id = color.equals("light_black") ? R.drawable.cell_light_blue : 0;
        id = color.equals("light_blue") ? R.drawable.cell_dark_blue : id;
        id = color.equals("light_green") ? R.drawable.cell_dark_green : id;
        id = color.equals("light_pink") ? R.drawable.cell_dark_pink : id;
        id = color.equals("light_purple") ? R.drawable.cell_dark_purple : id;
        id = color.equals("light_red") ? R.drawable.cell_dark_red : id;
        id = color.equals("light_white") ? R.drawable.cell_light_blue : id;
        id = color.equals("light_yellow") ? R.drawable.cell_dark_yellow : id;
        id = color.equals("dark_black") ? R.drawable.cell_dark_black : id;
        id = color.equals("dark_blue") ? R.drawable.cell_dark_black : id;
        id = color.equals("dark_green") ? R.drawable.cell_dark_black : id;
        id = color.equals("dark_pink") ? R.drawable.cell_dark_black : id;
        id = color.equals("dark_purple") ? R.drawable.cell_dark_black : id;
        id = color.equals("dark_red") ? R.drawable.cell_dark_black : id;
        id = color.equals("dark_white") ? R.drawable.cell_dark_black : id;
        id = color.equals("dark_yellow") ? R.drawable.cell_dark_black : id;

        return id;
    }

    /**
     * Resolved text color paired with getCellSundayResource: grey_900 on light themes, and
     * grey_100 on dark themes except dark_white, which gets grey_500. Unknown names give grey_50.
     */
    public int getCellSundayTextColor() {
        int id = this.color.equals("light_black") ? R.color.grey_900 : R.color.grey_50;
        id = this.color.equals("light_blue") ? R.color.grey_900 : id;
        id = this.color.equals("light_green") ? R.color.grey_900 : id;
        id = this.color.equals("light_pink") ? R.color.grey_900 : id;
        id = this.color.equals("light_purple") ? R.color.grey_900 : id;
        id = this.color.equals("light_red") ? R.color.grey_900 : id;
        id = this.color.equals("light_white") ? R.color.grey_900 : id;
        id = this.color.equals("light_yellow") ? R.color.grey_900 : id;
        id = this.color.equals("dark_black") ? R.color.grey_100 : id;
        id = this.color.equals("dark_blue") ? R.color.grey_100 : id;
        id = this.color.equals("dark_green") ? R.color.grey_100 : id;
        id = this.color.equals("dark_pink") ? R.color.grey_100 : id;
        id = this.color.equals("dark_purple") ? R.color.grey_100 : id;
        id = this.color.equals("dark_red") ? R.color.grey_100 : id;
        id = this.color.equals("dark_white") ? R.color.grey_500 : id;
        id = this.color.equals("dark_yellow") ? R.color.grey_100 : id;

        return getColor(id);
    }

    /**
     * Central resolver for color ids. When context is null, the NullPointerException is caught and
     * -1 is returned, which as an ARGB int is opaque white (0xFFFFFFFF). Other exceptions, such as
     * one for an unknown id, propagate to the caller.
     */
    public int getColor(int id) {
        try {
            return this.context.getColor(id);
        } catch (NullPointerException e) {
            return -1;
        }
    }

    /**
     * Expense amounts use red_900, or the lighter red_400 when the name starts with "dark". The
     * local int shadows the field, so the field is read as this.color. context.getColor is called
     * without the null guard.
     */
    public int getColorExpense() {
        int color = context.getColor(R.color.red_900);

        if (this.color.startsWith("dark"))
            color = context.getColor(R.color.red_400);

        return color;
    }

    /**
     * Income counterpart of getColorExpense: green_900 normally and green_400 on names starting
     * with "dark", also without the null guard.
     */
    public int getColorIncome() {
        int color = this.context.getColor(R.color.green_900);

        if (this.color.startsWith("dark"))
            color = this.context.getColor(R.color.green_400);

        return color;
    }

    /**
     * Converts dp to pixels by multiplying by the display density and truncating toward zero. For
     * example, getDP(14) at density 2.75 gives 38.5, cast to 38. With a null context it returns 10
     * whatever dpNumber is.
     */
    public int getDP(int dpNumber) {

        float scale;

        try {
            scale = this.context.getResources().getDisplayMetrics().density;
        } catch (NullPointerException e) {
            return 10;
        }

        return (int) ((float) dpNumber * scale);
    }

    /**
     * Loads the dialog background drawable for the current theme; dark_white reuses
     * dialog_dark_black. An unknown name leaves id at 0 when getDrawable is called.
     */
    public Drawable getDialogBackgroundDrawable() {

        int id = color.equals("light_black") ? R.drawable.dialog_light_black : 0;
        id = color.equals("light_blue") ? R.drawable.dialog_light_blue : id;
        id = color.equals("light_green") ? R.drawable.dialog_light_green : id;
        id = color.equals("light_pink") ? R.drawable.dialog_light_pink : id;
        id = color.equals("light_purple") ? R.drawable.dialog_light_purple : id;
        id = color.equals("light_red") ? R.drawable.dialog_light_red : id;
        id = color.equals("light_white") ? R.drawable.dialog_light_white : id;
        id = color.equals("light_yellow") ? R.drawable.dialog_light_yellow : id;
        id = color.equals("dark_black") ? R.drawable.dialog_dark_black : id;
        id = color.equals("dark_blue") ? R.drawable.dialog_dark_blue : id;
        id = color.equals("dark_green") ? R.drawable.dialog_dark_green : id;
        id = color.equals("dark_pink") ? R.drawable.dialog_dark_pink : id;
        id = color.equals("dark_purple") ? R.drawable.dialog_dark_purple : id;
        id = color.equals("dark_red") ? R.drawable.dialog_dark_red : id;
        id = color.equals("dark_white") ? R.drawable.dialog_dark_black : id;
        id = color.equals("dark_yellow") ? R.drawable.dialog_dark_yellow : id;

        return getDrawable(id);
    }

    /**
     * Color resource id for the drawer list and drawer title backgrounds. Light themes use a 200
     * tint (light_black white, light_white grey_200). Dark themes use a 900 shade (dark_white
     * grey_500). Unknown names give grey_700.
     */
    public int getDrawerBackgroundResource() {
        int res = color.equals("light_black") ? R.color.white : R.color.grey_700;
        res = color.equals("light_blue") ? R.color.blue_200 : res;
        res = color.equals("light_green") ? R.color.green_200 : res;
        res = color.equals("light_pink") ? R.color.pink_200 : res;
        res = color.equals("light_purple") ? R.color.purple_200 : res;
        res = color.equals("light_red") ? R.color.red_200 : res;
        res = color.equals("light_white") ? R.color.grey_200 : res;
        res = color.equals("light_yellow") ? R.color.yellow_200 : res;
        res = color.equals("dark_black") ? R.color.grey_900 : res;
        res = color.equals("dark_blue") ? R.color.blue_900 : res;
        res = color.equals("dark_green") ? R.color.green_900 : res;
        res = color.equals("dark_pink") ? R.color.pink_900 : res;
        res = color.equals("dark_purple") ? R.color.purple_900 : res;
        res = color.equals("dark_red") ? R.color.red_900 : res;
        res = color.equals("dark_white") ? R.color.grey_500 : res;
        res = color.equals("dark_yellow") ? R.color.yellow_900 : res;

        return res;
    }

    /**
     * Resolved drawer divider color. Light themes use a 300 shade and dark themes a 700 shade, but
     * light_white and light_yellow use 500 instead. Unknown names give grey_900.
     */
    public int getDrawerDividerColor() {
        int res = color.equals("light_black") ? R.color.grey_300 : R.color.grey_900;
        res = color.equals("light_blue") ? R.color.blue_300 : res;
        res = color.equals("light_green") ? R.color.green_300 : res;
        res = color.equals("light_pink") ? R.color.pink_300 : res;
        res = color.equals("light_purple") ? R.color.purple_300 : res;
        res = color.equals("light_red") ? R.color.red_300 : res;
        res = color.equals("light_white") ? R.color.grey_500 : res;
        res = color.equals("light_yellow") ? R.color.yellow_500 : res;
        res = color.equals("dark_black") ? R.color.grey_700 : res;
        res = color.equals("dark_blue") ? R.color.blue_700 : res;
        res = color.equals("dark_green") ? R.color.green_700 : res;
        res = color.equals("dark_pink") ? R.color.pink_700 : res;
        res = color.equals("dark_purple") ? R.color.purple_700 : res;
        res = color.equals("dark_red") ? R.color.red_700 : res;
        res = color.equals("dark_white") ? R.color.grey_700 : res;
        res = color.equals("dark_yellow") ? R.color.yellow_700 : res;

        return getColor(res);
    }

    /**
     * Returns a color resource id, not a resolved color, so callers must resolve it. Light themes
     * give a 300 shade and dark themes a 900 shade of a hue chosen per theme. light_green uses
     * orange_300 while dark_green uses yellow_900. Unknown names give blue_500.
     */
    public int getDrawerSelectedItem() {

        int id = color.equals("light_black") ? R.color.blue_300 : R.color.blue_500;
        id = color.equals("light_blue") ? R.color.red_300 : id;
        id = color.equals("light_green") ? R.color.orange_300 : id;
        id = color.equals("light_pink") ? R.color.purple_300 : id;
        id = color.equals("light_purple") ? R.color.pink_300 : id;
        id = color.equals("light_red") ? R.color.blue_300 : id;
        id = color.equals("light_white") ? R.color.blue_300 : id;
        id = color.equals("light_yellow") ? R.color.red_300 : id;
        id = color.equals("dark_black") ? R.color.blue_900 : id;
        id = color.equals("dark_blue") ? R.color.red_900 : id;
        id = color.equals("dark_green") ? R.color.yellow_900 : id;
        id = color.equals("dark_pink") ? R.color.purple_900 : id;
        id = color.equals("dark_purple") ? R.color.pink_900 : id;
        id = color.equals("dark_red") ? R.color.blue_900 : id;
        id = color.equals("dark_white") ? R.color.blue_900 : id;
        id = color.equals("dark_yellow") ? R.color.red_900 : id;

        return id;
    }

    /**
     * Resolved drawer text color: grey_800 on every light theme and a 100 tint of the hue on dark
     * themes, with dark_black grey_100 and dark_white grey_900. Unknown names give white.
     */
    public int getDrawerTextColor() {
        int res = color.equals("light_black") ? R.color.grey_800 : R.color.white;
        res = color.equals("light_blue") ? R.color.grey_800 : res;
        res = color.equals("light_green") ? R.color.grey_800 : res;
        res = color.equals("light_pink") ? R.color.grey_800 : res;
        res = color.equals("light_purple") ? R.color.grey_800 : res;
        res = color.equals("light_red") ? R.color.grey_800 : res;
        res = color.equals("light_white") ? R.color.grey_800 : res;
        res = color.equals("light_yellow") ? R.color.grey_800 : res;
        res = color.equals("dark_black") ? R.color.grey_100 : res;
        res = color.equals("dark_blue") ? R.color.blue_100 : res;
        res = color.equals("dark_green") ? R.color.green_100 : res;
        res = color.equals("dark_pink") ? R.color.pink_100 : res;
        res = color.equals("dark_purple") ? R.color.purple_100 : res;
        res = color.equals("dark_red") ? R.color.red_100 : res;
        res = color.equals("dark_white") ? R.color.grey_900 : res;
        res = color.equals("dark_yellow") ? R.color.yellow_100 : res;

        return getColor(res);
    }

    /**
     * Resolved input text color, also used for spinner text and for selected tab text in
     * setTabLayout. Light themes get grey_900, and most dark themes a 600 shade of their hue.
     * dark_black gets grey_300 and dark_white gets white. Unknown names give grey_100.
     */
    public int getEditTextColor() {
        int id = color.equals("light_black") ? R.color.grey_900 : R.color.grey_100;
        id = color.equals("light_blue") ? R.color.grey_900 : id;
        id = color.equals("light_green") ? R.color.grey_900 : id;
        id = color.equals("light_pink") ? R.color.grey_900 : id;
        id = color.equals("light_purple") ? R.color.grey_900 : id;
        id = color.equals("light_red") ? R.color.grey_900 : id;
        id = color.equals("light_white") ? R.color.grey_900 : id;
        id = color.equals("light_yellow") ? R.color.grey_900 : id;
        id = color.equals("dark_black") ? R.color.grey_300 : id;
        id = color.equals("dark_blue") ? R.color.blue_600 : id;
        id = color.equals("dark_green") ? R.color.green_600 : id;
        id = color.equals("dark_pink") ? R.color.pink_600 : id;
        id = color.equals("dark_purple") ? R.color.purple_600 : id;
        id = color.equals("dark_red") ? R.color.red_600 : id;
        id = color.equals("dark_white") ? R.color.white : id;
        id = color.equals("dark_yellow") ? R.color.yellow_600 : id;

        return getColor(id);
    }

    /**
     * Drawable id for the floating action button, using the same hue for each theme as
     * getButtonFilledResource. Unknown names get floating_button_grey.
     */
    public int getFloatingButtonBackgroundDrawable() {

        int id = color.equals("light_black") ? R.drawable.floating_button_blue : R.drawable.floating_button_grey;
        id = color.equals("light_blue") ? R.drawable.floating_button_red : id;
        id = color.equals("light_green") ? R.drawable.floating_button_yellow : id;
        id = color.equals("light_pink") ? R.drawable.floating_button_purple : id;
        id = color.equals("light_purple") ? R.drawable.floating_button_pink : id;
        id = color.equals("light_red") ? R.drawable.floating_button_blue : id;
        id = color.equals("light_white") ? R.drawable.floating_button_blue : id;
        id = color.equals("light_yellow") ? R.drawable.floating_button_red : id;
        id = color.equals("dark_black") ? R.drawable.floating_button_blue : id;
        id = color.equals("dark_blue") ? R.drawable.floating_button_red : id;
        id = color.equals("dark_green") ? R.drawable.floating_button_yellow : id;
        id = color.equals("dark_pink") ? R.drawable.floating_button_purple : id;
        id = color.equals("dark_purple") ? R.drawable.floating_button_pink : id;
        id = color.equals("dark_red") ? R.drawable.floating_button_blue : id;
        id = color.equals("dark_white") ? R.drawable.floating_button_blue : id;
        id = color.equals("dark_yellow") ? R.drawable.floating_button_red : id;

        return id;
    }

    /**
     * Color resource id for section headers. Light themes use a 100 tint (light_black blue_100,
     * light_white light_blue_100). Dark themes use an 800 shade (dark_white grey_300). Unknown
     * names give blue_200.
     */
    public int getHeaderBackgroundResource() {
        int id = color.equals("light_black") ? R.color.blue_100 : R.color.blue_200;
        id = color.equals("light_blue") ? R.color.blue_100 : id;
        id = color.equals("light_green") ? R.color.green_100 : id;
        id = color.equals("light_pink") ? R.color.pink_100 : id;
        id = color.equals("light_purple") ? R.color.purple_100 : id;
        id = color.equals("light_red") ? R.color.red_100 : id;
        id = color.equals("light_white") ? R.color.light_blue_100 : id;
        id = color.equals("light_yellow") ? R.color.yellow_100 : id;
        id = color.equals("dark_black") ? R.color.grey_800 : id;
        id = color.equals("dark_blue") ? R.color.blue_800 : id;
        id = color.equals("dark_green") ? R.color.green_800 : id;
        id = color.equals("dark_pink") ? R.color.pink_800 : id;
        id = color.equals("dark_purple") ? R.color.purple_800 : id;
        id = color.equals("dark_red") ? R.color.red_800 : id;
        id = color.equals("dark_white") ? R.color.grey_300 : id;
        id = color.equals("dark_yellow") ? R.color.yellow_800 : id;

        return id;
    }

    /**
     * Resolved header text color shown on getHeaderBackgroundResource. Light themes use a 600
     * shade, except light_white, which uses grey_900. Most dark themes use black, with dark_black
     * white and dark_yellow yellow_900. Unknown names give grey_100.
     */
    public int getHeaderTextColor() {

        int id = color.equals("light_black") ? R.color.grey_600 : R.color.grey_100;
        id = color.equals("light_blue") ? R.color.blue_600 : id;
        id = color.equals("light_green") ? R.color.green_600 : id;
        id = color.equals("light_pink") ? R.color.pink_600 : id;
        id = color.equals("light_purple") ? R.color.purple_600 : id;
        id = color.equals("light_red") ? R.color.red_600 : id;
        id = color.equals("light_white") ? R.color.grey_900 : id;
        id = color.equals("light_yellow") ? R.color.yellow_600 : id;
        id = color.equals("dark_black") ? R.color.white : id;
        id = color.equals("dark_blue") ? R.color.black : id;
        id = color.equals("dark_green") ? R.color.black : id;
        id = color.equals("dark_pink") ? R.color.black : id;
        id = color.equals("dark_purple") ? R.color.black : id;
        id = color.equals("dark_red") ? R.color.black : id;
        id = color.equals("dark_white") ? R.color.black : id;
        id = color.equals("dark_yellow") ? R.color.yellow_900 : id;

        return getColor(id);
    }

    /**
     * Only light themes are listed, so every dark_ name, like an unknown one, resolves to white.
     * setImageButton uses this color to recolor its icon.
     */
    public int getImageButtonColor() {
        int id = color.equals("light_black") ? R.color.blue_900 : R.color.white;
        id = color.equals("light_blue") ? R.color.red_900 : id;
        id = color.equals("light_green") ? R.color.green_900 : id;
        id = color.equals("light_pink") ? R.color.pink_900 : id;
        id = color.equals("light_purple") ? R.color.purple_900 : id;
        id = color.equals("light_red") ? R.color.red_900 : id;
        id = color.equals("light_white") ? R.color.grey_600 : id;
        id = color.equals("light_yellow") ? R.color.yellow_900 : id;

        return getColor(id);
    }

    /**
     * Color resource id for list, grid, recycler and expandable list backgrounds. Light themes use
     * a 200 tint, with grey_200 for the black and white themes. Every dark theme uses grey_900,
     * and unknown names give white.
     */
    public int getListviewBackgroundResource() {
        int id = color.equals("light_black") ? R.color.grey_200 : R.color.white;
        id = color.equals("light_blue") ? R.color.blue_200 : id;
        id = color.equals("light_green") ? R.color.green_200 : id;
        id = color.equals("light_pink") ? R.color.pink_200 : id;
        id = color.equals("light_purple") ? R.color.purple_200 : id;
        id = color.equals("light_red") ? R.color.red_200 : id;
        id = color.equals("light_white") ? R.color.grey_200 : id;
        id = color.equals("light_yellow") ? R.color.yellow_200 : id;
        id = color.equals("dark_black") ? R.color.grey_900 : id;
        id = color.equals("dark_blue") ? R.color.grey_900 : id;
        id = color.equals("dark_green") ? R.color.grey_900 : id;
        id = color.equals("dark_pink") ? R.color.grey_900 : id;
        id = color.equals("dark_purple") ? R.color.grey_900 : id;
        id = color.equals("dark_red") ? R.color.grey_900 : id;
        id = color.equals("dark_white") ? R.color.grey_900 : id;
        id = color.equals("dark_yellow") ? R.color.grey_900 : id;

        return id;
    }

    /**
     * Resolved divider color that the list setters wrap in a ColorDrawable. Light themes repeat
     * their getListviewBackgroundResource tint, so dividers there match the list background. Dark
     * themes use a 600 shade, and unknown names give grey_900.
     */
    public int getListviewDividerColor() {

        int res = color.equals("light_black") ? R.color.grey_200 : R.color.grey_900;
        res = color.equals("light_blue") ? R.color.blue_200 : res;
        res = color.equals("light_green") ? R.color.green_200 : res;
        res = color.equals("light_pink") ? R.color.pink_200 : res;
        res = color.equals("light_purple") ? R.color.purple_200 : res;
        res = color.equals("light_red") ? R.color.red_200 : res;
        res = color.equals("light_white") ? R.color.grey_200 : res;
        res = color.equals("light_yellow") ? R.color.yellow_200 : res;
        res = color.equals("dark_black") ? R.color.grey_600 : res;
        res = color.equals("dark_blue") ? R.color.blue_600 : res;
        res = color.equals("dark_green") ? R.color.green_600 : res;
        res = color.equals("dark_pink") ? R.color.pink_600 : res;
        res = color.equals("dark_purple") ? R.color.purple_600 : res;
        res = color.equals("dark_red") ? R.color.red_600 : res;
        res = color.equals("dark_white") ? R.color.grey_600 : res;
        res = color.equals("dark_yellow") ? R.color.yellow_600 : res;

        return getColor(res);
    }

    /**
     * Always starts from white_left and tints it with getToolbarTextColor through DrawableCompat,
     * so the arrow follows the toolbar text color on every theme. getNavigationIcon instead picks
     * between two fixed arrows.
     */
    public Drawable getNavigationDrawable() {
        Drawable upArrow = DrawableCompat.wrap(getDrawable(R.drawable.white_left));
        DrawableCompat.setTint(upArrow, getToolbarTextColor());

        return upArrow;
    }

    /**
     * Drawable id of the back arrow: black_left for the two white themes and white_left for every
     * other name.
     */
    public int getNavigationIcon() {
        int res = color.equals("light_white") ? R.drawable.black_left : R.drawable.white_left;
        res = color.equals("dark_white") ? R.drawable.black_left : res;

        return res;
    }

    /**
     * Drawable id for row backgrounds in setRowLayout, setRowFrameLayout and setRowRelativeLayout.
     * light_black uses row_light_white and dark_black uses row_dark_grey. Unknown names get
     * row_light_black.
     */
    public int getRowBackgroundResource() {
        int id = color.equals("light_black") ? R.drawable.row_light_white : R.drawable.row_light_black;
        id = color.equals("light_blue") ? R.drawable.row_light_blue : id;
        id = color.equals("light_green") ? R.drawable.row_light_green : id;
        id = color.equals("light_pink") ? R.drawable.row_light_pink : id;
        id = color.equals("light_purple") ? R.drawable.row_light_purple : id;
        id = color.equals("light_red") ? R.drawable.row_light_red : id;
        id = color.equals("light_white") ? R.drawable.row_light_white : id;
        id = color.equals("light_yellow") ? R.drawable.row_light_yellow : id;
        id = color.equals("dark_black") ? R.drawable.row_dark_grey : id;
        id = color.equals("dark_blue") ? R.drawable.row_dark_blue : id;
        id = color.equals("dark_green") ? R.drawable.row_dark_green : id;
        id = color.equals("dark_pink") ? R.drawable.row_dark_pink : id;
        id = color.equals("dark_purple") ? R.drawable.row_dark_purple : id;
        id = color.equals("dark_red") ? R.drawable.row_dark_red : id;
        id = color.equals("dark_white") ? R.drawable.row_dark_white : id;
        id = color.equals("dark_yellow") ? R.drawable.row_dark_yellow : id;

        return id;
    }

    /**
     * Resolved row text color, also used for calculator number keys and row switches. Every listed
     * theme gets either grey_900 or the 900 shade of its hue, except light_white, which gets
     * grey_700. Unknown names give grey_100.
     */
    public int getRowTextColor() {
        int res = color.equals("light_black") ? R.color.grey_900 : R.color.grey_100;
        res = color.equals("light_blue") ? R.color.blue_900 : res;
        res = color.equals("light_green") ? R.color.green_900 : res;
        res = color.equals("light_pink") ? R.color.pink_900 : res;
        res = color.equals("light_purple") ? R.color.purple_900 : res;
        res = color.equals("light_red") ? R.color.red_900 : res;
        res = color.equals("light_white") ? R.color.grey_700 : res;
        res = color.equals("light_yellow") ? R.color.yellow_900 : res;
        res = color.equals("dark_black") ? R.color.grey_900 : res;
        res = color.equals("dark_blue") ? R.color.blue_900 : res;
        res = color.equals("dark_green") ? R.color.green_900 : res;
        res = color.equals("dark_pink") ? R.color.grey_900 : res;
        res = color.equals("dark_purple") ? R.color.grey_900 : res;
        res = color.equals("dark_red") ? R.color.grey_900 : res;
        res = color.equals("dark_white") ? R.color.grey_900 : res;
        res = color.equals("dark_yellow") ? R.color.yellow_900 : res;

        return getColor(res);
    }

    /**
     * Secondary row text: grey_800 for any name containing "dark", and grey_600 otherwise,
     * including unknown names.
     */
    public int getRowTextDiscreteColor() {

        return getColor(this.color.contains("dark") ? R.color.grey_800 : R.color.grey_600);
    }

    /**
     * Tests for "light" by substring. Any name containing it gets black, and all others get white,
     * dark_ and unknown alike.
     */
    public int getTabNavigationColor() {
        int color = this.color.contains("light") ? R.color.black : R.color.white;

        return getColor(color);
    }

    /**
     * Returns a color resource id, not a resolved color: grey_900 on light themes, grey_300 on
     * dark ones, and grey_50 for unknown names.
     */
    public int getTabSelectedColor() {
        int id = this.color.equals("light_black") ? R.color.grey_900 : R.color.grey_50;
        id = this.color.equals("light_blue") ? R.color.grey_900 : id;
        id = this.color.equals("light_green") ? R.color.grey_900 : id;
        id = this.color.equals("light_pink") ? R.color.grey_900 : id;
        id = this.color.equals("light_purple") ? R.color.grey_900 : id;
        id = this.color.equals("light_red") ? R.color.grey_900 : id;
        id = this.color.equals("light_white") ? R.color.grey_900 : id;
        id = this.color.equals("light_yellow") ? R.color.grey_900 : id;
        id = this.color.equals("dark_black") ? R.color.grey_300 : id;
        id = this.color.equals("dark_blue") ? R.color.grey_300 : id;
        id = this.color.equals("dark_green") ? R.color.grey_300 : id;
        id = this.color.equals("dark_pink") ? R.color.grey_300 : id;
        id = this.color.equals("dark_purple") ? R.color.grey_300 : id;
        id = this.color.equals("dark_red") ? R.color.grey_300 : id;
        id = this.color.equals("dark_white") ? R.color.grey_300 : id;
        id = this.color.equals("dark_yellow") ? R.color.grey_300 : id;

        return id;
    }

    /**
     * Resolved general text color that many set* methods use for text, hints, icons and line
     * fills. Light themes use a 700 shade of their hue and dark themes a 300 shade. light_black,
     * dark_black and dark_white use grey_600. Unknown names give white.
     */
    public int getTextColor() {
        int id = this.color.equals("light_black") ? R.color.grey_600 : R.color.white;
        id = this.color.equals("light_blue") ? R.color.blue_700 : id;
        id = this.color.equals("light_green") ? R.color.green_700 : id;
        id = this.color.equals("light_pink") ? R.color.pink_700 : id;
        id = this.color.equals("light_purple") ? R.color.purple_700 : id;
        id = this.color.equals("light_red") ? R.color.red_700 : id;
        id = this.color.equals("light_white") ? R.color.grey_700 : id;
        id = this.color.equals("light_yellow") ? R.color.yellow_700 : id;
        id = this.color.equals("dark_black") ? R.color.grey_600 : id;
        id = this.color.equals("dark_blue") ? R.color.blue_300 : id;
        id = this.color.equals("dark_green") ? R.color.green_300 : id;
        id = this.color.equals("dark_pink") ? R.color.pink_300 : id;
        id = this.color.equals("dark_purple") ? R.color.purple_300 : id;
        id = this.color.equals("dark_red") ? R.color.red_300 : id;
        id = this.color.equals("dark_white") ? R.color.grey_600 : id;
        id = this.color.equals("dark_yellow") ? R.color.yellow_300 : id;

        return getColor(id);
    }

    /**
     * Color resource id for title bars. Light themes use a 500 shade (light_black blue_800,
     * light_white light_blue_300). Dark themes use a 900 shade (dark_white blue_grey_900). Unknown
     * names give grey_100.
     */
    public int getTitleBackgroundResource() {
        int res = color.equals("light_black") ? R.color.blue_800 : R.color.grey_100;
        res = color.equals("light_blue") ? R.color.blue_500 : res;
        res = color.equals("light_green") ? R.color.green_500 : res;
        res = color.equals("light_pink") ? R.color.pink_500 : res;
        res = color.equals("light_purple") ? R.color.purple_500 : res;
        res = color.equals("light_red") ? R.color.red_500 : res;
        res = color.equals("light_white") ? R.color.light_blue_300 : res;
        res = color.equals("light_yellow") ? R.color.yellow_500 : res;
        res = color.equals("dark_black") ? R.color.grey_900 : res;
        res = color.equals("dark_blue") ? R.color.blue_900 : res;
        res = color.equals("dark_green") ? R.color.green_900 : res;
        res = color.equals("dark_pink") ? R.color.pink_900 : res;
        res = color.equals("dark_purple") ? R.color.purple_900 : res;
        res = color.equals("dark_red") ? R.color.red_900 : res;
        res = color.equals("dark_white") ? R.color.blue_grey_900 : res;
        res = color.equals("dark_yellow") ? R.color.yellow_900 : res;

        return res;
    }

    /**
     * Resolved color for dialog titles in setTitleDialog. Most themes use a 900 shade of their
     * hue. light_black gets black, and dark_black and dark_white get white. Unknown names give
     * green_100.
     */
    public int getTitleTextColor() {
        int res = color.equals("light_black") ? R.color.black : R.color.green_100;
        res = color.equals("light_blue") ? R.color.blue_900 : res;
        res = color.equals("light_green") ? R.color.green_900 : res;
        res = color.equals("light_pink") ? R.color.pink_900 : res;
        res = color.equals("light_purple") ? R.color.purple_900 : res;
        res = color.equals("light_red") ? R.color.red_900 : res;
        res = color.equals("light_white") ? R.color.grey_900 : res;
        res = color.equals("light_yellow") ? R.color.yellow_900 : res;
        res = color.equals("dark_black") ? R.color.white : res;
        res = color.equals("dark_blue") ? R.color.blue_900 : res;
        res = color.equals("dark_green") ? R.color.green_900 : res;
        res = color.equals("dark_pink") ? R.color.pink_900 : res;
        res = color.equals("dark_purple") ? R.color.purple_900 : res;
        res = color.equals("dark_red") ? R.color.red_900 : res;
        res = color.equals("dark_white") ? R.color.white : res;
        res = color.equals("dark_yellow") ? R.color.yellow_900 : res;

        return getColor(res);
    }

    /**
     * Only light themes are listed, so every dark_ name shares grey_900 with unknown names.
     * Returns a color resource id that setToolbar passes to setBackgroundResource.
     */
    public int getToolbarBackgroundResource() {
        int res = color.equals("light_black") ? R.color.white : R.color.grey_900;
        res = color.equals("light_blue") ? R.color.blue_200 : res;
        res = color.equals("light_green") ? R.color.green_200 : res;
        res = color.equals("light_pink") ? R.color.pink_200 : res;
        res = color.equals("light_purple") ? R.color.purple_200 : res;
        res = color.equals("light_red") ? R.color.red_200 : res;
        res = color.equals("light_white") ? R.color.light_blue_200 : res;
        res = color.equals("light_yellow") ? R.color.yellow_200 : res;

        return res;
    }

    /**
     * Resolves getToolbarBackgroundResource through context.getColor directly, without the null
     * guard.
     */
    public int getToolbarColor() {
        return this.context.getColor(this.getToolbarBackgroundResource());
    }

    /**
     * Resolved tint for toolbar action icons in setActionButton. Both variants of a theme get a
     * 600 shade of the same hue. The white themes get blue_600 and the yellow themes orange_600.
     * Unknown names give white.
     */
    public int getToolbarIconColor() {
        int id = this.color.equals("light_black") ? R.color.grey_600 : R.color.white;
        id = this.color.equals("light_blue") ? R.color.blue_600 : id;
        id = this.color.equals("light_green") ? R.color.green_600 : id;
        id = this.color.equals("light_pink") ? R.color.pink_600 : id;
        id = this.color.equals("light_purple") ? R.color.purple_600 : id;
        id = this.color.equals("light_red") ? R.color.red_600 : id;
        id = this.color.equals("light_white") ? R.color.blue_600 : id;
        id = this.color.equals("light_yellow") ? R.color.orange_600 : id;
        id = this.color.equals("dark_black") ? R.color.grey_600 : id;
        id = this.color.equals("dark_blue") ? R.color.blue_600 : id;
        id = this.color.equals("dark_green") ? R.color.green_600 : id;
        id = this.color.equals("dark_pink") ? R.color.pink_600 : id;
        id = this.color.equals("dark_purple") ? R.color.purple_600 : id;
        id = this.color.equals("dark_red") ? R.color.red_600 : id;
        id = this.color.equals("dark_white") ? R.color.blue_600 : id;
        id = this.color.equals("dark_yellow") ? R.color.orange_600 : id;

        return getColor(id);
    }

    /**
     * Resolved toolbar title color, also the tint for getNavigationDrawable. Light themes use a
     * 900 shade and dark themes a 300 shade. The white themes use blue and the yellow themes
     * orange. Unknown names give white.
     */
    public int getToolbarTextColor() {
        int res = color.equals("light_black") ? R.color.grey_900 : R.color.white;
        res = color.equals("light_blue") ? R.color.blue_900 : res;
        res = color.equals("light_green") ? R.color.green_900 : res;
        res = color.equals("light_pink") ? R.color.pink_900 : res;
        res = color.equals("light_purple") ? R.color.purple_900 : res;
        res = color.equals("light_red") ? R.color.red_900 : res;
        res = color.equals("light_white") ? R.color.blue_900 : res;
        res = color.equals("light_yellow") ? R.color.orange_900 : res;
        res = color.equals("dark_black") ? R.color.grey_300 : res;
        res = color.equals("dark_blue") ? R.color.blue_300 : res;
        res = color.equals("dark_green") ? R.color.green_300 : res;
        res = color.equals("dark_pink") ? R.color.pink_300 : res;
        res = color.equals("dark_purple") ? R.color.purple_300 : res;
        res = color.equals("dark_red") ? R.color.red_300 : res;
        res = color.equals("dark_white") ? R.color.blue_300 : res;
        res = color.equals("dark_yellow") ? R.color.orange_300 : res;

        return getColor(res);
    }

    /**
     * Drawable id for touch-feedback backgrounds on toolbar and card close buttons. Both variants
     * of a hue share one drawable, and unknown names get background_touch.
     */
    public int getTouchBackgroundResource() {

        int id = color.equals("light_black") ? R.drawable.background_touch_black : R.drawable.background_touch;
        id = color.equals("light_blue") ? R.drawable.background_touch_blue : id;
        id = color.equals("light_green") ? R.drawable.background_touch_green : id;
        id = color.equals("light_pink") ? R.drawable.background_touch_pink : id;
        id = color.equals("light_purple") ? R.drawable.background_touch_purple : id;
        id = color.equals("light_red") ? R.drawable.background_touch_red : id;
        id = color.equals("light_white") ? R.drawable.background_touch_white : id;
        id = color.equals("light_yellow") ? R.drawable.background_touch_yellow : id;
        id = color.equals("dark_black") ? R.drawable.background_touch_black : id;
        id = color.equals("dark_blue") ? R.drawable.background_touch_blue : id;
        id = color.equals("dark_green") ? R.drawable.background_touch_green : id;
        id = color.equals("dark_pink") ? R.drawable.background_touch_pink : id;
        id = color.equals("dark_purple") ? R.drawable.background_touch_purple : id;
        id = color.equals("dark_red") ? R.drawable.background_touch_red : id;
        id = color.equals("dark_white") ? R.drawable.background_touch_white : id;
        id = color.equals("dark_yellow") ? R.drawable.background_touch_yellow : id;

        return id;
    }

    /**
     * Substring test, so it is true for any name containing "dark" anywhere. getColorExpense and
     * getColorIncome use startsWith instead; the two tests agree for the sixteen known names.
     */
    public boolean isDark() {

        return this.color.contains("dark");
    }

    /**
     * Tints a toolbar action button's icon with getToolbarIconColor in SRC_ATOP mode, following
     * the same steps as changeDrawableColor. The view must exist and hold a drawable.
     */
    public ImageButton setActionButton(int resource) {
        ImageButton image = this.view.findViewById(resource);
        Drawable drawable = image.getDrawable();
        drawable.setColorFilter(new PorterDuffColorFilter(this.getToolbarIconColor(), MODE_ATOP));
        image.setImageDrawable(drawable);

        return image;
    }

    /**
     * Primary buttons get white text on getButtonFilledResource. Secondary ones (see
     * isSecondaryDialogButton) get the theme's button text color on getButtonBorderResource.
     */
    public Button setButton(int resource) {
        Button button = this.view.findViewById(resource);

        if (this.isSecondaryDialogButton(resource)) {
            button.setTextColor(getButtonTextColor());
            button.setBackgroundResource(getButtonBorderResource());
        } else {
            button.setTextColor(getColor(R.color.white));
            button.setBackgroundResource(this.getButtonFilledResource());
        }

        // Padding is set after the background because setting a background drawable that declares
        // its own padding replaces the view's padding. Doing it last keeps 14dp by 8dp on every
        // theme.
        button.setAllCaps(false);
        button.setPadding(this.getDP(14), this.getDP(8), this.getDP(14), this.getDP(8));

        return button;
    }

    /**
     * Always applies the filled primary style with white text, whatever the id, unlike setButton,
     * which checks for cancel and close.
     */
    public Button setButtonSave(int resource) {
        Button button = this.view.findViewById(resource);
        button.setTextColor(getColor(R.color.white));
        button.setBackgroundResource(this.getButtonFilledResource());
        button.setAllCaps(false);
        button.setPadding(this.getDP(14), this.getDP(8), this.getDP(14), this.getDP(8));

        return button;
    }

    /**
     * Number keys use the row text color on the normal cell background. Operator keys use the
     * Sunday cell pair.
     */
    public Button setCalculatorButtonNumber(int resource) {
        Button button = this.view.findViewById(resource);
        button.setTextColor(this.getRowTextColor());
        button.setBackgroundResource(this.getCellNormalResource());

        return button;
    }

    public Button setCalculatorButtonOperator(int resource) {
        Button button = this.view.findViewById(resource);
        button.setTextColor(this.getCellSundayTextColor());
        button.setBackgroundResource(this.getCellSundayResource());

        return button;
    }

    /**
     * Colors the delete icon with getCalculatorTextColor in SRC_ATOP mode through
     * changeDrawableColor.
     */
    public ImageView setCalculatorImageDelete(int resource) {
        ImageView imageDelete = this.view.findViewById(resource);
        this.changeDrawableColor(imageDelete, this.getCalculatorTextColor());

        return imageDelete;
    }

    /**
     * The result text shares getCalculatorTextColor with the delete icon, so the two always match.
     */
    public TextView setCalculatorTextResult(int resource) {
        TextView result = this.view.findViewById(resource);
        result.setTextColor(this.getCalculatorTextColor());

        return result;
    }

    /**
     * Applies getCardviewBackgroundColor2, which is grey_800 on every dark theme.
     */
    public CardView setCardView(int resource) {
        CardView cardView = this.view.findViewById(resource);
        cardView.setCardBackgroundColor(this.getCardviewBackgroundColor2());

        return cardView;
    }

    /**
     * The close button gets the theme's touch-feedback background; its icon is left as it is.
     */
    public ImageButton setCardviewCloseButton(int resource) {
        ImageButton close = this.view.findViewById(resource);
        close.setBackgroundResource(this.getTouchBackgroundResource());

        return close;
    }

    /**
     * Recolors the card icon with getTextColor through changeDrawableColor, the same as
     * setImageView.
     */
    public ImageView setCardviewImageView(int resource) {
        ImageView image = this.view.findViewById(resource);
        this.changeDrawableColor(image, this.getTextColor());

        return image;
    }

    /**
     * Pairs getTextColor with the normal cell drawable; setCellSunday uses the Sunday pair.
     */
    public TextView setCellNormal(int resource) {
        TextView textView = this.view.findViewById(resource);
        textView.setTextColor(this.getTextColor());
        textView.setBackgroundResource(this.getCellNormalResource());

        return textView;
    }

    public TextView setCellSunday(int resource) {
        TextView textView = this.view.findViewById(resource);
        textView.setTextColor(this.getCellSundayTextColor());
        textView.setBackgroundResource(this.getCellSundayResource());

        return textView;
    }

    public CheckBox setCheckBox(int resource) {
        CheckBox checkBox = this.view.findViewById(resource);
        checkBox.setTextColor(getTextColor());

        return checkBox;
    }

    /**
     * Applies a SRC_IN tint. From API 29 it uses BlendModeColorFilter, which needs that level;
     * below it uses the older setColorFilter(int, PorterDuff.Mode) overload. Both keep only the
     * color inside the drawable's opaque pixels.
     */
    public void setColorFilter(Drawable drawable, int textColor) {
        if (Build.VERSION.SDK_INT >= 29) {
            BlendMode blendMode = BlendMode.SRC_IN;
            drawable.setColorFilter(new BlendModeColorFilter(textColor, blendMode));
        } else
            drawable.setColorFilter(textColor, MODE_IN);
    }

    /**
     * Returns null instead of throwing when the id is absent under the root view, so callers must
     * check the result. On success the lookup runs twice.
     */
    public ConstraintLayout setConstraintLayoutMain(int resource) {

        if (this.view.findViewById(resource) != null) {
            ConstraintLayout layout = this.view.findViewById(resource);
            layout.setBackgroundResource(getBackgroundResource());

            return layout;
        } else
            return null;
    }

    /**
     * mutate() gives this picker's background its own state before the accent filter is set, so
     * other views sharing the same background resource keep their color. The picker must have a
     * background.
     */
    public DatePicker setDatePicker(int resource) {
        DatePicker datePicker = this.view.findViewById(resource);
        this.setColorFilter(datePicker.getBackground().mutate(), this.getAccentTextColor());

        return datePicker;
    }

    /**
     * Does nothing when the id is absent. Otherwise it sets a dialog drawable, loaded on each
     * call, as the background.
     */
    public void setDialogConstraintLayout(int resource) {
        if (view.findViewById(resource) != null) {
            ConstraintLayout layout = view.findViewById(resource);
            layout.setBackground(getDialogBackgroundDrawable());
        }
    }

    /**
     * Same steps as setDialogConstraintLayout, for a LinearLayout.
     */
    public void setDialogLinearLayout(int resource) {
        if (view.findViewById(resource) != null) {
            LinearLayout layout = view.findViewById(resource);
            layout.setBackground(getDialogBackgroundDrawable());
        }
    }

    /**
     * RelativeLayout variant; an absent id is skipped.
     */
    public void setDialogRelativeLayout(int resource) {
        if (view.findViewById(resource) != null) {
            RelativeLayout layout = view.findViewById(resource);
            layout.setBackground(getDialogBackgroundDrawable());
        }
    }

    /**
     * Typed text uses getEditTextColor and the hint uses getTextColor. The underline background is
     * mutated and filtered with the accent color, so the EditText must have a background drawable.
     */
    public EditText setEditText(int resource) {

        EditText editText = this.view.findViewById(resource);
        editText.setTextColor(this.getEditTextColor());
        editText.setHintTextColor(this.getTextColor());
        this.setColorFilter(editText.getBackground().mutate(), this.getAccentTextColor());

        return editText;
    }

    /**
     * The divider is a 1dp ColorDrawable in getListviewDividerColor. setDividerHeight comes after
     * setDivider because setDivider resets the height from the drawable's intrinsic height.
     */
    public ExpandableListView setExpandableListView(int resource) {
        ExpandableListView expandableListView = this.view.findViewById(resource);
        expandableListView.setBackgroundResource(this.getListviewBackgroundResource());
        expandableListView.setDivider(new ColorDrawable(this.getListviewDividerColor()));
        expandableListView.setDividerHeight(this.getDP(1));

        return expandableListView;
    }

    /**
     * Only the background is themed; the grid gets no divider.
     */
    public GridView setGridView(int resource) {
        GridView gridView = this.view.findViewById(resource);
        gridView.setBackgroundResource(this.getListviewBackgroundResource());

        return gridView;
    }

    /**
     * Text color and background come from the header pair, so the text is shown on the header
     * tint.
     */
    public TextView setHeaderText(int resource) {
        TextView title = (TextView) this.view.findViewById(resource);
        title.setTextColor(this.getHeaderTextColor());
        title.setBackgroundResource(this.getHeaderBackgroundResource());

        return title;
    }

    /**
     * Returns the view unchanged; no color is applied.
     */
    public ImageView setIconDrawer(int resource) {

        return this.view.findViewById(resource);
    }

    /**
     * Recolors the icon with getImageButtonColor and sets the themed button drawable. The 5dp
     * padding on every side is applied after the background, so the drawable's own padding does
     * not override it.
     */
    public ImageButton setImageButton(int resource) {
        ImageButton imageButton = this.view.findViewById(resource);
        changeDrawableColor(imageButton, getImageButtonColor());
        imageButton.setBackgroundResource(getButtonResource());
        imageButton.setPadding(this.getDP(5), this.getDP(5), this.getDP(5), this.getDP(5));

        return imageButton;
    }

    /**
     * Uses the Sunday cell drawable, the same background as the calculator operator keys.
     */
    public ImageButton setImageButtonCell(int resource) {
        ImageButton imageButton = this.view.findViewById(resource);
        imageButton.setBackgroundResource(this.getCellSundayResource());

        return imageButton;
    }

    /**
     * Returns null when the id is absent. Otherwise it gives the button the theme's touch-feedback
     * background.
     */
    public ImageButton setImageButtonToolbar(int resource) {

        if (this.view.findViewById(resource) != null) {
            ImageButton imageButton = this.view.findViewById(resource);
            imageButton.setBackgroundResource(this.getTouchBackgroundResource());

            return imageButton;
        } else
            return null;
    }

    /**
     * SCREEN mode lightens: black pixels take getDrawerImageColor and white pixels stay white.
     * This differs from the SRC_ATOP recoloring used elsewhere, which flattens the whole icon to
     * one color.
     */
    public ImageView setImageDrawer(int resource) {
        ImageView image = this.view.findViewById(resource);
        Drawable drawable = image.getDrawable();
        drawable.setColorFilter(new PorterDuffColorFilter(this.getDrawerImageColor(), PorterDuff.Mode.SCREEN));
        image.setImageDrawable(drawable);

        return image;
    }

    /**
     * toGallery picks between the two store badges. Dark themes get the black badge with the
     * background removed, and light themes get the white badge on button_border_blue.
     */
    public ImageButton setImageStore(int resource, boolean toGallery) {
        ImageButton imageButton = this.view.findViewById(resource);

        int res;
        if (this.isDark()) {
            res = toGallery ? R.drawable.app_gallery_black : R.drawable.google_play_black;
            imageButton.setBackgroundResource(0);
        } else {
            res = toGallery ? R.drawable.app_gallery_white : R.drawable.google_play_white;
            imageButton.setBackgroundResource(R.drawable.button_border_blue);
        }

        imageButton.setImageResource(res);

        return imageButton;
    }

    /**
     * Recolors the image's drawable with getTextColor through changeDrawableColor.
     */
    public ImageView setImageView(int resource) {
        ImageView imageView = this.view.findViewById(resource);
        this.changeDrawableColor(imageView, this.getTextColor());

        return imageView;
    }

    /**
     * Fills the line view with the text color, so separator lines match the surrounding text.
     */
    public void setLayoutLine(int resource) {
        LinearLayout line = this.view.findViewById(resource);
        line.setBackgroundColor(this.getTextColor());
    }

    /**
     * LinearLayout variant of setConstraintLayoutMain; it returns null when the id is absent.
     */
    public LinearLayout setLayoutMain(int resource) {

        if (this.view.findViewById(resource) != null) {
            LinearLayout layout = this.view.findViewById(resource);
            layout.setBackgroundResource(getBackgroundResource());

            return layout;
        } else
            return null;
    }

    /**
     * Clearing the divider and setting its height to 0 removes the separators between drawer
     * items.
     */
    public ListView setListDrawer(int resource) {
        ListView drawer = this.view.findViewById(resource);
        drawer.setBackgroundResource(this.getDrawerBackgroundResource());
        drawer.setDivider(null);
        drawer.setDividerHeight(0);

        return drawer;
    }

    /**
     * Same steps as setListView(int): themed background and a 1dp divider.
     */
    public ListView setListSettings(int resource) {
        ListView listView = this.view.findViewById(resource);
        listView.setBackgroundResource(this.getListviewBackgroundResource());
        listView.setDivider(new ColorDrawable(this.getListviewDividerColor()));
        listView.setDividerHeight(this.getDP(1));

        return listView;
    }

    /**
     * Divider height is fixed at 1dp; the overload below takes the height as a parameter.
     */
    public ListView setListView(int resource) {
        ListView listView = this.view.findViewById(resource);
        listView.setBackgroundResource(this.getListviewBackgroundResource());
        listView.setDivider(new ColorDrawable(this.getListviewDividerColor()));
        listView.setDividerHeight(this.getDP(1));

        return listView;
    }

    /**
     * dpHeight is converted through getDP. For example, 2 at density 3.0 gives a 6px divider, and
     * 0 leaves no gap.
     */
    public ListView setListView(int resource, int dpHeight) {
        ListView listView = this.view.findViewById(resource);
        listView.setBackgroundResource(this.getListviewBackgroundResource());
        listView.setDivider(new ColorDrawable(this.getListviewDividerColor()));
        listView.setDividerHeight(this.getDP(dpHeight));

        return listView;
    }

    /**
     * Saves the name through ProtoAndPrefsUtils.putStringPref under "color_app", switches the
     * field, and invalidates the root view. invalidate only schedules a redraw, so views styled
     * earlier keep their old colors until their set* methods are called again. The name is not
     * checked, and an unknown one makes each getter return its default.
     */
    public void setNewTheme(String theme) {
        ProtoAndPrefsUtils.putStringPref(this.preferences, "color_app", theme);
        this.color = theme;
        this.view.invalidate();
    }

    /**
     * Colors a budget's status text and swaps its progress drawable according to how much of
     * budget is spent. percentage = spent / budget * 100: under 70 is green, 70 to 90 yellow,
     * above 90 up to 100 orange, and spent >= budget red. For example, spent 95.5 of 100 gives
     * 95.5%, orange, with max 100 and progress 95.
     */
    public void setProgressBudget(TextView status, ProgressBar progressBar, double spent, double budget) {

        // Both amounts are truncated toward zero for the bar, so 99.9 spent shows as 99.
        int spentInt = (int) spent;
        int budgetInt = (int) budget;
        // With budget 0 the division gives Infinity or NaN, but the spent < budget test decides
        // first; for example, spent 0 of budget 0 goes to red.
        double percentage = spent / budget * 100d;

        int color;
        // Green is the default drawable. The yellow, orange and red branches replace it, while the
        // plain green branch keeps it.
        int progressDraw = this.getProgressBarResource("green", this.color);
        if (spent < budget) {
            // A percentage of exactly 90 meets this test first, so it shows yellow, not orange.
            if (percentage >= 70d && percentage <= 90d) {
                color = R.color.yellow_700;
                progressDraw = this.getProgressBarResource("yellow", this.color);
            } else if (percentage >= 90d && percentage <= 100d) {
                color = R.color.orange_700;
                progressDraw = this.getProgressBarResource("orange", this.color);
            } else
                color = R.color.green_700;
        } else {
            color = R.color.red_700;
            progressDraw = this.getProgressBarResource("red", this.color);
        }

        // Status colors are fixed 700 shades that do not depend on the theme; only the bar
        // drawable follows light or dark.
        status.setTextColor(this.context.getColor(color));
        Drawable progressDrawable = ContextCompat.getDrawable(this.context, progressDraw);
        // The bounds of the drawable being replaced are read before the swap and set on the new
        // one after it, so the new drawable keeps the same drawing area.
        Rect bounds = progressBar.getProgressDrawable().getBounds();
        progressBar.setProgressDrawable(progressDrawable);
        progressBar.getProgressDrawable().setBounds(bounds);

        // setMax comes before setProgress so the progress is clamped against the new maximum. A
        // spent amount above budget therefore fills the bar.
        progressBar.setMax(budgetInt);
        progressBar.setProgress(spentInt);
    }

    /**
     * Swaps any drawable id onto the bar found by id, keeping the old drawable's bounds as
     * setProgressBudget does.
     */
    public ProgressBar setProgressDrawable(int bar, int drawable) {
        ProgressBar budget = this.view.findViewById(bar);

        Drawable progressDrawable = ContextCompat.getDrawable(this.context, drawable);
        Rect bounds = budget.getProgressDrawable().getBounds();
        budget.setProgressDrawable(progressDrawable);
        budget.getProgressDrawable().setBounds(bounds);

        return budget;
    }

    /**
     * Radio button labels use the general text color.
     */
    public void setRadioButtonDialog(int resource) {
        RadioButton radioButton = this.view.findViewById(resource);
        radioButton.setTextColor(this.getTextColor());
    }

    /**
     * Each call installs a new vertical LinearLayoutManager, replacing any manager already set,
     * before applying the list background.
     */
    public RecyclerView setRecyclerView(int resource) {
        RecyclerView recyclerView = this.view.findViewById(resource);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView.setBackgroundResource(this.getListviewBackgroundResource());

        return recyclerView;
    }

    /**
     * RelativeLayout variant; it does nothing when the id is absent.
     */
    public void setRelativeLayoutMain(int resource) {

        if (this.view.findViewById(resource) != null) {
            RelativeLayout layout = this.view.findViewById(resource);
            layout.setBackgroundResource(getBackgroundResource());
        }
    }

    /**
     * Returns null when the id is absent; otherwise it applies the row drawable.
     */
    public FrameLayout setRowFrameLayout(int resource) {

        if (this.view.findViewById(resource) != null) {
            FrameLayout row = this.view.findViewById(resource);
            row.setBackgroundResource(this.getRowBackgroundResource());

            return row;
        } else
            return null;
    }

    /**
     * Returns the view unchanged; no styling is applied.
     */
    public ImageView setRowImage(int resource) {

        return this.view.findViewById(resource);
    }

    public LinearLayout setRowLayout(int resource) {
        LinearLayout row = this.view.findViewById(resource);
        row.setBackgroundResource(this.getRowBackgroundResource());

        return row;
    }

    public void setRowRelativeLayout(int resource) {
        RelativeLayout relativeLayout = this.view.findViewById(resource);
        relativeLayout.setBackgroundResource(this.getRowBackgroundResource());
    }

    /**
     * Row switches use the row text color, whereas setSwitch uses getTextColor.
     */
    public Switch setRowSwitch(int resource) {
        Switch rowSwitch = this.view.findViewById(resource);
        rowSwitch.setTextColor(this.getRowTextColor());

        return rowSwitch;
    }

    public TextView setRowText(int resource) {
        TextView text = this.view.findViewById(resource);
        text.setTextColor(this.getRowTextColor());

        return text;
    }

    /**
     * Uses getRowTextDiscreteColor, which depends only on whether the name contains "dark".
     */
    public TextView setRowTextDiscrete(int resource) {
        TextView textView = this.view.findViewById(resource);
        textView.setTextColor(this.getRowTextDiscreteColor());

        return textView;
    }

    /**
     * ScrollView variant; an absent id is skipped.
     */
    public void setScrollMain(int resource) {

        if (this.view.findViewById(resource) != null) {
            ScrollView layout = this.view.findViewById(resource);
            layout.setBackgroundResource(getBackgroundResource());
        }
    }

    /**
     * Setting background resource 0 removes whatever background the text view had. The three
     * overloads differ only in where the view is looked up.
     */
    public TextView setSelector(int resource) {
        TextView text = this.view.findViewById(resource);
        text.setBackgroundResource(0);
        return text;
    }

    /**
     * Looks the view up in the dialog instead of the root view.
     */
    public TextView setSelector(Dialog dialog, int resource) {
        TextView text = dialog.findViewById(resource);
        text.setBackgroundResource(0);
        return text;
    }

    /**
     * The parameter view shadows the field, so the lookup runs under the given view, not the
     * constructor's root view.
     */
    public TextView setSelector(View view, int resource) {
        TextView text = view.findViewById(resource);
        text.setBackgroundResource(0);
        return text;
    }

    /**
     * Styles a spinner's text view like an EditText: input text color plus a mutated,
     * accent-filtered background, which must exist.
     */
    public TextView setSpinner(int resource) {
        TextView spinnerText = this.view.findViewById(resource);
        spinnerText.setTextColor(this.getEditTextColor());
        this.setColorFilter(spinnerText.getBackground().mutate(), this.getAccentTextColor());

        return spinnerText;
    }

    public Switch setSwitch(int resource) {

        Switch switchCompat = this.view.findViewById(resource);
        switchCompat.setTextColor(getTextColor());

        return switchCompat;
    }

    /**
     * Returns the view, or null, without applying any style; the null check gives the same result
     * as returning the lookup directly.
     */
    public Switch setSwitchTitleDialog(int resource) {

        if (this.view.findViewById(resource) != null)
            return this.view.findViewById(resource);
        else
            return null;
    }

    /**
     * Unselected tabs use getTextColor and the selected tab uses getEditTextColor. The indicator
     * takes the resolved accent color.
     */
    public TabLayout setTabLayout(int resource) {
        TabLayout tabLayout = this.view.findViewById(resource);
        tabLayout.setTabTextColors(getTextColor(), this.getEditTextColor());
        tabLayout.setBackgroundResource(this.getBackgroundResource());
        tabLayout.setSelectedTabIndicatorColor(this.getAccentColor());

        return tabLayout;
    }
    /**
     * Uses the resolved accent text color, the same one that tints input underlines.
     */
    public TextView setTextAccent(int resource) {
        TextView textView = this.view.findViewById(resource);
        textView.setTextColor(this.getAccentTextColor());

        return textView;
    }

    public TextView setTextDialog(int resource) {
        TextView text = this.view.findViewById(resource);
        text.setTextColor(this.getTextColor());

        return text;
    }

    /**
     * Drawer entries use getDrawerTextColor, the text color paired with
     * getDrawerBackgroundResource.
     */
    public TextView setTextDrawer(int res) {
        TextView textDrawer = this.view.findViewById(res);
        textDrawer.setTextColor(this.getDrawerTextColor());

        return textDrawer;
    }

    public TextView setTextView(int resource) {
        TextView textView = this.view.findViewById(resource);
        textView.setTextColor(this.getTextColor());

        return textView;
    }

    /**
     * Picker text is white for any name containing "dark" and black otherwise. The color is set on
     * the framework's hour, minute and AM/PM pickers, found by resolving their names to ids at run
     * time. A picker not present in the layout is skipped.
     */
    public TimePicker setTimePicker(int resource) {
        TimePicker timePicker = this.view.findViewById(resource);
        Resources systemResources = Resources.getSystem();
        int editTextColor = (this.color.contains("dark")) ? Color.WHITE : Color.BLACK;

        int hours = systemResources.getIdentifier("hour", "id", "android");
        int minutes = systemResources.getIdentifier("minute", "id", "android");
        int amPm = systemResources.getIdentifier("amPm", "id", "android");
        View viewHours = timePicker.findViewById(hours);
        View viewMinutes = timePicker.findViewById(minutes);
        View viewAmPm = timePicker.findViewById(amPm);

        if (viewHours != null)
            this.setNumberPickerTextColor(viewHours, editTextColor, systemResources);
        if (viewMinutes != null)
            this.setNumberPickerTextColor(viewMinutes, editTextColor, systemResources);
        if (viewAmPm != null)
            this.setNumberPickerTextColor(viewAmPm, editTextColor, systemResources);

        return timePicker;
    }

    /**
     * Returns null when the id is absent; otherwise it returns the title colored with
     * getTitleTextColor.
     */
    public TextView setTitleDialog(int resource) {

        if (this.view.findViewById(resource) != null) {
            TextView title = this.view.findViewById(resource);
            title.setTextColor(this.getTitleTextColor());

            return title;
        } else
            return null;
    }

    /**
     * The title takes the same text and background pair as the drawer list.
     */
    public TextView setTitleDrawer(int resource) {
        TextView title = this.view.findViewById(resource);
        title.setTextColor(this.getDrawerTextColor());
        title.setBackgroundResource(this.getDrawerBackgroundResource());

        return title;
    }

    /**
     * The toolbar must contain a TextView with id textTitle. Its color comes from
     * getToolbarTextColor and the toolbar background from getToolbarBackgroundResource.
     */
    public Toolbar setToolbar(int res) {
        Toolbar toolbar = this.view.findViewById(res);
        toolbar.setBackgroundResource(this.getToolbarBackgroundResource());
        TextView titleToolbar = (TextView) toolbar.findViewById(R.id.textTitle);
        titleToolbar.setTextColor(this.getToolbarTextColor());

        return toolbar;
    }

    /**
     * Uses getTextColor and clears any background by passing 0.
     */
    public TextView setTotalText(int resource) {
        TextView total = this.view.findViewById(resource);
        total.setTextColor(this.getTextColor());
        total.setBackgroundResource(0);

        return total;
    }

    /**
     * Rereads the stored name and invalidates the root view. Unlike the constructor, it does not
     * rewrite legacy names. As with setNewTheme, views styled earlier keep their colors until
     * restyled.
     */
    public void update() {
        this.color = this.preferences.getString("color_app", "light_black");
        this.view.invalidate();
    }

    /**
     * Filters the view's current drawable with the MULTIPLY color from changeDrawableTint and sets
     * it back. The ImageView parameter named view shadows the root view field.
     */
    public void updateDrawableTint(ImageView view) {
        Drawable updatedDrawable = this.changeDrawableTint(view.getDrawable());
        view.setImageDrawable(updatedDrawable);
    }
}
