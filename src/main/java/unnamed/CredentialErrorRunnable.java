/*
 * Captures a public-key credential controller and a creation exception so that a later run hands
 * both to one of three static controller methods. The selector is fixed at construction: 0 and 1
 * pick distinct methods and every other value falls to the third. Nothing is returned, so any
 * effect happens inside the controller method.
 */
package unnamed;

import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

public final class CredentialErrorRunnable implements Runnable {
    public final CreateCredentialException exception;
    public final CredentialProviderCreatePublicKeyCredentialController controller;
    public final int type;

    public CredentialErrorRunnable(CredentialProviderCreatePublicKeyCredentialController credentialProviderCreatePublicKeyCredentialController, CreateCredentialException createCredentialException, int i) {
        this.type = i;
        this.controller = credentialProviderCreatePublicKeyCredentialController;
        this.exception = createCredentialException;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        // The final fields are read into locals once before the switch, and each branch passes the
        // same pair in the same order, controller first.
        CreateCredentialException createCredentialException = this.exception;
        CredentialProviderCreatePublicKeyCredentialController credentialProviderCreatePublicKeyCredentialController = this.controller;
        switch (i) {
            case 0:
                CredentialProviderCreatePublicKeyCredentialController.p(credentialProviderCreatePublicKeyCredentialController, createCredentialException);
                return;
            case 1:
                CredentialProviderCreatePublicKeyCredentialController.k(credentialProviderCreatePublicKeyCredentialController, createCredentialException);
                return;
            default:
                CredentialProviderCreatePublicKeyCredentialController.m(credentialProviderCreatePublicKeyCredentialController, createCredentialException);
                return;
        }
    }
}
