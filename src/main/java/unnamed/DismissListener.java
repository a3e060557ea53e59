/*
 * Dialog dismiss listener whose stored target and type code decide which static handler runs. Code
 * 0 casts the target to Dialog and calls the ServerBackupsS3 handler; any other code casts it to
 * UpdateManager. A target of the wrong type for its code fails with ClassCastException only when
 * the dialog is dismissed.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import mic.app.gastosdiarios.server.backups.ServerBackupsS3;
import mic.app.gastosdiarios.utils.UpdateManager;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int type;
    public final Object target;

    public DismissListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.type) {
            case 0:
                ServerBackupsS3.onDownloadDialogDismiss((Dialog) this.target, dialogInterface);
                break;
            default:
                UpdateManager.onDownloadDialogDismiss((UpdateManager) this.target, dialogInterface);
                break;
        }
    }
}
