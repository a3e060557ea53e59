/*
 * Holds a controller and a JSONException so that a static helper on the credential controller runs
 * only when invoke is called, and returns that helper's result unchanged. Branch 0 selects s and
 * any other value selects y.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

import kotlin.jvm.functions.Function0;

import org.json.JSONException;

public final class ControllerErrorFunction implements Function0 {
    public final int branch;
    /**
     * Stored as given and handed unchanged to whichever helper the branch selects; this class
     * never reads or alters it.
     */
    public final JSONException error;
    public final CredentialProviderCreatePublicKeyCredentialController controller;

    public ControllerErrorFunction(CredentialProviderCreatePublicKeyCredentialController controller, JSONException error, int n) {
        this.branch = n;
        this.controller = controller;
        this.error = error;
    }

    @Override
    public final Object invoke() {
        switch (this.branch) {
            default: {
                return CredentialProviderCreatePublicKeyCredentialController.y(this.controller, this.error);
            }
            case 0: {
                return CredentialProviderCreatePublicKeyCredentialController.s(this.controller, this.error);
            }
        }
    }
}
