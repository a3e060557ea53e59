/*
 * Kotlin no-argument function that, when invoked, returns the result of CancelWorkRunnable.g (kind
 * 0) or WorkManagerImpl.a (any other kind) applied to the stored manager.
 */
package unnamed;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.CancelWorkRunnable;

import kotlin.jvm.functions.Function0;

public final class WorkManagerInvoker implements Function0 {
    public final int kind;
    /**
     * The only input that either call receives.
     */
    public final WorkManagerImpl manager;

    public WorkManagerInvoker(WorkManagerImpl workManagerImpl, int kind) {
        this.kind = kind;
        this.manager = workManagerImpl;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CancelWorkRunnable.g(this.manager);
            default:
                return WorkManagerImpl.a(this.manager);
        }
    }
}
