/*
 * Packs a deferred call into a Runnable. It stores a target and two arguments as plain Objects
 * plus a kind, and run casts them back to the types the chosen branch needs before making one
 * method call. The three constructors take the same values in different parameter orders, and the
 * role of first and second depends on the branch rather than on the field names. If a branch casts
 * a non-null stored object to a type it does not have, the ClassCastException comes only when run
 * executes, not at construction.
 */
package unnamed;

import ads_mobile_sdk.m03;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpConfig;
import androidx.work.WorkerParameters;
import androidx.work.impl.Processor;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkLauncherImpl;
import androidx.work.impl.WorkerWrapper;

import com.dropbox.core.android.AuthActivity;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonPlacement;

import java.util.HashMap;
import java.util.Map;

import mic.app.gastosdiarios.ads_next_gen.AdSlot;
import mic.app.gastosdiarios.ads_next_gen.BannerManager$getItemBanner$2;
import mic.app.gastosdiarios.dropbox.DropboxV7;
import mic.app.gastosdiarios.fragments.FragmentAccounts;
import mic.app.gastosdiarios.taptargetview.TapTarget;
import mic.app.gastosdiarios.taptargetview.TapTargetView;

import org.chromium.net.impl.JavaUploadDataSinkBase;
import org.chromium.net.impl.JavaUrlRequestUtils;

public final class DispatchRunnable implements Runnable {

    /**
     * Values 0 to 11 each have their own branch; 12 and every other value, negatives included,
     * reach the default branch that calls m03.a.
     */
    public final int kind;

    public final Object target;

    public final Object first;

    public final Object second;

    /**
     * first is typed as a String here, so it fits branches 0, 5, 6 and 7, which cast first to
     * String; a non-null String fails the cast in the other branches.
     */
    public DispatchRunnable(int kind, String first, Object target, Object second) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    /**
     * Parameter order is target, second, first, then kind, unlike the constructor above, where
     * kind comes first and first precedes target.
     */
    public DispatchRunnable(Object target, Object second, Object first, int kind) {
        this.kind = kind;
        this.target = target;
        this.second = second;
        this.first = first;
    }

    /**
     * Fixes kind to 5, so run passes these three values to DropboxV7.updateEmailText.
     */
    public DispatchRunnable(String first, TextView target, DropboxV7 second) {
        this.kind = 5;
        this.first = first;
        this.target = target;
        this.second = second;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object first = this.first;
        Object second = this.second;
        Object target = this.target;
        // Each branch reads first and second under its own types: for example, branch 4 treats
        // second as a Throwable and first as a Map, while branch 6 treats first as a String and
        // second as a ProgressDialog.
        switch (kind) {
            case 0:
            {
                AuthActivity.a((AuthActivity) target, (Intent) second, (String) first);
                return;
            }
            case 1:
            {
                Balloon.m((Balloon) target, (View) second, (ImageView) first);
                return;
            }
            case 2:
            {
                Balloon.b((Balloon) target, (View) second, (BalloonPlacement) first);
                return;
            }
            case 3:
            {
                BannerManager$getItemBanner$2.markItemLoaded((AdSlot) target, (AdView) second, (Runnable) first);
                return;
            }
            case 4:
            {
                CrashlyticsCore.i((CrashlyticsCore) target, (Throwable) second, (Map) first);
                return;
            }
            case 5:
            {
                DropboxV7.updateEmailText((String) first, (TextView) target, (DropboxV7) second);
                return;
            }
            case 6:
            {
                FragmentAccounts.saveEditedAccount((FragmentAccounts) target, (String) first, (ProgressDialog) second);
                return;
            }
            case 7:
            {
                JavaUploadDataSinkBase.d((JavaUploadDataSinkBase) target, (String) first, (JavaUrlRequestUtils.CheckedRunnable) second);
                return;
            }
            case 8:
            {
                Processor.c((Processor) target, (ListenableFuture) second, (WorkerWrapper) first);
                return;
            }
            case 9:
            {
                TapTargetView.b((TapTargetView) target, (TapTarget) second, (ViewGroup) first);
                return;
            }
            case 10:
            {
                WebViewCompat.b((WebViewStartUpConfig) target, (WebViewCompat.WebViewStartUpCallback) second, (Context) first);
                return;
            }
            case 11:
            {
                WorkLauncherImpl.a((WorkLauncherImpl) target, (StartStopToken) second, (WorkerParameters.RuntimeExtras) first);
                return;
            }
            default:
            {
                ((m03) target).a((HashMap) second, (Context) first);
                return;
            }
        }
    }
}
