/*
 * Routes each window-insets pass for a view to one of two EdgeToEdgeInsets functions, chosen by
 * the kind fixed at construction, and returns whatever that function returns.
 */
package mic.app.gastosdiarios.utils;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * OnApplyWindowInsetsListener implementation for EdgeToEdge that forwards to specific
 * functions from the EdgeToEdgeInsets class, selected by kind.
 */
public final class EdgeToEdgeHeightListener implements OnApplyWindowInsetsListener {
    /**
     * Handed unchanged to both functions, whichever kind is chosen.
     */
    public final EdgeToEdgeInsets.InitialPadding padding;
    public final int kind;
    public final Object target;

    public EdgeToEdgeHeightListener(Object target, EdgeToEdgeInsets.InitialPadding padding, int kind) {
        this.kind = kind;
        this.target = target;
        this.padding = padding;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Kind 0 casts target to View; every other value, including negatives, casts it to
        // InitialHeight, so a target of the wrong type throws ClassCastException only when insets
        // arrive.
        switch (kind) {
            case 0:
                return EdgeToEdgeInsets.applyMainContentInsets((View) target, padding, view, insets);
            default:
                return EdgeToEdgeInsets.applyToolbarInsets((EdgeToEdgeInsets.InitialHeight) target, padding, view, insets);
        }
    }
}
