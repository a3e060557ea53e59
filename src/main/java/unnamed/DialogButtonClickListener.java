package unnamed;

import android.app.Dialog;
import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentHome;

/**
 * One close-button listener for the dialogs of many fragments. Every kind closes the dialog, so
 * kind only records which dialog the listener was made for.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DialogButtonClickListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FragmentHome.clickDismissDialog(this.dialog, view);
    }
}
