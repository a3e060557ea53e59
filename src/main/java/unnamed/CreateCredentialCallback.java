/*
 * Function0 that, when invoked, hands the held controller and throwable to one of two static
 * controller methods and returns whatever that method returns.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

import kotlin.jvm.functions.Function0;

public final class CreateCredentialCallback implements Function0 {
    public final int id;
    public final CredentialProviderCreatePublicKeyCredentialController controller;
    public final Throwable throwable;

    public CreateCredentialCallback(final CredentialProviderCreatePublicKeyCredentialController controller, final Throwable throwable, int id) {
        this.id = id;
        this.controller = controller;
        this.throwable = throwable;
    }

    @Override
    public final Object invoke() {
        // Id 0 selects g and any other id selects i; the throwable is the one captured at
        // construction, so repeated invocations all see the same error object.
        switch(id) {
            case 0:
                return CredentialProviderCreatePublicKeyCredentialController.g(controller, throwable);
            default:
                return CredentialProviderCreatePublicKeyCredentialController.i(controller, throwable);
        }
    }
}
