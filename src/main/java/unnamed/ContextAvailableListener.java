/*
 * Runs one of two activity setup routines once the activity's Context becomes available. The kind
 * code chosen at construction picks the routine, which receives the stored activity and the
 * supplied context.
 */
package unnamed;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.fragment.app.FragmentActivity;

public final class ContextAvailableListener
implements OnContextAvailableListener {
    // Selects which activity callback is called.
    public final int kind;
    public final ComponentActivity activity;

    public ContextAvailableListener(ComponentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        switch (kind) {
            case 0:
                ComponentActivity.b(this.activity, context);
                return;
            // Any nonzero kind takes this path, so the stored activity must then be a
            // FragmentActivity, or the cast throws ClassCastException.
            default:
                FragmentActivity.h((FragmentActivity) this.activity, context);
                return;
        }
    }
}
