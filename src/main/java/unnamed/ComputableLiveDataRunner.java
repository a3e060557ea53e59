/*
 * Wraps one of two static ComputableLiveData entry points as a Runnable so it can be posted to an
 * executor or thread; kind 0 calls a and any other value calls b, each given the stored live data.
 */
package unnamed;

import androidx.lifecycle.ComputableLiveData;

public final class ComputableLiveDataRunner implements Runnable {
    public final int kind;
    public final ComputableLiveData liveData;

    public ComputableLiveDataRunner(ComputableLiveData computableLiveData, int kind) {
        this.kind = kind;
        this.liveData = computableLiveData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ComputableLiveData.a(this.liveData);
                return;
            default:
                ComputableLiveData.b(this.liveData);
                return;
        }
    }
}
