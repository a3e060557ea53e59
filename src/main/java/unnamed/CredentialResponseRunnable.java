/*
 * Runnable that delivers a successful GetCredentialResponse to a CredentialManagerCallback.
 * Depending on kind, it goes either through the restore-credential controller or through the
 * ResponseUtils companion.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;

public final class CredentialResponseRunnable implements Runnable {
    public final int kind;
    public final CredentialManagerCallback callback;
    public final GetCredentialResponse response;

    public CredentialResponseRunnable(CredentialManagerCallback credentialManagerCallback, GetCredentialResponse getCredentialResponse, int kind) {
        this.kind = kind;
        this.callback = credentialManagerCallback;
        this.response = getCredentialResponse;
    }

    @Override
    public final void run() {
        // Kind and callback are read into locals once. Both branches pass the same callback and
        // the response stored at construction.
        int i = this.kind;
        CredentialManagerCallback credentialManagerCallback = this.callback;
        // Kind 0 goes to e on the restore-credential controller; every other value goes to c on
        // the companion.
        switch (i) {
            case 0:
                CredentialProviderGetRestoreCredentialController.e(credentialManagerCallback, this.response);
                return;
            default:
                ((ResponseUtils.Companion) null).c(credentialManagerCallback, this.response);
                return;
        }
    }
}
