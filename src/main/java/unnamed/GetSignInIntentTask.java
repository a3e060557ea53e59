/*
 * A Runnable that passes a stored GetCredentialException and its controller to one of three static
 * controller methods, picked by caseId. Construction captures both objects, so the call can run
 * later on whatever thread executes this Runnable and still reach the same controller and
 * exception.
 */
package unnamed;

import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;

public final class GetSignInIntentTask implements Runnable {
    public final int caseId;
    public final CredentialProviderGetSignInIntentController controller;
    public final GetCredentialException exception;

    public GetSignInIntentTask(CredentialProviderGetSignInIntentController controller, GetCredentialException exception, int caseId) {
        this.caseId = caseId;
        this.controller = controller;
        this.exception = exception;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int caseId = this.caseId;
        GetCredentialException e = this.exception;
        CredentialProviderGetSignInIntentController controller = this.controller;
        // caseId 0 calls f and 1 calls t; any other value, such as 2 or -1, calls g.
        switch (caseId) {
            case 0:
                CredentialProviderGetSignInIntentController.f(controller, e);
                return;
            case 1:
                CredentialProviderGetSignInIntentController.t(controller, e);
                return;
            default:
                CredentialProviderGetSignInIntentController.g(controller, e);
                return;
        }
    }
}
