/*
 * Defers a call on the Firebase sessions companion with an Android Context until invoke runs,
 * through Kotlin's Function0. Branch 0 calls a and any other value calls b, both with the stored
 * context, and their result is returned unchanged.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.sessions.FirebaseSessionsComponent;

import kotlin.jvm.functions.Function0;

public final class SessionsContextFunction implements Function0 {
    public final int branch;
    public final Context context;

    public SessionsContextFunction(Context context, int n) {
        this.branch = n;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.branch) {
            default: {
                return FirebaseSessionsComponent.MainModule.Companion.b(this.context);
            }
            case 0: {
                return FirebaseSessionsComponent.MainModule.Companion.a(this.context);
            }
        }
    }
}
