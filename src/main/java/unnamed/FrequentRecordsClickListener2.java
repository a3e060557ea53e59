/*
 * Click listener bound to a FragmentFrequentRecords and a Dialog that forwards each click, with
 * both, to one of two static fragment handlers. Type code 0 selects the primary handler and every
 * other code selects the secondary one. The fields are final, so the pair stays fixed for the
 * listener's lifetime.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentFrequentRecords;

public final class FrequentRecordsClickListener2 implements View.OnClickListener {
    public final int type;
    public final FragmentFrequentRecords fragment;
    public final Dialog dialog;

    public FrequentRecordsClickListener2(FragmentFrequentRecords fragmentFrequentRecords, Dialog dialog, int i) {
        this.type = i;
        this.fragment = fragmentFrequentRecords;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                FragmentFrequentRecords.onDialogPrimaryClick(this.fragment, this.dialog, view);
                break;
            default:
                FragmentFrequentRecords.onDialogSecondaryClick(this.fragment, this.dialog, view);
                break;
        }
    }
}
