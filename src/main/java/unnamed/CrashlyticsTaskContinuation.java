/*
 * Task Continuation that hands the captured Callable and the finished Task to one of four static
 * CrashlyticsWorker methods and returns that method's result, so chained tasks can share one
 * class.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;

import java.util.concurrent.Callable;

public final class CrashlyticsTaskContinuation implements Continuation {

  public final int switchingField;
  public final Callable callable;

  public CrashlyticsTaskContinuation(Callable callable, int i) {
    this.switchingField = i;
    this.callable = callable;
  }

  @Override // com.google.android.gms.tasks.Continuation
  public final Object then(Task task) {
    // Codes 0, 1 and 2 are explicit, while 3 and any other value use CrashlyticsWorker.f.
    switch (this.switchingField) {
      case 0:
        return CrashlyticsWorker.b(this.callable, task);
      case 1:
        return CrashlyticsWorker.g(this.callable, task);
      case 2:
        return CrashlyticsWorker.a(this.callable, task);
      default:
        return CrashlyticsWorker.f(this.callable, task);
    }
  }
}
