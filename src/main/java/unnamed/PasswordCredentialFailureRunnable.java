/*
 * Defers a credential-creation failure so it can run later. The controller and exception are
 * captured at construction, and run hands both to one of two static controller methods, chosen by
 * kind.
 */
package unnamed;

import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;

public final class PasswordCredentialFailureRunnable implements Runnable {
    // Selects which target this instance calls.
    public final int kind;
    public final CreatePasswordCredentialController controller;
    public final CreateCredentialException exception;

    public PasswordCredentialFailureRunnable(CreatePasswordCredentialController createPasswordCredentialController, CreateCredentialException createCredentialException, int i) {
        this.kind = i;
        this.controller = createPasswordCredentialController;
        this.exception = createCredentialException;
    }

    @Override
    public final void run() {
        int i = this.kind;
        CreateCredentialException createCredentialException = this.exception;
        CreatePasswordCredentialController createPasswordCredentialController = this.controller;
        // Kind 0 calls e and every other kind calls m; both receive the same controller and
        // exception, which are final and fixed when the object is built.
        switch (i) {
            case 0:
                CreatePasswordCredentialController.e(createPasswordCredentialController, createCredentialException);
                return;
            default:
                CreatePasswordCredentialController.m(createPasswordCredentialController, createCredentialException);
                return;
        }
    }
}
