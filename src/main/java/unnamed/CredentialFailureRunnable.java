/*
 * Packages a CreateCredentialException with a password-creation controller so the two can be
 * handed over together as a Runnable. When run, mode 0 passes both to
 * CredentialProviderCreatePasswordController.d and any other mode passes them to
 * CredentialProviderCreatePasswordController.i.
 */
package unnamed;

import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;

public final class CredentialFailureRunnable implements Runnable {
    public final CredentialProviderCreatePasswordController controller;
    /**
     * Held by reference from construction until run, so the handler gets the same exception object
     * that was captured.
     */
    public final CreateCredentialException exception;
    public final int mode;

    public CredentialFailureRunnable(CredentialProviderCreatePasswordController credentialProviderCreatePasswordController, CreateCredentialException createCredentialException, int mode) {
        this.mode = mode;
        this.controller = credentialProviderCreatePasswordController;
        this.exception = createCredentialException;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        CreateCredentialException createCredentialException = this.exception;
        CredentialProviderCreatePasswordController credentialProviderCreatePasswordController = this.controller;
        // Only 0 is tested; 1, 2 or a negative mode all take the second path.
        switch (mode) {
            case 0:
                CredentialProviderCreatePasswordController.d(credentialProviderCreatePasswordController, createCredentialException);
                return;
            default:
                CredentialProviderCreatePasswordController.i(credentialProviderCreatePasswordController, createCredentialException);
                return;
        }
    }
}
