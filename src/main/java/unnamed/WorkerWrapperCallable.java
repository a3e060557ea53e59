/*
 * Callable bound to a WorkerWrapper that returns the result of one of two static WorkerWrapper
 * methods: c for kind 0, and b for every other kind.
 */
package unnamed;

import androidx.work.impl.WorkerWrapper;

import java.util.concurrent.Callable;

public final class WorkerWrapperCallable implements Callable {
    public final int kind;
    public final WorkerWrapper wrapper;

    public WorkerWrapperCallable(WorkerWrapper workerWrapper, int kind) {
        this.kind = kind;
        this.wrapper = workerWrapper;
    }

    @Override
    public final Object call() {
        // Nothing is computed here, and unchecked exceptions from the delegate propagate out of
        // call unchanged.
        switch (this.kind) {
            case 0:
                return WorkerWrapper.c(this.wrapper);
            default:
                return WorkerWrapper.b(this.wrapper);
        }
    }
}
