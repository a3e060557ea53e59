/*
 * Forwards a click in a DatePickerDialog to one of its two static button handlers, passing the
 * dialog and the clicked view.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.dialogs.datetime.date.DatePickerDialog;

public final class DatePickerClickListener2 implements View.OnClickListener {
    public final int action;
    /**
     * The dialog is held strongly for as long as the view keeps this listener.
     */
    public final DatePickerDialog dialog;

    public DatePickerClickListener2(DatePickerDialog datePickerDialog, int action) {
        this.action = action;
        this.dialog = datePickerDialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        DatePickerDialog datePickerDialog = this.dialog;
        // Only action 0 reaches the first handler; every other value reaches the second.
        switch (action) {
            case 0:
                DatePickerDialog.onFirstButtonClick(datePickerDialog, view);
                return;
            default:
                DatePickerDialog.onSecondButtonClick(datePickerDialog, view);
                return;
        }
    }
}
