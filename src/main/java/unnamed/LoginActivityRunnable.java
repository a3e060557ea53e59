/*
 * Wraps one of two static ActivityDailyExpenses4Login routines as a Runnable, so it can be posted
 * for later execution. The kind code fixed at construction picks the routine.
 */
package unnamed;

import mic.app.gastosdiarios.activities.ActivityDailyExpenses4Login;

public final class LoginActivityRunnable
implements Runnable {
    // Selects which activity action this runnable performs.
    public final int kind;
    public final ActivityDailyExpenses4Login activity;

    public LoginActivityRunnable(ActivityDailyExpenses4Login activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ActivityDailyExpenses4Login.finishWithTransition(this.activity);
                return;
            // Any nonzero kind runs this routine.
            default:
                ActivityDailyExpenses4Login.continueLogin(this.activity);
                return;
        }
    }
}
