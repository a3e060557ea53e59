/*
 * Implements Tink's functional interfaces for key and parameters serialization, parsing, primitive
 * construction and a throwing supplier in one class, with the kind picking which library routine
 * each method calls. Each method switches over its own values, so a kind has meaning only for the
 * method whose switch lists it; for example, 4 picks HmacProtoSerialization.d in serializeKey but
 * the default JwtEcdsaProtoSerialization.f in parseKey. The static helpers build a message and
 * throw.
 */
package unnamed;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.hybrid.HpkeParameters;
import com.google.crypto.tink.hybrid.HpkePrivateKey;
import com.google.crypto.tink.hybrid.HpkeProtoSerialization;
import com.google.crypto.tink.hybrid.HpkePublicKey;
import com.google.crypto.tink.hybrid.internal.LegacyFullHybridDecrypt;
import com.google.crypto.tink.hybrid.internal.LegacyFullHybridEncrypt;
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
import com.google.crypto.tink.jwt.JwtEcdsaParameters;
import com.google.crypto.tink.jwt.JwtEcdsaPrivateKey;
import com.google.crypto.tink.jwt.JwtEcdsaPublicKey;
import com.google.crypto.tink.jwt.JwtEcdsaSignKeyManager;
import com.google.crypto.tink.jwt.JwtHmacKeyManager;
import com.google.crypto.tink.jwt.internal.JwtEcdsaProtoSerialization;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.mac.internal.HmacProtoSerialization;
import com.google.crypto.tink.prf.HmacPrfKey;
import com.google.crypto.tink.prf.internal.HmacPrfProtoSerialization;

import java.io.IOException;
import java.security.GeneralSecurityException;

public final class TinkKeyFunctions2 implements KeySerializer.KeySerializationFunction, KeyParser.KeyParsingFunction, ParametersSerializer.ParametersSerializationFunction, ParametersParser.ParametersParsingFunction, PrimitiveConstructor.PrimitiveConstructionFunction, TinkBugException.ThrowingSupplier {

    /**
     * Values in use: 0, 4, 8, 10 and 24 in serializeKey; 1, 5, 9, 11 and 25 in parseKey; 2 and 6
     * in serializeParameters; 3 and 7 in parseParameters; 16 and 17 in constructPrimitive.
     */
    public final int kind;

    public TinkKeyFunctions2(int kind) {
        this.kind = kind;
    }

    public static void throwIndexOutOfBounds() {
        // Each static helper below always throws; the void return type lets callers use it as a
        // plain statement.
        throw new IndexOutOfBoundsException();
    }

    public static void throwIllegalArgumentWithChar(Object value, int trailingChar, String prefix) {
        // Builds prefix, then value, then the char; for example, prefix "size=", value 7 and
        // trailingChar ')' give "size=7)".
        String message = new StringBuilder(prefix).append(value).append((char) trailingChar).toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwIOException(Object first, Object second) {
        // IOException is checked, so the catch passes it to sneakyThrow, which rethrows it as is;
        // the throw on its result never runs and is there only for the compiler.
        try {
            // Concatenates with no separator, so "key" and 3 give "key3", and a null argument
            // appears as "null".
            throw new IOException("" + first + second);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwIllegalState(Object value, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwGeneralSecurity(Object first, String prefix, Object second) {
        try {
            // The message is prefix, first and second in that order, with no separators.
            throw new GeneralSecurityException(new StringBuilder(prefix).append(first).append(second).toString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwIllegalArgumentWithFloat(String prefix, float value) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwRuntimeWithCause(String prefix, Object value, Throwable cause) {
        // Keeps the cause, so its stack trace stays chained to the new exception.
        throw new RuntimeException(new StringBuilder(prefix).append(value).toString(), cause);
    }

    public static void wrapAndThrow(Throwable cause) {
        // The message of the new exception is the cause's toString.
        throw new RuntimeException(cause);
    }

    @Override
    public Object constructPrimitive(Key key) throws GeneralSecurityException {
        // 16 wraps a LegacyProtoKey for hybrid decryption and 17 for encryption; every other value
        // casts the key to JwtEcdsaPrivateKey, so a key of another type throws ClassCastException.
        switch (kind) {
            case 16:
                return LegacyFullHybridDecrypt.create((LegacyProtoKey) key);
            case 17:
                return LegacyFullHybridEncrypt.create((LegacyProtoKey) key);
            default:
                return JwtEcdsaSignKeyManager.b((JwtEcdsaPrivateKey) key);
        }
    }

    @Override
    public Object get() {
        // Ignores kind, so every instance returns the same call's result when used as a supplier.
        return JwtHmacKeyManager.c();
    }

    @Override
    public Key parseKey(Serialization serialization, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        int kind = this.kind;
        // The cast runs before the switch, so a serialization that is not a ProtoKeySerialization
        // fails with ClassCastException whatever the kind.
        ProtoKeySerialization protoKeySerialization = (ProtoKeySerialization) serialization;
        switch (kind) {
            case 1:
                return HmacPrfProtoSerialization.b(protoKeySerialization, secretKeyAccess);
            case 5:
                return HmacProtoSerialization.c(protoKeySerialization, secretKeyAccess);
            case 9:
                return HpkeProtoSerialization.d(protoKeySerialization, secretKeyAccess);
            case 11:
                return HpkeProtoSerialization.c(protoKeySerialization, secretKeyAccess);
            case 25:
                return JwtEcdsaProtoSerialization.a(protoKeySerialization, secretKeyAccess);
            default:
                // Covers every value not listed above, including the kinds used by the other
                // methods.
                return JwtEcdsaProtoSerialization.f(protoKeySerialization, secretKeyAccess);
        }
    }

    @Override
    public Parameters parseParameters(Serialization serialization) {
        int kind = this.kind;
        // As in parseKey, a serialization of the wrong type fails before any kind is checked.
        ProtoParametersSerialization protoParametersSerialization = (ProtoParametersSerialization) serialization;
        switch (kind) {
            case 3:
                return HmacProtoSerialization.b(protoParametersSerialization);
            case 7:
                return HpkeProtoSerialization.a(protoParametersSerialization);
            default:
                return JwtEcdsaProtoSerialization.d(protoParametersSerialization);
        }
    }

    @Override
    public Serialization serializeKey(Key key, SecretKeyAccess secretKeyAccess) {
        switch (kind) {
            case 0:
                return HmacPrfProtoSerialization.a((HmacPrfKey) key, secretKeyAccess);
            case 4:
                return HmacProtoSerialization.d((HmacKey) key, secretKeyAccess);
            case 8:
                return HpkeProtoSerialization.e((HpkePublicKey) key, secretKeyAccess);
            case 10:
                return HpkeProtoSerialization.b((HpkePrivateKey) key, secretKeyAccess);
            case 24:
                return JwtEcdsaProtoSerialization.c((JwtEcdsaPublicKey) key, secretKeyAccess);
            default:
                // Kinds that belong to other methods, such as 1 or 16, also land here and fail the
                // cast unless the key is a JwtEcdsaPrivateKey.
                return JwtEcdsaProtoSerialization.b((JwtEcdsaPrivateKey) key, secretKeyAccess);
        }
    }

    @Override
    public Serialization serializeParameters(Parameters parameters) throws GeneralSecurityException {
        switch (kind) {
            case 2:
                return HmacProtoSerialization.a((HmacParameters) parameters);
            case 6:
                return HpkeProtoSerialization.f((HpkeParameters) parameters);
            default:
                // Every value except 2 and 6 lands here and needs JwtEcdsaParameters.
                return JwtEcdsaProtoSerialization.e((JwtEcdsaParameters) parameters);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
