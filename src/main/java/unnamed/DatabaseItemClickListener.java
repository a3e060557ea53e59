/*
 * Forwards list-item clicks in FragmentDatabase dialogs to one of three handlers, passing the
 * fragment, the stored list and dialog, and the full click arguments unchanged.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import mic.app.gastosdiarios.fragments.FragmentDatabase;

public final class DatabaseItemClickListener implements AdapterView.OnItemClickListener {
    // Selects which target this instance calls.
    public final int kind;
    public final Dialog dialog;
    public final FragmentDatabase fragmentDatabase;
    public final List list;

    public DatabaseItemClickListener(FragmentDatabase fragmentDatabase, List list, Dialog dialog, int i) {
        this.kind = i;
        this.fragmentDatabase = fragmentDatabase;
        this.list = list;
        this.dialog = dialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Kind 0 picks the send-to handler, 1 the backup-period handler, and any other value the
        // connection handler; position i and row id j reach the handler as given, so any indexing
        // into list is left to the handler.
        switch (this.kind) {
            case 0:
                FragmentDatabase.onSendToSelected(this.fragmentDatabase, this.list, this.dialog, adapterView, view, i, j);
                return;
            case 1:
                FragmentDatabase.onBackupPeriodSelected(this.fragmentDatabase, this.list, this.dialog, adapterView, view, i, j);
                return;
            default:
                FragmentDatabase.onConnectionSelected(this.fragmentDatabase, this.list, this.dialog, adapterView, view, i, j);
                return;
        }
    }
}
