/*
 * Forwards clicks from buttons in ActivityMain dialogs to static ActivityMain methods. It passes
 * the activity, the dialog that holds the button and the clicked view.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import mic.app.gastosdiarios.activities.ActivityMain;

public final class MainDialogClickHandler implements View.OnClickListener {
    public final int index;
    public final Dialog dialog;
    public final ActivityMain activity;

    @Override
    public final void onClick(View view) {
        int i = this.index;
        Dialog dialog = this.dialog;
        ActivityMain activity = this.activity;
        // Index 0 enables the floating buttons and 1 opens the app store. Index 2 and any other
        // value open the license store.
        switch(i) {
            case 0:
                ActivityMain.enableFloatingButtons(activity, dialog, view);
                break;
            case 1:
                ActivityMain.openAppStore(activity, dialog, view);
                break;
            case 2:
            default:
                ActivityMain.openLicenseStore(activity, dialog, view);
                break;
        }
    }

    public MainDialogClickHandler(ActivityMain activity, Dialog dialog, int i) {
        this.index = i;
        this.activity = activity;
        this.dialog = dialog;
    }
}
