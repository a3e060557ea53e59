/*
 * Supplies Tink's registration callbacks for several AES-based key types from a single class:
 * primitive constructors, throwing suppliers, and serializers and parsers for parameters and keys.
 * The kind given at construction decides which callback an instance answers, and each interface
 * method switches on that kind. Every method has a default branch, so calling a method that does
 * not list the instance's kind still runs that method's default branch. Each instance therefore
 * has to be registered with the one interface whose cases include its kind.
 */
package unnamed;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.AesCtrHmacAeadKey;
import com.google.crypto.tink.aead.AesCtrHmacAeadKeyManager;
import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;
import com.google.crypto.tink.aead.XAesGcmKey;
import com.google.crypto.tink.aead.internal.AesCtrHmacAeadProtoSerialization;
import com.google.crypto.tink.aead.internal.LegacyFullAead;
import com.google.crypto.tink.aead.internal.XAesGcm;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.LegacyProtoKey;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.internal.TinkBugException;
import com.google.crypto.tink.mac.AesCmacKey;
import com.google.crypto.tink.mac.AesCmacKeyManager;
import com.google.crypto.tink.mac.AesCmacParameters;
import com.google.crypto.tink.mac.internal.AesCmacProtoSerialization;
import com.google.crypto.tink.prf.AesCmacPrfKey;
import com.google.crypto.tink.prf.AesCmacPrfKeyManager;
import com.google.crypto.tink.prf.AesCmacPrfParameters;
import com.google.crypto.tink.prf.internal.AesCmacPrfProtoSerialization;
import com.google.crypto.tink.streamingaead.AesCtrHmacStreamingKey;
import com.google.crypto.tink.streamingaead.AesCtrHmacStreamingKeyManager;
import com.google.crypto.tink.streamingaead.AesCtrHmacStreamingParameters;
import com.google.crypto.tink.streamingaead.internal.AesCtrHmacStreamingProtoSerialization;

import java.security.GeneralSecurityException;

public final class TinkPrimitiveFunctions implements PrimitiveConstructor.PrimitiveConstructionFunction,
        TinkBugException.ThrowingSupplier,
         ParametersSerializer.ParametersSerializationFunction,
         ParametersParser.ParametersParsingFunction,
         KeySerializer.KeySerializationFunction,
         KeyParser.KeyParsingFunction {

    /**
     * Kinds 0–3 construct primitives, and the suppliers use 4–6, 16–17 and 22 onward. The
     * serialization hooks come in runs of four per key type, in the order parameters serialize,
     * parameters parse, key serialize, key parse: 8–11 for AES-CMAC PRF, 12–15 for AES-CMAC and
     * 18–21 for AES-CTR-HMAC AEAD.
     */
    public final int kind;

    public TinkPrimitiveFunctions(int kind) {
        this.kind = kind;
    }

    @Override // com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction
    public final Object constructPrimitive(Key key) throws GeneralSecurityException {
        // Kind 0 builds XAesGcm and kind 1 wraps a legacy proto key; kinds 2 and 3 use two
        // different AES-CMAC manager helpers. Any other kind casts the key to AesCmacPrfKey, and a
        // key of another class throws ClassCastException.
        switch (this.kind){
            case 0:
                return XAesGcm.create((XAesGcmKey) key);
            case 1:
                return LegacyFullAead.create((LegacyProtoKey) key);
            case 2:
                return AesCmacKeyManager.d((AesCmacKey) key);
            case 3:
                return AesCmacKeyManager.b((AesCmacKey) key);
            default:
                return AesCmacPrfKeyManager.c((AesCmacPrfKey) key);
        }
    }

    @Override // com.google.crypto.tink.internal.TinkBugException.ThrowingSupplier
    public final Object get(){
        // Each supplier kind calls a no-argument static helper on one key manager. Kinds 22–24 and
        // every unlisted value, for example 25 or 0, use the streaming manager, with unlisted
        // values reaching its b helper.
        switch (this.kind) {
            case 4:
                return AesCmacKeyManager.e();
            case 5:
                return AesCmacKeyManager.c();
            case 6:
                return AesCmacPrfKeyManager.a();
            case 16:
                return AesCtrHmacAeadKeyManager.a();
            case 17:
                return AesCtrHmacAeadKeyManager.b();
            case 22:
                return AesCtrHmacStreamingKeyManager.d();
            case 23:
                return AesCtrHmacStreamingKeyManager.a();
            case 24:
                return AesCtrHmacStreamingKeyManager.c();
            default:
                return AesCtrHmacStreamingKeyManager.b();
        }
    }

    @Override // com.google.crypto.tink.internal.KeyParser.KeyParsingFunction
    public final Key parseKey(Serialization serialization, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        // The serialization is cast to ProtoKeySerialization, and secretKeyAccess is passed
        // through unchanged to the per-type parser; kinds 11, 15 and 21 pick AES-CMAC PRF,
        // AES-CMAC and AES-CTR-HMAC AEAD.
        switch (this.kind) {
            case 11:
                return AesCmacPrfProtoSerialization.c((ProtoKeySerialization) serialization, secretKeyAccess);
            case 15:
                return AesCmacProtoSerialization.c((ProtoKeySerialization) serialization, secretKeyAccess);
            case 21:
                return AesCtrHmacAeadProtoSerialization.d((ProtoKeySerialization) serialization, secretKeyAccess);
            default:
                return AesCtrHmacStreamingProtoSerialization.b((ProtoKeySerialization) serialization, secretKeyAccess);
        }
    }

    @Override // com.google.crypto.tink.internal.ParametersParser.ParametersParsingFunction
    public final Parameters parseParameters(Serialization serialization){
        // Parameter parsing takes no secret access, only the ProtoParametersSerialization cast;
        // kinds 9, 13 and 19 pick AES-CMAC PRF, AES-CMAC and AES-CTR-HMAC AEAD, and anything else
        // uses the streaming parser.
        switch (this.kind) {
            case 9:
                return AesCmacPrfProtoSerialization.b((ProtoParametersSerialization) serialization);
            case 13:
                return AesCmacProtoSerialization.d((ProtoParametersSerialization) serialization);
            case 19:
                return AesCtrHmacAeadProtoSerialization.a((ProtoParametersSerialization) serialization);
            default:
                return AesCtrHmacStreamingProtoSerialization.a((ProtoParametersSerialization) serialization);
        }
    }

    @Override // com.google.crypto.tink.internal.KeySerializer.KeySerializationFunction
    public final Serialization serializeKey(Key key, SecretKeyAccess secretKeyAccess){
        // Key serialization is the reverse of parseKey, using kinds 10, 14 and 20; the key's
        // concrete class must match the branch or the cast throws.
        switch (this.kind) {
            case 10:
                return AesCmacPrfProtoSerialization.a((AesCmacPrfKey) key, secretKeyAccess);
            case 14:
                return AesCmacProtoSerialization.b((AesCmacKey) key, secretKeyAccess);
            case 20:
                return AesCtrHmacAeadProtoSerialization.c((AesCtrHmacAeadKey) key, secretKeyAccess);
            default:
                return AesCtrHmacStreamingProtoSerialization.d((AesCtrHmacStreamingKey) key, secretKeyAccess);
        }
    }

    @Override // com.google.crypto.tink.internal.ParametersSerializer.ParametersSerializationFunction
    public final Serialization serializeParameters(Parameters parameters){
        // Kinds 8, 12 and 18 serialize AES-CMAC PRF, AES-CMAC and AES-CTR-HMAC AEAD parameters.
        // Any other kind casts to AesCtrHmacStreamingParameters, so an instance of kind 0 called
        // here would attempt that cast.
        switch (this.kind) {
            case 8:
                return AesCmacPrfProtoSerialization.d((AesCmacPrfParameters) parameters);
            case 12:
                return AesCmacProtoSerialization.a((AesCmacParameters) parameters);
            case 18:
                return AesCtrHmacAeadProtoSerialization.b((AesCtrHmacAeadParameters) parameters);
            default:
                return AesCtrHmacStreamingProtoSerialization.c((AesCtrHmacStreamingParameters) parameters);
        }
    }
}
