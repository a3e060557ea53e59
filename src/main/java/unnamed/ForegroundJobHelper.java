/*
 * Static wrappers around JobScheduler, JobWorkItem, Duration and starting a foreground service,
 * each making one platform call and returning its result.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;

import java.time.Duration;

public abstract class ForegroundJobHelper {
    public static Duration tenMinutes() {
        return Duration.ofMinutes(10);
    }

    public static JobWorkItem createWorkItem(Intent intent) {
        return new JobWorkItem(intent);
    }

    public static Duration zeroSeconds() {
        return Duration.ofSeconds(0);
    }

    public static void enqueueWorkItem(JobScheduler jobScheduler, JobInfo jobInfo, JobWorkItem jobWorkItem) {
        jobScheduler.enqueue(jobInfo, jobWorkItem);
    }

    public static void startForegroundWork(Context context, Intent intent) {
        // A service started this way must call startForeground soon after, or the system stops the
        // app.
        context.startForegroundService(intent);
    }
}
