/*
 * Supplies one of Tink's predefined parameter objects for MAC, PRF, signature or streaming AEAD,
 * chosen by the selector fixed at construction. It sits behind Tink's ThrowingSupplier interface
 * so that a GeneralSecurityException from the lookup can propagate. Each call to get calls the
 * chosen static method again, and nothing is cached here.
 */
package unnamed;

import com.google.crypto.tink.internal.TinkBugException;
import com.google.crypto.tink.mac.PredefinedMacParameters;
import com.google.crypto.tink.prf.PredefinedPrfParameters;
import com.google.crypto.tink.signature.PredefinedSignatureParameters;
import com.google.crypto.tink.streamingaead.PredefinedStreamingAeadParameters;

import java.security.GeneralSecurityException;

public final class PredefinedParametersSupplier implements TinkBugException.ThrowingSupplier {
    public final int type;

    public PredefinedParametersSupplier(int i) {
        this.type = i;
    }

    @Override // com.google.crypto.tink.internal.TinkBugException.ThrowingSupplier
    public final Object get() throws GeneralSecurityException {
        // Selectors are grouped by family: 0 to 4 MAC, 5 to 8 PRF, 9 to 23 signature, and 24 to 28
        // plus the default streaming AEAD. Any value outside 0 to 28 lands in the last streaming
        // AEAD branch rather than failing, so both 30 and -1 return
        // PredefinedStreamingAeadParameters.a().
        switch (this.type) {
            case 0:
                return PredefinedMacParameters.c();
            case 1:
                return PredefinedMacParameters.d();
            case 2:
                return PredefinedMacParameters.b();
            case 3:
                return PredefinedMacParameters.e();
            case 4:
                return PredefinedMacParameters.a();
            case 5:
                return PredefinedPrfParameters.c();
            case 6:
                return PredefinedPrfParameters.a();
            case 7:
                return PredefinedPrfParameters.b();
            case 8:
                return PredefinedPrfParameters.d();
            case 9:
                // Within each family the selector order does not follow the method letters (9 maps
                // to l, 10 to d), so any change must follow this case list exactly.
                return PredefinedSignatureParameters.l();
            case 10:
                return PredefinedSignatureParameters.d();
            case 11:
                return PredefinedSignatureParameters.k();
            case 12:
                return PredefinedSignatureParameters.g();
            case 13:
                return PredefinedSignatureParameters.c();
            case 14:
                return PredefinedSignatureParameters.i();
            case 15:
                return PredefinedSignatureParameters.n();
            case 16:
                return PredefinedSignatureParameters.j();
            case 17:
                return PredefinedSignatureParameters.h();
            case 18:
                return PredefinedSignatureParameters.m();
            case 19:
                return PredefinedSignatureParameters.e();
            case 20:
                return PredefinedSignatureParameters.f();
            case 21:
                return PredefinedSignatureParameters.b();
            case 22:
                return PredefinedSignatureParameters.a();
            case 23:
                return PredefinedSignatureParameters.o();
            case 24:
                return PredefinedStreamingAeadParameters.d();
            case 25:
                return PredefinedStreamingAeadParameters.e();
            case 26:
                return PredefinedStreamingAeadParameters.h();
            case 27:
                return PredefinedStreamingAeadParameters.g();
            case 28:
                return PredefinedStreamingAeadParameters.c();
            default:
                return PredefinedStreamingAeadParameters.a();
        }
    }
}
