/*
 * Runnable that runs one of two static CrashlyticsCore routines with a captured core and settings
 * provider, chosen by the code given at construction. Code 0 selects j, and every other value
 * selects f.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.settings.SettingsProvider;

public final class CrashlyticsSettingsTask implements Runnable {
    // Selects which CrashlyticsCore routine is run.
    public final int type;
    public final CrashlyticsCore crashlyticsCore;
    public final SettingsProvider settingsProvider;

    public CrashlyticsSettingsTask(CrashlyticsCore crashlyticsCore, SettingsProvider settingsProvider, int type) {
        this.type = type;
        this.crashlyticsCore = crashlyticsCore;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final void run() {
        int type = this.type;
        SettingsProvider settingsProvider = this.settingsProvider;
        CrashlyticsCore crashlyticsCore = this.crashlyticsCore;
        switch (type) {
            case 0:
                CrashlyticsCore.j(crashlyticsCore, settingsProvider);
                return;
            default:
                CrashlyticsCore.f(crashlyticsCore, settingsProvider);
                return;
        }
    }
}
