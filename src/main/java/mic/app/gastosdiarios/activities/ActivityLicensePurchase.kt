/*
 * Sells and restores a one-time in-app license through Google Play Billing and a license server,
 * and switches the screen between its buy and purchased states. onCreate connects a BillingClient
 * and caches the license's ProductDetails. Tapping purchase first signs in with Google when no
 * email is stored, then launches the billing flow. Finished purchases arrive in
 * onPurchasesUpdated, are acknowledged and then registered with RequestLicense.insert, after which
 * PurchaseManager records the license and a thanks dialog ends the activity. Restoring signs in
 * and asks the server by email, while an ITEM_ALREADY_OWNED result checks owned purchases first;
 * the email, restorePurchase and isServiceConnected fields steer these paths.
 */
package mic.app.gastosdiarios.activities

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.addCallback
import androidx.fragment.app.FragmentActivity

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsParams.Product
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams
import com.google.common.collect.ImmutableList

import mic.app.gastosdiarios.R
import mic.app.gastosdiarios.dialogs.DialogLicenseNotFound
import mic.app.gastosdiarios.dialogs.DialogLoading
import mic.app.gastosdiarios.google.GoogleCredentialsManager
import mic.app.gastosdiarios.server.RequestLicense
import mic.app.gastosdiarios.utils.CustomDialog
import mic.app.gastosdiarios.utils.EdgeToEdgeInsets
import mic.app.gastosdiarios.utils.Functions
import mic.app.gastosdiarios.utils.PurchaseManager
import mic.app.gastosdiarios.utils.Theme

/**
 * Implements PurchasesUpdatedListener and passes itself to setListener, so every billing flow
 * outcome comes back through onPurchasesUpdated on this activity.
 */
class ActivityLicensePurchase : FragmentActivity(), PurchasesUpdatedListener {

    companion object {
        private const val TAG = "LICENSE_PURCHASE"
    }

    /**
     * Starts from the email PurchaseManager stored and is replaced after a successful Google
     * sign-in; an empty value makes startPurchase sign in before buying, and the server requests
     * refuse a blank one.
     */
    private var email: String = ""
    /**
     * Set to true by the Google button and to false by the purchase path;
     * onGoogleCredentialsResult reads it to choose between a server license search and the Play
     * purchase.
     */
    private var restorePurchase: Boolean = false

    /**
     * Nullable because the DialogLoading factories are called with a safe call and may return
     * null; sign-in and server waits share this one reference, so only the latest dialog can be
     * dismissed.
     */
    private var dialogLoading: DialogLoading? = null
    private lateinit var customDialog: CustomDialog
    private lateinit var purchaseManager: PurchaseManager

    private lateinit var layoutContentBottom: LinearLayout
    private lateinit var textOrderId: TextView
    private lateinit var buttonPurchase: Button


    // Billing Google Play
    private var isServiceConnected: Boolean = false
    /**
     * Rebuilt on every startGooglePlayConnection call, so each reconnect replaces the previous
     * client.
     */
    private var billingClient: BillingClient? = null
    /**
     * Stays null until the product query succeeds with a non-empty list; while null, the purchase
     * button only logs.
     */
    private var productDetailsLicense: ProductDetails? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_license_purchase)

        // Back presses go through closeActivity so leaving always plays the same exit animation.
        onBackPressedDispatcher.addCallback(this) { closeActivity() }

        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.scrollMain))

        customDialog = CustomDialog(this)
        purchaseManager = PurchaseManager(this)
        email = purchaseManager.getUserEmail()

        val theme = Theme(this, findViewById(android.R.id.content))
        layoutContentBottom = findViewById(R.id.layoutContentBottom)

        theme.setTextView(R.id.text13)
        theme.setTextView(R.id.text14)
        theme.setTextView(R.id.text15)
        theme.setTextView(R.id.text16)
        theme.setTextView(R.id.text17)
        theme.setTextView(R.id.text18)
        theme.setTextView(R.id.text19)
        theme.setTextView(R.id.text20)
        theme.setTextView(R.id.text21)
        theme.setTextView(R.id.text22)
        theme.setTextView(R.id.text23)
        // Kept in a field because updateMessagePurchased writes the stored order id into it.
        textOrderId = theme.setTextView(R.id.textOrderId)

        buttonPurchase = findViewById(R.id.buttonPurchase)
        buttonPurchase.setOnClickListener { startPurchase() }
        val buttonGoogle = findViewById<Button>(R.id.buttonGoogle)
        val buttonHuawei = findViewById<Button>(R.id.buttonHuawei)
        // Only the Google sign-in path is wired; the Huawei button is hidden and has no listener.
        buttonHuawei.visibility = View.GONE
        buttonGoogle.setOnClickListener {
            restorePurchase = true
            signInWithGoogleCredentials()
        }

        // Must run after layoutContentBottom, textOrderId and buttonPurchase are assigned, because
        // updateMessagePurchased changes their visibility.
        updateMessagePurchased(purchaseManager.isLicensed())

        // The product query is passed as the onConnected callback, so it runs only once billing
        // setup reports OK.
        startGooglePlayConnection(Runnable { queryGooglePlayProducts() })
    }


    /**
     * Only logs; pointer capture has no effect on this screen.
     */
    override fun onPointerCaptureChanged(hasCapture: Boolean) {
        Log.i(TAG, "onPointerCaptureChanged()")
    }


    // Inicia conexão com o serviço do Google.
    private fun startGooglePlayConnection(onConnected: Runnable?) {
        Log.i(TAG, "startGooglePlayConnection()")

        // Enables pending one-time purchases and automatic service reconnection, and registers
        // this activity as the purchases listener.
        billingClient =
            BillingClient.newBuilder(this)
                .enablePendingPurchases(
                    PendingPurchasesParams
                        .newBuilder()
                        .enableOneTimeProducts()
                        .build()
                )
                .enableAutoServiceReconnection()
                .setListener(this)
                .build()

        // Connection is asynchronous; neither callback runs before this method returns.
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                // Clearing the flag makes the next executeServiceRequest build a new client and
                // connect again instead of using this one.
                isServiceConnected = false
                Log.i(TAG, "Try to restart the connection on the next request to"
                         + " Google Play by calling the startConnection() method.")
            }

            override fun onBillingSetupFinished(result: BillingResult) {
                // On any non-OK setup the flag stays false and onConnected is dropped, so the
                // pending request never runs.
                if (result.responseCode == BillingResponseCode.OK) {
                    isServiceConnected = true
                    Log.i(TAG, "BillingClient is ready!")

                    onConnected?.run()
                }
            }
        })
    }


    // Executa uma ação após a conexão com Google estar inicializada.
    private fun executeServiceRequest(runnable: Runnable) {
        Log.i(TAG, "executeServiceRequest()")
        // Example: after a disconnect, queryOwnedLicensePurchase finds the flag false, builds a
        // new client and runs the owned-purchase query from onBillingSetupFinished.
        if (isServiceConnected) {
            runnable.run()
        } else {
            // Retry connection and run it later.
            startGooglePlayConnection(runnable)
        }
    }


    // Consulta produtos que Google disponibilizou para compra.
    private fun queryGooglePlayProducts() {
        Log.i(TAG, "queryGooglePlayProducts()")
        // When called from onCreate's onConnected callback the flag is already true, so the query
        // runs at once without a second connection.
        executeServiceRequest(Runnable { runQueryGooglePlayProductsDeferred(this) })
    }


    private fun runQueryGooglePlayProductsDeferred(activityLicensePurchase: ActivityLicensePurchase) {
        // The callback runs later with both the response code and the product list; nothing is
        // returned here.
        billingClient?.queryProductDetailsAsync(getQueryParams()) { billingResult, result ->
            onQueryProductDetailsResult(this, billingResult, result)
        }
    }


    private fun onQueryProductDetailsResult(
                        activityLicensePurchase: ActivityLicensePurchase,
                        billingResult: BillingResult,
                        result: QueryProductDetailsResult
                    ) {

        if (billingResult.responseCode == BillingResponseCode.OK) {
            // Process product details
            val productDetailsList = result.productDetailsList
            // The query lists a single product id, so the first entry is taken as the license; an
            // empty list leaves productDetailsLicense null.
            if (productDetailsList.isNotEmpty()) {
                activityLicensePurchase.productDetailsLicense = productDetailsList[0]
            } else {
                Log.e(TAG, "queryGooglePlayProducts: skuDetailsList is empty!")
            }
        } else {
            Log.i(TAG, "Failed to access inventory: $billingResult")
        }
    }


    /**
     * The product id must match the one checked in onOwnedPurchasesResult; INAPP marks it as a
     * one-time product rather than a subscription.
     */
    private fun getQueryParams(): QueryProductDetailsParams {
        val product = Product.newBuilder()
            .setProductId("daily_expenses_license")
            .setProductType(ProductType.INAPP)
            .build()

        return QueryProductDetailsParams.newBuilder()
            .setProductList(ImmutableList.of(product))
            .build()
    }


    // Consulta compra de licença que o usuário possui.
    private fun queryOwnedLicensePurchase() {
        Log.i(TAG, "queryOwnedLicensePurchase()")
        // Asks for the one-time purchases the signed-in Play account currently owns.
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(ProductType.INAPP) // Defina o tipo correto de produto
            .build()

        executeServiceRequest(Runnable { queryOwnedPurchasesAsync(this, queryPurchasesParams) })
    }


    private fun queryOwnedPurchasesAsync(
                                    activityLicensePurchase: ActivityLicensePurchase,
                                    queryPurchasesParams: QueryPurchasesParams
                                ) {

        billingClient?.queryPurchasesAsync(queryPurchasesParams) { billingResult, purchases ->
            onOwnedPurchasesResult(billingResult, purchases)
        }
    }


    /**
     * Example: purchases [other item, license] sets found at the second entry and starts the
     * server restore; when the query succeeds but no purchase lists the license id, the error
     * dialog shows the description of the billing result instead.
     */
    private fun onOwnedPurchasesResult(billingResult: BillingResult, purchases: List<Purchase>) {
        if (billingResult.responseCode == BillingResponseCode.OK) {
            var found = false
            if (purchases.isNotEmpty()) {
                for (purchase in purchases) {
                    if (purchase.products.contains("daily_expenses_license")) {
                        found = true
                        break
                    }
                }
            }

            if (found) {
                requestRestoreLicense()

            } else {
                val message = PurchaseManager.describeBillingResult(billingResult)
                showDialogMessageError(message)
            }

        } else {
            Log.w(TAG, "queryOwnedLicensePurchase: " + PurchaseManager.describeBillingResult(billingResult))
            val message = PurchaseManager.describeBillingResult(billingResult)
            showDialogMessageError(message)
        }
    }


    // Inicia processo de compra/assinatura da licença.
    private fun startPurchase() {
        // With an email already stored the sign-in step is skipped; otherwise restorePurchase is
        // cleared so the sign-in result continues into the Play purchase.
        Log.i(TAG, "startPurchase()")

        if (email.isNotEmpty()) {
            startGooglePlayPurchase()

        } else {
            restorePurchase = false
            signInWithGoogleCredentials()
        }
    }


    // Inicia processo de compra/assinatura da licença no Google Play.
    private fun startGooglePlayPurchase() {
        Log.i(TAG, "startGooglePlayPurchase()")

        // If the product query has not finished or failed, tapping purchase only writes a log line
        // and shows nothing to the user.
        if (productDetailsLicense != null) {
            billingGooglePlayFlow()

        } else {
            Log.i(TAG, "skuDetails is null.")
        }
    }


    // Google Play Billing Flow.
    private fun billingGooglePlayFlow() {
        Log.i(TAG, "billingGooglePlayFlow()")
        Log.i(TAG, "productDetailsLicense: $productDetailsLicense")

        // Lista no formato em que o método launchBillingFlow espera.
        val productDetailsParamsList =
            ImmutableList.of(
                ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetailsLicense!!)
                    .build()
            )

        // Only the product is set; no account identifiers are attached to the flow.
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        // launchBillingFlow needs the Activity that will host the Play purchase screen.
        val activity: Activity = this
        // Launch the billing flow
        val billingResult = billingClient?.launchBillingFlow(activity, billingFlowParams)
        // A null result means billingClient was null, and then no error dialog is shown.
        if (billingResult != null) {
            handleBillingFlowResult(billingResult)
        }
    }


    /**
     * Handles only a failed launch; an OK result means the Play screen opened and the real outcome
     * arrives later in onPurchasesUpdated.
     */
    private fun handleBillingFlowResult(billingResult: BillingResult) {
        // You can show the result after the purchase flow completes.
        if (billingResult.responseCode != BillingResponseCode.OK) {
            closeDialogLoading()
            Log.w(TAG, "launchBillingFlow: " + PurchaseManager.describeBillingResult(billingResult))
            val message = PurchaseManager.describeBillingResult(billingResult)
            showDialogMessageError(message)
        }
    }


    // Função acionada após uma compra.
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Log.i(TAG, "onPurchasesUpdated() -> Google Play")
        // The loading dialog is closed first so every branch below starts with no spinner on
        // screen.
        closeDialogLoading()

        when (billingResult.responseCode) {
            BillingResponseCode.OK -> handleGooglePlayPurchases(purchases)

            BillingResponseCode.USER_CANCELED -> {
                Log.i(TAG, "User cancelled the purchase flow.")
                Toast.makeText(this, R.string.message_purchase_01, Toast.LENGTH_SHORT).show()
            }

            // An already-owned license is confirmed by the owned-purchase query, which then
            // validates it with the server by email.
            BillingResponseCode.ITEM_ALREADY_OWNED ->
                queryOwnedLicensePurchase()

            BillingResponseCode.BILLING_UNAVAILABLE -> {
                Log.w(TAG, "Billing unavailable: " + PurchaseManager.describeBillingResult(billingResult))
                val message = PurchaseManager.describeBillingResult(billingResult)
                showDialogMessageError(message)
            }

            else -> {
                Log.w(TAG, PurchaseManager.describeBillingResult(billingResult))
                val message = PurchaseManager.describeBillingResult(billingResult)
                showDialogMessageError(message)
            }
        }
    }


    // Processa compra do Google Play.
    private fun handleGooglePlayPurchases(purchases: List<Purchase>?) {
        // Only PURCHASED entries are acknowledged and registered; pending purchases are skipped
        // here. Google Play requires one-time purchases to be acknowledged or it refunds them.
        if (!purchases.isNullOrEmpty()) {
            for (purchase in purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                    // Confirma a compra ao servidor
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build()

                    // Acknowledgment is asynchronous; each purchase gets its own callback carrying
                    // that purchase.
                    billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                        onAcknowledgePurchaseResult(billingResult, purchase, this)
                    }
                }
            }
        }
    }


    private fun onAcknowledgePurchaseResult(
                            billingResult: BillingResult,
                            purchase: Purchase,
                            activityLicensePurchase: ActivityLicensePurchase
                        ) {
        // Only an OK acknowledgment leads to server registration; any other result ends here with
        // no message.
        if (billingResult.responseCode == BillingResponseCode.OK) {
            Log.i(TAG, "Purchase successful! ($purchase)")

            // The order id may be null, so requestInsertLicense and setOrderId take a nullable
            // value.
            val orderId = purchase.getOrderId()
            val purchaseToken = purchase.getPurchaseToken()
            activityLicensePurchase.requestInsertLicense(orderId, purchaseToken)
        }
    }


    private fun closeActivity() {
        finish()
        // Called after finish so the fade and slide animation applies to this exit.
        overridePendingTransition(R.anim.fade_in, R.anim.bottom_out)
    }


    private fun signInWithGoogleCredentials() {
        Log.i(TAG, "signInWithGoogleCredentials()")
        // The loading dialog is shown before sign-in and closed in onGoogleCredentialsResult,
        // whichever way sign-in ends.
        dialogLoading = DialogLoading.initGoogle(
            this,
            email
        )?.apply { show(supportFragmentManager, "") }

        // Sign-in is asynchronous; the result and account email come back through the callback.
        GoogleCredentialsManager.signIn(this) { success, accountEmail ->
            onGoogleCredentialsResult(success, accountEmail)
        }
    }


    private fun onGoogleCredentialsResult(success: Boolean, accountEmail: String) {
        closeDialogLoading()

        // Example: " user@mail " becomes "user@mail"; a whitespace-only email becomes empty and
        // falls into the empty-email message.
        val emailFound = accountEmail.trim().toString()

        if (success && emailFound.isNotEmpty()) {
            email = emailFound
            purchaseManager.setUserEmail(emailFound)

            // restorePurchase was set by whichever button started the sign-in, so the same result
            // serves both flows.
            if (restorePurchase) {
                requestSearchLicense()

            } else {
                startGooglePlayPurchase()
            }
        } else {
            // A failed sign-in that still returned text shows that untrimmed text after "Error:".
            val errorMessage = if (emailFound.isEmpty()) {
                getString(R.string.message_empty_email)
            } else {
                "Error: $accountEmail"
            }
            showDialogMessageError(errorMessage)
        }
    }


    private fun requestInsertLicense(orderId: String?, purchaseToken: String) {
        Log.i(TAG, "requestInsertLicense()")
        // The server needs an email to tie the license to; without one the purchase is not
        // registered.
        if (email.isBlank()) {
            val message = getString(R.string.message_empty_email)
            showDialogMessageError(message)
            return
        }

        // The loading dialog stays up until onInsertLicenseResult dismisses it.
        showDialogLoading()
        RequestLicense(this)
            .insert(email, orderId, purchaseToken) { success, message ->
                onInsertLicenseResult(orderId, success, message)
            }
    }


    /**
     * On success the license, the one-time purchase marker and the order id are stored, the backup
     * email is saved and the screen switches to purchased before the thanks dialog, whose
     * dismissal finishes the activity.
     */
    private fun onInsertLicenseResult(orderId: String?, success: Boolean, message: String) {
        dialogLoading?.dismiss()
        if (success) {
            purchaseManager.apply {
                setLicense(true)
                setBuyLicenseOnce(true)
                setOrderId(orderId)
                setStore("1")
            }
            saveEmailForBackups(email)
            updateMessagePurchased(true)
            showDialogThanks()
        } else {
            showDialogMessageError(message)
        }
    }


    /**
     * Reached from the owned-purchase check; unlike requestSearchLicense it shows no loading
     * dialog while the server answers.
     */
    private fun requestRestoreLicense() {
        Log.i(TAG, "requestRestoreLicense()")
        if (email.isBlank()) {
            val message = getString(R.string.message_empty_email)
            showDialogMessageError(message)
            return
        }

        purchaseManager.setLicense(true)
        
        RequestLicense(this).validate(email) { found, message ->
            onRestoreLicenseResult(found, message)
        }
    }


    /**
     * Found shows the already-owner dialog, which ends the activity; otherwise the not-found
     * dialog shows the email that was checked.
     */
    private fun onRestoreLicenseResult(found: Boolean, message: String) {
        Log.i(TAG, "found: $found, message: $message")
        if (found) {
            showDialogAlreadyOwner()
            saveEmailForBackups(email)

        } else {
            showDialogNotFound(email)
        }
    }


    /**
     * Reached after a sign-in started from the restore button; the guard catches a blank email
     * before any server call.
     */
    private fun requestSearchLicense() {
        if (email.isBlank()) {
            val message = getString(R.string.message_empty_email)
            showDialogMessageError(message)
            return
        }
        Log.i(TAG, "requestSearchLicense(): $email")
        showDialogLoading()
        RequestLicense(this).validate(email) { found, message ->
            onSearchLicenseResult(found, message)
        }
    }


    /**
     * Three outcomes: found switches the screen to purchased, a non-blank server message is shown
     * as an error, and a blank message with no license falls through to doSomething.
     */
    private fun onSearchLicenseResult(found: Boolean, message: String) {
        dialogLoading?.dismiss()
        if (found) {
            updateMessagePurchased(true)
            showDialogAlreadyOwner()
            saveEmailForBackups(email)

        } else if (message.isNotBlank()) {
            showDialogMessageError(message)

        } else {
            doSomething(email)
        }
    }


    /**
     * Writes the email under "backup_email" in the preferences Functions returns; apply saves it
     * asynchronously, and a blank email leaves the stored value unchanged.
     */
    private fun saveEmailForBackups(email: String) {
        if (email.isNotBlank()) {
            val funct = Functions(this)
            val sharedPreferences = funct.getSharedPreferences()
            val editor = sharedPreferences.edit()
            editor.putString("backup_email", email)
            editor.apply()
        }
    }


    private fun showDialogAlreadyOwner() {
        // The dialog is built 500 ms later on the main looper, not at once.
        Handler(mainLooper).postDelayed(
            { buildAlreadyOwnerDialog(this) },
            500L
        )
    }


    /**
     * The dialog cannot be cancelled and its dismissal finishes the activity, so the OK button is
     * the only way out; the setTextDialog and setButtonDialog lookups go through customDialog
     * after buildDialog, so buildDialog must come first.
     */
    private fun buildAlreadyOwnerDialog(licensePurchase: ActivityLicensePurchase) {
        licensePurchase.run {
            val dialog1 = customDialog
            val dialog = dialog1.buildDialog(R.layout.dialog_information, false)
            dialog.setCancelable(false)
            dialog.setOnDismissListener { finish() }

            val textLine1 = customDialog.setTextDialog(R.id.textLine1)
            val textLine2 = customDialog.setTextDialog(R.id.textLine2)
            val buttonOk = dialog1.setButtonDialog(R.id.buttonOk)

            textLine1.setText(R.string.promo_bought_01)
            textLine2.setText(R.string.promo_bought_02)
            buttonOk.setText(R.string.button_ok)

            buttonOk.setOnClickListener { v -> closeDialogOnClick(dialog, v) }
        }
    }


    /**
     * Dismissing fires the dialog's dismiss listener, which finishes the activity.
     */
    private fun closeDialogOnClick(dialog: Dialog, v: View) {
        dialog.dismiss()
    }


    /**
     * Like the already-owner dialog, it cannot be cancelled and finishing the activity is tied to
     * its dismissal.
     */
    private fun showDialogThanks() {
        val dialog = customDialog.buildDialog(R.layout.dialog_license_purchased, false)
        dialog.setCancelable(false)
        dialog.setOnDismissListener { finish() }

        customDialog.setTextDialog(R.id.text1)
        customDialog.setTextDialog(R.id.text2)

        val textEmail = customDialog.setTextDialog(R.id.textEmail)
        // Reads the email PurchaseManager stored at sign-in, not the email field.
        textEmail.setText(purchaseManager.getUserEmail())

        val buttonClose = customDialog.setButtonDialog(R.id.buttonClose)
        buttonClose.setOnClickListener { dialog.dismiss() }
    }


    private fun showDialogLoading() {
        // Replaces the shared reference, so a later closeDialogLoading dismisses this dialog.
        dialogLoading = DialogLoading.initServer(
                this,
                email,
                R.string.message_progress_07
        )?.apply { show(supportFragmentManager, "") }
    }


    /**
     * The reference is kept after dismissal, so later calls dismiss the same dialog again.
     */
    private fun closeDialogLoading() {
        if (dialogLoading != null) {
            dialogLoading!!.dismiss()
        }
    }


    /**
     * The title is always the try-again string; only the message body changes between callers.
     */
    private fun showDialogMessageError(message: String) {
        customDialog.showDialog(
                R.string.message_error_try_again,
                message,
                R.layout.dialog_attention)
    }


    /**
     * If the license package exists and is valid, opens ActivityLicenseRegister; if it exists but
     * is not valid nothing happens; if it is absent, the not-found dialog appears.
     */
    private fun doSomething(email: String) {
        val function = Functions(this)
        if (function.existPackageLicence()) {
            if (function.isValidLicense()) {
                startActivity(Intent(this, ActivityLicenseRegister::class.java))
                overridePendingTransition(R.anim.bottom_in, R.anim.fade_out)
            }
        } else {
            showDialogNotFound(email)
        }
    }


    private fun showDialogNotFound(email: String) {
        val dialog = DialogLicenseNotFound(this)
        dialog.show(email)
    }


    /**
     * Purchased hides the buy controls and shows the message, plus the stored order id when it is
     * non-empty; the other branch shows the buy controls again and leaves textOrderId as it is.
     */
    private fun updateMessagePurchased(purchased: Boolean) {
        val textMessagePurchased = findViewById<TextView>(R.id.textMessagePurchased)

        if (purchased) {
            textMessagePurchased.visibility = View.VISIBLE
            layoutContentBottom.visibility = View.GONE
            buttonPurchase.visibility = View.GONE

            if (purchaseManager.getOrderId().isNotEmpty()) {
                textOrderId.visibility = View.VISIBLE
                textOrderId.setText(purchaseManager.getOrderId())
            }

        } else {
            textMessagePurchased.visibility = View.GONE
            layoutContentBottom.visibility = View.VISIBLE
            buttonPurchase.visibility = View.VISIBLE
        }
    }
}
