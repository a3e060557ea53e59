/*
 * Implements five Tink callback interfaces in one class, so a single integer mode chosen at
 * construction decides which ECDSA, ECIES or Ed25519 routine each callback runs. Every method
 * switches on the same mode, and any value a method does not list goes to its default branch. A
 * mode therefore fits only the method whose switch names it; through another method it takes that
 * method's default. The class also has three static helpers that build a formatted message and
 * throw.
 */
package unnamed;

import com.google.android.gms.common.server.response.FastParser;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.hybrid.EciesAeadHkdfPrivateKeyManager;
import com.google.crypto.tink.hybrid.EciesParameters;
import com.google.crypto.tink.hybrid.EciesPrivateKey;
import com.google.crypto.tink.hybrid.EciesPublicKey;
import com.google.crypto.tink.hybrid.internal.EciesProtoSerialization;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.internal.TinkBugException;
import com.google.crypto.tink.signature.EcdsaParameters;
import com.google.crypto.tink.signature.EcdsaPrivateKey;
import com.google.crypto.tink.signature.EcdsaPublicKey;
import com.google.crypto.tink.signature.EcdsaSignKeyManager;
import com.google.crypto.tink.signature.Ed25519Parameters;
import com.google.crypto.tink.signature.Ed25519PrivateKey;
import com.google.crypto.tink.signature.Ed25519PrivateKeyManager;
import com.google.crypto.tink.signature.Ed25519PublicKey;
import com.google.crypto.tink.signature.internal.EcdsaProtoSerialization;
import com.google.crypto.tink.signature.internal.Ed25519ProtoSerialization;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

public final class TinkSerializationSwitch implements ParametersSerializer.ParametersSerializationFunction, ParametersParser.ParametersParsingFunction, KeySerializer.KeySerializationFunction, KeyParser.KeyParsingFunction, TinkBugException.ThrowingSupplier {
    /**
     * ECDSA uses modes 1 to 8, ECIES uses 9 to 19, and Ed25519 uses 20 and up plus each method's
     * default. See each switch for the exact values.
     */
    public final int mode;

    public TinkSerializationSwitch(int i) {
        this.mode = i;
    }

    /**
     * Always throws IllegalArgumentException naming the field number and its type, and never
     * returns normally.
     */
    public static void throwOneofNotSupported(int field, Object type) {
        throw new IllegalArgumentException("Oneof is only supported for scalar fields. Field " + field + " is of type " + type);
    }

    /**
     * Converts the int code to a char and appends it to the message before throwing. For example,
     * message "Unexpected: " with 65 gives "Unexpected: A".
     */
    public static void throwParseException(int character, String message) throws FastParser.ParseException {
        throw new FastParser.ParseException(new StringBuilder(message).append((char) character).toString());
    }

    /**
     * Joins message, value and suffix in that order, then throws. For example, "count=", 3 and "!"
     * give the message "count=3!".
     */
    public static void throwIllegalState(Object value, String message, Object suffix) {
        throw new IllegalStateException(new StringBuilder(message).append(value).append(suffix).toString().toString());
    }

    @Override
    public Object get() throws InvalidAlgorithmParameterException {
        int i = this.mode;
        Object result;
        switch (i) {
            case 7:
                result = EcdsaSignKeyManager.c();
                return result;
            case 8:
                result = EcdsaSignKeyManager.b();
                return result;
            case 9:
                result = EciesAeadHkdfPrivateKeyManager.b();
                return result;
            case 10:
                result = EciesAeadHkdfPrivateKeyManager.a();
                return result;
            case 11:
                result = EciesAeadHkdfPrivateKeyManager.c();
                return result;
            case 12:
                result = EciesAeadHkdfPrivateKeyManager.e();
                return result;
            case 13:
                result = EciesParameters.a();
                return result;
            case 20:
                result = Ed25519PrivateKeyManager.a();
                return result;
            default:
                result = Ed25519PrivateKeyManager.b();
                return result;
        }
    }

    @Override
    public Key parseKey(Serialization serialization, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        int i = this.mode;
        ProtoKeySerialization protoKeySerialization = (ProtoKeySerialization) serialization;
        switch (i) {
            // ECDSA parses under 4 and 6, ECIES under 17 and 19, and Ed25519 under 25. Any other
            // mode, even an ECDSA one such as 1, reaches Ed25519ProtoSerialization.b.
            case 4:
                return EcdsaProtoSerialization.e(protoKeySerialization, secretKeyAccess);
            case 6:
                return EcdsaProtoSerialization.f(protoKeySerialization, secretKeyAccess);
            case 19:
                return EciesProtoSerialization.b(protoKeySerialization, secretKeyAccess);
            case 17:
                return EciesProtoSerialization.c(protoKeySerialization, secretKeyAccess);
            case 25:
                return Ed25519ProtoSerialization.d(protoKeySerialization, secretKeyAccess);
            default:
                return Ed25519ProtoSerialization.b(protoKeySerialization, secretKeyAccess);
        }
    }

    @Override
    public Parameters parseParameters(Serialization serialization) {
        int i = this.mode;
        ProtoParametersSerialization protoParametersSerialization = (ProtoParametersSerialization) serialization;
        Parameters result;
        switch (i) {
            case 2:
                result = EcdsaProtoSerialization.a(protoParametersSerialization);
                return result;
            case 15:
                result = EciesProtoSerialization.e(protoParametersSerialization);
                return result;
            default:
                result = Ed25519ProtoSerialization.e(protoParametersSerialization);
                return result;
        }
    }

    @Override
    public Serialization serializeKey(Key key, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        int i = this.mode;
        Serialization result;
        switch (i) {
            case 3:
                result = EcdsaProtoSerialization.c((EcdsaPublicKey) key, secretKeyAccess);
                return result;
            case 5:
                result = EcdsaProtoSerialization.b((EcdsaPrivateKey) key, secretKeyAccess);
                return result;
            case 18:
                result = EciesProtoSerialization.a((EciesPrivateKey) key, secretKeyAccess);
                return result;
            case 16:
                result = EciesProtoSerialization.d((EciesPublicKey) key, secretKeyAccess);
                return result;
            case 24:
                result = Ed25519ProtoSerialization.c((Ed25519PublicKey) key, secretKeyAccess);
                return result;
            default:
                result = Ed25519ProtoSerialization.f((Ed25519PrivateKey) key, secretKeyAccess);
                return result;
        }
    }

    @Override
    public Serialization serializeParameters(Parameters parameters) throws GeneralSecurityException {
        int i = this.mode;
        Serialization result;
        switch (i) {
            case 1:
                result = EcdsaProtoSerialization.d((EcdsaParameters) parameters);
                return result;
            case 14:
                result = EciesProtoSerialization.f((EciesParameters) parameters);
                return result;
            default:
                result = Ed25519ProtoSerialization.a((Ed25519Parameters) parameters);
                return result;
        }
    }
}
