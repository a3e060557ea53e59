/*
 * Routes a click on an ActivityLicenseRegister view to one of three static click handlers of that
 * activity. The kind code fixed at construction picks the handler, which receives the activity and
 * the clicked view.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.activities.ActivityLicenseRegister;

public final class LicenseRegisterClickListener
implements View.OnClickListener {
    // Selects which click handler of the activity is called.
    public final int kind;
    public final ActivityLicenseRegister activity;

    public LicenseRegisterClickListener(ActivityLicenseRegister activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ActivityLicenseRegister.startActivityMainFromClick(this.activity, view);
                return;
            case 1:
                ActivityLicenseRegister.startAppLicenseFromClick(this.activity, view);
                return;
            // Kinds other than 0 and 1, including negative values, reach this handler.
            default:
                ActivityLicenseRegister.showDialogEmailFromClick(this.activity, view);
                return;
        }
    }
}
