/*
 * Forwards each window-insets pass to one of four EdgeToEdgeInsets functions, picked by the kind
 * fixed at construction, passing the stored target along with the view and insets.
 */
package mic.app.gastosdiarios.utils;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * OnApplyWindowInsetsListener implementation for EdgeToEdge that forwards to specific
 * functions from the EdgeToEdgeInsets class, selected by kind.
 */
public final class EdgeToEdgeListener implements OnApplyWindowInsetsListener {
    public final int kind;
    /**
     * Held as Object so one listener class can carry either padding or margins; which type it must
     * be depends on kind.
     */
    public final Object target;

    public EdgeToEdgeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Kinds 0, 1 and 2 cast target to InitialPadding; any other value, including negatives,
        // casts it to InitialMargins. The cast runs on every call, so a mismatched target fails
        // then, not at construction.
        switch (kind) {
            case 0:
                return EdgeToEdgeInsets.applyBottomBarInsets((EdgeToEdgeInsets.InitialPadding) target, view, insets);
            case 1:
                return EdgeToEdgeInsets.applyFullScreenContentInsets((EdgeToEdgeInsets.InitialPadding) target, view, insets);
            case 2:
                return EdgeToEdgeInsets.applyBottomContentInsets((EdgeToEdgeInsets.InitialPadding) target, view, insets);
            default:
                return EdgeToEdgeInsets.applyFloatingButtonInsets((EdgeToEdgeInsets.InitialMargins) target, view, insets);
        }
    }
}
