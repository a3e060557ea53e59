/*
 * Handles three clicks on ActivityDailyExpenses4Login with one listener class. It passes the
 * activity and the clicked view to a static handler chosen by index.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.activities.ActivityDailyExpenses4Login;

public final class LoginClickHandler implements View.OnClickListener {
    public final int index;
    public final ActivityDailyExpenses4Login activity;

    @Override
    public final void onClick(View view) {
        int i = this.index;
        ActivityDailyExpenses4Login thisRef = this.activity;
        // Index 0 goes to the Google click handler and 1 to the back handler. Every other value
        // goes to the progress-close handler.
        switch(i) {
            case 0:
                ActivityDailyExpenses4Login.handleGoogleClick(thisRef, view);
                break;
            case 1:
                ActivityDailyExpenses4Login.handleBackClick(thisRef, view);
                break;
            default:
                ActivityDailyExpenses4Login.handleProgressCloseClick(thisRef, view);
                break;
        }
    }

    public LoginClickHandler(ActivityDailyExpenses4Login activityDailyExpenses4Login, int i) {
        this.index = i;
        this.activity = activityDailyExpenses4Login;
    }
}
