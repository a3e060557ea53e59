/*
 * Implements twelve callback interfaces from billing, Volley, Play Services tasks, credentials,
 * Tink, WorkManager, datatransport and the app's own server and sign-in code. Each callback
 * becomes a static call that receives the two objects stored at construction plus the callback's
 * own arguments. Where one interface method serves several purposes, the action code picks the
 * target; methods with a single target ignore it. The stored objects are plain Object and are cast
 * only when used, so the creator must pair each action with objects of the matching types.
 */
package unnamed;

import ads_mobile_sdk.wx2;

import android.content.Context;
import android.os.CancellationSignal;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController;
import androidx.privacysandbox.ads.adservices.java.internal.CoroutineAdapterKt;
import androidx.work.WorkerKt;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.crypto.tink.internal.KeysetHandleInterface;
import com.google.crypto.tink.internal.PrimitiveRegistry;
import com.google.crypto.tink.internal.PrimitiveWrapper;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.Deferred;

import mic.app.gastosdiarios.activities.ActivityDailyExpenses4Login;
import mic.app.gastosdiarios.activities.ActivityLicensePurchase;
import mic.app.gastosdiarios.activities.ActivityStore;
import mic.app.gastosdiarios.dialogs.DialogLoading;
import mic.app.gastosdiarios.dialogs.DialogShare;
import mic.app.gastosdiarios.fragments.FragmentIntro01;
import mic.app.gastosdiarios.google.DriveV3;
import mic.app.gastosdiarios.google.GoogleCredentialsManager;
import mic.app.gastosdiarios.server.RequestExchangeRate;
import mic.app.gastosdiarios.server.RequestLicense;
import mic.app.gastosdiarios.server.ServerDailyExpenses4;
import mic.app.gastosdiarios.server.Services;

import org.json.JSONObject;

public final class CallbackAdapter implements ServerDailyExpenses4.OnResponseUser, GoogleCredentialsManager.SignInCallback, AcknowledgePurchaseResponseListener, RequestLicense.OnFinishedListener, CallbackToFutureAdapter.Resolver, OnFailureListener, Services.OnFinished, PrimitiveWrapper.PrimitiveFactory, Response.Listener, Response.ErrorListener, SynchronizationGuard.CriticalSection, OnCompleteListener {
    /**
     * One code space shared by all interface methods: the switches name 2, 3, 5 to 9, 11, 14, 18
     * and 20. Each method sends every value it does not name to its default branch, so the code
     * only has meaning together with the interface through which the instance is called.
     */
    public final int action;
    /**
     * Payload whose type depends on the action and the interface in use; see the cast at each call
     * site.
     */
    public final Object first;
    public final Object second;

    public CallbackAdapter(int i6, Object obj, Object obj2) {
        this.action = i6;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Fills the same fields with the argument order changed and the second value typed as String,
     * which suits callers that supply a message or identifier.
     */
    public CallbackAdapter(Object obj, int i6, String str) {
        this.action = i6;
        this.second = str;
        this.first = obj;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.action) {
            case 5:
                return CoroutineAdapterKt.a((Deferred) this.first, this.second, completer);
            case 20:
                return WorkerKt.c((Executor) this.first, (Function0) this.second, completer);
            default:
                return ads_mobile_sdk.jg.a((Context) this.first, (ads_mobile_sdk.f7) this.second, completer);
        }
    }

    @Override // com.google.crypto.tink.internal.PrimitiveWrapper.PrimitiveFactory
    public Object create(KeysetHandleInterface.Entry entry) throws GeneralSecurityException {
        return PrimitiveRegistry.a((PrimitiveRegistry) this.first, (PrimitiveWrapper) this.second, entry);
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public Object execute() {
        int i6 = this.action;
        Uploader uploader = (Uploader) this.first;
        switch (i6) {
            case 18:
                return Uploader.e(uploader, (Iterable) this.second);
            default:
                return Uploader.h(uploader, (HashMap) this.second);
        }
    }

    @Override // mic.app.gastosdiarios.server.RequestLicense.OnFinishedListener
    public void finish(boolean z10, final String str) {
        switch (this.action) {
            case 3:
                ActivityLicensePurchase.onInsertLicenseResult((ActivityLicensePurchase) this.first, (String) this.second, z10, str);
                return;
            default:
                FragmentIntro01.onLicenseSearched((FragmentIntro01) this.first, (String) this.second, z10, str);
                return;
        }
    }

    @Override // com.android.billingclient.api.AcknowledgePurchaseResponseListener
    public void onAcknowledgePurchaseResponse(final BillingResult billingResult) {
        switch (this.action) {
            case 2:
                ActivityLicensePurchase.onAcknowledgePurchaseResult((Purchase) this.first, (ActivityLicensePurchase) this.second, billingResult);
                return;
            default:
                ActivityStore.onPurchaseAcknowledged((ActivityStore) this.first, (Purchase) this.second, billingResult);
                return;
        }
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        ((wx2) this.first).a((TaskCompletionSource) this.second, task);
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError error) {
        ServerDailyExpenses4.onSearchUserError((JSONObject) this.first, (ServerDailyExpenses4.OnResponseUser) this.second, error);
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception e10) {
        switch (this.action) {
            case 6:
                CredentialProviderBeginSignInController.j((CredentialProviderBeginSignInController) this.first, (CancellationSignal) this.second, e10);
                return;
            case 7:
                CredentialProviderCreatePasswordController.k((CredentialProviderCreatePasswordController) this.first, (CancellationSignal) this.second, e10);
                return;
            case 8:
                CredentialProviderCreatePublicKeyCredentialController.v((CredentialProviderCreatePublicKeyCredentialController) this.first, (CancellationSignal) this.second, e10);
                return;
            case 9:
                CredentialProviderGetSignInIntentController.l((CredentialProviderGetSignInIntentController) this.first, (CancellationSignal) this.second, e10);
                return;
            case 11:
                DriveV3.onFailureMessage((String) this.second, (DriveV3) this.first, e10);
                return;
            default:
                SignalCredentialStateController.i(e10, (Executor) this.first, (CredentialManagerCallback) this.second);
                return;
        }
    }

    @Override // mic.app.gastosdiarios.server.Services.OnFinished
    public void onFinish(boolean z10, String str) {
        DialogShare.onMailSendResult((DialogShare) this.first, (DialogLoading) this.second, z10, str);
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(Object obj) {
        int i6 = this.action;
        Object obj2 = this.second;
        Object obj3 = this.first;
        switch (i6) {
            case 14:
                RequestExchangeRate.onRateResponse((String) obj2, (RequestExchangeRate.OnFinished) obj3, (JSONObject) obj);
                return;
            default:
                ServerDailyExpenses4.onSearchUserResponse((ServerDailyExpenses4) obj3, (ServerDailyExpenses4.OnResponseUser) obj2, (JSONObject) obj);
                return;
        }
    }

    @Override // mic.app.gastosdiarios.server.ServerDailyExpenses4.OnResponseUser
    public void onResponse(boolean z10, boolean z11, final String str, int i6, int i10) {
        ActivityDailyExpenses4Login.handleSearchUserResult((ActivityDailyExpenses4Login) this.first, (String) this.second, z10, z11, str, i6, i10);
    }

    @Override // mic.app.gastosdiarios.google.GoogleCredentialsManager.SignInCallback
    public void onResult(final boolean z10, final String str) {
        ActivityDailyExpenses4Login.handleGoogleSignInResult((ActivityDailyExpenses4Login) this.first, (DialogLoading) this.second, z10, str);
    }
}
