/*
 * Runnable that passes a stored Context to a static method chosen by id. Ids 0 and 1 go to
 * AppCompatDelegate, and id 2 and every other id go to ProfileInstallerInitializer.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.profileinstaller.ProfileInstallerInitializer;

public final class StartupTask implements Runnable {

    public final int id;
    /**
     * Whatever Context is supplied is strongly held until run(), so it stays reachable for as long
     * as the task does.
     */
    public final Context mContext;

    public StartupTask(Context context, int i) {
        this.id = i;
        this.mContext = context;
    }

    @Override
    public final void run() {
        int i = this.id;
        final Context context = this.mContext;
        switch (i) {
            case 0:
                AppCompatDelegate.a(context);
                break;
            case 1:
                AppCompatDelegate.b(context);
                break;
            case 2:
                ProfileInstallerInitializer.b(context);
                break;
            default:
                ProfileInstallerInitializer.a(context);
                break;
        }
    }
}
