/*
 * Holds four untyped arguments and a selector so that run can later call one of three static
 * methods: a transport scheduler step, a WorkManager scheduling step or a user-metadata update.
 * The arguments are stored as Object and cast only inside the chosen branch, so their order and
 * types must match that branch when the Runnable is built.
 */
package unnamed;

import androidx.work.Configuration;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkGenerationalId;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;

import java.util.List;
import java.util.Map;

public final class DeferredTaskRunnable implements Runnable {
    public final Object first;
    public final Object fourth;
    public final Object second;
    public final Object third;
    public final int type;

    public DeferredTaskRunnable(int i, Object first, Object second, Object third, Object fourth) {
        this.type = i;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // For example, type 1 needs a List, a WorkGenerationalId, a Configuration and a
        // WorkDatabase, in that order; a wrong type surfaces as ClassCastException only when run
        // executes, not at construction. Any type other than 0 or 1 runs the UserMetadata branch.
        switch (i) {
            case 0:
                DefaultScheduler.b((DefaultScheduler) first, (TransportContext) second, (TransportScheduleCallback) third, (EventInternal) fourth);
                return;
            case 1:
                Schedulers.b((List) first, (WorkGenerationalId) second, (Configuration) third, (WorkDatabase) fourth);
                return;
            default:
                UserMetadata.c((UserMetadata) first, (String) second, (Map) third, (List) fourth);
                return;
        }
    }
}
