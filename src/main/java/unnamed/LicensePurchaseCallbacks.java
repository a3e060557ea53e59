/*
 * A single object that fills four callback roles for a license purchase screen and forwards every
 * result, along with the screen instance, to static handlers on ActivityLicensePurchase. Server
 * license requests report through finish, where kind decides whether the result goes to the search
 * handler or the restore handler. Billing product-details queries, owned-purchase queries and the
 * credential sign-in result each have a fixed handler that ignores kind.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;

import java.util.List;

import mic.app.gastosdiarios.activities.ActivityLicensePurchase;
import mic.app.gastosdiarios.google.GoogleCredentialsManager;
import mic.app.gastosdiarios.server.RequestLicense;

public final class LicensePurchaseCallbacks
        implements RequestLicense.OnFinishedListener,
        PurchasesResponseListener,
        ProductDetailsResponseListener,
        GoogleCredentialsManager.SignInCallback
{

    public final ActivityLicensePurchase purchase;
    public final int kind;

    public LicensePurchaseCallbacks(ActivityLicensePurchase purchase, int kind) {
        this.kind = kind;
        this.purchase = purchase;
    }

    @Override
    public void finish(boolean success, String result) {
        // Kind 0 sends the success flag and result text to the search handler; every other kind
        // sends them to the restore handler.
        switch (this.kind){
            case 0:
                ActivityLicensePurchase.onSearchLicenseResult(this.purchase, success, result);
                return;
            default:
                ActivityLicensePurchase.onRestoreLicenseResult(this.purchase, success, result);
        }
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, QueryProductDetailsResult details) {
        ActivityLicensePurchase.onQueryProductDetailsResult(this.purchase, result, details);
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List purchases) {
        ActivityLicensePurchase.onOwnedPurchasesResult(this.purchase, result, purchases);
    }

    @Override
    public void onResult(boolean success, String error) {
        ActivityLicensePurchase.onGoogleCredentialsResult(this.purchase, success, error);
    }
}
