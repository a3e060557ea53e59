/*
 * Kotlin Function0 that, when invoked, passes a captured sign-in controller and credential
 * exception to one of two static controller routines. Code 0 selects f, and any other code selects
 * o. Each invoke repeats the call, so invoking it twice runs the routine twice.
 */
package unnamed;

import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;

import kotlin.jvm.functions.Function0;

public final class CredentialFailureTask implements Function0 {
    // Selects which controller routine handles the exception.
    public final int type;
    public final CredentialProviderBeginSignInController controller;
    public final GetCredentialException exception;

    public CredentialFailureTask(CredentialProviderBeginSignInController credentialProviderBeginSignInController, GetCredentialException getCredentialException, int type) {
        this.type = type;
        this.controller = credentialProviderBeginSignInController;
        this.exception = getCredentialException;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        GetCredentialException getCredentialException = this.exception;
        CredentialProviderBeginSignInController credentialProviderBeginSignInController = this.controller;
        switch (type) {
            case 0:
                // The routine's return value is passed back unchanged as the result of invoke, so
                // callers receive whatever f or o returns.
                return CredentialProviderBeginSignInController.f(credentialProviderBeginSignInController, getCredentialException);
            default:
                return CredentialProviderBeginSignInController.o(credentialProviderBeginSignInController, getCredentialException);
        }
    }
}
