/*
 * Adapts one of two static Worker methods to a Kotlin Function0 bound to a single Worker. invoke
 * returns that method's result, with kind 0 picking c and any other kind picking b.
 */
package unnamed;

import androidx.work.Worker;

import kotlin.jvm.functions.Function0;

public final class WorkerFunction0 implements Function0 {
    // Selects which target this instance calls.
    public final int kind;
    public final Worker worker;

    public WorkerFunction0(Worker worker, int i) {
        this.kind = i;
        this.worker = worker;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Worker worker = this.worker;
        switch (i) {
            case 0:
                return Worker.c(worker);
            default:
                return Worker.b(worker);
        }
    }
}
