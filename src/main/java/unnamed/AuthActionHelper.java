/*
 * Static wrappers around platform calls. They clear BottomAppBar outline shadow colors, test
 * SliceItem hints used by credential-provider authentication actions, and build Slice objects,
 * slice specs and a tracing config builder. Each method makes one call and returns its result, if
 * any.
 */
package unnamed;

import android.app.PendingIntent;
import android.app.slice.Slice;
import android.app.slice.SliceItem;
import android.app.slice.SliceSpec;
import android.graphics.Color;
import android.webkit.TracingConfig;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.List;

public abstract class AuthActionHelper {

    public static void clearAmbientShadowColor(BottomAppBar bar) {
        bar.setOutlineAmbientShadowColor(Color.TRANSPARENT);
    }

    public static boolean hasPendingIntentHint(SliceItem item) {
        // Tests for a hint string fixed by the credential-provider authentication-action slice
        // format; the title check below uses the same prefix.
        return item.hasHint("androidx.credentials.provider.authenticationAction.SLICE_HINT_PENDING_INTENT");
    }

    public static boolean hasAuthenticationTitleHint(SliceItem item) {
        return item.hasHint("androidx.credentials.provider.authenticationAction.SLICE_HINT_TITLE");
    }

    public static Slice.Builder addSliceAction(Slice.Builder builder, PendingIntent pendingIntent, Slice slice) {
        // The null third argument means the action is added with no sub-type.
        return builder.addAction(pendingIntent, slice, null);
    }

    public static SliceSpec createAuthenticationActionSpec() {
        // The spec is created at revision 0 under the name AuthenticationAction.
        return new SliceSpec("AuthenticationAction", 0);
    }

    public static TracingConfig.Builder newTracingConfigBuilder() {
        return new TracingConfig.Builder();
    }

    public static void addSliceText(Slice.Builder builder, CharSequence text, List list) {
        builder.addText(text, null, list);
    }

    public static void clearSpotShadowColor(BottomAppBar bar) {
        bar.setOutlineSpotShadowColor(Color.TRANSPARENT);
    }

    public static Slice.Builder copySliceBuilder(Slice.Builder builder) {
        return new Slice.Builder(builder);
    }
}
