/*
 * Runnable that invokes one of four ActivityUpdateTables static steps on the stored activity,
 * chosen by mode, so each step can run later as a task.
 */
package unnamed;

import mic.app.gastosdiarios.activities.ActivityUpdateTables;

public final class UpdateTablesRunnable implements Runnable {

    public final ActivityUpdateTables activity;

    public UpdateTablesRunnable(ActivityUpdateTables activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final int mode;

    @Override
    public void run() {
        int mode = this.mode;
        ActivityUpdateTables activity = this.activity;
        // Modes 0, 1 and 2 run runTablesUpdate, handleBackNavigation and finishTablesUpdate; any
        // other value runs finishWeekNumberUpdate.
        switch (mode) {
            case 0: ActivityUpdateTables.runTablesUpdate(activity); return;
            case 1: ActivityUpdateTables.handleBackNavigation(activity); return;
            case 2: ActivityUpdateTables.finishTablesUpdate(activity); return;
            default: ActivityUpdateTables.finishWeekNumberUpdate(activity); return;
        }
    }
}
