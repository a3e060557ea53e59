/*
 * Adapts four callback interfaces (save, calendar date, time picker and calculator result) into
 * calls on static handlers of FragmentAddExpense, so one object can be handed to each dialog. Each
 * callback passes the stored fragment first, followed by its own arguments unchanged. Only the
 * fragment reference is kept, and the dialogs that call back decide the order in which the
 * callbacks arrive.
 */
package unnamed;

import mic.app.gastosdiarios.activities.OnSaveListener;
import mic.app.gastosdiarios.dialogs.DialogCalculator;
import mic.app.gastosdiarios.dialogs.DialogCalendar;
import mic.app.gastosdiarios.dialogs.datetime.time.RadialPickerLayout;
import mic.app.gastosdiarios.dialogs.datetime.time.TimePickerDialog;
import mic.app.gastosdiarios.fragments.FragmentAddExpense;

public final class AddExpenseListener implements OnSaveListener, DialogCalendar.OnUpdateDateListener, TimePickerDialog.OnTimeSetListener, DialogCalculator.OnUpdateResultListener {
    /**
     * Fragment passed as the first argument to every handler; it is set once in the constructor
     * and never replaced.
     */
    public final FragmentAddExpense fragment;

    public AddExpenseListener(FragmentAddExpense fragmentAddExpense) {
        this.fragment = fragmentAddExpense;
    }

    @Override // mic.app.gastosdiarios.dialogs.datetime.time.TimePickerDialog.OnTimeSetListener
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        FragmentAddExpense.onTimeSelected(this.fragment, view, hourOfDay, minute, second);
    }

    @Override // mic.app.gastosdiarios.dialogs.DialogCalculator.OnUpdateResultListener
    public void onUpdateResult(String str) {
        FragmentAddExpense.onCalculatorResult(this.fragment, str);
    }

    @Override // mic.app.gastosdiarios.dialogs.DialogCalendar.OnUpdateDateListener
    public void onUpdateDate(String str) {
        FragmentAddExpense.onDateUpdated(this.fragment, str);
    }

    @Override // mic.app.gastosdiarios.activities.OnSaveListener
    public void save() {
        FragmentAddExpense.onSave(this.fragment);
    }
}
