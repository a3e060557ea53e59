/*
 * Runnable that invokes one of two static methods of the password-credential creation controller
 * on the stored controller; kind 0 selects l and every other value selects o.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;

public final class CredentialControllerRunnable2 implements Runnable {
    public final int kind;
    /**
     * The controller passed to whichever static method kind picks; run adds no argument of its
     * own.
     */
    public final CreatePasswordCredentialController controller;

    public CredentialControllerRunnable2(CreatePasswordCredentialController createPasswordCredentialController, int kind) {
        this.kind = kind;
        this.controller = createPasswordCredentialController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                CreatePasswordCredentialController.l(this.controller);
                return;
            default:
                CreatePasswordCredentialController.o(this.controller);
                return;
        }
    }
}
