/*
 * Routes a click on a view of an agenda dialog to one of two static handlers on FragmentAgenda,
 * passing the fragment, the dialog and the clicked view together.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentAgenda;

public final class AgendaDialogClickListener implements View.OnClickListener {
    public final int action;
    public final FragmentAgenda agenda;
    public final Dialog dialog;

    public AgendaDialogClickListener(FragmentAgenda agenda, Dialog dialog, int action) {
        this.action = action;
        this.agenda = agenda;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Dialog dialog = this.dialog;
        FragmentAgenda agenda = this.agenda;
        // Action 0 selects the first handler; every other value, negative ones included, falls to
        // the second.
        switch (action) {
            case 0:
                FragmentAgenda.onFirstDialogButtonClick(agenda, dialog, view);
                return;
            default:
                FragmentAgenda.onSecondDialogButtonClick(agenda, dialog, view);
                return;
        }
    }
}
