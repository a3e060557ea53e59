/*
 * One-argument Kotlin function with a single fixed target and no id switch. It forwards a stored
 * CancellationSignal, executor and CredentialManagerCallback, together with its argument, to a
 * static method of CredentialProviderPlayServicesImpl and returns that method's result.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

public final class CredentialSignalCallback implements Function1 {

    public final CredentialManagerCallback mCredentialManagerCallback;
    public final Executor mExecutor;
    public final CancellationSignal mCancellationSignal;

    public CredentialSignalCallback(CancellationSignal cancellationSignal, Executor executor,
                                    CredentialManagerCallback credentialManagerCallback) {
        this.mCancellationSignal = cancellationSignal;
        this.mExecutor = executor;
        this.mCredentialManagerCallback = credentialManagerCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        final CredentialManagerCallback callback = this.mCredentialManagerCallback;
        // The argument is cast to Void, which has no instances, so null is the only value a caller
        // can pass without a ClassCastException.
        Void i = (Void) obj;
        return CredentialProviderPlayServicesImpl.
                $r8$lambda$CkXA6uyZF5r3Uy4uE_kF2MrG3TY(
                        this.mCancellationSignal, this.mExecutor, callback, i);
    }
}
