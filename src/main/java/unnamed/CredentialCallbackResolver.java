/*
 * Serves two roles from one set of five fields. As a Play Services OnFailureListener, it forwards
 * a failed credential task and its exception to the controller method that mode selects. As a
 * CallbackToFutureAdapter.Resolver, it hands a Tracer, a String, a function, a LiveData and the
 * future's completer to OperationKt.a. The fields are typed Object so the same slots can hold
 * either set. The constructor used decides what each slot holds, and the casts in both callbacks
 * depend on that layout.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CreatePasswordRequest;
import androidx.credentials.CreatePublicKeyCredentialRequest;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController;
import androidx.lifecycle.MutableLiveData;
import androidx.work.OperationKt;
import androidx.work.Tracer;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class CredentialCallbackResolver implements OnFailureListener, CallbackToFutureAdapter.Resolver {
    /**
     * Holds the controller or provider for modes 0 and 2, the request for mode 1 and the default
     * branch, and the Tracer on the work path.
     */
    public final Object target;
    /**
     * Counterpart of target: the request where target is a controller, the controller where target
     * is a request, or a String on the work path.
     */
    public final Object request;
    public final Object callback;
    public final Executor executor;
    public final Object signal;
    // Selects which controller handles the failure.
    public final int mode;

    /**
     * Fixes mode 2 so onFailure takes the clear-credential branch. Its parameters come in the
     * order signal, executor, callback, which differs from the general constructor.
     */
    public CredentialCallbackResolver(
            CredentialProviderPlayServicesImpl target,
            ClearCredentialStateRequest request,
            CancellationSignal signal,
            Executor executor,
            CredentialManagerCallback callback) {
        mode = 2;
        this.target = target;
        this.request = request;
        this.signal = signal;
        this.executor = executor;
        this.callback = callback;
    }

    /**
     * General form: the caller must place target and request in the order the chosen mode's branch
     * casts them, because mode 1 and the default branch expect the request in target.
     */
    public CredentialCallbackResolver(
            Object target,
            Object request,
            CredentialManagerCallback callback,
            Executor executor,
            CancellationSignal signal,
            int mode) {
        this.mode = mode;
        this.target = target;
        this.request = request;
        this.callback = callback;
        this.executor = executor;
        this.signal = signal;
    }

    /**
     * Sets mode 4 and fills the slots for attachCompleter's casts: Tracer in target, String in
     * request, the function in callback and the LiveData in signal.
     */
    public CredentialCallbackResolver(
            Executor executor,
            Tracer target,
            String request,
            Function0 kFun,
            MutableLiveData live_data) {
        mode = 4;
        this.executor = executor;
        this.target = target;
        this.request = request;
        this.callback = kFun;
        this.signal = live_data;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // OperationKt.a receives the completer, so completing or failing the future is left to it;
        // its return value is handed back to CallbackToFutureAdapter.
        return OperationKt.a(
                executor,
                (Tracer) target,
                (String) request,
                (Function0) callback,
                (MutableLiveData) signal,
                completer
        );
    }

    @Override
    public void onFailure(Exception exception) {
        // Each branch passes the stored fields in the argument order of its target method, with
        // the exception last; the default branch covers mode 3 and any other value.
        switch (this.mode) {
            case 0:
                CreatePasswordCredentialController.g(
                        (CreatePasswordCredentialController) target,
                        (CreatePasswordRequest) request,
                        (CredentialManagerCallback) callback,
                        executor,
                        (CancellationSignal) signal,
                        exception
                );
                return;
            case 1:
                // Here target is cast to the request and request to the controller, the reverse of
                // mode 0.
                CreatePublicKeyCredentialController.l(
                        (CreatePublicKeyCredentialRequest) target,
                        (CreatePublicKeyCredentialController) request,
                        (CredentialManagerCallback) callback,
                        executor,
                        (CancellationSignal) signal,
                        exception
                );
                return;
            case 2:
                // The arguments follow the first constructor's order, with signal placed before
                // executor and callback.
                CredentialProviderPlayServicesImpl.$r8$lambda$1UTL_i4hwhJk_BYM4Zcx0ZRJ19w(
                        (CredentialProviderPlayServicesImpl) target,
                        (ClearCredentialStateRequest) request,
                        (CancellationSignal) signal,
                        executor,
                        (CredentialManagerCallback) callback,
                        exception
                );
                return;
            default:
                GetCredentialController.h(
                        (GetCredentialRequest) target,
                        (GetCredentialController) request,
                        (CredentialManagerCallback) callback,
                        executor,
                        (CancellationSignal) signal,
                        exception);
        }
    }
}
