/*
 * Carries two serializers into a Kotlin Function1 that receives a ClassSerialDescriptorBuilder, so
 * the call can run later with only the builder given. Mode 0 calls MapEntrySerializer.a and any
 * other mode calls PairSerializer.a, both with the first serializer, the second serializer and the
 * builder.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.internal.MapEntrySerializer;
import kotlinx.serialization.internal.PairSerializer;

public final class SerializerDescriptorFunction implements Function1 {
    public final int mode;
    public final KSerializer firstSerializer;
    public final KSerializer secondSerializer;

    public SerializerDescriptorFunction(KSerializer firstSerializer, KSerializer secondSerializer, int mode) {
        this.mode = mode;
        this.firstSerializer = firstSerializer;
        this.secondSerializer = secondSerializer;
    }

    @Override
    public final Object invoke(Object builder) {
        switch (this.mode) {
            case 0:
                KSerializer serializer = this.secondSerializer;
                // firstSerializer here resolves to the field, so both branches pass the same two
                // serializers in the same order.
                return MapEntrySerializer.a(firstSerializer, serializer, (ClassSerialDescriptorBuilder) builder);
            default:
                KSerializer pairSecondSerializer = this.secondSerializer;
                return PairSerializer.a(firstSerializer, pairSecondSerializer, (ClassSerialDescriptorBuilder) builder);
        }
    }
}
