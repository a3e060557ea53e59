/*
 * Packages a WorkManager cancellation step as a Runnable, capturing the database, a string key and
 * the manager so the step can run later. The mode picks which of two CancelWorkRunnable helpers
 * runs; both receive the same three arguments in the same order.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.CancelWorkRunnable;

public final class WorkCancelRunnable implements Runnable {
    public final int mode;
    public final WorkDatabase database;
    public final String key;
    public final WorkManagerImpl workManager;

    public WorkCancelRunnable(WorkDatabase database, String key, WorkManagerImpl workManager, int mode) {
        this.mode = mode;
        this.database = database;
        this.key = key;
        this.workManager = workManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        WorkManagerImpl workManager = this.workManager;
        String key = this.key;
        WorkDatabase database = this.database;
        // Mode 0 uses one helper; any other value, including 1 or negatives, uses the other.
        switch (mode) {
            case 0:
                CancelWorkRunnable.b(database, key, workManager);
                return;
            default:
                CancelWorkRunnable.e(database, key, workManager);
                return;
        }
    }
}
