/*
 * Runnable that hands a stored error to the public-key credential controller it was created with.
 * It calls the controller's static l for action 0 and f for any other value.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

public final class PublicKeyErrorTask implements Runnable {
    public final int action;
    public final CredentialProviderCreatePublicKeyCredentialController controller;
    /**
     * Passed unchanged as the second argument, after the controller, to whichever method runs.
     */
    public final Throwable error;

    public PublicKeyErrorTask(CredentialProviderCreatePublicKeyCredentialController credentialProviderCreatePublicKeyCredentialController, Throwable th2, int i6) {
        this.action = i6;
        this.controller = credentialProviderCreatePublicKeyCredentialController;
        this.error = th2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                CredentialProviderCreatePublicKeyCredentialController.l(this.controller, this.error);
                return;
            default:
                CredentialProviderCreatePublicKeyCredentialController.f(this.controller, this.error);
                return;
        }
    }
}
