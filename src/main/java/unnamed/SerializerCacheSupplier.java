/*
 * Deferred call that passes the stored list to SerializersCacheKt.c when mode is 0 and to
 * SerializersCacheKt.f otherwise, and returns that result.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.SerializersCacheKt;

public final class SerializerCacheSupplier implements Function0 {
    public final List list;
    public final int mode;

    public SerializerCacheSupplier(List list, int mode) {
        this.mode = mode;
        this.list = list;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return SerializersCacheKt.c(list);
            default:
                return SerializersCacheKt.f(list);
        }
    }
}
