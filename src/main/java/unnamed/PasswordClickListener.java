/*
 * Click listener for two buttons of the password screen: kind 0 goes to the attempt-limit handler
 * and any other kind to the handler that shows mail confirmation, each receiving the activity and
 * the clicked view.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.activities.ActivityPassword;

public final class PasswordClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityPassword activity;

    public PasswordClickListener(ActivityPassword activityPassword, int kind) {
        this.kind = kind;
        this.activity = activityPassword;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ActivityPassword.handleAttemptLimit(this.activity, view);
                return;
            default:
                ActivityPassword.showConfirmMailFromClick(this.activity, view);
                return;
        }
    }
}
