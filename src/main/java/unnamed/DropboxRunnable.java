/*
 * Runnable that calls one of two static DropboxV7 routines on the held client: kind 0 calls
 * runAction, and any other kind calls updateUi.
 */
package unnamed;

import mic.app.gastosdiarios.dropbox.DropboxV7;

public final class DropboxRunnable implements Runnable {
    public final int kind;
    public final DropboxV7 client;

    public DropboxRunnable(DropboxV7 dropboxV7, int kind) {
        this.kind = kind;
        this.client = dropboxV7;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DropboxV7.runAction(this.client);
                return;
            default:
                DropboxV7.updateUi(this.client);
                return;
        }
    }
}
