/*
 * Deferred call that, when invoked, passes a stored executor, CredentialManagerCallback and
 * GetCredentialException to one of two static helpers chosen by mode, and returns that helper's
 * result.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.CredentialProviderGetDigitalCredentialController;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class DigitalCredentialSupplier implements Function0 {
    public final Executor executor;
    public final CredentialManagerCallback callback;
    public final GetCredentialException exception;
    public final int mode;

    public DigitalCredentialSupplier(
            Executor executor,
            CredentialManagerCallback callback,
            GetCredentialException exception,
            int mode) {
        this.mode = mode;
        this.executor = executor;
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public final Object invoke() {
        // Mode 0 uses CredentialProviderGetDigitalCredentialController.e, and any other value uses
        // ResponseUtils.Companion.i. Both receive the same three values in the same order,
        // executor first and exception last.
        switch (mode) {
            case 0:
                CredentialManagerCallback callback = this.callback;
                GetCredentialException exception = this.exception;
                return CredentialProviderGetDigitalCredentialController.e(executor, callback, exception);

            default:
                CredentialManagerCallback callback1 = this.callback;
                GetCredentialException exception1 = this.exception;
                return ResponseUtils.Companion.i(executor, callback1, exception1);
        }
    }
}
