/*
 * Supplies one of five values on demand, picked by a fixed index: an empty set for 0, or one of
 * four ExecutorsRegistrar results for 1, 2, 3 and any other value.
 */
package unnamed;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.inject.Provider;

import java.util.Collections;

public final class ExecutorProvider implements Provider {
    public final int index;

    public ExecutorProvider(int index) {
        this.index = index;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        // Nothing is cached here; each get call re-runs the selected branch.
        switch (this.index) {
            case 0:
                return Collections.EMPTY_SET;
            case 1:
                return ExecutorsRegistrar.f();
            case 2:
                return ExecutorsRegistrar.c();
            case 3:
                return ExecutorsRegistrar.h();
            default:
                return ExecutorsRegistrar.b();
        }
    }
}
