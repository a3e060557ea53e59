/*
 * Runnable covering two steps of a device backup search on one SearchBackupsOnDevice instance.
 * Action 0 calls loadBackups, and any other value calls onBackupsLoaded, so the two steps share
 * the same target object.
 */
package unnamed;

import mic.app.gastosdiarios.files.SearchBackupsOnDevice;

public final class BackupSearchTask implements Runnable {
    public final int action;
    public final SearchBackupsOnDevice target;

    public BackupSearchTask(SearchBackupsOnDevice searchBackupsOnDevice, int i6) {
        this.action = i6;
        this.target = searchBackupsOnDevice;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                SearchBackupsOnDevice.loadBackups(this.target);
                break;
            default:
                SearchBackupsOnDevice.onBackupsLoaded(this.target);
                break;
        }
    }
}
