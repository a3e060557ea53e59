package unnamed;

import android.app.Dialog;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.os.CancellationSignal;
import androidx.transition.FragmentTransitionSupport;
import androidx.transition.Transition;
import androidx.work.ListenableFutureKt;

import com.android.volley.Response;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsTasks;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineStart;

import mic.app.gastosdiarios.activities.ActivityPassword;
import mic.app.gastosdiarios.dialogs.DialogLoading;
import mic.app.gastosdiarios.fragments.FragmentAccounts;
import mic.app.gastosdiarios.server.RequestEmail;
import mic.app.gastosdiarios.server.RequestExchangeRate;
import mic.app.gastosdiarios.server.Services;
import mic.app.gastosdiarios.server.backups.RequestBackupsS3;
import mic.app.gastosdiarios.server.backups.ServerBackupsS3;

import org.json.JSONObject;

/**
 * One callback object standing in for many interfaces. The meaning of target, arg and label
 * depends on which interface method is called and on kind. The constructor must be given values
 * whose runtime types match the casts of the method that will be invoked.
 */
public final class MultiCallback implements Services.OnFinished, Continuation, SynchronizationGuard.CriticalSection, RequestExchangeRate.OnFinished, CancellationSignal.OnCancelListener, CallbackToFutureAdapter.Resolver, Response.Listener {
    public final int kind;
    public final Object target;
    public final Object label;
    public final Object arg;

    /**
     * Argument order here is target, arg, label, while the other constructor takes label before
     * target and arg. Mixing them up swaps label and arg and breaks the casts.
     */
    public MultiCallback(Object target, Object arg, Object label, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.label = label;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Kind 5 reads label as a String and arg as a Function0. Every other kind reads arg as a
        // CoroutineStart and label as a Function2, so the two constructors must fill them
        // differently.
        switch (this.kind) {
            case 5:
                return ListenableFutureKt.d((Executor) this.target, (String) this.label, (Function0) this.arg, completer);
            default:
                return ListenableFutureKt.b((CoroutineContext) this.target, (CoroutineStart) this.arg, (Function2) this.label, completer);
        }
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        // Ignores kind. Any instance given as a CriticalSection needs target, arg and label of
        // these three types.
        return DefaultScheduler.a((DefaultScheduler) this.target, (TransportContext) this.arg, (EventInternal) this.label);
    }

    @Override // androidx.core.os.CancellationSignal.OnCancelListener
    public final void onCancel() {
        // Ignores kind. target and label must both be Runnables and arg a Transition.
        FragmentTransitionSupport.d((Runnable) this.target, (Transition) this.arg, (Runnable) this.label);
    }

    @Override // mic.app.gastosdiarios.server.Services.OnFinished
    public final void onFinish(boolean success, String message) {
        // Kind 0 targets the password screen. Every other kind is taken as the S3 public URL
        // result, and there label and arg keep the same types but are passed in a different order.
        switch (this.kind) {
            case 0:
                ActivityPassword.setLoadingMessage((ActivityPassword) this.target, (DialogLoading) this.arg, (String) this.label, success, message);
                return;
            default:
                ServerBackupsS3.onPublicUrlResult((ServerBackupsS3) this.target, (String) this.label, (Dialog) this.arg, success, message);
                return;
        }
    }

    @Override // mic.app.gastosdiarios.server.RequestExchangeRate.OnFinished
    public final void onFinish(boolean success, String message, double rate) {
        // Ignores kind. label is the currency String and arg the progress Dialog, passed on with
        // the rate.
        FragmentAccounts.invokeUpdateRates((FragmentAccounts) this.target, (String) this.label, (Dialog) this.arg, success, message, rate);
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object response) {
        // Kind 7 expects a raw byte[] response. Any other kind expects a JSONObject, so one
        // listener instance serves one request type only.
        switch (this.kind) {
            case 7:
                RequestBackupsS3.onDownloadData((RequestBackupsS3) this.target, (String) this.label, (Services.OnFinished) this.arg, (byte[]) response);
                return;
            default:
                RequestEmail.onSendPasswordResponse((RequestEmail) this.target, (Services.OnFinished) this.arg, (String) this.label, (JSONObject) response);
                return;
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        // Ignores kind. The AtomicBoolean in arg is shared with the completion source in target
        // and the token source in label.
        return CrashlyticsTasks.a((TaskCompletionSource) this.target, (AtomicBoolean) this.arg, (CancellationTokenSource) this.label, task);
    }

    public MultiCallback(int kind, String label, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.label = label;
        this.arg = arg;
    }
}
