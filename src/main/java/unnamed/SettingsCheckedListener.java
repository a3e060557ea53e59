/*
 * Forwards checked-state changes to one of four static setters of FragmentSettings. The kind picks
 * the setter, and the fragment, the button and its new state are passed on.
 */
package unnamed;

import android.widget.CompoundButton;

import mic.app.gastosdiarios.fragments.FragmentSettings;

public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * 0 setTransfersByDate, 1 setTransfersByCategory, 2 setTransfersSummaries; 3 and any other
     * value reach setTransfersBudgets.
     */
    public final int kind;

    public final FragmentSettings settings;

    public SettingsCheckedListener(FragmentSettings settings, int kind) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int kind = this.kind;
        FragmentSettings settings = this.settings;
        switch (kind) {
            case 0:
            {
                // Called on every state change, including ones made in code through setChecked,
                // not only on user taps.
                FragmentSettings.setTransfersByDate(settings, compoundButton, isChecked);
                return;
            }
            case 1:
            {
                FragmentSettings.setTransfersByCategory(settings, compoundButton, isChecked);
                return;
            }
            case 2:
            {
                FragmentSettings.setTransfersSummaries(settings, compoundButton, isChecked);
                return;
            }
            default:
            {
                FragmentSettings.setTransfersBudgets(settings, compoundButton, isChecked);
                return;
            }
        }
    }
}
