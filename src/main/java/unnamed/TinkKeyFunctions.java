package unnamed;

import androidx.fragment.app.Fragment;
import androidx.room.support.AutoCloser;

import com.google.common.io.BaseEncoding;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.AesGcmSivKey;
import com.google.crypto.tink.aead.ChaCha20Poly1305Key;
import com.google.crypto.tink.aead.ChaCha20Poly1305KeyManager;
import com.google.crypto.tink.aead.internal.AesGcmSivProtoSerialization;
import com.google.crypto.tink.daead.AesSivKey;
import com.google.crypto.tink.daead.AesSivKeyManager;
import com.google.crypto.tink.daead.AesSivParameters;
import com.google.crypto.tink.daead.internal.AesSivProtoSerialization;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.internal.TinkBugException;

import java.io.EOFException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ConcurrentModificationException;

import mic.app.gastosdiarios.files.BackupManager;
import mic.app.gastosdiarios.server.Services;

/**
 * Implements many Tink and app callback interfaces in one class; switchingField decides the
 * behaviour of each interface method, so one instance gives meaningful results only for the
 * interface its code was chosen for.
 */
public final class TinkKeyFunctions
    implements ParametersParser.ParametersParsingFunction,
        KeySerializer.KeySerializationFunction,
        KeyParser.KeyParsingFunction,
        PrimitiveConstructor.PrimitiveConstructionFunction,
        TinkBugException.ThrowingSupplier,
        ParametersSerializer.ParametersSerializationFunction,
        AutoCloser.Watch,
        Services.OnFinished {

    public final int switchingField;

    public TinkKeyFunctions(int i) {
        this.switchingField = i;
    }

    /**
     * The static throw helpers below never return; each builds its message by plain string
     * concatenation in the argument order shown.
     */
    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    public static void throwDecodingException(int i, String message) throws BaseEncoding.DecodingException {
        throw new BaseEncoding.DecodingException(message + i);
    }

    /**
     * The int is appended as a char, so 65 adds 'A' rather than "65".
     */
    public static void throwIllegalArgumentWithChars(int i, String message, Object first, Object second, Object third) {
        throw new IllegalArgumentException(message + first + second + third + ((char) i));
    }

    /**
     * EOFException is checked, yet sneakyThrow lets it escape a method that declares no throws, so
     * callers may receive it unannounced.
     */
    public static void throwLimitNotFound(long limit, Object content) {
        throw sneakyThrow(new EOFException("\\n not found: limit=" + limit + " content=" + content + "…"));
    }

    public static void throwAlreadyAttached(Fragment fragment, String message) {
        throw new IllegalStateException(message + fragment.toString() + " is already attached to a FragmentManager.");
    }

    public static void throwAssertion(Object obj) {
        throw new AssertionError(obj);
    }

    public static void throwNumberFormat(Object obj, String message) {
        throw new NumberFormatException(message + obj);
    }

    /**
     * Produces message + index + prefix + max, for example "bad " + 5 + " of " + 3 gives "bad 5 of
     * 3".
     */
    public static void throwIndexedIllegalArgument(Object prefix, String message, int index, int max) {
        throw new IllegalArgumentException(message + index + prefix + max);
    }

    public static void throwIllegalArgumentWithValue(Object prefix, String message, Object value) {
        throw new IllegalArgumentException(message + prefix + value);
    }

    public static void throwIllegalArgumentMessage(String str) {
        throw new IllegalArgumentException(str);
    }

    public static void throwIllegalArgumentCause(Throwable cause) {
        throw new IllegalArgumentException(cause);
    }

    /**
     * Like throwLimitNotFound, this rethrows a checked EOFException undeclared.
     */
    public static void throwEofException() {
        throw sneakyThrow(new EOFException());
    }

    public static void throwIllegalArgumentFormatted(Object value, String message) {
        throw new IllegalArgumentException(message + value);
    }

    public static void throwUnsupported(String str) {
        throw new UnsupportedOperationException(str);
    }

    public static void throwNullPointer(String str) {
        throw new NullPointerException(str);
    }

    @Override
    public final Object constructPrimitive(Key key) throws InvalidAlgorithmParameterException {
        // Code 3 builds an AES-SIV primitive; every other code assumes a ChaCha20Poly1305Key.
        switch (this.switchingField) {
            case 3:
                return AesSivKeyManager.a((AesSivKey) key);
            default:
                return ChaCha20Poly1305KeyManager.a((ChaCha20Poly1305Key) key);
        }
    }

    @Override
    public final Object get() throws InvalidAlgorithmParameterException {
        // Codes 4, 5 and 27 are special; any other code falls through to
        // ChaCha20Poly1305KeyManager.b().
        switch (this.switchingField) {
            case 4:
                return AesSivKeyManager.c();
            case 5:
                return AesSivKeyManager.b();
            case 27:
                return ChaCha20Poly1305KeyManager.c();
            default:
                return ChaCha20Poly1305KeyManager.b();
        }
    }

    @Override
    public final long getMillis() {
        return AutoCloser.a();
    }

    @Override
    public final void onFinish(boolean success, String message) {
        BackupManager.logBackupResult(message, success);
    }

    @Override
    public final Key parseKey(Serialization serialization, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        // Only code 2 parses AES-GCM-SIV keys; all others parse as AES-SIV.
        switch (this.switchingField) {
            case 2:
                return AesGcmSivProtoSerialization.b((ProtoKeySerialization) serialization, secretKeyAccess);
            default:
                return AesSivProtoSerialization.a((ProtoKeySerialization) serialization, secretKeyAccess);
        }
    }

    @Override
    public final Parameters parseParameters(Serialization serialization) {
        // Only code 0 parses AES-GCM-SIV parameters; all others parse as AES-SIV.
        switch (this.switchingField) {
            case 0:
                return AesGcmSivProtoSerialization.a((ProtoParametersSerialization) serialization);
            default:
                return AesSivProtoSerialization.b((ProtoParametersSerialization) serialization);
        }
    }

    @Override
    public final Serialization serializeKey(Key key, SecretKeyAccess secretKeyAccess) {
        // Only code 1 serializes AES-GCM-SIV keys; all others expect an AesSivKey.
        switch (this.switchingField) {
            case 1:
                return AesGcmSivProtoSerialization.c((AesGcmSivKey) key, secretKeyAccess);
            default:
                return AesSivProtoSerialization.c((AesSivKey) key, secretKeyAccess);
        }
    }

    @Override
    public final Serialization serializeParameters(Parameters parameters) {
        // Ignores switchingField; any parameters must be AesSivParameters.
        return AesSivProtoSerialization.d((AesSivParameters) parameters);
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
