/*
 * Packs a target object and a fixed selector into a three-argument Kotlin function, so invoke can
 * forward its arguments to one of four static helpers on coroutine channel, continuation and mutex
 * classes. The target is cast to the class each branch expects, so selector and target must be
 * paired correctly at construction.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.selects.SelectInstance;
import kotlinx.coroutines.sync.MutexImpl;
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl;

public final class CoroutineCallFunction implements Function3 {

    public final Object target;
    public final int type;

    public CoroutineCallFunction(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object first, Object second, Object third) {
        int i = this.type;
        Object target = this.target;
        // Casts run only inside the chosen branch, so a mismatched target or argument, such as
        // type 2 with a target that is not a MutexImpl, fails with ClassCastException at call time
        // rather than at construction. Types outside 0 to 2 take the default branch.
        switch (i) {
            case 0:
                return BufferedChannel.b((BufferedChannel) target, (SelectInstance) first, second, third);
            case 1:
                return CancellableContinuationImpl.a((Function1) target, (Throwable) first, second, (CoroutineContext) third);
            case 2:
                return MutexImpl.e((MutexImpl) target, (SelectInstance) first, second, third);
            default:
                return SemaphoreAndMutexImpl.a((SemaphoreAndMutexImpl) target, (Throwable) first, (Unit) second, (CoroutineContext) third);
        }
    }
}
