/*
 * Defers a call on a sign-in-intent controller behind a Function0, with a captured
 * GetCredentialException. Mode 0 calls o and any other mode calls w, each with the controller and
 * the exception. The returned object goes back to whoever invokes it.
 */
package unnamed;

import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;

import kotlin.jvm.functions.Function0;

public final class SignInIntentAction implements Function0 {
    public final CredentialProviderGetSignInIntentController controller;
    public final GetCredentialException exception;
    /**
     * Fixed at construction; both paths take the same two arguments, so only this value decides
     * which static method runs.
     */
    public final int mode;

    public SignInIntentAction(CredentialProviderGetSignInIntentController credentialProviderGetSignInIntentController, GetCredentialException getCredentialException, int i) {
        this.mode = i;
        this.controller = credentialProviderGetSignInIntentController;
        this.exception = getCredentialException;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        GetCredentialException getCredentialException = this.exception;
        CredentialProviderGetSignInIntentController credentialProviderGetSignInIntentController = this.controller;
        switch (i) {
            case 0:
                return CredentialProviderGetSignInIntentController.o(credentialProviderGetSignInIntentController, getCredentialException);
            default:
                return CredentialProviderGetSignInIntentController.w(credentialProviderGetSignInIntentController, getCredentialException);
        }
    }
}
