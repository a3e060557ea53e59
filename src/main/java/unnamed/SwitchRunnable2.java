/*
 * A Runnable that makes one deferred call, chosen by caseId, into app screens, androidx, Guava,
 * Firebase Crashlytics, Chromium networking or the ads SDK, passing the two objects stored at
 * construction. The cases include save animations, fragment strict mode violations, job and
 * location callbacks, cache removal notices, font and credential callbacks, and web view start-up.
 * Each instance makes the same one call every time run is invoked.
 */
package unnamed;

import ads_mobile_sdk.i03;
import ads_mobile_sdk.jt1;
import ads_mobile_sdk.qh2;
import ads_mobile_sdk.vb3;

import android.app.job.JobParameters;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool;
import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.core.util.Consumer;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.SignalCredentialStateResponse;
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.room.TransactionExecutor;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.background.greedy.TimeLimiter;

import com.daimajia.androidanimations.library.Techniques;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.button.MaterialButton;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalListeners;
import com.google.common.cache.RemovalNotification;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;

import java.util.List;
import java.util.concurrent.BlockingQueue;

import mic.app.gastosdiarios.dialogs.datetime.time.RadialPickerLayout;
import mic.app.gastosdiarios.fragments.FragmentAddExpense;
import mic.app.gastosdiarios.fragments.FragmentAddIncome;
import mic.app.gastosdiarios.fragments.FragmentCurrencyFormat;
import mic.app.gastosdiarios.fragments.FragmentTransfer;
import mic.app.gastosdiarios.taptargetview.ViewTapTarget;

import org.chromium.net.impl.JavaUploadDataSinkBase;

public final class SwitchRunnable2 implements Runnable {
    public final int caseId;
    public final Object first;
    public final Object second;

    /**
     * The constructor takes caseId first. A mismatch between caseId and the stored types shows up
     * only when run casts, as a ClassCastException.
     */
    public SwitchRunnable2(int caseId, Object first, Object second) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int caseId = this.caseId;
        Object second = this.second;
        Object first = this.first;
        switch (caseId) {
            case 0:
                // Cases 0, 1 and 5 pass a Techniques value to the save animation methods of the
                // expense, income and transfer fragments.
                FragmentAddExpense.runSaveAnimation((FragmentAddExpense) first, (Techniques) second);
                return;
            case 1:
                FragmentAddIncome.onSaveAnimationStart((FragmentAddIncome) first, (Techniques) second);
                return;
            case 2:
                FragmentCurrencyFormat.scrollToSelectedCurrency((FragmentCurrencyFormat) first, (ListView) second);
                return;
            case 3:
                // Cases 3 and 4 both take a fragment Violation in second; case 3 takes the Policy
                // in first and case 4 a String.
                FragmentStrictMode.b((FragmentStrictMode.Policy) first, (Violation) second);
                return;
            case 4:
                FragmentStrictMode.a((String) first, (Violation) second);
                return;
            case 5:
                FragmentTransfer.runSaveAnimation((FragmentTransfer) first, (Techniques) second);
                return;
            // Case 6 stores the text in first and the Runnable in second, but c takes the Runnable
            // first, so the order is swapped here.
            case 6: {
                String text = (String) first;
                JavaUploadDataSinkBase.c((Runnable) second, text);
                return;
            }
            case 7:
                JobInfoSchedulerService.a((JobInfoSchedulerService) first, (JobParameters) second);
                return;
            case 8:
                LocationManagerCompat.a((Consumer) first, (Location) second);
                return;
            case 9:
                MaterialButton.e((MaterialButton) first, (Runnable) second);
                return;
            case 10:
                MoreExecutors.c((BlockingQueue) first, (ListenableFuture) second);
                return;
            case 11:
                // Case 11 needs a Boolean array rather than a boolean array, because the cast is
                // to Boolean[].
                RadialPickerLayout.runDelayedUpdate((RadialPickerLayout) first, (Boolean[]) second);
                return;
            case 12:
                RemovalListeners.b((RemovalListener) first, (RemovalNotification) second);
                return;
            case 13:
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) first, (Typeface) second);
                return;
            case 14:
                SignalCredentialStateController.f((CredentialManagerCallback) first, (SignalCredentialStateResponse) second);
                return;
            case 15:
                TimeLimiter.a((TimeLimiter) first, (StartStopToken) second);
                return;
            case 16:
                // Case 16 reverses the order of cases 9 and 19: the Runnable is in first and the
                // TransactionExecutor in second.
                TransactionExecutor.a((Runnable) first, (TransactionExecutor) second);
                return;
            case 17:
                TrustedWebActivityServiceConnectionPool.a((TrustedWebActivityServiceConnectionPool) first, (Uri) second);
                return;
            case 18:
                UserMetadata.b((UserMetadata) first, (List) second);
                return;
            case 19:
                ViewTapTarget.invokeOnReady((ViewTapTarget) first, (Runnable) second);
                return;
            case 20:
                ViewTransition.a((ViewTransition) first, (View[]) second);
                return;
            case 21:
                WebViewCompat.d((WebViewCompat.WebViewStartUpCallback) first, (WebViewStartUpResult) second);
                return;
            case 22:
                ((i03) first).b((qh2) second);
                return;
            case 23:
                jt1.a((jt1) first, (String) second);
                return;
            // Any caseId below 0 or above 23 runs this call, which needs an Integer in first and a
            // Runnable in second; for example, caseId 24 ends here.
            default:
                vb3.a((Integer) first, (Runnable) second);
                return;
        }
    }
}
