/*
 * Stateless ObjectEncoder whose encode delegates to a static routine of either the JSON data
 * encoder builder, for kind 0, or the protobuf encoder builder, for any other kind.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import com.google.firebase.encoders.proto.ProtobufEncoder;

public final class ObjectEncoderAdapter implements ObjectEncoder {
    public final int kind;

    public ObjectEncoderAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object obj, Object context) {
        // The context arrives as Object and is cast to ObjectEncoderContext before delegation.
        switch (this.kind) {
            case 0:
                JsonDataEncoderBuilder.b(obj, (ObjectEncoderContext) context);
                return;
            default:
                ProtobufEncoder.Builder.a(obj, (ObjectEncoderContext) context);
                return;
        }
    }
}
