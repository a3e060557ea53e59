/*
 * Routes clicks from a CustomDialog to one of three static handlers of the dialog. The kind given
 * at construction picks the handler, and the dialog and clicked view are passed on.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.utils.CustomDialog;

public final class CustomDialogClickListener implements View.OnClickListener {

    /**
     * 0 goes to onOpenManualClick and 1 to onViewManualClick; any other value goes to
     * onAboutCounterClick.
     */
    public final int kind;

    public final CustomDialog dialog;

    public CustomDialogClickListener(CustomDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        CustomDialog dialog = this.dialog;
        switch (kind) {
            case 0:
            {
                CustomDialog.onOpenManualClick(dialog, view);
                return;
            }
            case 1:
            {
                CustomDialog.onViewManualClick(dialog, view);
                return;
            }
            default:
            {
                CustomDialog.onAboutCounterClick(dialog, view);
                return;
            }
        }
    }
}
