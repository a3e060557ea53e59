/*
 * Rejects null by throwing NullPointerException through Preconditions.checkNotNull; non-null
 * values pass with no effect.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.function.Consumer;

public final class NonNullConsumer implements Consumer {
    @Override
    public final void accept(Object value) {
        Preconditions.checkNotNull(value);
    }
}
