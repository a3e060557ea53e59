/*
 * Helper that a dialog fragment builds with its context and calls once on its dialog: it drops the
 * title bar and hands the window to CustomDialog for the shared window styling. A missing dialog
 * or window makes it do nothing.
 */
package mic.app.gastosdiarios.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import mic.app.gastosdiarios.utils.CustomDialog;

/**
 * Gives the window of a dialog fragment the look of the app's other dialogs: no title bar and
 * the transparent, dimmed window style of CustomDialog.
 */
class DlgAttr {

    private final Context context;

    DlgAttr(Context context) {
        this.context = context;
    }

    /**
     * Must run before the dialog's content is shown, as in onCreateView.
     */
    void setAttributes(Dialog dialog) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        new CustomDialog(context).applyDialogWindowStyle(window);
    }
}
