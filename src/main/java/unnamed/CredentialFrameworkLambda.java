/*
 * Function0 that, when invoked, passes the stored CredentialManagerCallback to one of five static
 * CredentialProviderFrameworkImpl methods chosen by mode, and returns whatever that method
 * returns.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialProviderFrameworkImpl;

import kotlin.jvm.functions.Function0;

public final class CredentialFrameworkLambda implements Function0 {
    public final int mode;
    public final CredentialManagerCallback callback;

    public CredentialFrameworkLambda(CredentialManagerCallback credentialManagerCallback, int i) {
        this.mode = i;
        this.callback = credentialManagerCallback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        CredentialManagerCallback credentialManagerCallback = this.callback;
        // Modes 0 to 3 map to c, a, b and d in that order, so the mode numbers do not follow the
        // method letters; any other value, such as 4 or -1, goes to e.
        switch (this.mode) {
            case 0:
                return CredentialProviderFrameworkImpl.c(credentialManagerCallback);
            case 1:
                return CredentialProviderFrameworkImpl.a(credentialManagerCallback);
            case 2:
                return CredentialProviderFrameworkImpl.b(credentialManagerCallback);
            case 3:
                return CredentialProviderFrameworkImpl.d(credentialManagerCallback);
            default:
                return CredentialProviderFrameworkImpl.e(credentialManagerCallback);
        }
    }
}
