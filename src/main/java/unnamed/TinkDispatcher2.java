/*
 * Acts as a Tink function object for the supplier, parameter and key serialization, parsing and
 * primitive-construction hooks, with the branch number deciding which RSA-SSA-PKCS1, RSA-SSA-PSS,
 * SLH-DSA or ML-DSA routine each method forwards to. Each method switches only on its own numbers
 * and sends all others to a default, so an instance must be used through the interface its number
 * belongs to. Calling any other method gives a result for a different scheme or a
 * ClassCastException. Six static helpers at the end raise exceptions with concatenated messages.
 */
package unnamed;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.internal.TinkBugException;
import com.google.crypto.tink.signature.MlDsaPrivateKey;
import com.google.crypto.tink.signature.MlDsaPublicKey;
import com.google.crypto.tink.signature.RsaSsaPkcs1SignKeyManager;
import com.google.crypto.tink.signature.RsaSsaPssParameters;
import com.google.crypto.tink.signature.RsaSsaPssPrivateKey;
import com.google.crypto.tink.signature.RsaSsaPssPublicKey;
import com.google.crypto.tink.signature.RsaSsaPssSignKeyManager;
import com.google.crypto.tink.signature.SlhDsaParameters;
import com.google.crypto.tink.signature.SlhDsaPrivateKey;
import com.google.crypto.tink.signature.SlhDsaPublicKey;
import com.google.crypto.tink.signature.internal.MlDsaSignConscrypt;
import com.google.crypto.tink.signature.internal.MlDsaVerifyConscrypt;
import com.google.crypto.tink.signature.internal.RsaSsaPssProtoSerialization;
import com.google.crypto.tink.signature.internal.SlhDsaProtoSerialization;
import com.google.crypto.tink.signature.internal.SlhDsaSignConscrypt;
import com.google.crypto.tink.signature.internal.SlhDsaVerifyConscrypt;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;

public final class TinkDispatcher2 implements TinkBugException.ThrowingSupplier, ParametersSerializer.ParametersSerializationFunction, ParametersParser.ParametersParsingFunction, KeySerializer.KeySerializationFunction, KeyParser.KeyParsingFunction, PrimitiveConstructor.PrimitiveConstructionFunction {

    /**
     * Read by every method; get uses 0 to 3 and 10 to 12, serializeParameters 4, parseParameters
     * 5, serializeKey 6, 8 and 25, parseKey 7, 9 and 26, and constructPrimitive 19 to 21, each
     * with a default for the rest.
     */
    public final int branch;

    @Override
    public final Object constructPrimitive(Key key) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException, InvalidKeySpecException {
        switch (this.branch) {
            case 19:
                return SlhDsaSignConscrypt.create((SlhDsaPrivateKey) key);
            case 20:
                return SlhDsaVerifyConscrypt.create((SlhDsaPublicKey) key);
            case 21:
                return MlDsaSignConscrypt.create((MlDsaPrivateKey) key);
            default:
                return MlDsaVerifyConscrypt.create((MlDsaPublicKey) key);
        }
    }

    @Override
    public final Object get() {
        switch (this.branch) {
            case 0:
                return RsaSsaPkcs1SignKeyManager.c();
            case 1:
                return RsaSsaPkcs1SignKeyManager.b();
            case 2:
                return RsaSsaPkcs1SignKeyManager.d();
            case 3:
                return RsaSsaPkcs1SignKeyManager.e();
            case 10:
                return RsaSsaPssSignKeyManager.e();
            case 11:
                return RsaSsaPssSignKeyManager.b();
            case 12:
                return RsaSsaPssSignKeyManager.d();
            default:
                return RsaSsaPssSignKeyManager.c();
        }
    }

    @Override
    public final Key parseKey(Serialization serialization, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        switch (this.branch) {
            case 7:
                return RsaSsaPssProtoSerialization.a((ProtoKeySerialization) serialization, secretKeyAccess);
            case 9:
                return RsaSsaPssProtoSerialization.e((ProtoKeySerialization) serialization, secretKeyAccess);
            case 26:
                return SlhDsaProtoSerialization.c((ProtoKeySerialization) serialization, secretKeyAccess);
            default:
                return SlhDsaProtoSerialization.d((ProtoKeySerialization) serialization, secretKeyAccess);
        }
    }

    @Override
    public final Parameters parseParameters(Serialization serialization) {
        switch (this.branch) {
            case 5:
                return RsaSsaPssProtoSerialization.b((ProtoParametersSerialization) serialization);
            default:
                return SlhDsaProtoSerialization.e((ProtoParametersSerialization) serialization);
        }
    }

    @Override
    public final Serialization serializeKey(Key key, SecretKeyAccess secretKeyAccess) {
        switch (this.branch) {
            case 6:
                return RsaSsaPssProtoSerialization.d((RsaSsaPssPublicKey) key, secretKeyAccess);
            case 8:
                return RsaSsaPssProtoSerialization.f((RsaSsaPssPrivateKey) key, secretKeyAccess);
            case 25:
                return SlhDsaProtoSerialization.a((SlhDsaPublicKey) key, secretKeyAccess);
            default:
                return SlhDsaProtoSerialization.b((SlhDsaPrivateKey) key, secretKeyAccess);
        }
    }

    @Override
    public final Serialization serializeParameters(Parameters parameters) {
        switch (this.branch) {
            case 4:
                return RsaSsaPssProtoSerialization.c((RsaSsaPssParameters) parameters);
            default:
                return SlhDsaProtoSerialization.f((SlhDsaParameters) parameters);
        }
    }

    public TinkDispatcher2(int branch) {
        this.branch = branch;
    }

    /**
     * Throws unconditionally with no message, as does every helper below, so none of them returns
     * normally.
     */
    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    /**
     * The message comes before the number with no separator, so message "size " and number 3 give
     * "size 3".
     */
    public static void throwIllegalStateWithNumber(int number, String message) {
        throw new IllegalStateException(message + number);
    }

    public static void throwIllegalStateWithValue(Object value, String message) {
        throw new IllegalStateException(message + value);
    }

    /**
     * The message text is message, first, second, which differs from the parameter order:
     * arguments ("a", "m:", "b") give "m:ab".
     */
    public static void throwIllegalArgumentWithValues(Object first, String message, Object second) {
        throw new IllegalArgumentException(message + first + second);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * Joins the message and the three values with no separators; a null value appears as the text
     * "null".
     */
    public static void throwIllegalStateWithValues(String message, Object first, Object second, Object third) {
        throw new IllegalStateException(message + first + second + third);
    }
}
