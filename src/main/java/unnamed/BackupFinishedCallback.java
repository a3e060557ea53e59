/*
 * Carries a dialog and the backups screen into a Services.OnFinished callback, so that a server
 * operation's outcome reaches one of two static result handlers.
 */
package unnamed;

import android.app.Dialog;

import mic.app.gastosdiarios.server.Services;
import mic.app.gastosdiarios.server.backups.ServerBackupsS3;

public final class BackupFinishedCallback implements Services.OnFinished {
    public final ServerBackupsS3 backups;
    public final Dialog dialog;
    /**
     * 0 sends the result to the delete-backups handler, and any other value sends it to the
     * download-backup handler.
     */
    public final int mode;

    public BackupFinishedCallback(Dialog dialog, ServerBackupsS3 serverBackupsS3, int i) {
        this.mode = i;
        this.dialog = dialog;
        this.backups = serverBackupsS3;
    }

    @Override
    public final void onFinish(boolean z, String str) {
        int i = this.mode;
        ServerBackupsS3 serverBackupsS3 = this.backups;
        Dialog dialog = this.dialog;
        switch (i) {
            case 0:
                ServerBackupsS3.onDeleteBackupsResult(dialog, serverBackupsS3, z, str);
                return;
            default:
                ServerBackupsS3.onDownloadBackupResult(dialog, serverBackupsS3, z, str);
                return;
        }
    }
}
