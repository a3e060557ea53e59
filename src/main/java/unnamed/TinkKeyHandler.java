package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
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
import com.google.crypto.tink.mac.HmacKeyManager;
import com.google.crypto.tink.prf.HkdfPrfKey;
import com.google.crypto.tink.prf.HkdfPrfKeyManager;
import com.google.crypto.tink.prf.HkdfPrfParameters;
import com.google.crypto.tink.prf.HmacPrfKeyManager;
import com.google.crypto.tink.prf.HmacPrfParameters;
import com.google.crypto.tink.prf.internal.HkdfPrfProtoSerialization;
import com.google.crypto.tink.prf.internal.HmacPrfProtoSerialization;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.io.IOException;
import java.security.GeneralSecurityException;

// Groups several lambdas in one class; the id picks the one to run.
public final class TinkKeyHandler
   implements LibraryVersionComponent.VersionExtractor,
   OnFailureListener,
   TinkBugException.ThrowingSupplier,
   PrimitiveConstructor.PrimitiveConstructionFunction,
   ParametersSerializer.ParametersSerializationFunction,
   ParametersParser.ParametersParsingFunction,
   KeySerializer.KeySerializationFunction,
   KeyParser.KeyParsingFunction {
   /**
    * One id serves every interface below, and each method only checks the ids it knows; any other
    * id takes that method's default branch.
    */
   public final int id;

   public TinkKeyHandler(int id) {
      this.id = id;
   }

   /**
    * These helpers always throw and never return, so callers can use them as a terminal step after
    * a failed check.
    */
   public static void throwIllegalArgumentWithNumber(int value, String message) {
      throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
   }

   /**
    * Concatenating through an empty string prints a null argument as "null" instead of failing.
    */
   public static void throwIllegalArgumentConcat(Object first, Object second, Object third) {
      throw new IllegalArgumentException("" + first + second + third);
   }

   public static void throwRuntimeWithValue(Object value, String message) {
      throw new RuntimeException(new StringBuilder(message).append(value).toString());
   }

   public static void throwIllegalArgumentWithValues(Object first, String message, Object second, Object third, Object fourth) {
      throw new IllegalArgumentException(new StringBuilder(message).append(first).append(second).append(third).append(fourth).toString());
   }

   // Throws the checked IOException without declaring it.
   public static void throwIoException(String message) {
      // The IOException is created and thrown only so it can be caught and passed on through the
      // unchecked rethrow.
      try {
         throw new IOException(message);
      } catch (Throwable thrown) {
         // Declared as returning an exception so callers can write throw, but the call itself
         // throws first.
         throw rethrowUnchecked(thrown);
      }
   }

   public static void throwIllegalArgumentWithCause(String message, Throwable cause) {
      throw new IllegalArgumentException(message, cause);
   }

   /**
    * The format string and args follow String.format rules; a mismatched specifier throws
    * IllegalFormatException instead of the intended exception.
    */
   public static void throwIllegalArgumentFormatted(String format, Object[] args) {
      throw new IllegalArgumentException(String.format(format, args));
   }

   public static void throwIllegalStateWithNumber(int value, String message) {
      throw new IllegalStateException(new StringBuilder(message).append(value).toString());
   }

   public static void throwIllegalArgumentWithValue(Object value, String message) {
      throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
   }

   public static void throwIllegalStateWithValues(Object first, String message, Object second, Object third, Object fourth) {
      throw new IllegalStateException(new StringBuilder(message).append(first).append(second).append(third).append(fourth).toString());
   }

   @Override
   public Object constructPrimitive(Key key) {
      // Id 16 takes one HKDF construction path; every other id takes the second one.
      switch (this.id) {
         case 16:
            return HkdfPrfKeyManager.b((HkdfPrfKey)key);
         default:
            return HkdfPrfKeyManager.c((HkdfPrfKey)key);
      }
   }

   @Override
   public String extract(Object value) {
      // Ids 2 to 4 each pick a distinct extractor; every other id uses the remaining one.
      switch (this.id) {
         case 2:
            return FirebaseCommonRegistrar.c((Context)value);
         case 3:
            return FirebaseCommonRegistrar.b((Context)value);
         case 4:
            return FirebaseCommonRegistrar.d((Context)value);
         default:
            return FirebaseCommonRegistrar.a((Context)value);
      }
   }

   @Override
   public Object get() throws GeneralSecurityException {
      // Id 15 builds an HKDF value, ids 22 to 25 HMAC values, 26 and the default HMAC-PRF values.
      switch (this.id) {
         case 15:
            return HkdfPrfKeyManager.d();
         case 22:
            return HmacKeyManager.b();
         case 23:
            return HmacKeyManager.a();
         case 24:
            return HmacKeyManager.c();
         case 25:
            return HmacKeyManager.d();
         case 26:
            return HmacPrfKeyManager.b();
         default:
            return HmacPrfKeyManager.a();
      }
   }

   @Override
   public void onFailure(Exception exception) {
      // Every failure is passed on to Crashlytics regardless of id.
      FirebaseCrashlytics.a(exception);
   }

   @Override
   public Key parseKey(Serialization serialization, SecretKeyAccess access) throws GeneralSecurityException {
      // Ignores the id; only HKDF-PRF keys are parsed, so the serialization must be a
      // ProtoKeySerialization.
      return HkdfPrfProtoSerialization.d((ProtoKeySerialization)serialization, access);
   }

   @Override
   public Parameters parseParameters(Serialization serialization) {
      // Id 19 reads HKDF parameters; every other id reads HMAC-PRF parameters.
      switch (this.id) {
         case 19:
            return HkdfPrfProtoSerialization.b((ProtoParametersSerialization)serialization);
         default:
            return HmacPrfProtoSerialization.c((ProtoParametersSerialization)serialization);
      }
   }

   @Override
   public Serialization serializeKey(Key key, SecretKeyAccess access) {
      // Ignores the id; the key must be an HkdfPrfKey or the cast throws.
      return HkdfPrfProtoSerialization.c((HkdfPrfKey)key, access);
   }

   @Override
   public Serialization serializeParameters(Parameters parameters) {
      // Id 18 writes HKDF parameters; every other id expects HmacPrfParameters.
      switch (this.id) {
         case 18:
            return HkdfPrfProtoSerialization.a((HkdfPrfParameters)parameters);
         default:
            return HmacPrfProtoSerialization.d((HmacPrfParameters)parameters);
      }
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
