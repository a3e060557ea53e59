/*
 * Function0 that reports a failure to a credential callback. When invoked, it passes the stored
 * exception, executor and callback to one of four controller methods chosen by the action code.
 * The three-argument constructor fixes the action at 3, which no case names, so it reaches
 * CredentialProviderPlayServicesImpl. The four-argument constructor lets the creator choose any
 * code.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class CredentialCallbackInvoker implements Function0 {
    /**
     * 0 goes to CreateDigitalCredentialController, 1 to the create-restore controller and 2 to the
     * get-restore controller; any other value goes to CredentialProviderPlayServicesImpl.
     */
    public final int action;
    public final CredentialManagerCallback callback;
    public final Exception error;
    public final Executor executor;

    public CredentialCallbackInvoker(Exception exc, Executor executor, CredentialManagerCallback credentialManagerCallback) {
        this.action = 3;
        this.error = exc;
        this.executor = executor;
        this.callback = credentialManagerCallback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i6 = this.action;
        CredentialManagerCallback credentialManagerCallback = this.callback;
        Executor executor = this.executor;
        Exception exc = this.error;
        switch (i6) {
            case 0:
                return CreateDigitalCredentialController.m(exc, executor, credentialManagerCallback);
            case 1:
                return CredentialProviderCreateRestoreCredentialController.f(exc, executor, credentialManagerCallback);
            case 2:
                return CredentialProviderGetRestoreCredentialController.d(exc, executor, credentialManagerCallback);
            default:
                return CredentialProviderPlayServicesImpl.$r8$lambda$I96JcpYfaG8OJdM_2J7UmFIJHiE(exc, executor, credentialManagerCallback);
        }
    }

    /**
     * Fills the same fields as the first constructor, but takes executor, callback, exception and
     * action in that order.
     */
    public CredentialCallbackInvoker(Executor executor, CredentialManagerCallback credentialManagerCallback, Exception exc, int i6) {
        this.action = i6;
        this.executor = executor;
        this.callback = credentialManagerCallback;
        this.error = exc;
    }
}
