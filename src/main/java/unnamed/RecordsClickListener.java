/*
 * Routes clicks on the record editing screen to one of thirteen static ActivityEditRecords
 * handlers, picked by the code fixed at construction. Each view gets its own instance with its own
 * code, and every handler receives the captured activity together with the clicked view.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.activities.ActivityEditRecords;

public final class RecordsClickListener implements View.OnClickListener {
    // Selects which ActivityEditRecords handler receives the click.
    public final int type;
    /**
     * The activity stays referenced by this listener for as long as any view holds the listener.
     */
    public final ActivityEditRecords activityEditRecords;

    public RecordsClickListener(ActivityEditRecords activityEditRecords, int type) {
        this.type = type;
        this.activityEditRecords = activityEditRecords;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        ActivityEditRecords activityEditRecords = this.activityEditRecords;
        switch (type) {
            case 0:
                ActivityEditRecords.runSaveButtonClick(activityEditRecords, view);
                return;
            case 1:
                ActivityEditRecords.runCameraClick(activityEditRecords, view);
                return;
            case 2:
                ActivityEditRecords.runGalleryClick(activityEditRecords, view);
                return;
            case 3:
                ActivityEditRecords.runCloseClick(activityEditRecords, view);
                return;
            case 4:
                ActivityEditRecords.runSaveActionClick(activityEditRecords, view);
                return;
            case 5:
                ActivityEditRecords.runCalculatorClick(activityEditRecords, view);
                return;
            case 6:
                ActivityEditRecords.runCategoriesClick(activityEditRecords, view);
                return;
            case 7:
                ActivityEditRecords.runAccountsClick(activityEditRecords, view);
                return;
            case 8:
                ActivityEditRecords.runCalendarClick(activityEditRecords, view);
                return;
            case 9:
                ActivityEditRecords.runTimeClick(activityEditRecords, view);
                return;
            // Codes 10, 11 and 12 reach three distinct transfer hint handlers, so swapping these
            // codes changes which hint runs.
            case 10:
                ActivityEditRecords.runTransferHintClick10(activityEditRecords, view);
                return;
            case 11:
                ActivityEditRecords.runTransferHintClick11(activityEditRecords, view);
                return;
            // Code 12 and any value outside 0 to 11 land here, so an unknown code runs the third
            // transfer hint handler instead of doing nothing.
            default:
                ActivityEditRecords.runTransferHintClick12(activityEditRecords, view);
                return;
        }
    }
}
