/*
 * Runnable that hands a CreatePublicKeyCredentialController and a CreateCredentialException to one
 * of two static methods of that controller, chosen by kind; each run repeats the same call with
 * the same captured values.
 */
package unnamed;

import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

public final class CreateKeyCredentialRunnable implements Runnable {
   public final int kind;
   public final CreatePublicKeyCredentialController controller;
   public final CreateCredentialException exception;

   public CreateKeyCredentialRunnable(CreatePublicKeyCredentialController controller, CreateCredentialException excep, int kind) {
      super();
      this.kind = kind;
      this.controller = controller;
      this.exception = excep;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            CreatePublicKeyCredentialController.q(this.controller, this.exception);
            break;
         // Every kind other than 0 takes this branch.
         default:
            CreatePublicKeyCredentialController.s(this.controller, this.exception);
      }
   }
}
