/*
 * Critical section for a SynchronizationGuard that calls one of two static Uploader methods,
 * chosen by kind, with the captured uploader and transport context, and returns that call's
 * result.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploaderCriticalSection implements SynchronizationGuard.CriticalSection {
   public final int kind;
   public final Uploader uploader;
   public final TransportContext context;

   public UploaderCriticalSection(Uploader uploader, TransportContext context, int n) {
      super();
      this.kind = n;
      this.uploader = uploader;
      this.context = context;
   }

   @Override
   public final Object execute() {
      switch (this.kind) {
         // Any kind other than 0 takes this branch.
         default:
            return Uploader.a(this.uploader, this.context);
         case 0:
            return Uploader.d(this.uploader, this.context);
      }
   }
}
