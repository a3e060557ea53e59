/*
 * WebView download listener that forwards all five download parameters, unchanged and in order, to
 * the static ds0.a.
 */
package unnamed;

import ads_mobile_sdk.ds0;

import android.webkit.DownloadListener;

public final class DownloadStartListener implements DownloadListener {
    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        ds0.a(url, userAgent, contentDisposition, mimeType, contentLength);
    }
}
