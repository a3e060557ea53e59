/*
 * Implements five Tink function interfaces, and the int given at construction picks which library
 * routine each method delegates to. The routines cover ML-DSA key and parameters serialization and
 * parsing, legacy proto key serialization, and suppliers of predefined AEAD, deterministic AEAD
 * and hybrid parameters and of the mutable serialization registry. Any number not listed in a
 * switch takes that switch's default branch instead of throwing. The static helpers build
 * exception messages with the prefix first and the other parts in order, and each always ends by
 * throwing.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.PredefinedAeadParameters;
import com.google.crypto.tink.daead.PredefinedDeterministicAeadParameters;
import com.google.crypto.tink.hybrid.PredefinedHybridParameters;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.LegacyProtoKey;
import com.google.crypto.tink.internal.MutableSerializationRegistry;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.internal.TinkBugException;
import com.google.crypto.tink.signature.MlDsaParameters;
import com.google.crypto.tink.signature.MlDsaPrivateKey;
import com.google.crypto.tink.signature.MlDsaPublicKey;
import com.google.crypto.tink.signature.internal.MlDsaProtoSerialization;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.NoSuchElementException;

public final class MlDsaSerializationFunction
        implements ParametersSerializer.ParametersSerializationFunction,
        ParametersParser.ParametersParsingFunction,
        KeySerializer.KeySerializationFunction,
        KeyParser.KeyParsingFunction,
        TinkBugException.ThrowingSupplier {
    /**
     * Selector read by get, parseKey and serializeKey; the values tested are 3, 4, 5, 7 and 17 to
     * 28.
     */
    public final int number;

    public MlDsaSerializationFunction(int i) {
        this.number = i;
    }

    /**
     * Example: index 2 and a source printing as x give "Source subfield 2 is present but null: x".
     */
    public static void throwNullSubfield(int index, Object source) {
        String message = "Source subfield " + index + " is present but null: " + source;
        throw new IllegalStateException(message);
    }

    public static void throwIllegalArgument(Object message) {
        // toString is called on the message, so a null message raises NullPointerException instead
        // of the intended exception.
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwMalformedNumber(Object value, JsonParser parser, Throwable cause) {
        // JsonParseException is checked, so it is rethrown without being declared
        try {
            // The value's string form is wrapped in parentheses, e.g. 1e999 gives "Malformed
            // numeric value (1e999)".
            String message = "Malformed numeric value (" + value + ")";
            throw new JsonParseException(parser, message, cause);
        } catch (Throwable thrown) {
            // Whatever the try throws, including any exception from the value's toString, is
            // rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }

    public static void throwIllegalArgumentPair(Object first, String prefix, Object second) {
        // The prefix comes first even though it is the second parameter: first "a", prefix "x="
        // and second "b" give "x=ab".
        String message = new StringBuilder(prefix).append(first).append(second).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgumentQuad(Object first, String prefix, Object second, Object third, Object fourth) {
        // Same ordering rule: the prefix, then the four objects in parameter order with no
        // separators.
        String message = new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwIndexOutOfBounds(String prefix, int first, Object second, int third, Object fourth) {
        // Ints are appended as decimal digits: prefix "i=", 3, " of ", 2 and "" give "i=3 of 2".
        throw new IndexOutOfBoundsException(new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString());
    }

    public static void throwIllegalArgumentTriple(String prefix, Object first, Object second, Object third) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwIllegalStatePair(Object first, String prefix, Object second) {
        // Same message layout as the IllegalArgumentException pair helper, but thrown as
        // IllegalStateException.
        String message = new StringBuilder(prefix).append(first).append(second).toString();
        throw new IllegalStateException(message);
    }

    public static void throwNoSuchElement(Object first, String prefix, Object second) {
        throw new NoSuchElementException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    @Override // com.google.crypto.tink.internal.TinkBugException.ThrowingSupplier
    public Object get() throws InvalidAlgorithmParameterException {
        // Numbers 7 and 17 to 28 have their own cases; any other number, not only 29, falls to
        // PredefinedHybridParameters.a.
        switch (this.number) {
            case 7:
                return MutableSerializationRegistry.a();
            case 17:
                return PredefinedAeadParameters.e();
            case 18:
                return PredefinedAeadParameters.i();
            case 19:
                return PredefinedAeadParameters.g();
            case 20:
                return PredefinedAeadParameters.b();
            case 21:
                return PredefinedAeadParameters.h();
            case 22:
                return PredefinedAeadParameters.a();
            case 23:
                return PredefinedAeadParameters.c();
            case 24:
                return PredefinedAeadParameters.f();
            case 25:
                return PredefinedAeadParameters.d();
            case 26:
                return PredefinedDeterministicAeadParameters.a();
            case 27:
                return PredefinedHybridParameters.b();
            case 28:
                return PredefinedHybridParameters.c();
            default:
                return PredefinedHybridParameters.a();
        }
    }

    @Override // com.google.crypto.tink.internal.KeyParser.KeyParsingFunction
    public Key parseKey(Serialization serialization, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        // Number 4 selects e and every other number selects d; both cast to ProtoKeySerialization,
        // so any other Serialization subtype fails with ClassCastException.
        switch (this.number) {
            case 4:
                return MlDsaProtoSerialization.e((ProtoKeySerialization) serialization, secretKeyAccess);
            default:
                return MlDsaProtoSerialization.d(
                        (ProtoKeySerialization) serialization, secretKeyAccess);
        }
    }

    @Override // com.google.crypto.tink.internal.ParametersParser.ParametersParsingFunction
    public Parameters parseParameters(Serialization serialization) {
        // Runs the same way whatever the number is; a serialization that is not a
        // ProtoParametersSerialization fails the cast.
        return MlDsaProtoSerialization.c((ProtoParametersSerialization) serialization);
    }

    @Override // com.google.crypto.tink.internal.KeySerializer.KeySerializationFunction
    public Serialization serializeKey(Key key, SecretKeyAccess secretKeyAccess) {
        // Number 3 casts the key to MlDsaPublicKey and 5 casts it to MlDsaPrivateKey; any other
        // number treats it as a LegacyProtoKey and returns its own serialization under the same
        // access token.
        switch (this.number) {
            case 3:
                return MlDsaProtoSerialization.a((MlDsaPublicKey) key, secretKeyAccess);
            case 5:
                return MlDsaProtoSerialization.b((MlDsaPrivateKey) key, secretKeyAccess);
            default:
                return ((LegacyProtoKey) key).getSerialization(secretKeyAccess);
        }
    }

    @Override // com.google.crypto.tink.internal.ParametersSerializer.ParametersSerializationFunction
    public Serialization serializeParameters(Parameters parameters) {
        // Ignores the number; the cast accepts only MlDsaParameters.
        return MlDsaProtoSerialization.f((MlDsaParameters) parameters);
    }

    // Throws any throwable without the compiler requiring it to be declared
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable leaves as is; the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
