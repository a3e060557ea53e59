// Stand-in for the Google Play Billing client (com.android.billingclient, not served here): receives the details of the products asked for.
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result);
}
