package unnamed;

import android.view.View;

import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.CredentialProviderGetDigitalCredentialController;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.ump.ConsentInformation;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ClosingFuture;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.concurrent.ExecutionException;

import kotlin.jvm.functions.Function1;

import mic.app.gastosdiarios.activities.ActivityDailyExpenses4Login;
import mic.app.gastosdiarios.activities.ActivitySplash;
import mic.app.gastosdiarios.ads_next_gen.RewardedManager;
import mic.app.gastosdiarios.dialogs.DialogShare;
import mic.app.gastosdiarios.files.BackupManager;
import mic.app.gastosdiarios.google.DriveV3;
import mic.app.gastosdiarios.server.ServerDailyExpenses4;
import mic.app.gastosdiarios.server.Services;
import mic.app.gastosdiarios.server.backups.RequestBackups;

import org.json.JSONException;

/**
 * One adapter class serves many unrelated callback interfaces; mode selects the behaviour for the
 * interfaces that switch on it, and target is the object each call is forwarded to. The caller
 * must pair each mode with a target of the type that branch casts to, or the cast throws
 * ClassCastException when the callback fires.
 */
public final class CallbackAdapter2 implements ServerDailyExpenses4.OnResponseServer, SplashScreen.KeepOnScreenCondition, Services.OnSearchFinished, AccessibilityViewCommand, ClosingFuture.AsyncClosingFunction, ConsentInformation.OnConsentInfoUpdateSuccessListener, OnSuccessListener, OnFailureListener, ObjectConstructor, Deferred.DeferredHandler, Continuation, RewardedManager.OnFinishedListener {
    /**
     * Only construct, onSuccess and then read this value; every other interface method ignores it
     * and always forwards to one fixed handler.
     */
    public final int mode;
    public final Object target;

    /**
     * Neither argument is checked here, so a wrong mode or target type only shows up when the
     * callback runs.
     */
    public CallbackAdapter2(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    /**
     * Ignores mode; target must be an AsyncFunction.
     */
    @Override // com.google.common.util.concurrent.ClosingFuture.AsyncClosingFunction
    public final ClosingFuture apply(ClosingFuture.DeferredCloser closer, Object obj) throws IOException, ExecutionException {
        return ClosingFuture.a((AsyncFunction) this.target, closer, obj);
    }

    /**
     * Mode 8 treats target as a Class; every other mode treats it as a Constructor, so a mode
     * other than 8 with a Class target fails the cast.
     */
    @Override // com.google.gson.internal.ObjectConstructor
    public final Object construct() {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 8:
                return ConstructorConstructor.e((Class) obj);
            default:
                return ConstructorConstructor.s((Constructor) obj);
        }
    }

    /**
     * Ignores mode; target must be a CrashlyticsNativeComponentDeferredProxy.
     */
    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public final void handle(Provider provider) {
        CrashlyticsNativeComponentDeferredProxy.b((CrashlyticsNativeComponentDeferredProxy) this.target, provider);
    }

    /**
     * Ignores mode; the fully qualified name refers to the app's own ConsentInformation class, not
     * the imported UMP interface of the same simple name.
     */
    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener
    public final void onConsentInfoUpdateSuccess() {
        mic.app.gastosdiarios.ads_next_gen.ConsentInformation.onConsentInfoUpdated((mic.app.gastosdiarios.ads_next_gen.ConsentInformation) this.target);
    }

    /**
     * Ignores mode; target must be a Function1 that receives the failure.
     */
    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        mic.app.gastosdiarios.ads_next_gen.ConsentInformation.onTaskFailure((Function1) this.target, exc);
    }

    /**
     * Ignores mode; target must be a RequestBackups.
     */
    @Override
    public final void onFinish(boolean success, String message, boolean flag) {
        BackupManager.onBackupsSearchFinished((RequestBackups) this.target, success, message, flag);
    }

    /**
     * Ignores mode; target must be the login activity.
     */
    @Override // mic.app.gastosdiarios.server.ServerDailyExpenses4.OnResponseServer
    public final void onResponse(boolean z, String str) {
        ActivityDailyExpenses4Login.onServerResponse((ActivityDailyExpenses4Login) this.target, z, str);
    }

    /**
     * Each case forwards the task result to a different handler, with a different expected target
     * type. Modes not listed, including 26 and any value below 6 or above 28 that has no case,
     * fall through to the create-folder dispatch in the default branch, so an unexpected mode is
     * not rejected.
     */
    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        int i = this.mode;
        Object callback = this.target;
        switch (i) {
            case 6:
                mic.app.gastosdiarios.ads_next_gen.ConsentInformation.onTaskSuccess((BlockFunction) callback, obj);
                return;
            case 13:
                CreateDigitalCredentialController.e((SwitchFunction1) callback, obj);
                return;
            case 14:
                CreatePasswordCredentialController.n((SwitchFunction1) callback, obj);
                return;
            case 15:
                CreatePublicKeyCredentialController.v((RestoreCredentialCallback) callback, obj);
                return;
            case 16:
                CredentialProviderBeginSignInController.s((SwitchFunction1) callback, obj);
                return;
            case 17:
                CredentialProviderCreatePasswordController.f((SwitchFunction1) callback, obj);
                return;
            case 18:
                CredentialProviderCreatePublicKeyCredentialController.e((SwitchFunction1) callback, obj);
                return;
            case 19:
                CredentialProviderCreateRestoreCredentialController.e((RestoreCredentialCallback) callback, obj);
                return;
            case 20:
                CredentialProviderGetDigitalCredentialController.h((SwitchFunction1) callback, obj);
                return;
            case 21:
                CredentialProviderGetRestoreCredentialController.f((RestoreCredentialCallback) callback, obj);
                return;
            case 22:
                CredentialProviderGetSignInIntentController.n((SwitchFunction1) callback, obj);
                return;
            case 23:
                CredentialProviderPlayServicesImpl.$r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8((CredentialCompletionFunction) callback, obj);
                return;
            case 24:
                CredentialProviderPlayServicesImpl.$r8$lambda$NQbSk4pvJcM237tlhW3qXRMIF0Y((ClearStateCallbackAdapter) callback, obj);
                return;
            case 25:
                CredentialProviderPlayServicesImpl.$r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc((CredentialSignalCallback) callback, obj);
                return;
            case 27:
                DriveV3.dispatchSearchAppFolderResult((DriveV3Function) callback, obj);
                return;
            case 28:
                DriveV3.dispatchSignInResult((DriveV3Function) callback, obj);
                return;
            default:
                DriveV3.dispatchCreateFolderResult((DriveV3Function) callback, obj);
                return;
        }
    }

    /**
     * Ignores mode; target must be the drag handle view, and the returned boolean is passed
     * straight back as the accessibility result.
     */
    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        return BottomSheetDragHandleView.a((BottomSheetDragHandleView) this.target, view, commandArguments);
    }

    /**
     * Ignores mode; target must be a DialogShare.
     */
    @Override
    public final void setFinished(boolean z) {
        DialogShare.onRewardedResult((DialogShare) this.target, z);
    }

    /**
     * Ignores mode; the splash screen stays visible for as long as this returns true, so it is
     * polled rather than called once.
     */
    @Override // androidx.core.splashscreen.SplashScreen.KeepOnScreenCondition
    public final boolean shouldKeepOnScreen() {
        return ActivitySplash.isKeepSplashScreen((ActivitySplash) this.target);
    }

    /**
     * Mode 11 expects a Runnable target; every other mode expects a SuccessContinuation.
     */
    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) throws InterruptedException, ExecutionException, JSONException {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 11:
                return CrashlyticsWorker.d((Runnable) obj, task);
            default:
                return CrashlyticsWorker.e((SuccessContinuation) obj, task);
        }
    }
}
