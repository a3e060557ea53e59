package unnamed;

import android.animation.Animator;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.datatransport.Transformer;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.ads.mobile.sdk.h5.H5AdsWebViewClient;
import com.google.android.libraries.ads.mobile.sdk.h5.OnH5AdsEventListener;
import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.material.animation.AnimatableView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;

import java.io.IOException;
import java.util.List;

import mic.app.gastosdiarios.activities.ActivityCurrencyFormat;
import mic.app.gastosdiarios.adapters.recyclerview.ItemClickSupport;
import mic.app.gastosdiarios.ads_next_gen.RewardedManager;
import mic.app.gastosdiarios.dialogs.DialogBackups;
import mic.app.gastosdiarios.dialogs.DialogCalendar;
import mic.app.gastosdiarios.dropbox.DropboxV7;
import mic.app.gastosdiarios.files.SearchBackupsOnDevice;
import mic.app.gastosdiarios.fragments.FragmentCurrencyFormat;
import mic.app.gastosdiarios.fragments.FragmentFrequentRecords;
import mic.app.gastosdiarios.fragments.FragmentIntro01;
import mic.app.gastosdiarios.fragments.FragmentSettings;
import mic.app.gastosdiarios.google.DriveV3;
import mic.app.gastosdiarios.google.GoogleCredentialsManager;
import mic.app.gastosdiarios.models.ModelFileBackup;
import mic.app.gastosdiarios.server.RequestExchangeRate;
import mic.app.gastosdiarios.server.RequestLicense;
import mic.app.gastosdiarios.server.ServerDailyExpenses4;
import mic.app.gastosdiarios.utils.PurchaseManager;

import org.chromium.net.impl.JavaUrlRequestUtils;
import org.chromium.net.impl.VersionSafeCallbacks;

/**
 * One class serves many callback interfaces; each instance is built for one of them, and target
 * must be the type cast in that method. Mode only matters in methods that switch on it.
 */
public final class CallbackDispatcher2
        implements
        OnSuccessListener,
        DialogBackups.OnSelectedListener,
        Transformer,
        ActivityCurrencyFormat.OnAddCurrencyListener,
        DialogCalendar.OnUpdateDateListener,
        GoogleCredentialsManager.SignInCallback,
        ItemClickSupport.OnItemClickListener,
        OnH5AdsEventListener,
        InputConnectionCompat.OnCommitContentListener,
        JavaUrlRequestUtils.CheckedRunnable,
        CanvasCompat.CanvasOperation,
        MaterialShapeDrawable.OnCornerSizeChangeListener,
        RequestLicense.OnFinishedListener,
        PurchasesResponseListener,
        Deferred.DeferredHandler,
        Response.ErrorListener,
        OnUserEarnedRewardListener,
        AnimatableView.Listener,
        Continuation {
    // Selects the handler for callbacks that are shared by several targets.
    public final int mode;
    public final Object target;

    public CallbackDispatcher2(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void add() {
        FragmentCurrencyFormat.onNewCurrencyClick((FragmentCurrencyFormat) target);
    }

    @Override
    public void finish(boolean success, String message) {
        PurchaseManager.notifyLicenseResult(
                (PurchaseManager.OnFinishedListener) target,
                success,
                message
        );
    }

    @Override
    public void handle(Provider provider) {
        RemoteConfigDeferredProxy.a((CrashlyticsRemoteConfigListener) target, provider);
    }

    /**
     * Restarts the stored animator whenever the animated view reports its animation ended, so
     * target must be an Animator.
     */
    @Override
    public void onAnimationEnd() {
        ((Animator) target).start();
    }

    @Override
    public void onBackupSelected(ModelFileBackup backup) {
        // Only mode 7 goes to Dropbox; every other mode is treated as a device backup search.
        switch (mode) {
            case 7:
                DropboxV7.onBackupSelected((DropboxV7) target, backup);
                break;
            default:
                SearchBackupsOnDevice.onBackupSelected((SearchBackupsOnDevice) target, backup);
                break;
        }
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat contentInfo, int flags, Bundle opts) {
        return InputConnectionCompat.a(
                (View) target,
                contentInfo,
                flags,
                opts
        );
    }

    @Override
    public void onCornerSizeChange(float cornerSize) {
        MaterialButton.f((MaterialButton) target, cornerSize);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only mode 23 reports an exchange-rate error; all other modes go to the database-send
        // error handler.
        switch (mode) {
            case 23:
                RequestExchangeRate.onRateError((RequestExchangeRate.OnFinished) target, error);
                break;
            default:
                ServerDailyExpenses4.onSendDatabaseError(
                        (ServerDailyExpenses4.OnResponseServer) target,
                        error
                );
        }
    }

    @Override
    public void onH5AdsEvent(String message) {
        H5AdsWebViewClient.b((H5AdsWebViewClient) target, message);
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View view) {
        FragmentSettings.onItemSelected((FragmentSettings) target, recyclerView, position, view);
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List purchaseList) {
        PurchaseManager.handlePurchasesResult(
                (PurchaseManager) target,
                billingResult,
                purchaseList
        );
    }

    @Override
    public void onResult(boolean signedIn, String message) {
        FragmentIntro01.onGoogleSignInResult(
                (FragmentIntro01) target,
                signedIn,
                message
        );
    }

    @Override
    public void onSuccess(Object object) {
        // Modes 0 to 6 route Drive results; the casts differ per mode, so target must match the
        // mode chosen at construction. Mode 13 goes to credential retrieval and any other unlisted
        // value reaches the credential-state signal controller.
        switch (mode) {
            case 0:
                DriveV3.dispatchSearchFileResult((DriveV3Function) target, object);
                break;
            case 1:
                DriveV3.dispatchNewFileResult((DriveV3Function) target, object);
                break;
            case 2:
                DriveV3.dispatchListResult((DriveV3Function) target, object);
                break;
            case 3:
                DriveV3.dispatchRenameResult((DriveV3Function) target, object);
                break;
            case 4:
                DriveV3.dispatchDownloadResult((RestoreCredentialCallback) target, object);
                break;
            case 5:
                DriveV3.dispatchDeleteResult((SwitchFunction1) target, object);
                break;
            case 6:
                DriveV3.dispatchOverwriteResult((DriveV3Function) target, object);
                break;
            case 13:
                GetCredentialController.f((RestoreCredentialCallback) target, object);
                break;
            default:
                SignalCredentialStateController.e((SwitchingFunction1) target, object);
        }
    }

    @Override
    public void onUpdateDate(String date) {
        FragmentFrequentRecords.onCalendarDateUpdate((FragmentFrequentRecords) target, date);
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        RewardedManager.onRewardEarned(
                (RewardedManager) target,
                rewardItem
        );
    }

    /**
     * Closes the wrapped upload data provider; an IOException from close propagates to the caller.
     */
    @Override
    public void run() throws IOException {
        ((VersionSafeCallbacks.UploadDataProviderWrapper) target).close();
    }

    @Override
    public void run(Canvas canvas) {
        // Only mode 17 draws through the maskable frame layout; all other modes draw the
        // navigation view.
        switch (mode) {
            case 17:
                MaskableFrameLayout.b((MaskableFrameLayout) target, canvas);
                break;
            default:
                NavigationView.b((NavigationView) target, canvas);
        }
    }

    @Override
    public Object then(Task task) {
        return SessionReportingCoordinator.b(
                (SessionReportingCoordinator) target,
                task
        );
    }

    @Override
    public Object apply(Object input) {
        // The input must be a SessionEvent or the cast throws.
        return EventGDTLogger.a(
                (EventGDTLogger) target,
                (SessionEvent) input
        );
    }
}
