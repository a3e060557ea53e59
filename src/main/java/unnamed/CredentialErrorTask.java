/*
 * Runnable that delivers a GetCredentialException to a CredentialManagerCallback through one of
 * three static routines picked by kind.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.CredentialProviderGetDigitalCredentialController;

public final class CredentialErrorTask implements Runnable {
    public final int kind;
    public final CredentialManagerCallback callback;
    /**
     * Fixed at construction, so every run reports this same error to the same callback.
     */
    public final GetCredentialException error;

    public CredentialErrorTask(CredentialManagerCallback credentialManagerCallback, GetCredentialException getCredentialException, int kind) {
        this.kind = kind;
        this.callback = credentialManagerCallback;
        this.error = getCredentialException;
    }

    @Override
    public final void run() {
        // Kind 0 uses the digital-credential controller's f. Kind 1 uses h on the ResponseUtils
        // companion, and every other value uses its f.
        switch (this.kind) {
            case 0:
                CredentialProviderGetDigitalCredentialController.f(this.callback, this.error);
                return;
            case 1:
                ((ResponseUtils.Companion) null).h(this.callback, this.error);
                return;
            default:
                ((ResponseUtils.Companion) null).f(this.callback, this.error);
                return;
        }
    }
}
