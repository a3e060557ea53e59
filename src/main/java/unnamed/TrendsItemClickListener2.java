/*
 * Forwards item clicks in FragmentTrends dialogs to one of two handlers. Each call passes the
 * fragment, list and dialog the listener was built with, plus the click's adapter, view, position
 * and row id.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import mic.app.gastosdiarios.fragments.FragmentTrends;

public final class TrendsItemClickListener2 implements AdapterView.OnItemClickListener {
    // Selects which target this instance calls.
    public final int kind;
    public final Dialog dialog;
    public final FragmentTrends fragmentTrends;
    public final List list;

    public TrendsItemClickListener2(FragmentTrends fragmentTrends, List list, Dialog dialog, int i) {
        this.kind = i;
        this.fragmentTrends = fragmentTrends;
        this.list = list;
        this.dialog = dialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Kind 0 goes to the list-item handler; any other value goes to the option-item handler.
        switch (this.kind) {
            case 0:
                FragmentTrends.onDialogListItemClick(this.fragmentTrends, this.list, this.dialog, adapterView, view, i, j);
                return;
            default:
                FragmentTrends.onDialogOptionItemClick(this.fragmentTrends, this.list, this.dialog, adapterView, view, i, j);
                return;
        }
    }
}
