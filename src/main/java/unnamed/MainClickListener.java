/*
 * Click listener for ActivityMain that calls one of four static handlers on the activity, passing
 * the activity and the clicked view.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.activities.ActivityMain;

public final class MainClickListener implements View.OnClickListener {
    /**
     * 0, 1 and 2 reach lambda$onCreate$3, $5 and $6; any other value reaches lambda$onCreate$7,
     * and no code here selects $4.
     */
    public final int action;
    public final ActivityMain target;

    public MainClickListener(ActivityMain activityMain, int i6) {
        this.action = i6;
        this.target = activityMain;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ActivityMain.lambda$onCreate$3(this.target, view);
                return;
            case 1:
                ActivityMain.lambda$onCreate$5(this.target, view);
                return;
            case 2:
                ActivityMain.lambda$onCreate$6(this.target, view);
                return;
            default:
                ActivityMain.lambda$onCreate$7(this.target, view);
                return;
        }
    }
}
