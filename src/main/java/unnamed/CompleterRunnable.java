/*
 * Runs a Kotlin block on behalf of a CallbackToFutureAdapter future. It passes a shared
 * cancellation flag, the completer and the block to helper a in ListenableFutureKt or in WorkerKt,
 * chosen by the id.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableFutureKt;
import androidx.work.WorkerKt;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

// Groups several lambdas in one class; the id picks the one to run.
public final class CompleterRunnable implements Runnable {
   public final int id;
   public final AtomicBoolean cancelled;
   public final CallbackToFutureAdapter.Completer completer;
   public final Function0 block;

   public CompleterRunnable(AtomicBoolean cancelled, CallbackToFutureAdapter.Completer completer, Function0 block, int id) {
      this.id = id;
      this.cancelled = cancelled;
      this.completer = completer;
      this.block = block;
   }

   @Override
   public final void run() {
      // Only id 0 takes the ListenableFutureKt branch; any other id goes to WorkerKt.
      switch (this.id) {
         case 0:
            ListenableFutureKt.a(this.cancelled, this.completer, this.block);
            break;
         default:
            WorkerKt.a(this.cancelled, this.completer, this.block);
      }
   }
}
