/*
 * Supplies a SealedClassSerializer's descriptor-building steps as Kotlin Function1 values, each
 * bound to one serializer. invoke casts its argument to ClassSerialDescriptorBuilder and passes
 * the serializer and the builder to one of two static routines chosen by the kind code.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;

public final class SealedSerializerDescriptorFunction
implements Function1 {
    // Selects which descriptor builder step this instance performs.
    public final int kind;
    public final SealedClassSerializer serializer;

    public SealedSerializerDescriptorFunction(SealedClassSerializer serializer, int kind) {
        this.kind = kind;
        this.serializer = serializer;
    }

    @Override
    public final Object invoke(Object object) {
        // The cast runs before the switch, so a wrong argument type fails for every kind.
        ClassSerialDescriptorBuilder builder = (ClassSerialDescriptorBuilder) object;
        switch (kind) {
            case 0:
                return SealedClassSerializer.a(this.serializer, builder);
            default:
                return SealedClassSerializer.b(this.serializer, builder);
        }
    }
}
