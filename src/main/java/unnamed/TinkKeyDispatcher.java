/*
 * Applies the same mode-dispatch pattern to Tink's XAES-GCM and XChaCha20-Poly1305 types, and also
 * serves as an sx2 adapter for binders. Each interface method checks only its own mode and sends
 * any other value to an XChaCha20-Poly1305 default. constructPrimitive and a(IBinder) ignore mode.
 * The static helpers below throw fixed exception types, using sneakyThrow for checked ones such as
 * IOException and GeneralSecurityException so that no throws clause is needed.
 */
package unnamed;

import ads_mobile_sdk.dg1;
import ads_mobile_sdk.sx2;
import ads_mobile_sdk.v01;

import android.os.IBinder;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.XAesGcmKey;
import com.google.crypto.tink.aead.XAesGcmParameters;
import com.google.crypto.tink.aead.XChaCha20Poly1305Key;
import com.google.crypto.tink.aead.XChaCha20Poly1305KeyManager;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;
import com.google.crypto.tink.aead.internal.XAesGcmProtoSerialization;
import com.google.crypto.tink.aead.internal.XChaCha20Poly1305ProtoSerialization;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.internal.TinkBugException;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.NoSuchElementException;

import kotlin.KotlinNothingValueException;
import kotlin.NoWhenBranchMatchedException;

public final class TinkKeyDispatcher implements ParametersSerializer.ParametersSerializationFunction, ParametersParser.ParametersParsingFunction, KeySerializer.KeySerializationFunction, KeyParser.KeyParsingFunction, TinkBugException.ThrowingSupplier, PrimitiveConstructor.PrimitiveConstructionFunction, sx2 {

    /**
     * The switches name modes 0 to 4, one mode per method. A mode used through a method that does
     * not name it takes that method's XChaCha20-Poly1305 default; for example, mode 0 used through
     * parseParameters reaches XChaCha20Poly1305ProtoSerialization.b.
     */
    public final int mode;

    public TinkKeyDispatcher(int mode) {
        this.mode = mode;
    }

    @Override
    public Object a(IBinder binder) {
        // Ignores mode; the binder is passed unchanged to v01.a.
        return v01.a(binder);
    }

    @Override
    public Object constructPrimitive(Key key) {
        // Ignores mode and casts the key to XChaCha20Poly1305Key, so any other key type fails with
        // ClassCastException.
        return XChaCha20Poly1305KeyManager.b((XChaCha20Poly1305Key) key);
    }

    @Override
    public Parameters parseParameters(Serialization serialization) {
        int mode = this.mode;
        // The cast runs before the switch, so a serialization that is not a
        // ProtoParametersSerialization fails in both branches.
        ProtoParametersSerialization parametersSerialization = (ProtoParametersSerialization) serialization;
        switch (mode) {
            case 1: return XAesGcmProtoSerialization.a(parametersSerialization);
            default: return XChaCha20Poly1305ProtoSerialization.b(parametersSerialization);
        }
    }

    @Override
    public Serialization serializeParameters(Parameters parameters) {
        // Only mode 0 expects XAesGcmParameters; every other mode casts the parameters to
        // XChaCha20Poly1305Parameters.
        switch (mode) {
            case 0: return XAesGcmProtoSerialization.b((XAesGcmParameters) parameters);
            default: return XChaCha20Poly1305ProtoSerialization.d((XChaCha20Poly1305Parameters) parameters);
        }
    }

    @Override
    public Key parseKey(Serialization serialization, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        int mode = this.mode;
        // Same early cast as in parseParameters; mode 3 selects XAES-GCM, and secretKeyAccess is
        // passed through unchanged.
        ProtoKeySerialization keySerialization = (ProtoKeySerialization) serialization;
        switch (mode) {
            case 3: return XAesGcmProtoSerialization.c(keySerialization, secretKeyAccess);
            default: return XChaCha20Poly1305ProtoSerialization.c(keySerialization, secretKeyAccess);
        }
    }

    @Override
    public Serialization serializeKey(Key key, SecretKeyAccess secretKeyAccess) {
        // Only mode 2 expects an XAesGcmKey; every other mode casts the key to
        // XChaCha20Poly1305Key.
        switch (mode) {
            case 2: return XAesGcmProtoSerialization.d((XAesGcmKey) key, secretKeyAccess);
            default: return XChaCha20Poly1305ProtoSerialization.a((XChaCha20Poly1305Key) key, secretKeyAccess);
        }
    }

    @Override
    public Object get() {
        // Mode 4 returns XChaCha20Poly1305KeyManager.a; every other mode, including 0 to 3,
        // returns c.
        switch (mode) {
            case 4: return XChaCha20Poly1305KeyManager.a();
            default: return XChaCha20Poly1305KeyManager.c();
        }
    }

    public static void throwIllegalStateEmpty() {
        throw new IllegalStateException();
    }

    /**
     * The two ints are concatenated with no separator, so 12 and 5 give the message "Length too
     * large: 125".
     */
    public static void throwLengthTooLarge(int first, int second) {
        String s = "Length too large: " + first + second;
        throw new IllegalArgumentException(s);
    }

    /**
     * Calls toString on message, so a null message throws NullPointerException before the
     * IllegalStateException is created.
     */
    public static void throwIllegalStateMessage(Object message) {
        throw new IllegalStateException(message.toString());
    }

    /**
     * The message is str followed by value. IOException is checked, so it leaves through
     * sneakyThrow.
     */
    public static void throwIOExceptionWithMessage(Object value, String str) {
        String s = new StringBuilder(str).append(value).toString();
        throw sneakyThrow(new IOException(s));
    }

    public static void throwRuntimeMessage(String str) {
        throw new RuntimeException(str);
    }

    public static void throwIOExceptionWithCause(String str, Throwable cause) {
        throw sneakyThrow(new IOException(str, cause));
    }

    /**
     * The message is built with String.format from format and args. A format that does not fit the
     * args throws the formatter's own exception instead.
     */
    public static void throwFormattedArrayIndexOutOfBounds(String format, Object[] args) {
        String s = String.format(format, args);
        throw new ArrayIndexOutOfBoundsException(s);
    }

    /**
     * Appends value to the caller's builder, changing it, and uses the builder's whole text as the
     * message.
     */
    public static void throwIllegalArgumentInt(StringBuilder builder, int value) {
        builder.append(value);
        String s = builder.toString();
        throw new IllegalArgumentException(s);
    }

    public static void throwIllegalStateCause(Throwable cause) {
        throw new IllegalStateException(cause);
    }

    public static void throwNoWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    /**
     * dg1 is raised through sneakyThrow, so it propagates whether or not it is a checked type.
     */
    public static void throwLibraryException(String str) {
        throw sneakyThrow(new dg1(str));
    }

    public static void throwRuntimeWithCause(String str, Throwable cause) {
        throw new RuntimeException(str, cause);
    }

    public static void throwKotlinNothing() {
        throw new KotlinNothingValueException();
    }

    public static void throwArrayIndexOutOfBoundsMessage(String str) {
        throw new ArrayIndexOutOfBoundsException(str);
    }

    /**
     * GeneralSecurityException is checked; sneakyThrow lets it out with its cause kept and no
     * throws clause.
     */
    public static void throwGeneralSecurityWithCause(String str, Throwable cause) {
        throw sneakyThrow(new GeneralSecurityException(str, cause));
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void throwGeneralSecurityMessage(String str) {
        throw sneakyThrow(new GeneralSecurityException(str));
    }

    public static void throwUnsupportedOperation() {
        throw new UnsupportedOperationException();
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
