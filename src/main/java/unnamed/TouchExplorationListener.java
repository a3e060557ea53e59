/*
 * Accessibility listener that forwards each touch exploration change, with the captured view, to
 * the static a routine of one of two scroll-hiding behaviors. Code 0 casts the behavior to
 * HideBottomViewOnScrollBehavior, and any other code casts it to HideViewOnScrollBehavior. A
 * mismatched behavior therefore throws ClassCastException on the first state change.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    // Selects which behavior class handles the state change.
    public final int type;
    public final CoordinatorLayout.Behavior behavior;
    /**
     * View passed unchanged to the behavior routine with every state change.
     */
    public final View view;

    public TouchExplorationListener(CoordinatorLayout.Behavior behavior, View view, int type) {
        this.type = type;
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        int type = this.type;
        View view = this.view;
        CoordinatorLayout.Behavior behavior = this.behavior;
        switch (type) {
            case 0:
                HideBottomViewOnScrollBehavior.a((HideBottomViewOnScrollBehavior) behavior, view, enabled);
                return;
            default:
                HideViewOnScrollBehavior.a((HideViewOnScrollBehavior) behavior, view, enabled);
                return;
        }
    }
}
