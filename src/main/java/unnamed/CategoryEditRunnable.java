/*
 * A Runnable that performs one of two actions on an ActivityEditCategories when run, chosen by
 * mode.
 */
package unnamed;

import mic.app.gastosdiarios.activities.ActivityEditCategories;

public final class CategoryEditRunnable implements Runnable {
    public final ActivityEditCategories activity;
    public final int mode;

    public CategoryEditRunnable(ActivityEditCategories activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Mode 0 refreshes the adapter. Every other value finishes the activity, so an unexpected
        // mode closes the screen.
        switch (mode) {
            case 0:
                ActivityEditCategories.refreshAdapterOnUpdate(activity);
                break;
            default:
                ActivityEditCategories.finishActivity(activity);
        }
    }
}
