package unnamed;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.ComponentDialog;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.core.app.ActivityCompat;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.dynamicanimation.animation.AnimationHandler;
import androidx.fragment.app.Fragment;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.common.io.CharSource;
import com.google.common.util.concurrent.ClosingFuture;
import com.google.firebase.installations.FirebaseInstallations;

import java.io.BufferedReader;

import mic.app.gastosdiarios.activities.ActivityAd;
import mic.app.gastosdiarios.activities.ActivityAddRecords;
import mic.app.gastosdiarios.activities.ActivityCardViews;
import mic.app.gastosdiarios.activities.ActivityContact;
import mic.app.gastosdiarios.activities.ActivityCurrencyFormat;
import mic.app.gastosdiarios.activities.ActivityDailyExpenses4;
import mic.app.gastosdiarios.activities.ActivityDatabase;
import mic.app.gastosdiarios.activities.ActivityDropboxSettings;
import mic.app.gastosdiarios.activities.ActivityGraph;
import mic.app.gastosdiarios.activities.ActivityLicenseRegister;
import mic.app.gastosdiarios.activities.ActivityShowPhotos;
import mic.app.gastosdiarios.activities.ActivitySplash;
import mic.app.gastosdiarios.adapters.AdapterCardViews;
import mic.app.gastosdiarios.ads_next_gen.BannerManager;
import mic.app.gastosdiarios.ads_next_gen.BannerManager$loadBannerAdMob$1;
import mic.app.gastosdiarios.fragments.FragmentAddIncome;
import mic.app.gastosdiarios.fragments.FragmentCurrencyFormat;

/**
 * Generic Runnable over one target object, with id picking both the cast and the action. The id
 * and the object type must agree or run throws ClassCastException. Ids 29 and above all go to the
 * FragmentCurrencyFormat default.
 */
public final class ActivityRunner implements Runnable {

    public final int id;
    public final Object mObject;

    public ActivityRunner(Object obj, int i) {
        this.id = i;
        this.mObject = obj;
    }

    @Override
    public final void run() {
        int i = this.id;
        final Object object = this.mObject;
        switch (i) {
            case 0:
                ActivityAd.finishActivity((ActivityAd) object);
                break;
            case 1:
                ActivityAddRecords.closeActivityNow((ActivityAddRecords) object);
                break;
            case 2:
                ActivityCardViews.closeActivityNow((ActivityCardViews) object);
                break;
            case 3:
                ActivityCompat.b((Activity) object);
                break;
            case 4:
                ActivityContact.closeScreen((ActivityContact) object);
                break;
            case 5:
                ActivityCurrencyFormat.finishWithTransition((ActivityCurrencyFormat) object);
                break;
            case 6:
                ActivityDailyExpenses4.finishWithTransition((ActivityDailyExpenses4) object);
                break;
            case 7:
                ActivityDatabase.finishWithTransition((ActivityDatabase) object);
                break;
            case 8:
                ActivityDropboxSettings.handleCloseActivity((ActivityDropboxSettings) object);
                break;
            case 9:
                ActivityGraph.invokeCloseActivity((ActivityGraph) object);
                break;
            case 10:
                ActivityLicenseRegister.invokeCloseActivity((ActivityLicenseRegister) object);
                break;
            case 11:
                ActivityShowPhotos.invokeCloseActivity((ActivityShowPhotos) object);
                break;
            case 12:
                ActivitySplash.routeFromSplash((ActivitySplash) object);
                break;
            case 13:
                AdapterCardViews.refreshCards((AdapterCardViews) object);
                break;
            case 14:
                AnimationHandler.a((AnimationHandler) object);
                break;
            case 15:
                BannerManager$loadBannerAdMob$1.refreshFloatingButton((BannerManager) object);
                break;
            case 16:
                Carousel.f((Carousel) object);
                break;
            case 17:
                CarouselLayoutManager.k((CarouselLayoutManager) object);
                break;
            case 18:
                // The BufferedReader is passed on to CharSource.a, not read here.
                CharSource.a((BufferedReader) object);
                break;
            case 19:
                // Any AutoCloseable can be supplied for this branch.
                ClosingFuture.b((AutoCloseable) object);
                break;
            case 20:
                ((ComponentActivity) object).invalidateMenu();
                break;
            case 21:
                ComponentDialog.a((ComponentDialog) object);
                break;
            case 22:
                CreateDigitalCredentialController.p((CreateDigitalCredentialController) object);
                break;
            case 23:
                CredentialProviderBeginSignInController.k((CredentialProviderBeginSignInController) object);
                break;
            case 24:
                CredentialProviderCreatePasswordController.l((CredentialProviderCreatePasswordController) object);
                break;
            case 25:
                CredentialProviderGetSignInIntentController.q((CredentialProviderGetSignInIntentController) object);
                break;
            case 26:
                FirebaseInstallations.d((FirebaseInstallations) object);
                break;
            case 27:
                Fragment.a((Fragment) object);
                break;
            case 28:
                FragmentAddIncome.forceShowKeyboard((FragmentAddIncome) object);
                break;
            default:
                FragmentCurrencyFormat.refreshAdapter((FragmentCurrencyFormat) object);
                break;
        }
    }
}
