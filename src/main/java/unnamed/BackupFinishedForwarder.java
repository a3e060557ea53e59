/*
 * Adapts two Services callback interfaces to static handlers on ServerBackupsS3, passing the
 * stored ServerBackupsS3 instance and OnProcessEnd callback along with each result.
 */
package unnamed;

import java.util.List;

import mic.app.gastosdiarios.server.Services;
import mic.app.gastosdiarios.server.backups.ServerBackupsS3;

public final class BackupFinishedForwarder implements Services.OnBackupFinished, Services.OnFinished {

    public final ServerBackupsS3 backups;
    public final Services.OnProcessEnd processEnd;

    public BackupFinishedForwarder(ServerBackupsS3 backups, Services.OnProcessEnd processEnd) {
        this.backups = backups;
        this.processEnd = processEnd;
    }

    @Override
    public void onFinish(boolean success, String message) {
        // The overload without a list routes to onInsertBackupResult.
        ServerBackupsS3.onInsertBackupResult(backups, processEnd, success, message);
    }

    @Override
    public void onFinish(boolean success, String message, List sThreadDatas) {
        // The overload that carries a list routes to onGetBackupsResult, with the list passed
        // through unchanged.
        ServerBackupsS3.onGetBackupsResult(backups, processEnd, success, message, sThreadDatas);
    }
}
