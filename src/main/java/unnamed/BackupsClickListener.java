/*
 * Click listener for DialogBackups that hands the dialog and the clicked view to one of two
 * handlers of that dialog. Action 0 reaches lambda$onCreateDialog$0, and any other value reaches
 * lambda$onCreateDialog$1.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.dialogs.DialogBackups;

public final class BackupsClickListener implements View.OnClickListener {
    public final int action;
    public final DialogBackups target;

    public BackupsClickListener(DialogBackups dialogBackups, int i6) {
        this.action = i6;
        this.target = dialogBackups;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                DialogBackups.lambda$onCreateDialog$0(this.target, view);
                return;
            default:
                DialogBackups.lambda$onCreateDialog$1(this.target, view);
                return;
        }
    }
}
