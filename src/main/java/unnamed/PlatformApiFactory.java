/*
 * Static factories for three platform APIs: a topics request builder, an HTTP engine builder and a
 * namespaced JobScheduler.
 */
package unnamed;

import android.adservices.topics.GetTopicsRequest;
import android.app.job.JobScheduler;
import android.content.Context;
import android.net.http.HttpEngine;

public abstract class PlatformApiFactory {
   public PlatformApiFactory() {
   }

   public static GetTopicsRequest.Builder newGetTopicsRequestBuilder() {
      return new GetTopicsRequest.Builder();
   }

   public static JobScheduler forWorkNamespace(JobScheduler jobScheduler) {
      // Returns a scheduler scoped to the androidx.work system job namespace, so its jobs are kept
      // apart from jobs in other namespaces.
      return jobScheduler.forNamespace("androidx.work.systemjobscheduler");
   }

   public static HttpEngine.Builder newHttpEngineBuilder(Context context) {
      return new HttpEngine.Builder(context);
   }

   public static void noOpP() {
   }
}
