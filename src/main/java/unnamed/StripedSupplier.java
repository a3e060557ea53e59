/*
 * Guava Supplier that calls Striped.b for action 0, or Striped.a for any other value, with the
 * stored size on every get().
 */
package unnamed;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Striped;

public final class StripedSupplier implements Supplier {
    public final int action;
    public final int size;

    /**
     * Takes size first and action second, the reverse of the field order.
     */
    public StripedSupplier(int i6, int i10) {
        this.action = i10;
        this.size = i6;
    }

    @Override
    public final Object get() {
        switch (this.action) {
            case 0:
                return Striped.b(this.size);
            default:
                return Striped.a(this.size);
        }
    }
}
