/*
 * Presents two different two-argument static calls as a single Function2, selected by mode. The
 * receiver is stored as Object and cast on each invocation, so its type must match the mode.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.flow.internal.SafeCollector_commonKt;
import kotlinx.coroutines.future.FutureKt;

public final class CoroutineBridgeFunction implements Function2 {
    public final Object receiver;
    /**
     * 0 passes a CompletableDeferred, a value and a Throwable to FutureKt.c. Any other value
     * passes a SafeCollector, an Integer and a context element to SafeCollector_commonKt.a.
     */
    public final int mode;

    public CoroutineBridgeFunction(Object obj, int i) {
        this.mode = i;
        this.receiver = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        Object receiver = this.receiver;
        Object result;
        switch (i) {
            case 0:
                // The second argument must be a Throwable or null, or the cast fails before
                // FutureKt.c runs.
                result = FutureKt.c((CompletableDeferred) receiver, obj, (Throwable) obj2);
                return result;
            default:
                result = SafeCollector_commonKt.a((SafeCollector) receiver, (Integer) obj, (CoroutineContext.Element) obj2);
                return result;
        }
    }
}
