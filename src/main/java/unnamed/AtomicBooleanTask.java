/*
 * Runnable that hands a shared AtomicBoolean to one of two library helpers: id 0 goes to
 * ListenableFutureKt, and any other id goes to WorkerKt.
 */
package unnamed;

import androidx.work.ListenableFutureKt;
import androidx.work.WorkerKt;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AtomicBooleanTask implements Runnable {

    public final int id;
    public final AtomicBoolean mAtomicBoolean;

    public AtomicBooleanTask(AtomicBoolean atomicBoolean, int i) {
        this.id = i;
        this.mAtomicBoolean = atomicBoolean;
    }

    @Override
    public final void run() {
        int i = this.id;
        // The flag is passed by reference, so any write a helper makes is seen by every holder of
        // the same AtomicBoolean.
        final AtomicBoolean cancel = this.mAtomicBoolean;
        switch (i) {
            case 0:
                ListenableFutureKt.c(cancel);
                break;
            default:
                WorkerKt.b(cancel);
                break;
        }
    }
}
