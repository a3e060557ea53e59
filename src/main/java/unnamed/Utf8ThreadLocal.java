/*
 * ThreadLocal whose initial value for each thread comes from Utf8Old.a(), computed lazily the
 * first time that thread calls get().
 */
package unnamed;

import androidx.emoji2.text.flatbuffer.Utf8Old;

public final class Utf8ThreadLocal extends ThreadLocal {

    public final BuilderSupplier mBuilderSupplier;

    public Utf8ThreadLocal(BuilderSupplier builderSupplier) {
        this.mBuilderSupplier = builderSupplier;
    }

    @Override
    public final Object initialValue() {
        return Utf8Old.a();
    }
}
