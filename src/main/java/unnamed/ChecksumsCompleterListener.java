/*
 * Bridges PackageManager's checksum callback to a CallbackToFutureAdapter future: when checksums
 * are ready, the stored completer and the received list go to ads_mobile_sdk.jg.a.
 */
package unnamed;

import android.content.pm.PackageManager;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.List;

public final class ChecksumsCompleterListener implements PackageManager.OnChecksumsReadyListener {
    public final CallbackToFutureAdapter.Completer completer;

    public ChecksumsCompleterListener(CallbackToFutureAdapter.Completer completer) {
        this.completer = completer;
    }

    @Override
    public final void onChecksumsReady(List list) {
        ads_mobile_sdk.jg.a(completer, list);
    }
}
