/*
 * Wraps an executor and a CredentialManagerCallback as a no-argument Kotlin function, so a call
 * can be deferred until the function is invoked. invoke() uses id to choose which static helper
 * receives the pair, and returns whatever that helper returns. Ids 0 and 1 go to
 * CreatePublicKeyCredentialController, ids 2 to 8 to CredentialProviderPlayServicesImpl, id 9 to
 * GetCredentialController, and any other id to the ResponseUtils companion. The executor and
 * callback are passed through without this class reading or changing them.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class CredentialCallbackSupplier implements Function0 {

    public final int id;
    public final CredentialManagerCallback mCredentialManagerCallback;
    /**
     * Passed as the first argument in every branch, always together with the callback.
     */
    public final Executor mExecutor;

    public CredentialCallbackSupplier(Executor executor, CredentialManagerCallback credentialManagerCallback, int i) {
        this.id = i;
        this.mExecutor = executor;
        this.mCredentialManagerCallback = credentialManagerCallback;
    }

    @Override
    public final Object invoke() {
        // The id is read on each call, so repeated invoke() calls on one instance always reach the
        // same helper.
        switch (this.id) {
            case 0:
                return CreatePublicKeyCredentialController.x(this.mExecutor, this.mCredentialManagerCallback);
            case 1:
                return CreatePublicKeyCredentialController.w(this.mExecutor, this.mCredentialManagerCallback);
            case 2:
                // Seven consecutive ids, 2 through 8, target CredentialProviderPlayServicesImpl
                // with identical arguments; only the method called differs.
                return CredentialProviderPlayServicesImpl.$r8$lambda$xrkLPQ171M9o_LLsi3Kz8A_1kSE(
                        this.mExecutor, this.mCredentialManagerCallback);
            case 3:
                return CredentialProviderPlayServicesImpl.$r8$lambda$xgrl6ZZEG6yNGAU_HQNbfaxXN8I(
                        this.mExecutor, this.mCredentialManagerCallback);
            case 4:
                return CredentialProviderPlayServicesImpl.$r8$lambda$deaEx7cFJz8WB4dww9fPUSax2YE(
                        this.mExecutor, this.mCredentialManagerCallback);
            case 5:
                return CredentialProviderPlayServicesImpl.$r8$lambda$VsxIaY9CMEklHrOXk5cdkiRsqcE(
                        this.mExecutor, this.mCredentialManagerCallback);
            case 6:
                return CredentialProviderPlayServicesImpl.$r8$lambda$mCecmz7sSDa7vQZdPoDQHAX0H3U(
                        this.mExecutor, this.mCredentialManagerCallback);
            case 7:
                return CredentialProviderPlayServicesImpl.$r8$lambda$o_KQtBV8bzJ_YUpu54q6ta2QxDQ(
                        this.mExecutor, this.mCredentialManagerCallback);
            case 8:
                return CredentialProviderPlayServicesImpl.$r8$lambda$NFvwqGaQl8vK3ul8X_0RI454oIM(
                        this.mExecutor, this.mCredentialManagerCallback);
            case 9:
                return GetCredentialController.g(this.mExecutor, this.mCredentialManagerCallback);
            // Ids 10 and above, and negative ids, reach this branch.
            default:
                return ((ResponseUtils.Companion) null).d(this.mExecutor, this.mCredentialManagerCallback);
        }
    }
}
