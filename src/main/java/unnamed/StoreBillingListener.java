/*
 * Billing listener that implements both the purchases-query and product-details callbacks for one
 * ActivityStore. It forwards each response, unchanged, to the matching static handler on the
 * activity.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;

import java.util.List;

import mic.app.gastosdiarios.activities.ActivityStore;

public final class StoreBillingListener implements PurchasesResponseListener, ProductDetailsResponseListener {
    public final ActivityStore store;

    public StoreBillingListener(ActivityStore store) {
        this.store = store;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
        ActivityStore.onProductDetailsResponse(this.store, billingResult, queryProductDetailsResult);
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        ActivityStore.onPurchasesQueried(this.store, billingResult, list);
    }
}
