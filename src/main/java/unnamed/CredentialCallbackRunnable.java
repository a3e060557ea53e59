/*
 * Packages a CreateCredentialResponse with the caller's CredentialManagerCallback, so that passing
 * the response to a Play services credential controller can run later as a plain Runnable. Id 0
 * targets the public-key credential controller, and any other id targets the restore-credential
 * controller.
 */
package unnamed;

import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

// Groups several lambdas in one class; the id picks the one to run.
public final class CredentialCallbackRunnable implements Runnable {
   public final int id;
   public final CredentialManagerCallback callback;
   public final CreateCredentialResponse response;

   public CredentialCallbackRunnable(CredentialManagerCallback callback, CreateCredentialResponse response, int id) {
      this.id = id;
      this.callback = callback;
      this.response = response;
   }

   @Override
   public final void run() {
      switch (this.id) {
         case 0:
            // Only the callback and the response captured at construction are passed; run reads no
            // other state.
            CreatePublicKeyCredentialController.t(this.callback, this.response);
            break;
         default:
            CredentialProviderCreateRestoreCredentialController.j(this.callback, this.response);
      }
   }
}
