/*
 * Reads a fling velocity limit from a ViewConfiguration on each get. Mode 0 yields the scaled
 * maximum and any other mode the scaled minimum, both boxed as an Integer in pixels per second.
 */
package unnamed;

import android.view.ViewConfiguration;

import androidx.core.util.Supplier;

public final class FlingVelocitySupplier implements Supplier {
    /**
     * The configuration is read anew on every get; nothing is cached.
     */
    public final ViewConfiguration configuration;
    public final int mode;

    public FlingVelocitySupplier(ViewConfiguration viewConfiguration, int mode) {
        this.mode = mode;
        this.configuration = viewConfiguration;
    }

    @Override
    public final Object get() {
        int mode = this.mode;
        ViewConfiguration viewConfiguration = this.configuration;
        switch (mode) {
            case 0:
                return Integer.valueOf(viewConfiguration.getScaledMaximumFlingVelocity());
            default:
                return Integer.valueOf(viewConfiguration.getScaledMinimumFlingVelocity());
        }
    }
}
