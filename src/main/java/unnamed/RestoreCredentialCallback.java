/*
 * Kotlin Function1 that stores up to four objects and a type code. On invoke it casts them to the
 * types the chosen static handler expects and passes the invoke argument last. Codes 0, 1, 2 and
 * the default branch route credential controller results; code 3 routes a finished DriveV3
 * download. The fields are untyped, so a mismatch between a code and the objects stored for it
 * fails only at invoke time, with ClassCastException.
 */
package unnamed;

import android.app.Dialog;
import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.CredentialProviderController;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController;

import com.google.android.gms.auth.blockstore.restorecredential.CreateRestoreCredentialResponse;
import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialResponse;
import com.google.android.gms.identitycredentials.CreateCredentialHandle;
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle;

import java.io.File;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

import mic.app.gastosdiarios.google.DriveV3;

public final class RestoreCredentialCallback implements Function1 {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * General constructor: fields are stored in the order given, so callers must place them as the
     * chosen branch casts them; code 3 expects DriveV3, Dialog, String and File.
     */
    public RestoreCredentialCallback(int type, Object first, Object second, Object third, Object fourth) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Puts the controller in second and the cancellation signal in first, matching the casts in
     * branches 0, 1, 2 and the default.
     */
    public RestoreCredentialCallback(CredentialProviderController credentialProviderController, CancellationSignal cancellationSignal, Executor executor, CredentialManagerCallback credentialManagerCallback, int i) {
        this.type = i;
        this.second = credentialProviderController;
        this.first = cancellationSignal;
        this.third = executor;
        this.fourth = credentialManagerCallback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                // Branch 0 passes the signal before the controller, while branches 1 and 2 pass
                // the controller first; the stored fields are the same either way.
                return CreatePublicKeyCredentialController.u((CancellationSignal) this.first, (CreatePublicKeyCredentialController) this.second, (Executor) this.third, (CredentialManagerCallback) this.fourth, (CreateCredentialHandle) obj);
            case 1:
                return CredentialProviderCreateRestoreCredentialController.d((CredentialProviderCreateRestoreCredentialController) this.second, (CancellationSignal) this.first, (Executor) this.third, (CredentialManagerCallback) this.fourth, (CreateRestoreCredentialResponse) obj);
            case 2:
                return CredentialProviderGetRestoreCredentialController.h((CredentialProviderGetRestoreCredentialController) this.second, (CancellationSignal) this.first, (Executor) this.third, (CredentialManagerCallback) this.fourth, (GetRestoreCredentialResponse) obj);
            case 3:
                // Here first holds the DriveV3 and second the Dialog, roles unlike those of the
                // credential branches; the Void argument is passed through.
                return DriveV3.onDownloadFinished((DriveV3) this.first, (Dialog) this.second, (String) this.third, (File) this.fourth, (Void) obj);
            default:
                return GetCredentialController.d((CancellationSignal) this.first, (GetCredentialController) this.second, (Executor) this.third, (CredentialManagerCallback) this.fourth, (PendingGetCredentialHandle) obj);
        }
    }
}
