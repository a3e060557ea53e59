/*
 * Turns a switch toggle into a call on one of ten static handlers, chosen by a fixed action code.
 * Each handler receives the owner, a stored index, the switch and its new checked state. Codes 0
 * to 8 reach the nine AdapterCardsConfig handlers, so the owner must be an AdapterCardsConfig for
 * them. Any other code goes to CustomDialog and needs a CustomDialog owner.
 */
package unnamed;

import android.widget.CompoundButton;

import mic.app.gastosdiarios.adapters.AdapterCardsConfig;
import mic.app.gastosdiarios.utils.CustomDialog;

public final class CardsConfigCheckedListener implements CompoundButton.OnCheckedChangeListener {
    // Selects which callback this listener forwards to.
    public final int action;
    /**
     * Position passed unchanged as the second argument of every handler.
     */
    public final int index;
    /**
     * Typed as Object so one class can serve both owner types; the cast happens only when the
     * switch fires, so a wrong owner surfaces as a ClassCastException at that moment, not at
     * construction.
     */
    public final Object owner;

    public CardsConfigCheckedListener(Object owner, int index, int action) {
        this.action = action;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int action = this.action;
        int index = this.index;
        Object owner = this.owner;
        switch (action) {
            case 0:
                AdapterCardsConfig.onFirstSwitchChanged((AdapterCardsConfig) owner, index, compoundButton, isChecked);
                return;
            case 1:
                AdapterCardsConfig.onSecondSwitchChanged((AdapterCardsConfig) owner, index, compoundButton, isChecked);
                return;
            case 2:
                AdapterCardsConfig.onThirdSwitchChanged((AdapterCardsConfig) owner, index, compoundButton, isChecked);
                return;
            case 3:
                AdapterCardsConfig.onFourthSwitchChanged((AdapterCardsConfig) owner, index, compoundButton, isChecked);
                return;
            case 4:
                AdapterCardsConfig.onFifthSwitchChanged((AdapterCardsConfig) owner, index, compoundButton, isChecked);
                return;
            case 5:
                AdapterCardsConfig.onSixthSwitchChanged((AdapterCardsConfig) owner, index, compoundButton, isChecked);
                return;
            case 6:
                AdapterCardsConfig.onSeventhSwitchChanged((AdapterCardsConfig) owner, index, compoundButton, isChecked);
                return;
            case 7:
                AdapterCardsConfig.onEighthSwitchChanged((AdapterCardsConfig) owner, index, compoundButton, isChecked);
                return;
            case 8:
                AdapterCardsConfig.onNinthSwitchChanged((AdapterCardsConfig) owner, index, compoundButton, isChecked);
                return;
            // Catches every code outside 0 to 8, for example 9 or -1.
            default:
                CustomDialog.onOptionCheckedChanged((CustomDialog) owner, index, compoundButton, isChecked);
                return;
        }
    }
}
