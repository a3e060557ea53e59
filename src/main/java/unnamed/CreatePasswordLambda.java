/*
 * Function0 that, when invoked, calls one of two static CreatePasswordCredentialController methods
 * on the stored controller, picked by the mode given at construction, and returns that method's
 * result.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;

import kotlin.jvm.functions.Function0;

public final class CreatePasswordLambda implements Function0 {
    public final int mode;
    public final CreatePasswordCredentialController controller;

    public CreatePasswordLambda(CreatePasswordCredentialController createPasswordCredentialController, int i) {
        this.mode = i;
        this.controller = createPasswordCredentialController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        CreatePasswordCredentialController createPasswordCredentialController = this.controller;
        switch (this.mode) {
            case 0:
                return CreatePasswordCredentialController.d(createPasswordCredentialController);
            // Only mode 0 selects d; every other mode value, not just 1, selects i.
            default:
                return CreatePasswordCredentialController.i(createPasswordCredentialController);
        }
    }
}
