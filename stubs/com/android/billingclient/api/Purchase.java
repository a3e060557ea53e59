// Stand-in for the Google Play Billing client (com.android.billingclient, not served here): a purchase the user owns. Only BillingClient creates them, for a test's queued purchase.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    private final String orderId;
    private final String packageName;
    private final String productId;
    private final String productType;
    private final long purchaseTime;
    private final String purchaseToken;
    private final int purchaseState;
    private boolean acknowledged;

    Purchase(String orderId, String packageName, String productId, String productType, long purchaseTime,
             String purchaseToken, int purchaseState, boolean acknowledged) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.productId = productId;
        this.productType = productType;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /**
     * Built from the fields on every call, whereas the Play Billing Purchase returns the exact
     * JSON string it was created from.
     */
    public String getOriginalJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", orderId);
            json.put("packageName", packageName);
            json.put("productIds", new JSONArray(getProducts()));
            json.put("purchaseTime", purchaseTime);
            json.put("purchaseState", purchaseState == PurchaseState.PURCHASED ? 0 : 4);
            json.put("purchaseToken", purchaseToken);
            json.put("acknowledged", acknowledged);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    String getProductType() {
        return productType;
    }

    /**
     * Changes this object in place; a Play Billing Purchase never changes, so an acknowledgement
     * there shows only in purchases queried afterwards.
     */
    void acknowledge() {
        acknowledged = true;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + getOriginalJson();
    }

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }
}
