/*
 * Gives FragmentAddIncome four kinds of callbacks: save requests, calendar dates, calculator
 * results and picked times. It does this by implementing each listener interface and forwarding
 * every call, with the stored fragment, to a static method of FragmentAddIncome. The fragment
 * reference is the only state, so one instance can be registered with all four sources.
 */
package unnamed;

import mic.app.gastosdiarios.activities.OnSaveListener;
import mic.app.gastosdiarios.dialogs.DialogCalculator;
import mic.app.gastosdiarios.dialogs.DialogCalendar;
import mic.app.gastosdiarios.dialogs.datetime.time.RadialPickerLayout;
import mic.app.gastosdiarios.dialogs.datetime.time.TimePickerDialog;
import mic.app.gastosdiarios.fragments.FragmentAddIncome;

public final class IncomeFragmentListener implements TimePickerDialog.OnTimeSetListener, OnSaveListener,
        DialogCalculator.OnUpdateResultListener, DialogCalendar.OnUpdateDateListener {

    public final FragmentAddIncome incomeActivity;

    public IncomeFragmentListener(FragmentAddIncome ira) {
        this.incomeActivity = ira;
    }

    @Override
    public void save() {
        FragmentAddIncome.triggerSaveMovement(this.incomeActivity);
    }

    @Override
    public void onUpdateDate(String string) {
        FragmentAddIncome.onDateSet(this.incomeActivity, string);
    }

    @Override
    public void onUpdateResult(String string) {
        FragmentAddIncome.onCalculatorResult(this.incomeActivity, string);
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int i, int i2, int i3) {
        FragmentAddIncome.onTimeSet(this.incomeActivity, radialPickerLayout, i, i2, i3);
    }
}
