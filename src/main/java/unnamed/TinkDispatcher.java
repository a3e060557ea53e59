/*
 * One class implements several Tink and Firebase function interfaces, so a single object can be
 * registered as a parameters or key serializer or parser, a component registrar processor or a
 * primitive constructor. Only constructPrimitive reads kind, which maps a Tink key type to the
 * primitive built from it. The serialize and parse methods handle ChaCha20Poly1305 keys and
 * parameters for every kind, and processRegistrar returns the registrar's components. Two static
 * helpers build and throw exceptions with formatted messages.
 */
package unnamed;

import com.google.crypto.tink.ConfigurationFips140v2;
import com.google.crypto.tink.ConfigurationV0;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.AesCtrHmacAeadKey;
import com.google.crypto.tink.aead.AesEaxKey;
import com.google.crypto.tink.aead.AesGcmKey;
import com.google.crypto.tink.aead.AesGcmSivKey;
import com.google.crypto.tink.aead.ChaCha20Poly1305Key;
import com.google.crypto.tink.aead.ChaCha20Poly1305Parameters;
import com.google.crypto.tink.aead.internal.ChaCha20Poly1305ProtoSerialization;
import com.google.crypto.tink.aead.subtle.AesGcmSiv;
import com.google.crypto.tink.daead.AesSivKey;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.mac.AesCmacKey;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.internal.ChunkedHmacImpl;
import com.google.crypto.tink.prf.HmacPrfKey;
import com.google.crypto.tink.signature.EcdsaPrivateKey;
import com.google.crypto.tink.signature.EcdsaPublicKey;
import com.google.crypto.tink.signature.Ed25519PrivateKey;
import com.google.crypto.tink.signature.Ed25519PublicKey;
import com.google.crypto.tink.signature.RsaSsaPkcs1PrivateKey;
import com.google.crypto.tink.signature.RsaSsaPkcs1PublicKey;
import com.google.crypto.tink.signature.RsaSsaPssPrivateKey;
import com.google.crypto.tink.signature.RsaSsaPssPublicKey;
import com.google.crypto.tink.subtle.AesEaxJce;
import com.google.crypto.tink.subtle.AesGcmJce;
import com.google.crypto.tink.subtle.EcdsaSignJce;
import com.google.crypto.tink.subtle.EcdsaVerifyJce;
import com.google.crypto.tink.subtle.Ed25519Sign;
import com.google.crypto.tink.subtle.Ed25519Verify;
import com.google.crypto.tink.subtle.EncryptThenAuthenticate;
import com.google.crypto.tink.subtle.PrfHmacJce;
import com.google.crypto.tink.subtle.PrfMac;
import com.google.crypto.tink.subtle.RsaSsaPkcs1SignJce;
import com.google.crypto.tink.subtle.RsaSsaPkcs1VerifyJce;
import com.google.crypto.tink.subtle.RsaSsaPssSignJce;
import com.google.crypto.tink.subtle.RsaSsaPssVerifyJce;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.security.GeneralSecurityException;
import java.util.List;

public final class TinkDispatcher implements ParametersSerializer.ParametersSerializationFunction,
   ParametersParser.ParametersParsingFunction,
   KeySerializer.KeySerializationFunction,
   KeyParser.KeyParsingFunction,
   ComponentRegistrarProcessor,
   PrimitiveConstructor.PrimitiveConstructionFunction {
   // Selects which primitive constructPrimitive builds
   public final int kind;

   public TinkDispatcher(int kind) {
      super();
      this.kind = kind;
   }

   /**
    * Always throws IllegalStateException and never returns normally. The message starts with the
    * stream's toString text, followed by the fixed note and then n, so a stream printing as in
    * with n=-2 starts "in#read(byte[]) returned invalid result: -2".
    */
   public static void throwInvalidReadResult(int n, Object stream) {
      // 79 is only the initial capacity; the builder grows when the stream's text makes the
      // message longer.
      StringBuilder message = new StringBuilder(79);
      message.append(stream);
      message.append("#read(byte[]) returned invalid result: ");
      message.append(n);
      message.append(
         "\n"
            + "The InputStream implementation is buggy."
      );
      IllegalStateException exception = new IllegalStateException(message.toString());
      throw exception;
   }

   /**
    * Always throws; the message is prefix followed by the text of value, so prefix "bad: " with
    * value 3 gives "bad: 3".
    */
   public static void throwIllegalArgument(Object value, String prefix) {
      String message = new StringBuilder(prefix).append(value).toString();
      IllegalArgumentException exception = new IllegalArgumentException(message.toString());
      throw exception;
   }

   @Override
   public final Object constructPrimitive(Key key) throws GeneralSecurityException {
      // Kind values 7 to 28 select an explicit branch; every other value, including 0 to 6 and
      // anything above 28, reaches the default AesSivKey branch.
      switch (this.kind) {
         // Each branch casts the key to the type it expects, so a kind that does not match the key
         // class throws ClassCastException rather than GeneralSecurityException.
         default:
            return ConfigurationV0.c((AesSivKey)key);
         case 28:
            return ConfigurationV0.e((ChaCha20Poly1305Key)key);
         case 27:
            return AesGcmSiv.create((AesGcmSivKey)key);
         case 26:
            return AesEaxJce.create((AesEaxKey)key);
         case 25:
            // Cases 25 and 18 both take an AesCmacKey but pass it to different ConfigurationV0
            // methods.
            return ConfigurationV0.a((AesCmacKey)key);
         case 24:
            return RsaSsaPssVerifyJce.create((RsaSsaPssPublicKey)key);
         case 23:
            return RsaSsaPssSignJce.create((RsaSsaPssPrivateKey)key);
         case 22:
            return RsaSsaPkcs1VerifyJce.create((RsaSsaPkcs1PublicKey)key);
         case 21:
            return RsaSsaPkcs1SignJce.create((RsaSsaPkcs1PrivateKey)key);
         case 20:
            return Ed25519Verify.create((Ed25519PublicKey)key);
         case 19:
            return Ed25519Sign.create((Ed25519PrivateKey)key);
         case 18:
            return ConfigurationV0.g((AesCmacKey)key);
         case 17:
            // Cases 8, 9, 16 and 17 route RSA keys through ConfigurationFips140v2, whereas cases
            // 21 to 24 use the JCE create methods.
            return ConfigurationFips140v2.a((RsaSsaPkcs1PublicKey)key);
         case 16:
            return ConfigurationFips140v2.c((RsaSsaPkcs1PrivateKey)key);
         case 15:
            return EcdsaVerifyJce.create((EcdsaPublicKey)key);
         case 14:
            return EcdsaSignJce.create((EcdsaPrivateKey)key);
         case 13:
            return PrfHmacJce.create((HmacPrfKey)key);
         case 12:
            return AesGcmJce.create((AesGcmKey)key);
         case 11:
            return EncryptThenAuthenticate.create((AesCtrHmacAeadKey)key);
         case 10:
            // This branch constructs the object with new, so each call returns a fresh
            // ChunkedHmacImpl.
            return new ChunkedHmacImpl((HmacKey)key);
         case 9:
            return ConfigurationFips140v2.b((RsaSsaPssPublicKey)key);
         case 8:
            return ConfigurationFips140v2.d((RsaSsaPssPrivateKey)key);
         case 7:
            // Cases 7 and 10 both accept an HmacKey; case 7 yields a PrfMac and case 10 a
            // ChunkedHmacImpl.
            return PrfMac.create((HmacKey)key);
      }
   }

   @Override
   public final Key parseKey(Serialization serialization, SecretKeyAccess access) throws GeneralSecurityException {
      // Ignores kind; the serialization is cast to ProtoKeySerialization and access is passed
      // through unchanged.
      return ChaCha20Poly1305ProtoSerialization.b((ProtoKeySerialization)serialization, access);
   }

   @Override
   public final Parameters parseParameters(Serialization serialization) {
      // Ignores kind; any serialization that is not a ProtoParametersSerialization throws
      // ClassCastException.
      return ChaCha20Poly1305ProtoSerialization.d((ProtoParametersSerialization)serialization);
   }

   @Override
   public final List processRegistrar(ComponentRegistrar registrar) {
      // Returns the registrar's own component list without filtering it.
      return registrar.getComponents();
   }

   @Override
   public final Serialization serializeKey(Key key, SecretKeyAccess access) {
      // Ignores kind and casts the key, so only ChaCha20Poly1305Key instances can be serialized
      // through this object.
      return ChaCha20Poly1305ProtoSerialization.a((ChaCha20Poly1305Key)key, access);
   }

   @Override
   public final Serialization serializeParameters(Parameters parameters) {
      // Ignores kind; only ChaCha20Poly1305Parameters pass the cast.
      return ChaCha20Poly1305ProtoSerialization.c((ChaCha20Poly1305Parameters)parameters);
   }
}
