/*
 * Runs one of three fixed library routines on whatever thread executes it, selected by the integer
 * given at construction.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.google.common.util.concurrent.Runnables;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;

public final class BackgroundRunnable implements Runnable {
    /**
     * 0 runs the AlarmManagerSchedulerBroadcastReceiver routine and 1 the CrashlyticsWorker
     * routine; any other value, negative or larger, falls to the Runnables routine.
     */
    public final int action;

    public BackgroundRunnable(int i6) {
        this.action = i6;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                AlarmManagerSchedulerBroadcastReceiver.a();
                return;
            case 1:
                CrashlyticsWorker.c();
                return;
            default:
                Runnables.a();
                return;
        }
    }
}
