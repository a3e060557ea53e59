package unnamed;

import android.widget.CompoundButton;

import mic.app.gastosdiarios.fragments.FragmentAddExpense;
import mic.app.gastosdiarios.fragments.FragmentFrequentRecords;
import mic.app.gastosdiarios.fragments.FragmentHome;

/**
 * Checked-change listener whose target must be the class matching type.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    // Selects which owner class handles the checked change.
    public final int type;
    public final Object target;

    public CheckedChangeListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int type = this.type;
        Object target = this.target;
        // 2 and 3 each need their own target type; 4 and every other value expect a FragmentHome,
        // so a mismatch throws ClassCastException.
        switch (type) {
            case 2:
                ((FragmentAddExpense) target).rateCheckToggled(compoundButton, isChecked);
                return;
            case 3:
                ((FragmentFrequentRecords) target).onEnabledChanged(compoundButton, isChecked);
                return;
            default:
                FragmentHome.noShowChecked((FragmentHome) target, compoundButton, isChecked);
                return;
        }
    }
}
