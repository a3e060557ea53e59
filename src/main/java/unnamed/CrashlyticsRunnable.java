/*
 * Defers a call on a CrashlyticsCore with two strings until run, so the call can be handed to an
 * executor or thread. Mode 0 runs CrashlyticsCore.g and any other mode runs CrashlyticsCore.k,
 * each given the core and both strings in stored order. The fields are final, so an instance makes
 * the same call each time it runs.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

public final class CrashlyticsRunnable implements Runnable {
    public final CrashlyticsCore core;
    public final String firstArg;
    public final int mode;
    public final String secondArg;

    public CrashlyticsRunnable(CrashlyticsCore crashlyticsCore, String firstArg, String secondArg, int mode) {
        this.mode = mode;
        this.core = crashlyticsCore;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        String secondArg = this.secondArg;
        String firstArg = this.firstArg;
        CrashlyticsCore crashlyticsCore = this.core;
        switch (mode) {
            case 0:
                CrashlyticsCore.g(crashlyticsCore, firstArg, secondArg);
                return;
            default:
                CrashlyticsCore.k(crashlyticsCore, firstArg, secondArg);
                return;
        }
    }
}
