/*
 * Firebase ValueEncoder that writes a value into the given context through one of two static
 * JsonDataEncoderBuilder helpers. Type 0 casts the value to String and any other type casts it to
 * Boolean. A value of the other kind fails with ClassCastException before anything is written.
 */
package unnamed;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;

public final class PrimitiveValueEncoder implements ValueEncoder {
    public final int type;

    public PrimitiveValueEncoder(int i) {
        this.type = i;
    }

    @Override // com.google.firebase.encoders.ValueEncoder
    public final void encode(Object obj, Object context) throws IOException {
        switch (this.type) {
            case 0:
                JsonDataEncoderBuilder.c((String) obj, (ValueEncoderContext) context);
                return;
            default:
                JsonDataEncoderBuilder.a((Boolean) obj, (ValueEncoderContext) context);
                return;
        }
    }
}
