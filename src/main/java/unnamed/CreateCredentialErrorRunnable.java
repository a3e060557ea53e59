/*
 * Defers delivery of a CreateCredentialException to a CreateDigitalCredentialController, so the
 * delivery can be posted as a Runnable to an executor or handler. The controller and the exception
 * are captured at construction, and run passes both to one of two static controller routines
 * chosen by the kind code.
 */
package unnamed;

import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;

public final class CreateCredentialErrorRunnable
implements Runnable {
    // Selects which controller callback receives the exception.
    public final int kind;
    public final CreateDigitalCredentialController controller;
    public final CreateCredentialException exception;

    public CreateCredentialErrorRunnable(CreateDigitalCredentialController controller, CreateCredentialException exception, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.exception = exception;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CreateDigitalCredentialController.j(this.controller, this.exception);
                return;
            // Any kind other than 0 uses this routine.
            default:
                CreateDigitalCredentialController.l(this.controller, this.exception);
                return;
        }
    }
}
