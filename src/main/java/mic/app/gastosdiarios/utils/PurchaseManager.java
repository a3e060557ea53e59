/*
 * Every getter reads straight from the shared "store_values" file, so separate instances see the
 * same values. Setters write with apply(), which updates the in-memory copy at once and saves to
 * disk in the background. Missing flags read as false and missing texts as an empty string. The
 * static helpers work only through the arguments they are given: handlePurchasesResult stores
 * order ids through the setters, notifyLicenseResult logs and calls back, and
 * describeBillingResult formats a billing result as text.
 */
package mic.app.gastosdiarios.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * The licence state of the app, kept in the app's "store_values" preferences: whether a licence
 * is registered, whether it is the licence of the paid apk, the user's e-mail, the order id and
 * the store it was bought in. Only the app's licence paths (the licence server, the registration
 * and purchase screens) change it.
 */
public class PurchaseManager {

    private static final String TAG = "PURCHASE_MANAGER";
    private static final String KEY_LICENSE = "daily_expenses_license";
    private static final String KEY_APK_LICENSE = "apk_license";
    private static final String KEY_USER_EMAIL = "user_email";
    private static final String KEY_ORDER_ID = "order_id";
    private static final String KEY_STORE = "store";
    private static final String KEY_BUY_LICENSE_ONCE = "buy_license_once";

    /**
     * Told when a licence check has finished, so the screen can refresh.
     */
    public interface OnFinishedListener {
        void finish();
    }

    /**
     * The same file also holds NotificationReceiver's settings, so the keys here must stay
     * distinct from the keys used there.
     */
    private final SharedPreferences preferences;

    public PurchaseManager(Context context) {
        preferences = context.getSharedPreferences("store_values", Context.MODE_PRIVATE);
    }

    public boolean isLicensed() {
        return preferences.getBoolean(KEY_LICENSE, false);
    }

    /**
     * Reads the same key as isLicensed.
     */
    public boolean isLicense() {
        return isLicensed();
    }

    public void setLicense(boolean license) {
        preferences.edit().putBoolean(KEY_LICENSE, license).apply();
    }

    public boolean isApkLicense() {
        return preferences.getBoolean(KEY_APK_LICENSE, false);
    }

    public void setApkLicense(boolean apkLicense) {
        preferences.edit().putBoolean(KEY_APK_LICENSE, apkLicense).apply();
    }

    public String getUserEmail() {
        return preferences.getString(KEY_USER_EMAIL, "");
    }

    public void setUserEmail(String email) {
        // A null is stored as an empty string, matching the getter's default for a missing key.
        preferences.edit().putString(KEY_USER_EMAIL, email == null ? "" : email).apply();
    }

    public String getOrderId() {
        return preferences.getString(KEY_ORDER_ID, "");
    }

    public void setOrderId(String orderId) {
        preferences.edit().putString(KEY_ORDER_ID, orderId == null ? "" : orderId).apply();
    }

    public String getStore() {
        return preferences.getString(KEY_STORE, "");
    }

    public void setStore(String store) {
        preferences.edit().putString(KEY_STORE, store == null ? "" : store).apply();
    }

    public boolean isBuyLicenseOnce() {
        return preferences.getBoolean(KEY_BUY_LICENSE_ONCE, false);
    }

    public void setBuyLicenseOnce(boolean buyLicenseOnce) {
        preferences.edit().putBoolean(KEY_BUY_LICENSE_ONCE, buyLicenseOnce).apply();
    }

    /**
     * Reads the purchases the store reports as owned. The order id of a completed purchase is
     * kept, so the licence server can be asked about it; the licence itself is granted only by
     * that server's answer.
     */
    public static void handlePurchasesResult(PurchaseManager manager, BillingResult billingResult, List purchases) {
        // Any response other than OK leaves the stored order id unchanged and is only logged.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.w(TAG, "queryPurchases: " + describeBillingResult(billingResult));
            return;
        }
        if (purchases == null) {
            return;
        }
        for (Object item : purchases) {
            // The list is raw, so each element is cast; the code expects only Purchase objects in
            // it.
            Purchase purchase = (Purchase) item;
            // Pending purchases and purchases without an order id are skipped.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                    && purchase.getOrderId() != null && !purchase.getOrderId().isEmpty()) {
                Log.i(TAG, "owned purchase: " + purchase.getOrderId());
                // With several owned purchases, each one overwrites the last, so the final
                // qualifying entry in list order is the one kept.
                manager.setOrderId(purchase.getOrderId());
            }
        }
    }

    /**
     * success and message are only logged; the listener is called whatever the outcome, and a null
     * listener is allowed.
     */
    public static void notifyLicenseResult(OnFinishedListener listener, boolean success, String message) {
        Log.i(TAG, "license check: " + success + ", " + message);
        if (listener != null) {
            listener.finish();
        }
    }

    /**
     * The name of a billing response code with the store's debug message, for logs and
     * dialogs.
     */
    public static String describeBillingResult(BillingResult billingResult) {
        // A null result gives a fixed text instead of an exception, so callers can log it
        // directly.
        if (billingResult == null) {
            return "No billing result";
        }
        String name;
        switch (billingResult.getResponseCode()) {
            case BillingClient.BillingResponseCode.OK:
                name = "OK";
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                name = "User canceled";
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                name = "Service unavailable";
                break;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                name = "Billing unavailable";
                break;
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                name = "Item unavailable";
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                name = "Developer error";
                break;
            case BillingClient.BillingResponseCode.ERROR:
                name = "Error";
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                name = "Item already owned";
                break;
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                name = "Item not owned";
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                name = "Service disconnected";
                break;
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                name = "Feature not supported";
                break;
            case BillingClient.BillingResponseCode.NETWORK_ERROR:
                name = "Network error";
                break;
            // Codes not listed above still show their number in the text built below.
            default:
                name = "Unknown response";
                break;
        }
        String debugMessage = billingResult.getDebugMessage();
        // OK with no debug message gives "OK (0)"; a debug message, when present, is appended
        // after a colon.
        String text = name + " (" + billingResult.getResponseCode() + ")";
        if (debugMessage != null && !debugMessage.isEmpty()) {
            text = text + ": " + debugMessage;
        }
        return text;
    }
}
