/*
 * A Runnable that calls one ActivityMain action when run. Kind 0 runs handleBack, 1
 * initializeBackgroundTasks, 2 resetDoubleBackExit, and any other value runBackgroundChecks. The
 * activity reference is kept until the task runs, and the call goes to that same instance.
 */
package unnamed;

import mic.app.gastosdiarios.activities.ActivityMain;

/**
 * Runnable that invokes one of several ActivityMain actions; kind selects which.
 */
public final class MainActivityTask implements Runnable {
    public final int kind;
    public final ActivityMain activity;

    public MainActivityTask(ActivityMain activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ActivityMain.handleBack(activity);
                return;
            case 1:
                ActivityMain.initializeBackgroundTasks(activity);
                return;
            case 2:
                ActivityMain.resetDoubleBackExit(activity);
                return;
            default:
                ActivityMain.runBackgroundChecks(activity);
                return;
        }
    }
}
