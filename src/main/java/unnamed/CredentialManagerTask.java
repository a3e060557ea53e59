/*
 * Runnable that holds only a CredentialManagerCallback. When run, it passes the callback to one of
 * thirteen static routines, picked by kind, across the Play Services credential provider
 * implementation and its controllers. No other data is captured, so each routine receives the
 * callback alone.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController;

public final class CredentialManagerTask implements Runnable {
    public final int kind;
    public final CredentialManagerCallback callback;

    public CredentialManagerTask(CredentialManagerCallback credentialManagerCallback, int kind) {
        this.kind = kind;
        this.callback = credentialManagerCallback;
    }

    @Override
    public final void run() {
        // The local copy lets every branch below pass the same reference.
        CredentialManagerCallback credentialManagerCallback = this.callback;
        // Kinds 0 and 1 go to the public-key create controller, 2 through 9 to the provider
        // implementation, and 10 to the get-credential controller. Kind 11 goes to the
        // ResponseUtils companion, and any other value goes to the signal-state controller.
        switch (this.kind) {
            case 0:
                CreatePublicKeyCredentialController.j(credentialManagerCallback);
                return;
            case 1:
                CreatePublicKeyCredentialController.i(credentialManagerCallback);
                return;
            case 2:
                // The eight branches 2 to 9 differ only in which provider-implementation entry
                // point receives the callback.
                CredentialProviderPlayServicesImpl.$r8$lambda$e26_TJ45BetGQtJZIcAQ5s9rm3c(credentialManagerCallback);
                return;
            case 3:
                CredentialProviderPlayServicesImpl.$r8$lambda$v2_cK85gsZZQw32xnN1qU13GbKQ(credentialManagerCallback);
                return;
            case 4:
                CredentialProviderPlayServicesImpl.$r8$lambda$eKxW_gs1lUPICybr1syVFaQsVp0(credentialManagerCallback);
                return;
            case 5:
                CredentialProviderPlayServicesImpl.$r8$lambda$Qhj5bSmYMsKY2IK3G30xvMhtcXQ(credentialManagerCallback);
                return;
            case 6:
                CredentialProviderPlayServicesImpl.$r8$lambda$hCjUIdJpkFZZ_R4jPEVDfW9xTXk(credentialManagerCallback);
                return;
            case 7:
                CredentialProviderPlayServicesImpl.$r8$lambda$v5kLi_w59Ybz8Cu6DmJc3hm3YW4(credentialManagerCallback);
                return;
            case 8:
                CredentialProviderPlayServicesImpl.$r8$lambda$ZmeORH0b9a1FJ17DY04w0WU6DDE(credentialManagerCallback);
                return;
            case 9:
                CredentialProviderPlayServicesImpl.$r8$lambda$27hAKj8hhFiHQnNA1lTKsiG_Oxw(credentialManagerCallback);
                return;
            case 10:
                GetCredentialController.e(credentialManagerCallback);
                return;
            case 11:
                ((ResponseUtils.Companion) null).b(credentialManagerCallback);
                return;
            default:
                // The default catches 12 and any value outside 0 to 11, so an unexpected kind
                // reaches the signal-state controller without error.
                SignalCredentialStateController.h(credentialManagerCallback);
                return;
        }
    }
}
