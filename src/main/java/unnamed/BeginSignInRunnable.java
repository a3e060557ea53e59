/*
 * Hands work from a CredentialProviderBeginSignInController to a Runnable. Each instance keeps the
 * controller, a GetCredentialException and a kind, and run calls one of three static controller
 * methods with the first two.
 */
package unnamed;

import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;

public final class BeginSignInRunnable implements Runnable {

    /**
     * 0 and 1 each pick their own method; any other value takes the default branch.
     */
    public final int kind;

    public final CredentialProviderBeginSignInController controller;

    /**
     * Captured at construction and passed on unchanged, so the controller gets this exact object,
     * not one raised when run executes.
     */
    public final GetCredentialException exception;

    public BeginSignInRunnable(CredentialProviderBeginSignInController controller, GetCredentialException exception, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.exception = exception;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        GetCredentialException exception = this.exception;
        CredentialProviderBeginSignInController controller = this.controller;
        switch (kind) {
            case 0:
            {
                CredentialProviderBeginSignInController.q(controller, exception);
                return;
            }
            case 1:
            {
                CredentialProviderBeginSignInController.d(controller, exception);
                return;
            }
            default:
            {
                CredentialProviderBeginSignInController.h(controller, exception);
                return;
            }
        }
    }
}
