/*
 * Runnable that calls one of two static methods on
 * CredentialProviderCreatePublicKeyCredentialController with the captured controller, so deferred
 * work for that controller can be posted as a plain Runnable.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

public final class CredentialControllerRunnable implements Runnable {

  public final int switchingField;
  public final CredentialProviderCreatePublicKeyCredentialController controller;

  public CredentialControllerRunnable(CredentialProviderCreatePublicKeyCredentialController credentialProviderCreatePublicKeyCredentialController, int i) {
    this.switchingField = i;
    this.controller = credentialProviderCreatePublicKeyCredentialController;
  }

  @Override // java.lang.Runnable
  public final void run() {
    // Code 0 runs t and any other code runs n; the choice is fixed when the instance is built.
    switch (this.switchingField) {
      case 0:
        CredentialProviderCreatePublicKeyCredentialController.t(this.controller);
        return;
      default:
        CredentialProviderCreatePublicKeyCredentialController.n(this.controller);
        return;
    }
  }
}
