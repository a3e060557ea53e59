/*
 * Adapts one stored object to many unrelated callback interfaces, so a single instance can be
 * handed to a view, a task, a network client, a database factory, a reward callback or a
 * synchronization guard. Each callback method casts the shared target to the type it needs and
 * forwards its arguments, together with that target, to a static helper, returning whatever the
 * helper returns. The mode number is read only by the critical-section callback, where it selects
 * which of four routines runs; every other callback ignores it. A caller must pair the target with
 * the callback that will actually be invoked, since a mismatched target fails with a
 * ClassCastException on the first call.
 */
package unnamed;

import ads_mobile_sdk.jt1;
import ads_mobile_sdk.my0;
import ads_mobile_sdk.nt1;
import ads_mobile_sdk.pk1;

import android.content.Context;
import android.text.StaticLayout;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;
import androidx.work.impl.WorkDatabase;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.material.internal.StaticLayoutBuilderConfigurer;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.internal.common.Utils;

import java.util.concurrent.CountDownLatch;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.tasks.TasksKt;

import mic.app.gastosdiarios.graphics.ViewCharts;
import mic.app.gastosdiarios.utils.UpdateManager;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

public final class CallbackDispatcher implements OnCompleteListener, StaticLayoutBuilderConfigurer, OnSuccessListener, SynchronizationGuard.CriticalSection, EventListener.Factory, Continuation, OnApplyWindowInsetsListener, WebViewCompat.WebViewStartUpCallback, SupportSQLiteOpenHelper.Factory, OnUserEarnedRewardListener, pk1 {
    /**
     * Receiver for whichever callback fires; its runtime type must match the cast in that
     * callback, and it is never reassigned after construction.
     */
    public final Object target;
    /**
     * Only execute consults this value; 3, 4 and 5 pick specific routines and any other number
     * falls through to the default branch.
     */
    public final int mode;

    public CallbackDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // ads_mobile_sdk.pk1
    public final void a(MotionEvent motionEvent) {
        // Passes the touch event through unchanged; the stored target must be a jt1 or the cast
        // throws.
        nt1.a((jt1) this.target, motionEvent);
    }

    @Override // com.google.android.material.internal.StaticLayoutBuilderConfigurer
    public final void configure(StaticLayout.Builder builder) {
        TextInputLayout.b((TextInputLayout) this.target, builder);
    }

    @Override // androidx.sqlite.db.SupportSQLiteOpenHelper.Factory
    public final SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return ((WorkDatabase.Companion) null).a((Context) this.target, configuration);
    }

    @Override // okhttp3.EventListener.Factory
    public final EventListener create(Call call) {
        // Combines the stored listener with the given call, so one factory instance can produce a
        // listener for each call it is asked about.
        return Util.b((EventListener) this.target, call);
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        int mode = this.mode;
        Object target = this.target;
        // Values are matched against 3, 4 and 5 only; for example mode 0 and mode 7 both reach the
        // default branch.
        switch (mode) {
            case 3:
                return ((EventStore) target).cleanUp();
            case 4:
                return ((ClientHealthMetricsStore) target).loadClientMetrics();
            case 5:
                return Uploader.c((Uploader) target);
            default:
                // The default branch also receives modes 0, 1, 2 and negatives, so for any of them
                // the target must be a WorkInitializer.
                return WorkInitializer.a((WorkInitializer) target);
        }
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return ViewCharts.applyWindowInsets((ViewCharts) this.target, view, windowInsetsCompat);
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // The stored object must be a CompletableDeferred; the completed task is forwarded with it
        // and nothing is returned to the caller.
        TasksKt.b((CompletableDeferred) this.target, task);
    }

    @Override // androidx.webkit.WebViewCompat.WebViewStartUpCallback
    public final void onSuccess(WebViewStartUpResult webViewStartUpResult) {
        // The target must itself be a WebViewStartUpCallback; the start-up result is forwarded
        // with it unchanged.
        WebViewCompat.c((WebViewCompat.WebViewStartUpCallback) this.target, webViewStartUpResult);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        // The successful result is forwarded without being cast or inspected; only the target is
        // cast.
        UpdateManager.onCheckSuccess((UpdateCheckListener) this.target, result);
    }

    @Override // com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener
    public final void onUserEarnedReward(RewardItem rewardItem) {
        my0.a((my0) this.target, rewardItem);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        // The helper's value becomes the continuation's result; the target must be a
        // CountDownLatch.
        return Utils.a((CountDownLatch) this.target, task);
    }
}
