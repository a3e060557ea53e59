/*
 * Sells icon packs as one-time Google Play in-app products and shows them in a list where each row
 * can be bought. On creation the activity builds the pack list and its adapter, then connects a
 * BillingClient and loads product details into listProducts. Tapping an unowned row shows a
 * loading dialog and launches the purchase flow. The result arrives in onPurchasesUpdated, which
 * acknowledges completed purchases, stores ownership in shared preferences, marks the pack model
 * as purchased and shows a delayed thanks dialog. An already-owned result instead queries every
 * owned purchase and restores them all at once.
 */
package mic.app.gastosdiarios.activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.adapters.AdapterStore;
import mic.app.gastosdiarios.dialogs.DialogLoading;
import mic.app.gastosdiarios.google.SetAnalytics;
import mic.app.gastosdiarios.models.ModelIconStore;
import mic.app.gastosdiarios.utils.BackNavigation;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.EdgeToEdgeInsets;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.IconFactory;
import mic.app.gastosdiarios.utils.PurchaseManager;
import mic.app.gastosdiarios.utils.Theme;

import unnamed.PreferenceHelper;

/**
 * The billing client reports purchase results here because setListener(this) is used when it is
 * built, and the adapter reports row taps through OnPurchaseClick.
 */
public class ActivityStore extends AppCompatActivity implements PurchasesUpdatedListener, AdapterStore.OnPurchaseListener {

    private static final String TAG = "BILLING_LIBRARY";

    /**
     * Holds one boolean per product id, written as true by savePurchase for both new and restored
     * purchases.
     */
    private SharedPreferences preferences;
    private CustomDialog customDialog;
    private DialogLoading dialogLoading;
    /**
     * This same list instance is passed to the adapter, supplies the product ids for the Play
     * query, and is updated by savePurchase. Its indices are the row positions used to refresh the
     * RecyclerView.
     */
    private List<ModelIconStore> listIconPack;
    private AdapterStore adapter;
    private BillingClient billingClient;
    /**
     * Stays null until the first product query succeeds. startGooglePlayPurchase treats both null
     * and empty as "products unavailable".
     */
    private List<ProductDetails> listProducts;
    /**
     * Only the connection listener changes this flag. When it is false, executeServiceRequest
     * builds a fresh client before it runs a request.
     */
    private boolean isServiceConnected = false;
    /**
     * Row index from the last tap. showDelayedThanks uses it when the acknowledged purchase
     * matched no pack, then resets it to null.
     */
    private Integer position = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        // The back gesture and the toolbar arrow both go through closeActivity, so both play the
        // same exit animation.
        BackNavigation.register(this, this::closeActivity);
        EdgeToEdgeInsets.applyToolbar(this);
        EdgeToEdgeInsets.applyBottomContent(findViewById(R.id.recyclerView));

        // Setting
        preferences = new Functions(this).getSharedPreferences();
        customDialog = new CustomDialog(this);
        listIconPack = new IconFactory(this).getListIconPack();

        // View
        Theme theme = new Theme(this, findViewById(android.R.id.content));
        theme.setConstraintLayoutMain(R.id.layoutMain);

        Toolbar toolbar = theme.setToolbar(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(theme.getNavigationDrawable());
        toolbar.setNavigationOnClickListener(v -> closeActivity());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // The adapter calls back into this activity through OnPurchaseClick, which is why the
        // activity is passed as its first argument.
        adapter = new AdapterStore(this, listIconPack);
        RecyclerView recyclerView = theme.setRecyclerView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        // Google Play
        startGooglePlayConnection(this::queryGooglePlayProducts);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new SetAnalytics is constructed on every resume only for its side effects; the
        // instance is not kept.
        new SetAnalytics(this);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        // Only logs; it has no part in the purchase flow.
        Log.i(TAG, "onPointerCaptureChanged()");
    }

    // From PurchasesUpdatedListener
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {
        Log.i(TAG, "Google Play: onPurchasesUpdated()");
        // The loading dialog is dismissed before any branch runs, so every result code ends the
        // spinner started in startGooglePlayPurchase.
        hideDialogLoading();
        switch (billingResult.getResponseCode()) {
            // Play says the pack is already owned, but the local state did not show it as bought.
            // All owned purchases are queried and restored instead of showing the thanks dialog.
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                queryOwnedIconPurchases();
                break;
            case BillingClient.BillingResponseCode.OK:
                // For OK, purchases may include PENDING entries; handleGooglePlayPurchases filters
                // those out.
                handleGooglePlayPurchases(purchases);
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i(TAG, "User cancelled the purchase flow.");
                Toast.makeText(this, R.string.message_purchase_01, Toast.LENGTH_SHORT).show();
                break;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                Log.w(TAG, "Billing unavailable: " + PurchaseManager.describeBillingResult(billingResult));
                showDialogMessage(PurchaseManager.describeBillingResult(billingResult));
                break;
            // Any other code, such as a network or developer error, shows the library's
            // description of the result.
            default:
                Log.w(TAG, PurchaseManager.describeBillingResult(billingResult));
                showDialogMessage(PurchaseManager.describeBillingResult(billingResult));
        }
    }

    // BILLING LIBRARY FUNCTIONS

    // Toda llamada al objeto BillingClient debe ser realizada cuando la conexión mediante startConnection() se
    // ha establecido, lo cual sucede en onBillingSetupFinished(). Al establecerse la conexión se ejecuta el
    // runnable recibido.
    private void startGooglePlayConnection(final Runnable runnable) {
        Log.i(TAG, "startGooglePlayConnection()");
        // Each call builds a new client and replaces the field. Pending purchases are enabled for
        // one-time products, so a purchase can be reported before it is paid. This is why later
        // code checks PurchaseState.PURCHASED.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases(
                        PendingPurchasesParams.newBuilder()
                                .enableOneTimeProducts()
                                .build()
                )
                .enableAutoServiceReconnection()
                .setListener(this)
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // The runnable runs only after a successful setup. On any other code, the flag
                // stays false and the queued request is not run.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    isServiceConnected = true;
                    Log.i(TAG, "BillingClient is ready.");
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Clearing the flag makes the next executeServiceRequest call start a new
                // connection instead of using this client.
                isServiceConnected = false;
                Log.i(TAG, "Try to restart the connection on the next request to Google Play by calling the startConnection() method.");
            }
        });
    }

    // Inicia la compra del producto si la lista de productos está disponible; de lo contrario muestra un error.
    private void startGooglePlayPurchase(String productId) {
        Log.i(TAG, "startGooglePlayPurchase()");
        // The dialog is shown before the product check. For a launched flow it is dismissed by
        // onPurchasesUpdated, or by handleBillingFlowResult if the launch fails.
        showDialogLoading();
        if (listProducts != null && !listProducts.isEmpty()) {
            billingGooglePlayFlow(productId);
        } else {
            // listProducts is null or empty when the startup query has not finished yet or did not
            // return OK.
            customDialog.showDialog(R.string.message_get_products_error, "", R.layout.dialog_attention);
        }
    }

    // Ejecuta la solicitud si hay conexión; de lo contrario se establece primero la conexión con startConnection().
    private void executeServiceRequest(Runnable runnable) {
        Log.i(TAG, "executeServiceRequest()");
        if (isServiceConnected) {
            runnable.run();
        } else {
            // Se intenta restablecer la conexión y después se ejecuta la solicitud.
            startGooglePlayConnection(runnable);
        }
    }

    // Se utiliza el método queryProductDetailsAsync para obtener información de los productos disponibles.
    // La lista obtenida se guarda en listProducts.
    private void queryGooglePlayProducts() {
        Log.i(TAG, "queryGooglePlayProducts()");
        executeServiceRequest(() -> {
            // The callback runs asynchronously and replaces listProducts as a whole. Ids that Play
            // does not offer are simply absent from the returned list.
            billingClient.queryProductDetailsAsync(getQueryParams(), ((billingResult, productDetailsResult) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    listProducts = productDetailsResult.getProductDetailsList();
                    logProducts();
                } else {
                    Log.i(TAG, "Error al consultar productos: " + billingResult);
                }
            }));
        });
    }

    // Construya QueryProductDetailsParams utilizando la lista predefinida de productos.
    private QueryProductDetailsParams getQueryParams() {
        Log.i(TAG, "getQueryParams()");
        // One INAPP product entry is built per icon pack, with the model id used as the Play
        // product id. For example, three packs give a three-entry query.
        List<QueryProductDetailsParams.Product> list = new ArrayList<>();
        for (ModelIconStore iconStore : listIconPack) {
            list.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(iconStore.getId())
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
        }
        return QueryProductDetailsParams.newBuilder().setProductList(list).build();
    }

    // Imprimir productos
    private void logProducts() {
        Log.i(TAG, "logProducts()");
        // An empty list here means Play recognised none of the pack ids.
        if (!listProducts.isEmpty()) {
            for (ProductDetails productDetails : listProducts) {
                String productId = productDetails.getProductId();
                ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetails.getOneTimePurchaseOfferDetails();
                if (offerDetails != null) {
                    Log.i(TAG, productId + " => " + offerDetails.getFormattedPrice());
                } else {
                    Log.i(TAG, "OfferDetails is null.");
                }
            }
        } else {
            Log.e(TAG, "queryGooglePlayProducts: skuDetailsList is empty!");
        }
    }

    // Launch the billing flow for the given product id.
    private void billingGooglePlayFlow(String productId) {
        Log.i(TAG, "billingGooglePlayFlow()");
        // Linear search by product id. It returns null when the id was not in the last successful
        // query.
        ProductDetails productDetails = getProductDetails(productId);
        if (productDetails != null) {
            BillingFlowParams.ProductDetailsParams productDetailsParamsList =
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .build();

            // Build the billing flow params with the list
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(ImmutableList.of(productDetailsParamsList))
                    .build();

            // Launch Billing through BillingClient.
            BillingResult result = billingClient.launchBillingFlow(this, billingFlowParams);

            // Do Checking if response code is different from BillingResponseCode.OK.
            handleBillingFlowResult(result);

        } else {
            Toast.makeText(this, "productDetails is null.", Toast.LENGTH_LONG).show();
            Log.e(TAG, "productDetails is null.");
        }
    }

    // Si onPurchasesUpdated recibe un código de respuesta BillingClient.BillingResponseCode.OK entonces la compra se ha realizado correctamente.
    // Se reconoce cada compra completada llamando al método acknowledgePurchase.
    private void handleGooglePlayPurchases(List<Purchase> purchases) {
        Log.i(TAG, "handleGooglePlayPurchases()");
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                // Solo se reconocen las compras completadas; las pendientes aún no han sido pagadas.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // Only PURCHASED entries are acknowledged; PENDING ones are neither
                    // acknowledged nor saved here.
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
                    // Acknowledgement is asynchronous, and each purchase gets its own callback. A
                    // single update with two completed purchases therefore produces two thanks
                    // dialogs.
                    billingClient.acknowledgePurchase(params, billingResult -> onPurchaseAcknowledged(purchase, billingResult));
                }
            }
        } else {
            Log.e(TAG, "purchases is null.");
        }
    }

    // Se consulta con queryPurchasesAsync las compras que el usuario ya ha realizado para restaurarlas.
    private void queryOwnedIconPurchases() {
        Log.i(TAG, "queryOwnedIconPurchases()");
        // Only INAPP purchases are requested, matching the product type used in getQueryParams.
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        executeServiceRequest(() -> billingClient.queryPurchasesAsync(queryPurchasesParams, (billingResult, list) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // list holds every owned INAPP purchase, not only the pack that triggered
                // ITEM_ALREADY_OWNED.
                restoreGooglePurchases(list);
            } else {
                Log.w(TAG, "queryOwnedIconPurchases: " + PurchaseManager.describeBillingResult(billingResult));
                showDialogMessage(PurchaseManager.describeBillingResult(billingResult));
            }
        }));
    }

    // Guarda localmente los productos de las compras encontradas y notifica al usuario.
    private void restoreGooglePurchases(List<Purchase> list) {
        Log.i(TAG, "restoreGooglePurchases()");
        if (list != null) {
            for (Purchase purchase : list) {
                // Las compras pendientes aún no han sido pagadas y no se restauran.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                // One purchase can list several product ids, and each is saved. The empty order id
                // only appears in the savePurchase log line.
                for (String productId : purchase.getProducts()) {
                    savePurchase(productId, "");
                }
            }
            // The toast and a full adapter refresh run 500 ms later whenever the list is non-null.
            // This happens even if every entry was pending and nothing was saved.
            new Handler(getMainLooper()).postDelayed(this::showRestoreSuccess, 500);
        }
    }

    // Realizar acciones en función del estado de reconocimiento de la compra.
    private void onPurchaseAcknowledged(Purchase purchase, BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Log.i(TAG, "getOriginalJson(): " + purchase.getOriginalJson());
            Log.i(TAG, "getPurchaseTime(): " + purchase.getPurchaseTime());

            // Almacenar productos de forma local
            Integer position = null;
            // The local position shadows the field and keeps the first non-null index. For
            // example, if products are [x, y], x matches no pack (null) and y is at index 2, the
            // first pass leaves null and the second sets 2.
            for (String productId : purchase.getProducts()) {
                Log.i(TAG, "handleGooglePlayPurchase: " + productId);
                Integer pos = savePurchase(productId, purchase.getOrderId());
                if (position == null) {
                    position = pos;
                }
            }

            // Mostrar mensaje con retraso
            showDialogThanks(position);
        } else {
            Log.i(TAG, "handleGooglePlayPurchase: code " + billingResult.getResponseCode());
            // Only the raw numeric response code is shown here, not the library description used
            // elsewhere.
            showDialogMessage("responseCode: " + billingResult.getResponseCode());
        }
    }

    // Imprimir mensaje de éxito cuando se restauran las compras.
    private void showRestoreSuccess() {
        Toast.makeText(this, R.string.message_purchase_02, Toast.LENGTH_SHORT).show();
        adapter.notifyDataSetChanged();
    }

    // SHARED PREFERENCES

    // Almacenar la compra de manera local. Devuelve la posición del paquete comprado o null.
    private Integer savePurchase(String productId, String orderId) {
        Log.i(TAG, "savePurchase() " + productId + " -> " + orderId);
        // The preference key is the product id itself. It is written before any matching, so an id
        // with no matching pack is stored too.
        PreferenceHelper.putBooleanPref(preferences, productId, true);
        // Actualizar la interfaz
        for (int i = 0; i < listIconPack.size(); i++) {
            ModelIconStore iconStore = listIconPack.get(i);
            // Stops at the first pack whose id matches and marks that model purchased. It returns
            // null when no pack matches, which leads showDelayedThanks to fall back to the tapped
            // row.
            if (productId.equals(iconStore.getId())) {
                iconStore.setPurchased(true);
                return i;
            }
        }
        return null;
    }

    // CUSTOM DIALOG

    // Mostrar cuadro de diálogo de agradecimiento con retraso.
    private void showDialogThanks(Integer position) {
        Log.i(TAG, "showDialogThanks()");
        // The 500 ms delay is posted to the main looper, so the dialog is built on the UI thread
        // even though this is reached from a billing callback.
        new Handler(getMainLooper()).postDelayed(() -> showDelayedThanks(position), 500);
    }

    // Muestra el agradecimiento y actualiza el elemento comprado en el recycler view.
    private void showDelayedThanks(Integer position) {
        final Dialog dialog = customDialog.buildDialog(R.layout.dialog_thanks, false);
        // The flip animation plays on the same image view that is filled with the pack image
        // below.
        YoYo.with(Techniques.FlipInX).duration(1000).playOn(dialog.findViewById(R.id.imageIconPack));
        ImageView image = dialog.findViewById(R.id.imageIconPack);
        customDialog.setTextDialog(R.id.text1);
        customDialog.setButtonDialog(R.id.buttonClose).setOnClickListener(v -> dismissThanks(dialog, v));

        // A null argument means savePurchase matched no pack, so the row remembered from
        // OnPurchaseClick is used instead.
        if (position == null) {
            position = this.position;
        }
        // The bounds check stops a stale or null index from reaching listIconPack.get. If it
        // fails, the dialog keeps the layout's default image and no row is refreshed.
        if (position != null && position >= 0 && position < listIconPack.size()) {
            image.setImageResource(listIconPack.get(position).getImage());
            adapter.notifyItemChanged(position);
        }
        // The field is cleared so that a later thanks dialog cannot reuse this tap's row.
        this.position = null;
    }

    private static void dismissThanks(Dialog dialog, View v) {
        dialog.dismiss();
    }

    // Mostrar información sobre el paquete de iconos.
    private void showDialogInformation() {
        final Dialog dialog = customDialog.buildDialog(R.layout.dialog_icon_store_help, true);
        customDialog.setTextDialog(R.id.textTitle1);
        customDialog.setTextDialog(R.id.textTitle2);
        customDialog.setTextDialog(R.id.textCategory1);
        customDialog.setTextDialog(R.id.textCategory2);
        customDialog.setTextDialog(R.id.textCategory3);
        customDialog.setTextDialog(R.id.textCategory4);
        customDialog.setTextDialog(R.id.textCategory5);
        customDialog.setTextDialog(R.id.textAccount1);
        customDialog.setTextDialog(R.id.textAccount2);
        customDialog.setTextDialog(R.id.textAccount3);
        customDialog.setTextDialog(R.id.textAccount4);
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(v -> dismissInformation(dialog, v));
    }

    private static void dismissInformation(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void showDialogLoading() {
        // Each call creates a new DialogLoading and overwrites the field, so hideDialogLoading
        // only dismisses the most recent one.
        dialogLoading = DialogLoading.initServer(this, "", R.string.message_progress_07);
        dialogLoading.show(getSupportFragmentManager(), "");
    }

    private void hideDialogLoading() {
        // Null before the first purchase attempt, because the dialog is created only in
        // showDialogLoading.
        if (dialogLoading != null) {
            dialogLoading.dismiss();
        }
    }

    private void showDialogMessage(String message) {
        customDialog.showDialog(R.string.message_error_try_again, message, R.layout.dialog_attention);
    }

    // ADAPTER CALLBACKS

    @Override
    public void OnPurchaseClick(int position, ModelIconStore iconStore) {
        Log.i(TAG, "OnPurchaseClick(): " + iconStore.getId());
        // The tapped row is stored before branching, so it is also set when an owned pack only
        // opens the information dialog.
        this.position = position;
        // isPurchased reflects the model flag set by savePurchase. For an owned pack, tapping
        // shows help instead of starting another purchase.
        if (iconStore.isPurchased()) {
            showDialogInformation();
        } else {
            startGooglePlayPurchase(iconStore.getId());
        }
    }

    // FUNCTIONS

    private ProductDetails getProductDetails(String productId) {
        // listProducts is non-null here because the only caller chain passes the null and empty
        // check in startGooglePlayPurchase first.
        for (ProductDetails productDetails : listProducts) {
            if (productDetails.getProductId().equals(productId)) {
                return productDetails;
            }
        }
        return null;
    }

    private void closeActivity() {
        finish();
        // overridePendingTransition is called right after finish so the closing activity uses the
        // right-slide animations.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    // CALLBACKS

    private void handleBillingFlowResult(BillingResult result) {
        // Only a failed launch is handled here. On OK the loading dialog stays up until
        // onPurchasesUpdated dismisses it.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            hideDialogLoading();
            Log.w(TAG, "launchBillingFlow: " + PurchaseManager.describeBillingResult(result));
            showDialogMessage(PurchaseManager.describeBillingResult(result));
        }
    }
}
