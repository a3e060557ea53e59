/*
 * Click listener that passes the contact fragment, a dialog and the clicked view to one of two
 * static handlers on FragmentContact; type 0 picks the first and every other value the second.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentContact;

public final class FragmentContactClickListener implements View.OnClickListener {
    /**
     * The dialog is captured at construction, so the handler always receives this dialog rather
     * than one looked up at click time.
     */
    public final Dialog dialog;
    public final FragmentContact fragment;
    public final int type;

    public FragmentContactClickListener(FragmentContact fragmentContact, Dialog dialog, int i) {
        this.type = i;
        this.fragment = fragmentContact;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        Dialog dialog = this.dialog;
        FragmentContact fragmentContact = this.fragment;
        switch (i) {
            case 0:
                FragmentContact.onContactDialogClick0(fragmentContact, dialog, view);
                return;
            default:
                FragmentContact.onContactDialogClick1(fragmentContact, dialog, view);
                return;
        }
    }
}
