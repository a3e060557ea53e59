/*
 * Builds Tink keys from a stream of random bytes for one of nine key types chosen by id, serving
 * as a key creator for Tink's key derivation registry. Each branch casts the parameters to its own
 * type, reads the key material from the stream through Util.readIntoSecretBytes under the given
 * SecretKeyAccess, and wraps it in the matching key, using the integer as id requirement where
 * that key type accepts one. In the branches built here, bytes are consumed in order, so the key
 * depends only on the parameters, the integer and the bytes read.
 */
package unnamed;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.AesCtrHmacAeadKey;
import com.google.crypto.tink.aead.AesCtrHmacAeadKeyManager;
import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;
import com.google.crypto.tink.aead.AesGcmKeyManager;
import com.google.crypto.tink.aead.AesGcmParameters;
import com.google.crypto.tink.aead.AesGcmSivKey;
import com.google.crypto.tink.aead.AesGcmSivKeyManager;
import com.google.crypto.tink.aead.AesGcmSivParameters;
import com.google.crypto.tink.aead.XChaCha20Poly1305Key;
import com.google.crypto.tink.aead.XChaCha20Poly1305KeyManager;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;
import com.google.crypto.tink.daead.AesSivKeyManager;
import com.google.crypto.tink.daead.AesSivParameters;
import com.google.crypto.tink.internal.MutableKeyDerivationRegistry;
import com.google.crypto.tink.internal.Util;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.HmacKeyManager;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.prf.HmacPrfKey;
import com.google.crypto.tink.prf.HmacPrfKeyManager;
import com.google.crypto.tink.prf.HmacPrfParameters;
import com.google.crypto.tink.signature.Ed25519Parameters;
import com.google.crypto.tink.signature.Ed25519PrivateKey;
import com.google.crypto.tink.signature.Ed25519PrivateKeyManager;
import com.google.crypto.tink.signature.Ed25519PublicKey;
import com.google.crypto.tink.streamingaead.AesGcmHkdfStreamingKey;
import com.google.crypto.tink.streamingaead.AesGcmHkdfStreamingKeyManager;
import com.google.crypto.tink.streamingaead.AesGcmHkdfStreamingParameters;
import com.google.crypto.tink.subtle.Ed25519Sign;
import com.google.crypto.tink.util.Bytes;
import com.google.crypto.tink.util.SecretBytes;

import java.io.InputStream;
import java.security.GeneralSecurityException;

public final class TinkKeyCreator2 implements MutableKeyDerivationRegistry.InsecureKeyCreator {
    /**
     * Selects the key type; any value other than 0 to 7 builds an XChaCha20Poly1305 key.
     */
    public final int id;

    public TinkKeyCreator2(int id) {
        this.id = id;
    }

    @Override
    public final Key createKeyFromRandomness(Parameters parameters, InputStream inputStream, Integer integer, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        // Each branch casts parameters without checking, so parameters of another key type throw
        // ClassCastException rather than GeneralSecurityException.
        switch(id) {
            case 0:
                AesCtrHmacAeadParameters aesCtrHmacAeadParameters = (AesCtrHmacAeadParameters)parameters;
                int keyManagerVersion = AesCtrHmacAeadKeyManager.a;
                // The AES key is read before the HMAC key from the same stream: with 16-byte AES
                // and 32-byte HMAC sizes, bytes 0 to 15 become the AES key and bytes 16 to 47 the
                // HMAC key, and swapping the reads would swap that split.
                return AesCtrHmacAeadKey.builder().setParameters(aesCtrHmacAeadParameters).setIdRequirement(integer).setAesKeyBytes(Util.readIntoSecretBytes(inputStream, aesCtrHmacAeadParameters.getAesKeySizeBytes(), secretKeyAccess)).setHmacKeyBytes(Util.readIntoSecretBytes(inputStream, aesCtrHmacAeadParameters.getHmacKeySizeBytes(), secretKeyAccess)).build();
            case 1:
                AesGcmHkdfStreamingParameters aesGcmHkdfStreamingParameters = (AesGcmHkdfStreamingParameters)parameters;
                int version = AesGcmHkdfStreamingKeyManager.a;
                // This key is created from parameters and key bytes alone; the integer argument is
                // not used in this branch.
                return AesGcmHkdfStreamingKey.create(aesGcmHkdfStreamingParameters,
                        Util.readIntoSecretBytes(inputStream, aesGcmHkdfStreamingParameters.getKeySizeBytes(), secretKeyAccess));
            case 2:
                // Cases 2 and 4 pass all four arguments unchanged to their key manager's static
                // method.
                return AesGcmKeyManager.f((AesGcmParameters) parameters, inputStream, integer, secretKeyAccess);
            case 3:
                AesGcmSivParameters aesGcmSivParameters = (AesGcmSivParameters)parameters;
                int gcmSivManagerField = AesGcmSivKeyManager.a;
                // Reads getKeySizeBytes bytes, for example 32 for a 256-bit key, as the single
                // AES-GCM-SIV key.
                return AesGcmSivKey.builder().setParameters(aesGcmSivParameters).setIdRequirement(integer).setKeyBytes(Util.readIntoSecretBytes(inputStream, aesGcmSivParameters.getKeySizeBytes(), secretKeyAccess)).build();
            case 4:
                return AesSivKeyManager.d((AesSivParameters) parameters, inputStream, integer, secretKeyAccess);
            case 5:
                Ed25519Parameters ed25519Parameters = (Ed25519Parameters)parameters;
                int version2 = Ed25519PrivateKeyManager.a;
                // An Ed25519 seed is 32 bytes, so the count is fixed instead of taken from the
                // parameters.
                SecretBytes readIntoSecretBytes = Util.readIntoSecretBytes(inputStream, 32, secretKeyAccess);
                // The seed is exposed as a plain array only through secretKeyAccess, then expanded
                // into a full key pair.
                Ed25519Sign.KeyPair keyPair = Ed25519Sign.KeyPair.newKeyPairFromSeed(readIntoSecretBytes.toByteArray(secretKeyAccess));
                // The public key carries the variant and the id requirement; the private key wraps
                // it together with the pair's private bytes, again gated by secretKeyAccess.
                return Ed25519PrivateKey.create(Ed25519PublicKey.create(ed25519Parameters.getVariant(), Bytes.copyFrom(keyPair.getPublicKey()), integer), SecretBytes.copyFrom(keyPair.getPrivateKey(), secretKeyAccess));
            case 6:
                HmacParameters hmacParameters = (HmacParameters)parameters;
                int hmacManagerField = HmacKeyManager.a;
                return HmacKey.builder().setParameters(hmacParameters).setKeyBytes(Util.readIntoSecretBytes(inputStream, hmacParameters.getKeySizeBytes(), secretKeyAccess)).setIdRequirement(integer).build();
            case 7:
                HmacPrfParameters hmacPrfParameters = (HmacPrfParameters)parameters;
                int hmacPrfManagerField = HmacPrfKeyManager.a;
                // PRF keys are built without an id requirement, so the integer is not used in this
                // branch.
                return HmacPrfKey.builder().setParameters(hmacPrfParameters).setKeyBytes(Util.readIntoSecretBytes(inputStream, hmacPrfParameters.getKeySizeBytes(), secretKeyAccess)).build();
            default:
                XChaCha20Poly1305Parameters xChaCha20Poly1305Parameters = (XChaCha20Poly1305Parameters)parameters;
                int xChaChaManagerField = XChaCha20Poly1305KeyManager.a;
                // An XChaCha20Poly1305 key is 32 bytes, so the read size is fixed; the variant
                // comes from the parameters and the integer becomes the id requirement.
                return XChaCha20Poly1305Key.create(xChaCha20Poly1305Parameters.getVariant(), Util.readIntoSecretBytes(inputStream, 32, secretKeyAccess), integer);
        }
    }
}
