/*
 * Sends a Play Services task failure to one of four credential targets, together with the
 * cancellation signal, executor and callback captured at construction. Kind 0 goes to the
 * digital-credential create controller, 1 to restore-credential creation, 2 to restore-credential
 * retrieval, and any other value to CredentialProviderPlayServicesImpl. Every target gets the same
 * four arguments in the same order: signal, executor, callback, exception. The listener keeps no
 * state beyond these references.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.Executor;

/**
 * Forwards a task failure to one of the credential controllers; kind selects which.
 */
public final class CredentialFailureListener implements OnFailureListener {
    /**
     * Any value other than 0, 1 or 2, including negatives, takes the default path into
     * CredentialProviderPlayServicesImpl.
     */
    public final int kind;
    public final CancellationSignal signal;
    public final Executor executor;
    public final CredentialManagerCallback callback;

    public CredentialFailureListener(CancellationSignal signal, Executor executor, CredentialManagerCallback callback, int kind) {
        this.kind = kind;
        this.signal = signal;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Exception exception) {
        switch (kind) {
            case 0:
                // Each case copies the fields into locals before the call. The values passed equal
                // the fields, so the copies do not change behaviour.
                Executor executor = this.executor;
                CredentialManagerCallback callback = this.callback;
                CreateDigitalCredentialController.h(signal, executor, callback, exception);
                return;
            case 1:
                executor = this.executor;
                callback = this.callback;
                CredentialProviderCreateRestoreCredentialController.l(signal, executor, callback, exception);
                return;
            case 2:
                executor = this.executor;
                callback = this.callback;
                CredentialProviderGetRestoreCredentialController.k(signal, executor, callback, exception);
                return;
            default:
                executor = this.executor;
                callback = this.callback;
                CredentialProviderPlayServicesImpl.$r8$lambda$Z8tlc7Lp2cNhbHTy0dCxp0FF7rQ(signal, executor, callback, exception);
        }
    }
}
