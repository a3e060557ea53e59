// Stand-in for the Google Play Billing client (com.android.billingclient, not served here). It
// connects at once, lists the products asked for with a title and a price, and answers every
// purchase flow with USER_CANCELED: nothing is ever bought or owned. Only a test may change that,
// through queueTestAnswer; no app code calls it. Every answer arrives on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

public final class BillingClient {
    private static final String TAG = "BillingClient";
    /**
     * In this stub every in-app product gets one fixed price, 1_990_000 micros, so 1.99 USD, while
     * the store gives each product the price set for it.
     */
    private static final long PRICE_MICROS = 1_990_000L;
    private static final String PRICE_CURRENCY = "USD";

    /** The purchases the store's account owns, shared by every client of the process. */
    private static final List<Purchase> OWNED = new ArrayList<>();
    /** Answers a test has queued for the next purchase flows: {product id, response code}. */
    private static final List<Object[]> QUEUED = new ArrayList<>();

    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connected;

    private BillingClient(Context context, PurchasesUpdatedListener purchasesUpdatedListener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Test hook, for tests only: the next purchase flow for productId answers responseCode. With
     * OK the flow buys the product (a new, not yet acknowledged purchase that the account then
     * owns); with ITEM_ALREADY_OWNED the account owns an acknowledged purchase of it from now on,
     * so purchase queries list it. Any other code is just answered.
     */
    public static void queueTestAnswer(String productId, int responseCode) {
        synchronized (OWNED) {
            if (responseCode == BillingResponseCode.ITEM_ALREADY_OWNED && findOwned(productId) == null) {
                OWNED.add(newPurchase("", productId, ProductType.INAPP, true));
            }
            QUEUED.add(new Object[]{productId, responseCode});
        }
    }

    /** Test hook, for tests only: forgets every owned purchase and queued answer. */
    public static void resetTestAnswers() {
        synchronized (OWNED) {
            OWNED.clear();
            QUEUED.clear();
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        connected = true;
        Log.i(TAG, "startConnection(): connected");
        // This stub always connects and answers OK, and never calls onBillingServiceDisconnected,
        // whereas the library binds to the Play Store service and can fail or lose the connection.
        post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!connected) {
            post(() -> listener.onProductDetailsResponse(disconnected(), new QueryProductDetailsResult(new ArrayList<>())));
            return;
        }
        List<ProductDetails> list = new ArrayList<>();
        // Every product asked for is listed here, even an id the store would not know; the library
        // lists only the products it finds.
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            ProductDetails.OneTimePurchaseOfferDetails offer = ProductType.INAPP.equals(product.getProductType())
                    ? new ProductDetails.OneTimePurchaseOfferDetails(formatPrice())
                    : null;
            list.add(new ProductDetails(product.getProductId(), product.getProductType(),
                    titleOf(product.getProductId()), offer));
        }
        post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), new QueryProductDetailsResult(list)));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!connected) {
            post(() -> listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<Purchase> list = new ArrayList<>();
        synchronized (OWNED) {
            for (Purchase purchase : OWNED) {
                if (purchase.getProductType().equals(params.getProductType())) list.add(purchase);
            }
        }
        post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), list));
    }

    /**
     * Starts the purchase flow of the first product. The flow's outcome goes to the
     * PurchasesUpdatedListener: USER_CANCELED unless a test queued another answer, and
     * ITEM_ALREADY_OWNED for a product the account owns.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) return disconnected();
        // Only the first product is read and no purchase screen is shown; the outcome comes from
        // the queued answers and OWNED, not from a user's choice as in the library.
        ProductDetails details = params.getProductDetailsParamsList().get(0).getProductDetails();
        String productId = details.getProductId();
        Log.i(TAG, "launchBillingFlow(" + productId + ") from " + activity.getLocalClassName());

        int code = BillingResponseCode.USER_CANCELED;
        List<Purchase> purchases = null;
        synchronized (OWNED) {
            Iterator<Object[]> iterator = QUEUED.iterator();
            while (iterator.hasNext()) {
                Object[] answer = iterator.next();
                if (answer[0].equals(productId)) {
                    code = (Integer) answer[1];
                    iterator.remove();
                    break;
                }
            }
            if (code == BillingResponseCode.OK || code == BillingResponseCode.USER_CANCELED) {
                if (findOwned(productId) != null) {
                    code = BillingResponseCode.ITEM_ALREADY_OWNED;
                } else if (code == BillingResponseCode.OK) {
                    Purchase purchase = newPurchase(context.getPackageName(), productId, details.getProductType(), false);
                    OWNED.add(purchase);
                    purchases = new ArrayList<>();
                    purchases.add(purchase);
                }
            }
        }
        final int answer = code;
        final List<Purchase> bought = purchases;
        post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(answer, ""), bought));
        // Once connected, this stub always reports that the flow started, while the library can
        // refuse to launch it with an error code.
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        if (!connected) {
            post(() -> listener.onAcknowledgePurchaseResponse(disconnected()));
            return;
        }
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (OWNED) {
            for (Purchase purchase : OWNED) {
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    purchase.acknowledge();
                    code = BillingResponseCode.OK;
                    break;
                }
            }
        }
        final int answer = code;
        post(() -> listener.onAcknowledgePurchaseResponse(result(answer,
                answer == BillingResponseCode.OK ? "" : "No owned purchase has this token")));
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private static Purchase findOwned(String productId) {
        for (Purchase purchase : OWNED) {
            if (purchase.getProducts().contains(productId)) return purchase;
        }
        return null;
    }

    private static Purchase newPurchase(String packageName, String productId, String productType, boolean acknowledged) {
        String token = UUID.randomUUID().toString();
        ThreadLocalRandom random = ThreadLocalRandom.current();
        String orderId = String.format(Locale.US, "GPA.%04d-%04d-%04d-%05d", random.nextInt(10_000),
                random.nextInt(10_000), random.nextInt(10_000), random.nextInt(100_000));
        return new Purchase(orderId, packageName, productId, productType, System.currentTimeMillis(), token,
                Purchase.PurchaseState.PURCHASED, acknowledged);
    }

    private String titleOf(String productId) {
        String words = productId.replace('_', ' ').replace('.', ' ').trim();
        String name = words.isEmpty() ? productId : Character.toUpperCase(words.charAt(0)) + words.substring(1);
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return name + " (" + appName + ")";
    }

    private static String formatPrice() {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        format.setCurrency(Currency.getInstance(PRICE_CURRENCY));
        return format.format(PRICE_MICROS / 1_000_000.0);
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Call startConnection() first");
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private PendingPurchasesParams pendingPurchasesParams;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            this.pendingPurchasesParams = params;
            return this;
        }

        /** The stand-in's connection is never lost, so it is always "reconnected". */
        public Builder enableAutoServiceReconnection() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (pendingPurchasesParams == null || !pendingPurchasesParams.isOneTimeProductsEnabled()) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            return new BillingClient(context, listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
        public static final int NETWORK_ERROR = 12;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }
}
