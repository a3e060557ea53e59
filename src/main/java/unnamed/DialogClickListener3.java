/*
 * A click listener for dialog buttons that routes each click to one of three handlers: saved
 * frequent records, restoring a backup on the home screen, or confirming a server backup download.
 * Each constructor fixes kind and fills the shared untyped fields with the objects its handler
 * needs, so the casts in onClick match what that constructor stored. The clicked view is passed
 * through to every handler.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import java.util.List;

import mic.app.gastosdiarios.files.BackupManager;
import mic.app.gastosdiarios.fragments.FragmentFrequentRecords;
import mic.app.gastosdiarios.fragments.FragmentHome;
import mic.app.gastosdiarios.server.backups.ServerBackupsS3;

public final class DialogClickListener3 implements View.OnClickListener {
    public final int kind;
    public final Object payload;
    public final Object extra;
    public final Object owner;
    public final Dialog dialog;

    /**
     * Kind 2. Here payload holds a second Dialog, which is passed to confirmDownloadBackup after
     * the extra string.
     */
    public DialogClickListener3(Dialog dialog, ServerBackupsS3 owner, String extra, Dialog payload) {
        this.kind = 2;
        this.dialog = dialog;
        this.owner = owner;
        this.extra = extra;
        this.payload = payload;
    }

    public DialogClickListener3(FragmentFrequentRecords owner, Dialog dialog, String extra, String payload) {
        this.kind = 0;
        this.owner = owner;
        this.dialog = dialog;
        this.extra = extra;
        this.payload = payload;
    }

    public DialogClickListener3(FragmentHome owner, List extra, BackupManager payload, Dialog dialog) {
        this.kind = 1;
        this.owner = owner;
        this.extra = extra;
        this.payload = payload;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        Object extra = this.extra;
        Object owner = this.owner;
        Dialog dialog = this.dialog;
        // Kind 2 falls to default, so any kind other than 0 or 1 takes the server backup path.
        switch (kind) {
            case 0:
                ((FragmentFrequentRecords) owner).onSavedRecordsClick(dialog, (String) extra, (String) payload, view);
                return;
            case 1:
                FragmentHome.restoreBackup((FragmentHome) owner, (List) extra, (BackupManager) payload, dialog, view);
                return;
            default:
                ServerBackupsS3.confirmDownloadBackup(dialog, (ServerBackupsS3) owner, (String) extra, (Dialog) payload, view);
                return;
        }
    }
}
