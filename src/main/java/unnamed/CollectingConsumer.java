/*
 * Forwards each accepted value to a target captured at construction. Kind 0 adds the value to a
 * Collection. Any other kind casts the value to Location and passes it to an AndroidX Consumer, so
 * a value of another type throws ClassCastException.
 */
package unnamed;

import android.location.Location;

import java.util.Collection;
import java.util.function.Consumer;

public final class CollectingConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public CollectingConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                ((Collection) this.target).add(value);
                return;
            default:
                ((androidx.core.util.Consumer) this.target).accept((Location) value);
                return;
        }
    }
}
