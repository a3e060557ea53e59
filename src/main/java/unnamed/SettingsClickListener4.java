/*
 * Click listener for the settings screen's dialogs. One class serves the theme picker and several
 * confirm or info dialogs, with each button getting an instance that carries its own code. onClick
 * passes the captured fragment, the dialog and the clicked view to one of twenty-one static
 * FragmentSettings handlers.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentSettings;

public final class SettingsClickListener4 implements View.OnClickListener {
    // Selects which FragmentSettings handler receives the click.
    public final int type;
    public final FragmentSettings fragmentSettings;
    /**
     * Dialog passed along with every click. It is fixed at construction, so a listener attached to
     * another dialog's button still passes this one.
     */
    public final Dialog dialog;

    public SettingsClickListener4(FragmentSettings fragmentSettings, Dialog dialog, int type) {
        this.type = type;
        this.fragmentSettings = fragmentSettings;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Locals are read before the switch; nothing checks for null, so a null fragment or dialog
        // reaches the handler unchanged.
        int type = this.type;
        Dialog dialog = this.dialog;
        FragmentSettings fragmentSettings = this.fragmentSettings;
        switch (type) {
            // Codes 0 to 15 choose a theme. Codes 0 to 6 and 15 call the dark handlers and 7 to 14
            // the light handlers, so dark black sits at 15 rather than beside the other dark ones.
            case 0:
                FragmentSettings.setDarkBlueTheme(fragmentSettings, dialog, view);
                return;
            case 1:
                FragmentSettings.setDarkGreenTheme(fragmentSettings, dialog, view);
                return;
            case 2:
                FragmentSettings.setDarkPinkTheme(fragmentSettings, dialog, view);
                return;
            case 3:
                FragmentSettings.setDarkPurpleTheme(fragmentSettings, dialog, view);
                return;
            case 4:
                FragmentSettings.setDarkRedTheme(fragmentSettings, dialog, view);
                return;
            case 5:
                FragmentSettings.setDarkWhiteTheme(fragmentSettings, dialog, view);
                return;
            case 6:
                FragmentSettings.setDarkYellowTheme(fragmentSettings, dialog, view);
                return;
            case 7:
                FragmentSettings.setLightBlackTheme(fragmentSettings, dialog, view);
                return;
            case 8:
                FragmentSettings.setLightBlueTheme(fragmentSettings, dialog, view);
                return;
            case 9:
                FragmentSettings.setLightGreenTheme(fragmentSettings, dialog, view);
                return;
            case 10:
                FragmentSettings.setLightPinkTheme(fragmentSettings, dialog, view);
                return;
            case 11:
                FragmentSettings.setLightPurpleTheme(fragmentSettings, dialog, view);
                return;
            case 12:
                FragmentSettings.setLightRedTheme(fragmentSettings, dialog, view);
                return;
            case 13:
                FragmentSettings.setLightWhiteTheme(fragmentSettings, dialog, view);
                return;
            case 14:
                FragmentSettings.setLightYellowTheme(fragmentSettings, dialog, view);
                return;
            case 15:
                FragmentSettings.setDarkBlackTheme(fragmentSettings, dialog, view);
                return;
            // Codes 16 to 19 are the dialog actions that do not set a theme.
            case 16:
                FragmentSettings.saveNotificationFromDialog(fragmentSettings, dialog, view);
                return;
            case 17:
                FragmentSettings.confirmRateApp(fragmentSettings, dialog, view);
                return;
            case 18:
                FragmentSettings.confirmFloatingButton(fragmentSettings, dialog, view);
                return;
            case 19:
                FragmentSettings.showSuggestionsAfterFaq(fragmentSettings, dialog, view);
                return;
            // Code 20 and any code outside 0 to 19 reach this handler, so an unknown code opens it
            // instead of failing.
            default:
                FragmentSettings.openFaqFromReadDialog(fragmentSettings, dialog, view);
                return;
        }
    }
}
