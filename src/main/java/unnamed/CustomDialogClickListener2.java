/*
 * Sends a click inside a dialog to one of two static CustomDialog handlers, each given the
 * CustomDialog, the Android Dialog and the clicked view.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import mic.app.gastosdiarios.utils.CustomDialog;

public final class CustomDialogClickListener2 implements View.OnClickListener {
    public final int action;
    public final CustomDialog customDialog;
    public final Dialog dialog;

    public CustomDialogClickListener2(CustomDialog customDialog, Dialog dialog, int action) {
        this.action = action;
        this.customDialog = customDialog;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Dialog dialog = this.dialog;
        CustomDialog customDialog = this.customDialog;
        // Action 0 picks the first handler; any other value picks the second, so no code is ever
        // rejected.
        switch (action) {
            case 0:
                CustomDialog.onFirstDialogButtonClick(customDialog, dialog, view);
                return;
            default:
                CustomDialog.onSecondDialogButtonClick(customDialog, dialog, view);
                return;
        }
    }
}
