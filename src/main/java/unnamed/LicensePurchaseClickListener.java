/*
 * Click listener that passes the ActivityLicensePurchase and the clicked view to one of two static
 * handlers chosen by the integer code.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.activities.ActivityLicensePurchase;

public final class LicensePurchaseClickListener implements View.OnClickListener {

  public final int switchingField;
  public final ActivityLicensePurchase activity;

  public LicensePurchaseClickListener(ActivityLicensePurchase activityLicensePurchase, int i) {
    this.switchingField = i;
    this.activity = activityLicensePurchase;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    // Code 0 calls onPurchaseButtonClick, and every other code calls onRestoreButtonClick.
    switch (this.switchingField) {
      case 0:
        ActivityLicensePurchase.onPurchaseButtonClick(this.activity, view);
        return;
      default:
        ActivityLicensePurchase.onRestoreButtonClick(this.activity, view);
        return;
    }
  }
}
