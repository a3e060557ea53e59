/*
 * Puts many small callbacks behind one class: Tink key-derivation, PRF, signature and
 * RSA-SSA-PKCS1 serialization hooks, streaming-AEAD parameter suppliers and a Cronet redirect
 * policy, plus static helpers that build and throw exceptions. The single kind field selects the
 * branch in whichever interface method is called. Each method lists only its own codes and sends
 * every other value to its default branch, so a kind must be paired with its matching interface.
 */
package unnamed;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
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
import com.google.crypto.tink.keyderivation.PrfBasedKeyDerivationKey;
import com.google.crypto.tink.keyderivation.PrfBasedKeyDerivationParameters;
import com.google.crypto.tink.keyderivation.internal.PrfBasedKeyDerivationKeyProtoSerialization;
import com.google.crypto.tink.keyderivation.internal.PrfBasedKeyDeriver;
import com.google.crypto.tink.prf.internal.LegacyFullPrf;
import com.google.crypto.tink.signature.RsaSsaPkcs1Parameters;
import com.google.crypto.tink.signature.RsaSsaPkcs1PrivateKey;
import com.google.crypto.tink.signature.RsaSsaPkcs1PublicKey;
import com.google.crypto.tink.signature.internal.LegacyFullSign;
import com.google.crypto.tink.signature.internal.LegacyFullVerify;
import com.google.crypto.tink.signature.internal.RsaSsaPkcs1ProtoSerialization;
import com.google.crypto.tink.streamingaead.PredefinedStreamingAeadParameters;
import com.google.firebase.components.DependencyException;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

import org.chromium.net.UrlResponseInfo;
import org.chromium.net.apihelpers.RedirectHandler;
import org.chromium.net.apihelpers.RedirectHandlers;

public final class TinkFunctionDispatcher
    implements TinkBugException.ThrowingSupplier,
               PrimitiveConstructor.PrimitiveConstructionFunction,
               ParametersSerializer.ParametersSerializationFunction,
               ParametersParser.ParametersParsingFunction,
               KeySerializer.KeySerializationFunction,
               KeyParser.KeyParsingFunction,
               RedirectHandler
{
    // Selects which of the wrapped functions this instance performs.
    public final int kind;

    /**
     * Nothing is validated, so one instance answers every interface method through that method's
     * own switch.
     */
    public TinkFunctionDispatcher(int kind) { this.kind = kind; }

    /**
     * The message names the declared length before the counted one: visited 10 and contentLength
     * 12 give "Content-Length (12) and stream length (10) disagree". sneakyThrow throws the
     * checked IOException without a throws clause.
     */
    public static void throwContentLengthMismatch(int visited, long contentLength) {
        throw sneakyThrow(new IOException(
                "Content-Length ("
                        + contentLength
                        + ") and stream length ("
                        + visited
                        + ") disagree"));
    }

    /**
     * The message puts arg2 before arg1: prefix "n=", arg2 3 and arg1 "x" give "n=3x".
     */
    public static void throwIllegalArgument(Object arg1, int arg2, String prefix) {
        throw new IllegalArgumentException(prefix + arg2 + arg1);
    }

    /**
     * String.valueOf makes the first + a string concatenation, since Object plus Object would not
     * compile; a null part prints as "null".
     */
    public static void throwIllegalStateWithCause(Object t1, Object t2, Object t3, Throwable cause) {
        throw new IllegalStateException(t1 + String.valueOf(t2) + t3, cause);
    }

    public static void throwIllegalArgumentWithPeriod(Object t, String prefix) {
        throw new IllegalArgumentException(prefix + t + '.');
    }

    /**
     * The message order is prefix, tag, fmt, which differs from the parameter order.
     */
    public static void throwIllegalStateFormatted(Object tag, String prefix, Object fmt) {
        throw new IllegalStateException((new StringBuilder(prefix).append(tag).append(fmt).toString()));
    }

    public static void throwInvalidAlgorithmParameter(String msg) {
        throw sneakyThrow(new InvalidAlgorithmParameterException(msg));
    }

    /**
     * The float uses Java's float formatting, so 1f appears as "1.0".
     */
    public static void throwIllegalArgumentFloat(String prefix, float value, Object suffix) {
        throw new IllegalArgumentException(prefix + value + suffix);
    }

    /**
     * The message order is prefix, index, delimiter2, length, then delimiter as a char: "range ",
     * 2, "..", 5 and ']' give "range 2..5]".
     */
    public static void throwIllegalArgumentChar(String prefix, int index, int length, int delimiter, Object delimiter2) {
        throw new IllegalArgumentException(prefix + index + delimiter2 + length + (char) delimiter);
    }

    /**
     * Appends to the caller's builder, so that builder stays changed even though the method never
     * returns.
     */
    public static void throwIndexOutOfBounds(StringBuilder sb, int index) {
        sb.append(index);
        throw new IndexOutOfBoundsException(sb.toString());
    }

    public static void throwIllegalStateBuilder(StringBuilder sb, Object arg) {
        sb.append(arg);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwIllegalStateMessage(Object arg, String prefix) {
        throw new IllegalStateException(prefix + arg);
    }

    public static void throwDependencyException(Object t, String prefix, Object suffix) {
        throw new DependencyException(prefix + t + suffix);
    }

    /**
     * Kinds other than 2, 8 and 9 build a verifier, so the input must then be a LegacyProtoKey.
     */
    @Override
    public Object constructPrimitive(Key input) throws java.security.GeneralSecurityException {
        switch (kind) {
            case 2:
                PrfBasedKeyDerivationKey key = (PrfBasedKeyDerivationKey) input;
                return PrfBasedKeyDeriver.create(key);
            case 8:
                LegacyProtoKey key2 = (LegacyProtoKey) input;
                return LegacyFullPrf.create(key2);
            case 9:
                LegacyProtoKey key3 = (LegacyProtoKey) input;
                return LegacyFullSign.create(key3);
            default:
                LegacyProtoKey key4 = (LegacyProtoKey) input;
                return LegacyFullVerify.create(key4);
        }
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return PredefinedStreamingAeadParameters.b();
            default:
                return PredefinedStreamingAeadParameters.f();
        }
    }

    @Override
    public Key parseKey(Serialization input, SecretKeyAccess access) throws java.security.GeneralSecurityException {
        // The cast precedes the switch, so every kind needs a ProtoKeySerialization.
        ProtoKeySerialization key = (ProtoKeySerialization) input;
        switch (kind) {
            case 6:
                return PrfBasedKeyDerivationKeyProtoSerialization.b(key, access);
            case 27:
                return RsaSsaPkcs1ProtoSerialization.d(key, access);
            // Any code other than 6 and 27 parses here.
            default:
                return RsaSsaPkcs1ProtoSerialization.f(key, access);
        }
    }

    @Override
    public Parameters parseParameters(Serialization input) {
        // Kind 4 uses the key-derivation parser; all other kinds use the RSA one.
        ProtoParametersSerialization key = (ProtoParametersSerialization) input;
        switch (kind) {
            case 4:
                return PrfBasedKeyDerivationKeyProtoSerialization.c(key);
            default:
                return RsaSsaPkcs1ProtoSerialization.b(key);
        }
    }

    @Override
    public Serialization serializeKey(Key input, SecretKeyAccess access) throws java.security.GeneralSecurityException {
        switch (kind) {
            case 5:
                PrfBasedKeyDerivationKey key = (PrfBasedKeyDerivationKey) input;
                return PrfBasedKeyDerivationKeyProtoSerialization.d(key, access);
            case 26:
                RsaSsaPkcs1PublicKey key3 = (RsaSsaPkcs1PublicKey) input;
                return RsaSsaPkcs1ProtoSerialization.a(key3, access);
            // Every code except 5 and 26 expects an RsaSsaPkcs1PrivateKey here.
            default:
                RsaSsaPkcs1PrivateKey key5 = (RsaSsaPkcs1PrivateKey) input;
                return RsaSsaPkcs1ProtoSerialization.c(key5, access);
        }
    }

    @Override
    public Serialization serializeParameters(Parameters input) throws java.security.GeneralSecurityException {
        // Every code except 3 expects RsaSsaPkcs1Parameters.
        switch (kind) {
            case 3:
                PrfBasedKeyDerivationParameters key = (PrfBasedKeyDerivationParameters) input;
                return PrfBasedKeyDerivationKeyProtoSerialization.a(key);
            default:
                RsaSsaPkcs1Parameters key3 = (RsaSsaPkcs1Parameters) input;
                return RsaSsaPkcs1ProtoSerialization.e(key3);
        }
    }

    @Override
    public boolean shouldFollowRedirect(UrlResponseInfo info, String newLocationUrl) {
        // The returned boolean tells the caller whether to follow the redirect; kind 17 selects b
        // and any other kind selects a.
        switch (kind) {
            case 17:
                return RedirectHandlers.b(info, newLocationUrl);
            default:
                return RedirectHandlers.a(info, newLocationUrl);
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged.
        // Callers write throw sneakyThrow(...) so the compiler sees the statement end there.
        throw (T) thrown;
    }
}
