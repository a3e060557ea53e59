package unnamed;

import androidx.core.splashscreen.SplashScreen;

import com.google.android.ump.ConsentInformation;

import mic.app.gastosdiarios.activities.ActivitySplash;
import mic.app.gastosdiarios.ads_next_gen.RewardedManager;
import mic.app.gastosdiarios.dialogs.DialogShare;

/**
 * One adapter class serves several unrelated callback interfaces; target is the object each call
 * is forwarded to. The caller must pair each interface with a target of the type that method casts
 * to, or the cast throws ClassCastException when the callback fires.
 */
public final class CallbackAdapter2 implements SplashScreen.KeepOnScreenCondition, ConsentInformation.OnConsentInfoUpdateSuccessListener, RewardedManager.OnFinishedListener {
    /**
     * Every interface method ignores this value and always forwards to one fixed handler.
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
     * Ignores mode; the fully qualified name refers to the app's own ConsentInformation class, not
     * the consent library's.
     */
    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener
    public final void onConsentInfoUpdateSuccess() {
        mic.app.gastosdiarios.ads_next_gen.ConsentInformation.onConsentInfoUpdated((mic.app.gastosdiarios.ads_next_gen.ConsentInformation) this.target);
    }

    /**
     * Ignores mode; target must be a DialogShare.
     */
    @Override
    public final void setFinished(boolean z) {
        ((DialogShare) this.target).onRewardedResultReceived(z);
    }

    /**
     * Ignores mode; the splash screen stays visible for as long as this returns true, so it is
     * polled rather than called once.
     */
    @Override // androidx.core.splashscreen.SplashScreen.KeepOnScreenCondition
    public final boolean shouldKeepOnScreen() {
        return ActivitySplash.isKeepSplashScreen((ActivitySplash) this.target);
    }
}
