/*
 * Wraps one of two ActivityEditRecords actions in a Runnable. Kind 0 runs runShowKeyboard and any
 * other value runs runCloseActivity, each given the activity captured at construction.
 */
package unnamed;

import mic.app.gastosdiarios.activities.ActivityEditRecords;

public final class EditRecordsRunnable implements Runnable {

    public final int kind;

    public final ActivityEditRecords records;

    public EditRecordsRunnable(ActivityEditRecords records, int kind) {
        this.kind = kind;
        // Held until run, which may happen well after construction, so the activity must still be
        // usable at that point.
        this.records = records;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        ActivityEditRecords records = this.records;
        switch (kind) {
            case 0:
            {
                ActivityEditRecords.runShowKeyboard(records);
                return;
            }
            default:
            {
                ActivityEditRecords.runCloseActivity(records);
                return;
            }
        }
    }
}
