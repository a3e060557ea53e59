/*
 * Supplies a value computed from a plugin-generated serial descriptor through Kotlin's Function0,
 * calling a static helper selected by branch. Branch 0 calls d, branch 1 calls c and any other
 * value calls b, each on the same stored descriptor.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class SerialDescriptorFunction implements Function0 {
    public final int branch;
    public final PluginGeneratedSerialDescriptor descriptor;

    public SerialDescriptorFunction(PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor, int n) {
        this.branch = n;
        this.descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final Object invoke() {
        switch (this.branch) {
            default: {
                return PluginGeneratedSerialDescriptor.b(this.descriptor);
            }
            case 1: {
                return PluginGeneratedSerialDescriptor.c(this.descriptor);
            }
            case 0: {
                return PluginGeneratedSerialDescriptor.d(this.descriptor);
            }
        }
    }
}
