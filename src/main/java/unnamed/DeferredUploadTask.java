/*
 * Serves two unrelated callbacks from one set of four fields: as a SynchronizationGuard critical
 * section it runs Uploader.b, and as a Deferred handler it passes the fields plus the supplied
 * provider to CrashlyticsNativeComponentDeferredProxy.a. Which callback works depends on the
 * constructor used, because each one casts the fields back to the types its own constructor
 * stored.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class DeferredUploadTask implements Deferred.DeferredHandler, SynchronizationGuard.CriticalSection {
    /**
     * The Uploader in the upload role, or the first string in the deferred role.
     */
    public final Object firstRef;
    public final Object secondRef;
    public final Object thirdRef;
    /**
     * Passed through unchanged as the long argument in both roles.
     */
    public final long eventCount;

    public DeferredUploadTask(final Uploader uploader, final Iterable iterable, final TransportContext transportContext, final long n) {
        this.firstRef = uploader;
        this.secondRef = iterable;
        this.thirdRef = transportContext;
        this.eventCount = n;
    }

    public DeferredUploadTask(final String firstRef, final String secondRef, final long eventCount, final StaticSessionData thirdRef) {
        this.firstRef = firstRef;
        this.secondRef = secondRef;
        this.eventCount = eventCount;
        this.thirdRef = thirdRef;
    }

    @Override
    public final Object execute() {
        // An instance built with the String constructor throws ClassCastException here.
        return Uploader.b((Uploader)this.firstRef, (Iterable)this.secondRef, (TransportContext)this.thirdRef, this.eventCount);
    }

    @Override
    public final void handle(final Provider provider) {
        // An instance built with the Uploader constructor throws ClassCastException here.
        CrashlyticsNativeComponentDeferredProxy.a((String)this.firstRef, (String)this.secondRef, this.eventCount, (StaticSessionData)this.thirdRef, provider);
    }
}
