/*
 * Stateless listener: when a consent form is dismissed, the FormError it receives is passed to the
 * logger in ConsentInformation.
 */
package unnamed;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import mic.app.gastosdiarios.ads_next_gen.ConsentInformation;

public final class ConsentFormDismissedListener implements ConsentForm.OnConsentFormDismissedListener {
    @Override
    public final void onConsentFormDismissed(FormError formError) {
        ConsentInformation.logFormError(formError);
    }
}
