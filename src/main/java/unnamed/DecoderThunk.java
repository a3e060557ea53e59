/*
 * Defers one decode step of a kotlinx.serialization TaggedDecoder until invoke is called, as a
 * Kotlin Function0. It captures the decoder, a deserialization strategy and an extra value. Invoke
 * passes all three to one of two static TaggedDecoder methods.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.internal.TaggedDecoder;

public final class  DecoderThunk implements Function0 {
    public final int index;
    public final TaggedDecoder decoder;
    public final DeserializationStrategy strategy;
    public final Object value;

    @Override
    public final Object invoke() {
        int i = this.index;
        Object obj = this.value;
        DeserializationStrategy deserializationStrategy = this.strategy;
        TaggedDecoder decoder = this.decoder;
        // Index 0 picks one method and any other index picks the other; the result is returned
        // unchanged.
        switch (i) {
            case 0:
                return TaggedDecoder.b(decoder, deserializationStrategy, obj);
            default:
                return TaggedDecoder.a(decoder, deserializationStrategy, obj);
        }
    }

    public DecoderThunk(TaggedDecoder decoder, DeserializationStrategy deserializationStrategy, Object obj, int i) {
        this.index = i;
        this.decoder = decoder;
        this.strategy = deserializationStrategy;
        this.value = obj;
    }
}
