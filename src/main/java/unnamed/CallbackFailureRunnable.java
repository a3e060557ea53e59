/*
 * Delivers a stored exception to a stored CredentialManagerCallback through one of four credential
 * controllers, as a Runnable that can be handed to an executor. The index chosen at construction
 * decides which static method receives the callback and the exception. The runnable does nothing
 * beyond that dispatch.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;

public final class CallbackFailureRunnable implements Runnable {
    public final int index;
    public final CredentialManagerCallback callback;
    public final Exception exception;

    @Override
    public final void run() {
        // Index 0 goes to digital credential creation, 1 to restore-credential creation and 2 to
        // restore-credential retrieval. Every other value goes to the Play Services provider
        // implementation.
        switch (index) {
            case 0:
                CreateDigitalCredentialController.f(callback, exception);
                break;
            case 1:
                CredentialProviderCreateRestoreCredentialController.h(callback, exception);
                break;
            case 2:
                CredentialProviderGetRestoreCredentialController.j(callback, exception);
                break;
            default:
                CredentialProviderPlayServicesImpl.$r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I(callback, exception);
                break;
        }
    }

    public CallbackFailureRunnable(CredentialManagerCallback credentialManagerCallback, Exception exc, int i) {
        this.index = i;
        this.callback = credentialManagerCallback;
        this.exception = exc;
    }
}
