/*
 * Runs the consent flow for one activity. request fetches the SDK's consent information and asks
 * for an update; the success callback loads and shows the consent form when one is required; and
 * the form callback logs whether ads may be requested. Errors from either step are only logged.
 * The SDK type with the same name as this class is written with its full package name.
 */
package mic.app.gastosdiarios.ads_next_gen;

import android.app.Activity;
import android.util.Log;

import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Asks the consent SDK for the user's consent status at start-up and, when the SDK requires it,
 * shows its consent form. Ads are requested only after this reports that they may be.
 */
public class ConsentInformation {
    private static final String TAG = "CONSENT_INFORMATION";

    private final Activity activity;

    public ConsentInformation(Activity activity) {
        this.activity = activity;
    }

    public void request() {
        com.google.android.ump.ConsentInformation consentInformation =
                UserMessagingPlatform.getConsentInformation(activity);
        // Built with no options set.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        requestConsentUpdate(consentInformation, this, params);
    }

    /**
     * Asks for the current consent status; the answer arrives on the main thread.
     */
    public static void requestConsentUpdate(com.google.android.ump.ConsentInformation consentInformation,
                                            ConsentInformation owner,
                                            ConsentRequestParameters params) {
        // Failures go to logRequestError, so a failed update shows nothing to the user and stops
        // the flow there.
        consentInformation.requestConsentInfoUpdate(owner.activity, params,
                () -> onConsentInfoUpdated(owner),
                ConsentInformation::logRequestError);
    }

    /**
     * Shows the consent form if the SDK requires one, then logs whether ads may be requested.
     */
    public static void onConsentInfoUpdated(ConsentInformation owner) {
        // If the activity is finishing by the time the update returns, no form is loaded for it.
        if (owner.activity.isFinishing()) return;
        // The SDK shows the form only when it is required; the callback runs either way, with a
        // null error on success.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(owner.activity, formError -> {
            if (formError != null) logFormError(formError);
            // Read after the form is done, so it reflects the user's choice; here it is only
            // logged.
            boolean canRequestAds = UserMessagingPlatform.getConsentInformation(owner.activity).canRequestAds();
            Log.i(TAG, "canRequestAds: " + canRequestAds);
        });
    }

    public static void logFormError(FormError formError) {
        Log.w(TAG, "consent form error " + formError.getErrorCode() + ": " + formError.getMessage());
    }

    public static void logRequestError(FormError formError) {
        Log.w(TAG, "consent request error " + formError.getErrorCode() + ": " + formError.getMessage());
    }
}
