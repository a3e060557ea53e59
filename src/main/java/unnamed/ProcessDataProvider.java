/*
 * A Kotlin Function0 that, when invoked, returns ProcessDataManagerImpl.b for kind 0 or
 * ProcessDataManagerImpl.a for any other kind, each applied to the stored manager. Nothing is
 * computed until invoke is called.
 */
package unnamed;

import com.google.firebase.sessions.ProcessDataManagerImpl;

import kotlin.jvm.functions.Function0;

/**
 * Lazily produces a value from ProcessDataManagerImpl; kind selects which.
 */
public final class ProcessDataProvider implements Function0 {
    public final int kind;
    public final ProcessDataManagerImpl impl;

    public ProcessDataProvider(ProcessDataManagerImpl impl, int kind) {
        this.kind = kind;
        this.impl = impl;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ProcessDataManagerImpl.b(impl);
            default:
                return ProcessDataManagerImpl.a(impl);
        }
    }
}
