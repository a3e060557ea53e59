/*
 * Wraps an InvalidationTracker as a no-argument function whose result comes from one of three
 * tracker helpers, selected by the mode fixed at construction.
 */
package unnamed;

import androidx.room.InvalidationTracker;

import kotlin.jvm.functions.Function0;

public final class InvalidationTrackerSupplier implements Function0 {
    /**
     * 0 and 1 select their own helpers; every other value, such as 2 or -1, uses the remaining
     * one.
     */
    public final int mode;
    public final InvalidationTracker tracker;

    public InvalidationTrackerSupplier(InvalidationTracker invalidationTracker, int mode) {
        this.mode = mode;
        this.tracker = invalidationTracker;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int mode = this.mode;
        InvalidationTracker invalidationTracker = this.tracker;
        switch (mode) {
            case 0:
                return InvalidationTracker.c(invalidationTracker);
            case 1:
                return InvalidationTracker.a(invalidationTracker);
            default:
                return InvalidationTracker.b(invalidationTracker);
        }
    }
}
