/*
 * Kotlin Function0 that holds an executor, a credential callback and a GetCredentialResponse, and
 * on invoke passes all three to a static helper chosen by a type code. Code 0 routes to the
 * restore-credential controller helper; every other code takes the second branch.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class CredentialResponseSupplier implements Function0 {
    public final int type;
    public final Executor executor;
    public final CredentialManagerCallback callback;
    /**
     * Response passed along with the executor and callback; all three are fixed when the supplier
     * is created.
     */
    public final GetCredentialResponse response;

    public CredentialResponseSupplier(Executor executor, CredentialManagerCallback credentialManagerCallback, GetCredentialResponse getCredentialResponse, int i) {
        this.type = i;
        this.executor = executor;
        this.callback = credentialManagerCallback;
        this.response = getCredentialResponse;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return CredentialProviderGetRestoreCredentialController.i(this.executor, this.callback, this.response);
            default:
                return ((ResponseUtils.Companion) null).g(this.executor, this.callback, this.response);
        }
    }
}
