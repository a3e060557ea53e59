/*
 * Routes clicks from four buttons of an ActivityAddRecords screen through one listener class. The
 * kind fixed at construction picks which static handler of the activity receives the click, and
 * the activity and clicked view are passed along.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.activities.ActivityAddRecords;

public final class AddRecordsClickListener implements View.OnClickListener {

    /**
     * 0 goes to onCloseButtonClicked, 1 to onSaveIncomeClicked and 2 to onSaveExpenseClicked; any
     * other value, negatives included, falls to onSaveTransferClicked.
     */
    public final int kind;

    public final ActivityAddRecords records;

    public AddRecordsClickListener(ActivityAddRecords records, int kind) {
        this.kind = kind;
        this.records = records;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        ActivityAddRecords records = this.records;
        switch (kind) {
            case 0:
            {
                ActivityAddRecords.onCloseButtonClicked(records, view);
                return;
            }
            case 1:
            {
                ActivityAddRecords.onSaveIncomeClicked(records, view);
                return;
            }
            case 2:
            {
                ActivityAddRecords.onSaveExpenseClicked(records, view);
                return;
            }
            default:
            {
                ActivityAddRecords.onSaveTransferClicked(records, view);
                return;
            }
        }
    }
}
