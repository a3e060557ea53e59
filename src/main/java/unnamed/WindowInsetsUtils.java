/*
 * Static one-call wrappers over window insets APIs, for setting the light system bar flags and for
 * building WindowInsetsAnimation objects and their bounds.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

public abstract class WindowInsetsUtils {
    public static void applySystemBarsAppearance(WindowInsetsController receiver, int appearance) {
        // The mask holds only the two light-bar bits, so other appearance bits are left as they
        // are; for example, 0 clears both flags and the full mask sets both.
        receiver.setSystemBarsAppearance(appearance, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS | WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    public static WindowInsetsAnimation createInsetsAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    public static void doNothing() {
        // no implementation
    }
}
