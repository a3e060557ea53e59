/*
 * Wraps a pending CreateCredentialException as a Kotlin Function0, so it can go to code that takes
 * a no-argument lambda. The controller and the exception are captured at construction. invoke
 * hands both to one of two static controller routines chosen by the kind code and returns whatever
 * that routine returns.
 */
package unnamed;

import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

import kotlin.jvm.functions.Function0;

public final class CreatePublicKeyCredentialFunction
implements Function0 {
    // Selects which controller callback receives the exception.
    public final int kind;
    public final CredentialProviderCreatePublicKeyCredentialController controller;
    public final CreateCredentialException exception;

    public CreatePublicKeyCredentialFunction(CredentialProviderCreatePublicKeyCredentialController controller, CreateCredentialException exception, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.exception = exception;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CredentialProviderCreatePublicKeyCredentialController.q(this.controller, this.exception);
            // Every kind except 0 ends up here.
            default:
                return CredentialProviderCreatePublicKeyCredentialController.d(this.controller, this.exception);
        }
    }
}
