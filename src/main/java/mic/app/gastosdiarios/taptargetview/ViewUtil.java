/*
 * Defers work until a view has a real size. The action runs at once when the view is already laid
 * out with non-zero width and height, otherwise once, after the next global layout.
 */
package mic.app.gastosdiarios.taptargetview;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;

final class ViewUtil {

    private ViewUtil() {
    }

    /**
     * Runs action now when the view is already laid out, otherwise after its next layout pass.
     */
    static void onLaidOut(final View view, final Runnable action) {
        if (ViewCompat.isLaidOut(view) && view.getWidth() > 0 && view.getHeight() > 0) {
            action.run();
            return;
        }
        final ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // An observer held across attachment can stop being alive, and calls on a dead one
                // throw, so the view's current observer is used then; removing the listener first
                // keeps the action to a single run.
                ViewTreeObserver current = observer.isAlive() ? observer : view.getViewTreeObserver();
                current.removeOnGlobalLayoutListener(this);
                action.run();
            }
        });
    }
}
