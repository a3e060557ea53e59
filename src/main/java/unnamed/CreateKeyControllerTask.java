/*
 * Defers one of two static calls on a CreatePublicKeyCredentialController behind a Function0, so
 * the controller is captured now and the call runs later when invoked.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

import kotlin.jvm.functions.Function0;

public final class CreateKeyControllerTask implements Function0 {
    public final CreatePublicKeyCredentialController controller;
    /**
     * 0 calls p and any other value calls o; either way the controller is the only argument and
     * the result is returned unchanged.
     */
    public final int mode;

    public CreateKeyControllerTask(CreatePublicKeyCredentialController createPublicKeyCredentialController, int i) {
        this.mode = i;
        this.controller = createPublicKeyCredentialController;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        CreatePublicKeyCredentialController createPublicKeyCredentialController = this.controller;
        switch (i) {
            case 0:
                return CreatePublicKeyCredentialController.p(createPublicKeyCredentialController);
            default:
                return CreatePublicKeyCredentialController.o(createPublicKeyCredentialController);
        }
    }
}
