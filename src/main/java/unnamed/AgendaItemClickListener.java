/*
 * Forwards list item clicks from a FragmentAgenda to one of two static handlers. It passes the
 * fragment, a movements adapter and a TextView captured at construction, together with the clicked
 * adapter view, row view, position and id.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import mic.app.gastosdiarios.adapters.AdapterMovements;
import mic.app.gastosdiarios.fragments.FragmentAgenda;

public final class AgendaItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * 0 routes clicks to onCellMovementClick; every other value routes to onListMovementClick.
     */
    public final int kind;

    public final FragmentAgenda agenda;

    public final AdapterMovements movements;

    public final TextView view;

    public AgendaItemClickListener(FragmentAgenda agenda, AdapterMovements movements, TextView view, int kind) {
        this.kind = kind;
        this.agenda = agenda;
        this.movements = movements;
        this.view = view;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (kind) {
            case 0:
            {
                AdapterMovements movements = this.movements;
                TextView view2 = this.view;
                // The handler receives two views: the captured TextView stays fixed for this
                // listener, while the clicked row view changes with each click.
                FragmentAgenda.onCellMovementClick(agenda, movements, view2, adapterView, view, position, id);
                return;
            }
            default:
            {
                AdapterMovements movements = this.movements;
                TextView view2 = this.view;
                FragmentAgenda.onListMovementClick(agenda, movements, view2, adapterView, view, position, id);
                return;
            }
        }
    }
}
