/*
 * Runnable bound to a create-public-key credential controller. When run, it calls one of two
 * static controller methods, m or d, picked by kind.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

public final class CredentialControllerRunnable3 implements Runnable {
    public final int kind;
    public final CreatePublicKeyCredentialController controller;

    public CredentialControllerRunnable3(CreatePublicKeyCredentialController createPublicKeyCredentialController, int kind) {
        this.kind = kind;
        this.controller = createPublicKeyCredentialController;
    }

    @Override
    public final void run() {
        // Only kind 0 reaches m; every other value, including negatives, runs d.
        switch (this.kind) {
            case 0:
                CreatePublicKeyCredentialController.m(this.controller);
                return;
            default:
                CreatePublicKeyCredentialController.d(this.controller);
                return;
        }
    }
}
