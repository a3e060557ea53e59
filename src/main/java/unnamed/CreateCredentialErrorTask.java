/*
 * Runnable that passes a stored JSONException back to the public-key-credential creation
 * controller through one of two static methods on that controller. The controller and exception
 * are captured at construction, so the task can be posted and run later on another thread or loop.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

import org.json.JSONException;

public final class CreateCredentialErrorTask implements Runnable {
    public final CredentialProviderCreatePublicKeyCredentialController controller;
    public final JSONException exception;
    public final int kind;

    public CreateCredentialErrorTask(CredentialProviderCreatePublicKeyCredentialController controller, JSONException exception, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.exception = exception;
    }

    @Override
    public final void run() {
        switch (this.kind){
            // Kind 0 calls w; every other value calls r, each time with the same controller and
            // exception.
            case 0:
                CredentialProviderCreatePublicKeyCredentialController.w(this.controller, this.exception);
                return;
            default:
                CredentialProviderCreatePublicKeyCredentialController.r(this.controller, this.exception);
        }
    }
}
