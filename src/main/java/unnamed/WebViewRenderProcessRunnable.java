/*
 * Captures a render process client, a WebView and its render process so that run can later forward
 * all three to one of two static methods on WebViewRenderProcessClientAdapter, chosen by the
 * selector.
 */
package unnamed;

import android.webkit.WebView;

import androidx.webkit.WebViewRenderProcess;
import androidx.webkit.WebViewRenderProcessClient;
import androidx.webkit.internal.WebViewRenderProcessClientAdapter;
import androidx.webkit.internal.WebViewRenderProcessImpl;

public final class WebViewRenderProcessRunnable implements Runnable {
    public final WebViewRenderProcessClient client;
    public final WebViewRenderProcess renderProcess;
    public final int type;
    public final WebView view;

    /**
     * Accepts the concrete WebViewRenderProcessImpl but stores it under the WebViewRenderProcess
     * interface type, which is what both adapter calls receive.
     */
    public WebViewRenderProcessRunnable(WebViewRenderProcessClient webViewRenderProcessClient, WebView webView, WebViewRenderProcessImpl webViewRenderProcessImpl, int i) {
        this.type = i;
        this.client = webViewRenderProcessClient;
        this.view = webView;
        this.renderProcess = webViewRenderProcessImpl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Type 0 takes the first branch; every other value takes the second.
        switch (this.type) {
            case 0:
                WebViewRenderProcessClientAdapter.b(this.client, this.view, this.renderProcess);
                return;
            default:
                WebViewRenderProcessClientAdapter.a(this.client, this.view, this.renderProcess);
                return;
        }
    }
}
