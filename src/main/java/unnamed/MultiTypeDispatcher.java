/*
 * Implements four unrelated callback interfaces on one small object. These cover building a Tink
 * primitive from a key, constructing a Gson default object, transforming a Crashlytics report for
 * data transport, and logging a consent-update failure. constructPrimitive and construct choose
 * their target by kind, while apply and onConsentInfoUpdateFailure never read it. Static helpers
 * build an exception message by concatenation and throw it in a single call.
 */
package unnamed;

import com.dropbox.core.json.JsonReadException;
import com.fasterxml.jackson.core.JsonLocation;
import com.google.android.datatransport.Transformer;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.crypto.tink.ConfigurationV0;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.aead.XChaCha20Poly1305Key;
import com.google.crypto.tink.daead.internal.LegacyFullDeterministicAead;
import com.google.crypto.tink.hybrid.EciesPrivateKey;
import com.google.crypto.tink.hybrid.EciesPublicKey;
import com.google.crypto.tink.hybrid.HpkePrivateKey;
import com.google.crypto.tink.hybrid.HpkePublicKey;
import com.google.crypto.tink.hybrid.internal.HpkeDecrypt;
import com.google.crypto.tink.hybrid.internal.HpkeEncrypt;
import com.google.crypto.tink.internal.LegacyProtoKey;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.prf.AesCmacPrfKey;
import com.google.crypto.tink.prf.HkdfPrfKey;
import com.google.crypto.tink.streamingaead.AesCtrHmacStreamingKey;
import com.google.crypto.tink.streamingaead.AesGcmHkdfStreamingKey;
import com.google.crypto.tink.subtle.AesCtrHmacStreaming;
import com.google.crypto.tink.subtle.AesGcmHkdfStreaming;
import com.google.crypto.tink.subtle.EciesAeadHkdfHybridDecrypt;
import com.google.crypto.tink.subtle.EciesAeadHkdfHybridEncrypt;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.security.GeneralSecurityException;

public final class MultiTypeDispatcher implements PrimitiveConstructor.PrimitiveConstructionFunction, ConsentInformation.OnConsentInfoUpdateFailureListener, ObjectConstructor, Transformer {
    // Selects which target this instance calls.
    public final int kind;

    public MultiTypeDispatcher(int i) {
        this.kind = i;
    }

    // Helpers that build a message and throw.
    public static void throwThreadAssertion(Object first, Object second, Object third) {
        // The three values are joined with no separator after the word Thread, and a null value
        // prints as the text null.
        throw new AssertionError("Thread " + first + second + third);
    }

    public static void throwJsonIOException(Object value, String message) {
        // value.toString() is called directly, so a null value throws NullPointerException rather
        // than JsonIOException.
        throw new JsonIOException(new StringBuilder(message).append(value.toString()).toString());
    }

    public static void throwNumberFormat(String message) {
        throw new NumberFormatException(message);
    }

    public static void throwJsonReadException(String message, JsonLocation location) throws JsonReadException {
        // Declared to throw the checked JsonReadException, so callers must catch or declare it.
        throw new JsonReadException(message, location);
    }

    public static void throwIllegalArgument(String prefix, Object first, Object second, Object third) {
        // The prefix is followed by the three values with nothing in between; for example, prefix
        // "size " with 3, "/", 4 gives the message size 3/4.
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).append(third).toString());
    }

    public static void throwIllegalArgumentWith(StringBuilder builder, Object value) {
        // Appends to the caller's builder before throwing, so that builder stays changed even
        // though the method never returns normally.
        builder.append(value);
        throw new IllegalArgumentException(builder.toString());
    }

    public static void throwIllegalStateQuoted(Object value, String prefix) {
        // Adds only a closing quote after the value; prefix "bad key '" with abc yields bad key
        // 'abc'.
        throw new IllegalStateException(new StringBuilder(prefix).append(value).append('\'').toString());
    }

    public static void throwIllegalState(String prefix, Object first, Object second, Object third) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).append(third).toString());
    }

    public static void throwIllegalStateWith(Object value, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
    }

    @Override
    public Object constructPrimitive(Key key) throws GeneralSecurityException {
        // Kinds 0 through 8 each pair a Tink key class with its primitive factory, and a key of
        // another class throws ClassCastException. Any kind outside 0 through 8 ends in the
        // LegacyProtoKey branch.
        switch (this.kind) {
            case 0:
                return ConfigurationV0.d((XChaCha20Poly1305Key) key);
            case 1:
                return AesCtrHmacStreaming.create((AesCtrHmacStreamingKey) key);
            case 2:
                return AesGcmHkdfStreaming.create((AesGcmHkdfStreamingKey) key);
            case 3:
                return EciesAeadHkdfHybridEncrypt.create((EciesPublicKey) key);
            case 4:
                return EciesAeadHkdfHybridDecrypt.create((EciesPrivateKey) key);
            case 5:
                return HpkeEncrypt.create((HpkePublicKey) key);
            case 6:
                return HpkeDecrypt.create((HpkePrivateKey) key);
            case 7:
                return ConfigurationV0.f((AesCmacPrfKey) key);
            case 8:
                return ConfigurationV0.b((HkdfPrfKey) key);
            default:
                return LegacyFullDeterministicAead.create((LegacyProtoKey) key);
        }
    }

    @Override
    public Object apply(Object obj) {
        // Uses no instance state, so every instance converts the report the same way regardless of
        // kind.
        return DataTransportCrashlyticsReportSender.a((CrashlyticsReport) obj);
    }

    @Override
    public Object construct() {
        // Kinds 11 through 18 each select a different ConstructorConstructor factory; every other
        // kind, lower numbers included, falls to the default.
        switch (this.kind) {
            case 11:
                return ConstructorConstructor.p();
            case 12:
                return ConstructorConstructor.c();
            case 13:
                return ConstructorConstructor.j();
            case 14:
                return ConstructorConstructor.a();
            case 15:
                return ConstructorConstructor.h();
            case 16:
                return ConstructorConstructor.b();
            case 17:
                return ConstructorConstructor.l();
            case 18:
                return ConstructorConstructor.r();
            default:
                return ConstructorConstructor.t();
        }
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        // Delegates to the app's own ConsentInformation class, not to the UMP interface of the
        // same name imported above.
        mic.app.gastosdiarios.ads_next_gen.ConsentInformation.logRequestError(formError);
    }
}
