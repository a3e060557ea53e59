/*
 * One object serves as the time, date and calculator-result listener for the record editor. It
 * forwards each callback, with its values, to a matching static method on ActivityEditRecords.
 * Because all three callbacks share the same activity reference, a single instance can be
 * registered with all three dialogs.
 */
package unnamed;

import mic.app.gastosdiarios.activities.ActivityEditRecords;
import mic.app.gastosdiarios.dialogs.DialogCalculator;
import mic.app.gastosdiarios.dialogs.DialogCalendar;
import mic.app.gastosdiarios.dialogs.datetime.time.RadialPickerLayout;
import mic.app.gastosdiarios.dialogs.datetime.time.TimePickerDialog;

public final class EditRecordsCallbacks implements DialogCalendar.OnUpdateDateListener, DialogCalculator.OnUpdateResultListener, TimePickerDialog.OnTimeSetListener {
    public final ActivityEditRecords records;

    public EditRecordsCallbacks(ActivityEditRecords activityEditRecords) {
        this.records = activityEditRecords;
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hour, int minute, int second) {
        // Hour, minute and second are passed in that order, unchanged.
        ActivityEditRecords.runTimeSet(this.records, radialPickerLayout, hour, minute, second);
    }

    @Override
    public void onUpdateDate(String date) {
        ActivityEditRecords.runDateSet(this.records, date);
    }

    @Override
    public void onUpdateResult(String result) {
        ActivityEditRecords.runCalculatorResult(this.records, result);
    }
}
