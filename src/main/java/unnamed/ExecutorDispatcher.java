/*
 * Executor whose execute call hands the runnable to a dispatch path chosen by the id. The paths
 * include ArchTaskExecutor helpers, a helper in the Chromium net Proxy class, WebStorageCompat
 * helpers, and a direct call.
 */
package unnamed;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.webkit.WebStorageCompat;

import java.util.concurrent.Executor;

import org.chromium.net.Proxy;

// Groups several executors in one class; the id picks the one to use.
public final class ExecutorDispatcher implements Executor {
   public final int id;

   public ExecutorDispatcher(int id) {
      this.id = id;
   }

   @Override
   public final void execute(Runnable runnable) {
      switch (this.id) {
         case 0:
            ArchTaskExecutor.a(runnable);
            break;
         case 1:
            ArchTaskExecutor.b(runnable);
            break;
         case 2:
            // Runs synchronously on the calling thread, so any exception from the runnable
            // propagates out of execute.
            runnable.run();
            break;
         case 3:
            Proxy.a(runnable);
            break;
         case 4:
            WebStorageCompat.b(runnable);
            break;
         default:
            WebStorageCompat.a(runnable);
      }
   }
}
