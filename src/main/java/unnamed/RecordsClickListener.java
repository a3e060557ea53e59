package unnamed;

import android.view.View;

import mic.app.gastosdiarios.activities.ActivityEditRecords;

/**
 * Click listener for ActivityEditRecords; the type picks one handler for each button.
 */
public final class RecordsClickListener implements View.OnClickListener {
    // Selects which ActivityEditRecords handler receives the click.
    public final int type;
    public final ActivityEditRecords activityEditRecords;

    public RecordsClickListener(ActivityEditRecords activityEditRecords, int type) {
        this.type = type;
        this.activityEditRecords = activityEditRecords;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        ActivityEditRecords activityEditRecords = this.activityEditRecords;
        // 0 to 11 map to fixed handlers and any other value runs the third transfer hint, so
        // adding a button needs a new case before default. Values are passed by callers, so
        // renumbering breaks existing bindings.
        switch (type) {
            case 0:
                ActivityEditRecords.handleSaveButtonClick(activityEditRecords, view);
                return;
            case 1:
                ActivityEditRecords.handleCameraClick(activityEditRecords, view);
                return;
            case 2:
                ActivityEditRecords.handleGalleryClick(activityEditRecords, view);
                return;
            case 3:
                ActivityEditRecords.handleCloseClick(activityEditRecords, view);
                return;
            case 4:
                ActivityEditRecords.handleSaveActionClick(activityEditRecords, view);
                return;
            case 5:
                ActivityEditRecords.handleCalculatorClick(activityEditRecords, view);
                return;
            case 6:
                ActivityEditRecords.handleCategoriesClick(activityEditRecords, view);
                return;
            case 7:
                ActivityEditRecords.handleAccountsClick(activityEditRecords, view);
                return;
            case 8:
                ActivityEditRecords.handleCalendarClick(activityEditRecords, view);
                return;
            case 9:
                ActivityEditRecords.handleTimeClick(activityEditRecords, view);
                return;
            case 10:
                ActivityEditRecords.onTransferHintClick10(activityEditRecords, view);
                return;
            case 11:
                ActivityEditRecords.onTransferHintClick11(activityEditRecords, view);
                return;
            default:
                ActivityEditRecords.onTransferHintClick12(activityEditRecords, view);
                return;
        }
    }
}
