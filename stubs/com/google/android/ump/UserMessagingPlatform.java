// Stand-in for Google's User Messaging Platform consent SDK (not served here): the consent state of
// this process. An update finds that no consent is required, so ads can be requested; no form is
// ever shown.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Consent CONSENT = new Consent();

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return CONSENT;
    }

    /** Shows the consent form only when consent is required and not yet obtained; here it never is. */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                       ConsentForm.OnConsentFormDismissedListener listener) {
        MAIN.post(() -> {
            if (CONSENT.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                listener.onConsentFormDismissed(new FormError(FormError.ErrorCode.INTERNAL_ERROR,
                        "No consent form is available"));
            } else {
                listener.onConsentFormDismissed(null);
            }
        });
    }

    private static final class Consent implements ConsentInformation {
        /**
         * Starts as UNKNOWN in each process and is never stored, unlike UMP, which keeps the last
         * consent status across launches, so canRequestAds() is false here until an update
         * succeeds.
         */
        private int status = ConsentStatus.UNKNOWN;

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            MAIN.post(() -> {
                if (parameters == null) {
                    onFailure.onConsentInfoUpdateFailure(new FormError(FormError.ErrorCode.INTERNAL_ERROR,
                            "Missing consent request parameters"));
                    return;
                }
                status = ConsentStatus.NOT_REQUIRED;
                onSuccess.onConsentInfoUpdateSuccess();
            });
        }

        @Override
        public int getConsentStatus() {
            return status;
        }

        @Override
        public boolean canRequestAds() {
            return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
        }
    }
}
