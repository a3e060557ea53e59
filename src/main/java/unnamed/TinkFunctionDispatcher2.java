/*
 * Implements several single-method Tink registry interfaces, a futures resolver and a Material
 * corner-size operator in one class, choosing the call by an int mode fixed at construction. Each
 * interface method switches only over the modes it names and sends any other value to its own
 * default branch. That makes an instance meaningful only through the interface its mode was chosen
 * for. attachCompleter and apply ignore mode. The static helpers at the end build and throw
 * exceptions, using sneakyThrow to raise checked ones without a throws clause.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.KmsAeadKeyManager;
import com.google.crypto.tink.aead.KmsEnvelopeAeadKeyManager;
import com.google.crypto.tink.aead.LegacyKmsAeadKey;
import com.google.crypto.tink.aead.LegacyKmsEnvelopeAeadKey;
import com.google.crypto.tink.aead.LegacyKmsEnvelopeAeadParameters;
import com.google.crypto.tink.aead.LegacyKmsEnvelopeAeadProtoSerialization;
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
import com.google.crypto.tink.jwt.JwtHmacKey;
import com.google.crypto.tink.jwt.JwtHmacKeyManager;
import com.google.crypto.tink.jwt.JwtRsaSsaPkcs1Parameters;
import com.google.crypto.tink.jwt.JwtRsaSsaPkcs1PrivateKey;
import com.google.crypto.tink.jwt.JwtRsaSsaPkcs1PublicKey;
import com.google.crypto.tink.jwt.JwtRsaSsaPssParameters;
import com.google.crypto.tink.jwt.JwtRsaSsaPssPrivateKey;
import com.google.crypto.tink.jwt.JwtRsaSsaPssPublicKey;
import com.google.crypto.tink.jwt.JwtRsaSsaPssSignKeyManager;
import com.google.crypto.tink.jwt.internal.JwtRsaSsaPkcs1ProtoSerialization;
import com.google.crypto.tink.jwt.internal.JwtRsaSsaPssProtoSerialization;
import com.google.crypto.tink.mac.internal.LegacyFullMac;
import com.google.crypto.tink.prf.HkdfPrfKey;
import com.google.crypto.tink.subtle.prf.HkdfStreamingPrf;

import java.security.GeneralSecurityException;

public final class TinkFunctionDispatcher2 implements TinkBugException.ThrowingSupplier, PrimitiveConstructor.PrimitiveConstructionFunction, ParametersSerializer.ParametersSerializationFunction, ParametersParser.ParametersParsingFunction, KeySerializer.KeySerializationFunction, KeyParser.KeyParsingFunction, CallbackToFutureAdapter.Resolver, ShapeAppearanceModel.CornerSizeUnaryOperator {

    /**
     * Modes named across the switches are 0, 2 to 15, and 17 to 19. A mode used through a method
     * that does not name it still returns something. For example, mode 2 used through get returns
     * JwtHmacKeyManager.d.
     */
    public final int mode;

    public TinkFunctionDispatcher2(int mode) {
        this.mode = mode;
    }

    @Override
    public Object get() {
        switch (mode) {
            case 0: return JwtHmacKeyManager.b();
            default: return JwtHmacKeyManager.d();
        }
    }

    @Override
    public Object constructPrimitive(Key key) throws GeneralSecurityException {
        // Casts the key to the type the chosen manager expects. For example, mode 17 requires an
        // HkdfPrfKey and passes it to HkdfStreamingPrf.create; a wrong key class throws
        // ClassCastException before any Tink check runs. Modes not listed treat the key as a
        // LegacyProtoKey for LegacyFullMac.create.
        switch (mode) {
            case 2: return JwtHmacKeyManager.a((JwtHmacKey) key);
            case 15: return JwtRsaSsaPssSignKeyManager.b((JwtRsaSsaPssPrivateKey) key);
            case 17: return HkdfStreamingPrf.create((HkdfPrfKey) key);
            case 18: return KmsAeadKeyManager.a((LegacyKmsAeadKey) key);
            case 19: return KmsEnvelopeAeadKeyManager.b((LegacyKmsEnvelopeAeadKey) key);
            default: return LegacyFullMac.create((LegacyProtoKey) key);
        }
    }

    @Override
    public Parameters parseParameters(Serialization serialization) {
        // Mode 4 hands the serialization to JwtRsaSsaPkcs1ProtoSerialization, mode 10 to
        // JwtRsaSsaPssProtoSerialization, and any other mode to
        // LegacyKmsEnvelopeAeadProtoSerialization. Each branch first casts it to
        // ProtoParametersSerialization.
        switch (mode) {
            case 4: return JwtRsaSsaPkcs1ProtoSerialization.e((ProtoParametersSerialization) serialization);
            case 10: return JwtRsaSsaPssProtoSerialization.d((ProtoParametersSerialization) serialization);
            default: return LegacyKmsEnvelopeAeadProtoSerialization.a((ProtoParametersSerialization) serialization);
        }
    }

    @Override
    public Serialization serializeParameters(Parameters parameters) throws GeneralSecurityException {
        // Mode 3 takes JwtRsaSsaPkcs1Parameters and mode 9 takes JwtRsaSsaPssParameters, the same
        // two families that modes 4 and 10 read in parseParameters. Any other mode expects
        // LegacyKmsEnvelopeAeadParameters.
        switch (mode) {
            case 3: return JwtRsaSsaPkcs1ProtoSerialization.b((JwtRsaSsaPkcs1Parameters) parameters);
            case 9: return JwtRsaSsaPssProtoSerialization.b((JwtRsaSsaPssParameters) parameters);
            default: return LegacyKmsEnvelopeAeadProtoSerialization.c((LegacyKmsEnvelopeAeadParameters) parameters);
        }
    }

    @Override
    public Key parseKey(Serialization serialization, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        int mode = this.mode;
        // The cast runs once before the switch, so a serialization that is not a
        // ProtoKeySerialization fails for every mode, including the default.
        ProtoKeySerialization keySerialization = (ProtoKeySerialization) serialization;
        // Modes 6 and 8 go to two different JwtRsaSsaPkcs1ProtoSerialization methods, and modes 12
        // and 14 to two JwtRsaSsaPssProtoSerialization methods. Other modes use the legacy KMS
        // envelope serialization. secretKeyAccess is passed through unchanged in each case.
        switch (mode) {
            case 6: return JwtRsaSsaPkcs1ProtoSerialization.a(keySerialization, secretKeyAccess);
            case 8: return JwtRsaSsaPkcs1ProtoSerialization.c(keySerialization, secretKeyAccess);
            case 12: return JwtRsaSsaPssProtoSerialization.f(keySerialization, secretKeyAccess);
            case 14: return JwtRsaSsaPssProtoSerialization.a(keySerialization, secretKeyAccess);
            default: return LegacyKmsEnvelopeAeadProtoSerialization.d(keySerialization, secretKeyAccess);
        }
    }

    @Override
    public Serialization serializeKey(Key key, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        // Modes 5 and 7 take PKCS1 public and private JWT keys, and modes 11 and 13 take PSS
        // public and private keys. Any other mode expects a LegacyKmsEnvelopeAeadKey. The access
        // token is passed through in each case.
        switch (mode) {
            case 5: return JwtRsaSsaPkcs1ProtoSerialization.d((JwtRsaSsaPkcs1PublicKey) key, secretKeyAccess);
            case 7: return JwtRsaSsaPkcs1ProtoSerialization.f((JwtRsaSsaPkcs1PrivateKey) key, secretKeyAccess);
            case 11: return JwtRsaSsaPssProtoSerialization.e((JwtRsaSsaPssPublicKey) key, secretKeyAccess);
            case 13: return JwtRsaSsaPssProtoSerialization.c((JwtRsaSsaPssPrivateKey) key, secretKeyAccess);
            default: return LegacyKmsEnvelopeAeadProtoSerialization.b((LegacyKmsEnvelopeAeadKey) key, secretKeyAccess);
        }
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Ignores mode; the completer goes to ListenableWorker.a, and whatever that returns is
        // handed back to CallbackToFutureAdapter.
        return ListenableWorker.a(completer);
    }

    @Override
    public CornerSize apply(CornerSize cornerSize) {
        // Ignores mode; each corner size is mapped through MaskableFrameLayout.a.
        return MaskableFrameLayout.a(cornerSize);
    }

    /**
     * Declared void but never returns normally. JsonParseException is checked, so it is raised
     * through sneakyThrow and callers are not forced to catch it.
     */
    public static void throwJsonParseException(JsonParser parser, String str) {
        throw sneakyThrow(new JsonParseException(parser, str));
    }

    /**
     * The message is str followed directly by first and then second, with no separators. For
     * example, str "bad ", first 3 and second "x" give "bad 3x".
     */
    public static void throwIllegalState(Object first, String str, Object second) {
        throw new IllegalStateException(new StringBuilder(str).append(first).append(second).toString());
    }

    /**
     * The message is str with value appended, and the given cause is kept as the cause of the
     * RuntimeException.
     */
    public static void throwRuntimeWithCause(String str, Object value, Throwable cause) {
        String s = new StringBuilder(str).append(value).toString();
        throw new RuntimeException(s, cause);
    }

    /**
     * Appends to the caller's builder before throwing, so the builder itself is changed. Its final
     * text, which is whatever it held plus first and second, becomes the message.
     */
    public static void throwIllegalArgument(StringBuilder builder, Object first, Object second) {
        builder.append(first);
        builder.append(second);
        String s = builder.toString();
        throw new IllegalArgumentException(s.toString());
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
