/*
 * Consumer bound to a FragmentActivity that forwards each accepted value to one of two static
 * activity methods. Kind 0 treats the value as a Configuration, and any other kind treats it as an
 * Intent.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;

public final class FragmentActivityConsumer implements Consumer {
    public final int kind;
    public final FragmentActivity activity;

    public FragmentActivityConsumer(FragmentActivity fragmentActivity, int kind) {
        this.kind = kind;
        this.activity = fragmentActivity;
    }

    @Override
    public final void accept(Object obj) {
        // A value of the wrong type for the kind fails at the cast with ClassCastException.
        switch (this.kind) {
            case 0:
                FragmentActivity.i(this.activity, (Configuration) obj);
                return;
            default:
                FragmentActivity.k(this.activity, (Intent) obj);
                return;
        }
    }
}
