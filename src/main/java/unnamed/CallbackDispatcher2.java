/*
 * Adapts one target object to eight callback interfaces, so a single instance can act as a
 * backup-selection, currency-add, date-update, sign-in, item-click, license, purchase-query or
 * animation listener. Each callback casts target to the type it expects and forwards its
 * arguments. An instance therefore serves only the callbacks whose cast matches the target it was
 * built with; any other callback throws ClassCastException. The mode field matters only to
 * onBackupSelected, and every other callback ignores it.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.android.material.animation.AnimatableView;

import java.util.List;

import mic.app.gastosdiarios.activities.ActivityCurrencyFormat;
import mic.app.gastosdiarios.adapters.recyclerview.ItemClickSupport;
import mic.app.gastosdiarios.dialogs.DialogBackups;
import mic.app.gastosdiarios.dialogs.DialogCalendar;
import mic.app.gastosdiarios.dropbox.DropboxV7;
import mic.app.gastosdiarios.files.SearchBackupsOnDevice;
import mic.app.gastosdiarios.fragments.FragmentCurrencyFormat;
import mic.app.gastosdiarios.fragments.FragmentFrequentRecords;
import mic.app.gastosdiarios.fragments.FragmentIntro01;
import mic.app.gastosdiarios.fragments.FragmentSettings;
import mic.app.gastosdiarios.google.GoogleCredentialsManager;
import mic.app.gastosdiarios.models.ModelFileBackup;
import mic.app.gastosdiarios.server.RequestLicense;
import mic.app.gastosdiarios.utils.PurchaseManager;

public final class CallbackDispatcher2
        implements
        DialogBackups.OnSelectedListener,
        ActivityCurrencyFormat.OnAddCurrencyListener,
        DialogCalendar.OnUpdateDateListener,
        GoogleCredentialsManager.SignInCallback,
        ItemClickSupport.OnItemClickListener,
        RequestLicense.OnFinishedListener,
        PurchasesResponseListener,
        AnimatableView.Listener {
    // Selects the handler for callbacks that are shared by several targets.
    public final int mode;
    /**
     * Receiver of every forwarded call; its runtime type must match the cast in whichever callback
     * fires.
     */
    public final Object target;

    public CallbackDispatcher2(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void add() {
        ((FragmentCurrencyFormat) target).showDialogEdit(true);
    }

    @Override
    public void finish(boolean success, String message) {
        // The license outcome goes to the static PurchaseManager.notifyLicenseResult, with target
        // cast to PurchaseManager.OnFinishedListener.
        PurchaseManager.notifyLicenseResult(
                (PurchaseManager.OnFinishedListener) target,
                success,
                message
        );
    }

    /**
     * Starting the Animator again each time the animatable view reports its end makes the
     * animation replay whenever it finishes.
     */
    @Override
    public void onAnimationEnd() {
        ((Animator) target).start();
    }

    @Override
    public void onBackupSelected(ModelFileBackup backup) {
        // Mode 7 sends the backup to the DropboxV7 instance. Any other value, zero included,
        // treats target as SearchBackupsOnDevice and calls its static handler.
        switch (mode) {
            case 7:
                ((DropboxV7) target).onBackupSelected(backup);
                break;
            default:
                SearchBackupsOnDevice.onBackupSelected((SearchBackupsOnDevice) target, backup);
                break;
        }
    }

    /**
     * Only the clicked adapter position reaches FragmentSettings.select; recyclerView and view are
     * ignored.
     */
    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View view) {
        ((FragmentSettings) target).select(position);
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List purchaseList) {
        // The billing result and the untyped purchase list go to PurchaseManager's static handler,
        // together with the manager itself.
        PurchaseManager.handlePurchasesResult(
                (PurchaseManager) target,
                billingResult,
                purchaseList
        );
    }

    @Override
    public void onResult(boolean signedIn, String message) {
        FragmentIntro01.dispatchGoogleSignInResult(
                (FragmentIntro01) target,
                signedIn,
                message
        );
    }

    /**
     * The date arrives as a String and is passed on as is, with no parsing here.
     */
    @Override
    public void onUpdateDate(String date) {
        ((FragmentFrequentRecords) target).selectStartDate(date);
    }
}
