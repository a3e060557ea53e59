/*
 * Implements OnReceiveContentViewBehavior by handing each received content payload to ViewCompat.a
 * and returning its result unchanged.
 */
package unnamed;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;
import androidx.core.view.ViewCompat;

public final class ContentReceiver implements OnReceiveContentViewBehavior {
    @Override
    public final ContentInfoCompat onReceiveContent(ContentInfoCompat contentInfoCompat) {
        return ViewCompat.a(contentInfoCompat);
    }
}
