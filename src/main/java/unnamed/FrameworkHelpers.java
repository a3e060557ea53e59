/*
 * Static wrappers around framework calls: two test hints on a credential-provider remote-entry
 * SliceItem, and two construct MediaSessionManager and PrecomputedText objects.
 */
package unnamed;

import android.app.slice.SliceItem;
import android.media.session.MediaSessionManager;
import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class FrameworkHelpers {
    public static boolean isAutoSelect(SliceItem sliceItem) {
        return sliceItem.hasHint("androidx.credentials.provider.remoteEntry.SLICE_HINT_IS_AUTO_SELECT");
    }

    /**
     * The arguments are reordered: callers pass pid and uid first, but RemoteUserInfo's
     * constructor takes the package name first.
     */
    public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(int pid, int uid, String packageName) {
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    public static boolean isPendingIntent(SliceItem sliceItem) {
        return sliceItem.hasHint("androidx.credentials.provider.remoteEntry.SLICE_HINT_PENDING_INTENT");
    }
}
