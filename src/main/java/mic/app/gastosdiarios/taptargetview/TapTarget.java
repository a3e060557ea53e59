/*
 * Holds the settings of one tour target and hands them to TapTargetView. The setters return the
 * same instance so calls chain. Colours are kept as colour resource ids and resolved against a
 * Context only when the view asks, with -1 meaning the view's default. The view calls onReady
 * once, and only after that callback may it read bounds() and icon, which subclasses fill in.
 */
package mic.app.gastosdiarios.taptargetview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Describes one highlighted target of a tour: its title and description, its colours as colour
 * resources, and, once {@link #onReady(Runnable)} has run, its screen bounds and a copy of it to
 * draw inside the target circle.
 */
public class TapTarget {
    final CharSequence title;
    final CharSequence description;

    /**
     * Screen coordinates of the target, set by the subclass in onReady.
     */
    protected Rect bounds;
    /**
     * Image drawn inside the target circle, set by the subclass in onReady.
     */
    protected Drawable icon;

    /**
     * -1 is the unset value for the id and for each colour resource; color() maps an unset colour
     * to the fallback the view passes.
     */
    private int id = -1;
    private int outerCircleColorRes = -1;
    private int targetCircleColorRes = -1;
    private int textColorRes = -1;
    /**
     * A cancelable target closes on a tap outside the outer circle or on the back key; these
     * defaults apply when no setter is called.
     */
    private boolean cancelable = true;
    private boolean drawShadow = false;
    private boolean tintTarget = true;

    protected TapTarget(CharSequence title, CharSequence description) {
        // Only the title is required; a null description is allowed, and the view then draws the
        // title alone.
        if (title == null) {
            throw new IllegalArgumentException("Cannot pass null title");
        }
        this.title = title;
        this.description = description;
    }

    public static TapTarget forView(View view, String title, String description) {
        return new ViewTapTarget(view, title, description);
    }

    /**
     * Targets the navigation button of the toolbar. The button is found through a temporary
     * content description; the toolbar itself is the target when it has no navigation button.
     */
    public static TapTarget forToolbarNavigationIcon(Toolbar toolbar, String title, String description) {
        CharSequence original = toolbar.getNavigationContentDescription();
        // identityHashCode makes the marker differ between toolbars, so the search matches only
        // this toolbar's navigation button.
        String marker = "tap-target-navigation-" + System.identityHashCode(toolbar);
        toolbar.setNavigationContentDescription(marker);
        ArrayList<View> found = new ArrayList<>();
        // Collects the views whose content description matches the marker; only the navigation
        // button carries it at this moment.
        toolbar.findViewsWithText(found, marker, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // The original description is put back at once, so the toolbar keeps its own description
        // afterwards.
        toolbar.setNavigationContentDescription(original);
        // With no navigation button nothing matches, and the whole toolbar becomes the target.
        View target = found.isEmpty() ? toolbar : found.get(0);
        return new ViewTapTarget(target, title, description);
    }

    public TapTarget id(int id) {
        this.id = id;
        return this;
    }

    public TapTarget outerCircleColor(int colorRes) {
        this.outerCircleColorRes = colorRes;
        return this;
    }

    public TapTarget targetCircleColor(int colorRes) {
        this.targetCircleColorRes = colorRes;
        return this;
    }

    public TapTarget textColor(int colorRes) {
        this.textColorRes = colorRes;
        return this;
    }

    public TapTarget cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public TapTarget drawShadow(boolean drawShadow) {
        this.drawShadow = drawShadow;
        return this;
    }

    public TapTarget tintTarget(boolean tintTarget) {
        this.tintTarget = tintTarget;
        return this;
    }

    /**
     * Runs action once bounds and icon are known. A target with fixed bounds is ready at once.
     */
    public void onReady(Runnable action) {
        // Runs synchronously on the caller's thread; TapTargetView's constructor passes the
        // callback that marks it ready.
        action.run();
    }

    public int id() {
        return id;
    }

    public Rect bounds() {
        // Reading bounds before onReady has supplied them fails fast with IllegalStateException
        // instead of returning null.
        if (bounds == null) {
            throw new IllegalStateException("Requesting bounds that are not set! Make sure your target is ready");
        }
        return bounds;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isDrawShadow() {
        return drawShadow;
    }

    public boolean isTintTarget() {
        return tintTarget;
    }

    int getOuterCircleColor(Context context, int fallback) {
        return color(context, outerCircleColorRes, fallback);
    }

    int getTargetCircleColor(Context context, int fallback) {
        return color(context, targetCircleColorRes, fallback);
    }

    int getTextColor(Context context, int fallback) {
        return color(context, textColorRes, fallback);
    }

    private static int color(Context context, int colorRes, int fallback) {
        // A colour given through a setter is resolved with ContextCompat.getColor; one never given
        // gets the fallback the view passes, such as its default outer circle colour.
        return colorRes == -1 ? fallback : ContextCompat.getColor(context, colorRes);
    }
}
