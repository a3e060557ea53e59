/*
 * Lets the transfer fragment serve as the listener for the time picker, calculator, calendar
 * dialog and save action through one object. Each callback forwards its arguments unchanged, with
 * the stored fragment first, to a matching static method on FragmentTransfer. There is no
 * selector, so every instance behaves identically, and the order of calls depends only on when
 * each dialog fires.
 */
package unnamed;

import mic.app.gastosdiarios.activities.OnSaveListener;
import mic.app.gastosdiarios.dialogs.DialogCalculator;
import mic.app.gastosdiarios.dialogs.DialogCalendar;
import mic.app.gastosdiarios.dialogs.datetime.time.RadialPickerLayout;
import mic.app.gastosdiarios.dialogs.datetime.time.TimePickerDialog;
import mic.app.gastosdiarios.fragments.FragmentTransfer;

public final class TransferFragmentCallbacks implements TimePickerDialog.OnTimeSetListener, DialogCalculator.OnUpdateResultListener, OnSaveListener, DialogCalendar.OnUpdateDateListener {

    /**
     * Every callback uses this one fragment. It is fixed at construction and never checked for
     * null, so a null fragment reaches the static methods as is.
     */
    public final FragmentTransfer fragment;

    public TransferFragmentCallbacks(FragmentTransfer fragmentTransfer) {
        this.fragment = fragmentTransfer;
    }

    @Override // mic.app.gastosdiarios.dialogs.datetime.time.TimePickerDialog.OnTimeSetListener
    public void onTimeSet(RadialPickerLayout radialPickerLayout, final int hourOfDay, final int minute, final int second) {
        FragmentTransfer.onTimeSelected(this.fragment, radialPickerLayout, hourOfDay, minute, second);
    }

    @Override // mic.app.gastosdiarios.dialogs.DialogCalendar.OnUpdateDateListener
    public void onUpdateDate(final String str) {
        FragmentTransfer.onDateSelected(this.fragment, str);
    }

    @Override // mic.app.gastosdiarios.dialogs.DialogCalculator.OnUpdateResultListener
    public void onUpdateResult(String str) {
        FragmentTransfer.onCalculatorResult(this.fragment, str);
    }

    @Override // mic.app.gastosdiarios.activities.OnSaveListener
    public void save() {
        FragmentTransfer.saveTransfer(this.fragment);
    }
}
