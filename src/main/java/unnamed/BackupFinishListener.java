/*
 * One object serves as both the insert-finished and the search-finished callback for server
 * backups. Each callback passes the held backup object, request id and process-end callback to the
 * matching static result handler on ServerBackupsS3.
 */
package unnamed;

import mic.app.gastosdiarios.server.Services;
import mic.app.gastosdiarios.server.backups.ServerBackupsS3;

public final class BackupFinishListener implements Services.OnFinished, Services.OnSearchFinished {
    public final ServerBackupsS3 backups;
    public final Services.OnProcessEnd processEnd;
    /**
     * Captured at construction and passed unchanged with each result.
     */
    public final int requestId;

    public BackupFinishListener(ServerBackupsS3 serverBackupsS3, int requestId, Services.OnProcessEnd onProcessEnd) {
        this.backups = serverBackupsS3;
        this.requestId = requestId;
        this.processEnd = onProcessEnd;
    }

    @Override
    public void onFinish(boolean success, String message) {
        ServerBackupsS3.onInsertUserResult(this.backups, this.requestId, this.processEnd, success, message);
    }

    /**
     * The three-argument overload is the search callback, and found is passed through as-is.
     */
    @Override
    public void onFinish(boolean success, String message, boolean found) {
        ServerBackupsS3.onSearchUserResult(this.backups, this.requestId, this.processEnd, success, message, found);
    }
}
