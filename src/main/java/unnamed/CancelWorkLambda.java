/*
 * Function0 that defers a call to one of two CancelWorkRunnable static methods with a stored
 * WorkManagerImpl and name. Which constructor built the object fixes which method runs.
 */
package unnamed;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.CancelWorkRunnable;

import kotlin.jvm.functions.Function0;

public final class CancelWorkLambda implements Function0 {
    public final int mode;
    public final WorkManagerImpl workManager;
    public final String name;

    /**
     * The (manager, name) argument order sets mode 0, so invoke calls CancelWorkRunnable.h.
     */
    public CancelWorkLambda(WorkManagerImpl workManagerImpl, String str) {
        this.mode = 0;
        this.workManager = workManagerImpl;
        this.name = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String str = this.name;
        WorkManagerImpl workManagerImpl = this.workManager;
        switch (this.mode) {
            case 0:
                return CancelWorkRunnable.h(workManagerImpl, str);
            default:
                return CancelWorkRunnable.a(workManagerImpl, str);
        }
    }

    /**
     * The reversed (name, manager) argument order sets mode 1, so invoke calls
     * CancelWorkRunnable.a, which still receives the manager first.
     */
    public CancelWorkLambda(String str, WorkManagerImpl workManagerImpl) {
        this.mode = 1;
        this.name = str;
        this.workManager = workManagerImpl;
    }
}
