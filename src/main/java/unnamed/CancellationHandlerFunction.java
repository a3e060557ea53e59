/*
 * Kotlin three-argument callback that forwards to one of two static helpers chosen by the integer
 * code, passing the captured target and value plus the three call arguments. The first argument is
 * cast to Throwable and the third to CoroutineContext, while the second passes through untyped.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.sync.MutexImpl;

public final class CancellationHandlerFunction implements Function3 {

  public final int switchingField;
  public final Object target;
  public final Object value;

  public CancellationHandlerFunction(int i, Object obj, Object obj2) {
    this.switchingField = i;
    this.target = obj;
    this.value = obj2;
  }

  @Override // kotlin.jvm.functions.Function3
  public final Object invoke(Object obj, Object obj2, Object obj3) {
    // Code 0 treats target as a Function1 for BufferedChannel.c, and any other code treats it as a
    // MutexImpl for MutexImpl.d, so the target's type must match the code or the cast throws.
    switch (this.switchingField) {
      case 0:
        Function1 function1 = (Function1) this.target;
        Throwable cause = (Throwable) obj;
        CoroutineContext context = (CoroutineContext) obj3;
        return BufferedChannel.c(function1, this.value, cause, obj2, context);
      default:
        MutexImpl mutexImpl = (MutexImpl) this.target;
        Throwable mutexCause = (Throwable) obj;
        CoroutineContext mutexContext = (CoroutineContext) obj3;
        return MutexImpl.d(mutexImpl, this.value, mutexCause, obj2, mutexContext);
    }
  }
}
