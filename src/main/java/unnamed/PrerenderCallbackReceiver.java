/*
 * Receives a WebView value callback and forwards it, together with the stored
 * PrerenderOperationCallback, to a static adapter method chosen by branch. Branches 0 and 2 treat
 * the value as a Void result, while branch 1 and the default treat it as a Throwable.
 */
package unnamed;

import android.webkit.ValueCallback;

import androidx.webkit.PrerenderOperationCallback;
import androidx.webkit.internal.WebViewProviderAdapter;

public final class PrerenderCallbackReceiver implements ValueCallback {
    public final int branch;
    public final PrerenderOperationCallback callback;

    public PrerenderCallbackReceiver(PrerenderOperationCallback prerenderOperationCallback, int n) {
        this.branch = n;
        this.callback = prerenderOperationCallback;
    }

    @Override
    public final void onReceiveValue(Object object) {
        // The cast must match the branch: a non-null Throwable passed to branch 0 or 2, or a
        // non-Throwable passed to any other branch, throws ClassCastException before the adapter
        // runs.
        switch (this.branch) {
            default: {
                WebViewProviderAdapter.d(this.callback, (Throwable)object);
                return;
            }
            case 2: {
                WebViewProviderAdapter.b(this.callback, (Void)object);
                return;
            }
            case 1: {
                WebViewProviderAdapter.a(this.callback, (Throwable)object);
                return;
            }
            case 0: {
                WebViewProviderAdapter.c(this.callback, (Void)object);
            }
        }
    }
}
