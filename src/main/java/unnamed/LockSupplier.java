/*
 * A Guava Supplier of locks. Kind 0 returns whatever Striped.c produces. Any other kind builds a
 * new ReentrantReadWriteLock on each get call, so no two calls share that lock.
 */
package unnamed;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Striped;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Supplies locks; kind 0 delegates to Striped, otherwise a new ReentrantReadWriteLock.
 */
public final class LockSupplier implements Supplier {
    public final int kind;

    public LockSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return Striped.c();
            default:
                return new ReentrantReadWriteLock();
        }
    }
}
