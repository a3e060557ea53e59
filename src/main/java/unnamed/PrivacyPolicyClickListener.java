/*
 * Click listener that routes a tap to one of four static ActivityPrivacyPolicy handlers, passing
 * the activity and the clicked view.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.activities.ActivityPrivacyPolicy;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    // Selects which ActivityPrivacyPolicy handler the click is routed to.
    public final int mode;
    public final ActivityPrivacyPolicy activity;

    public PrivacyPolicyClickListener(ActivityPrivacyPolicy activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 starts the main activity, 1 finishes, and 2 opens the privacy notice. Mode 3 and
        // any unlisted value fall through to the terms handler.
        switch (mode) {
            case 0:
                ActivityPrivacyPolicy.startActivityMainFromClick(activity, view);
                break;
            case 1:
                ActivityPrivacyPolicy.finishFromClick(activity, view);
                break;
            case 2:
                ActivityPrivacyPolicy.openPrivacyNoticeFromClick(activity, view);
                break;
            default:
                ActivityPrivacyPolicy.openTermsFromClick(activity, view);
        }
    }
}
