/*
 * Click listener for FragmentTransfer that forwards the fragment and the clicked view to one of
 * six handlers of the fragment, chosen by the action code.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentTransfer;

public final class TransferClickListener implements View.OnClickListener {
    /**
     * 0 and 1 reach lambda$onCreateView$0 and $1; 2, 3 and 4 reach $5, $6 and $7; any other value
     * reaches $2. No action here selects $3 or $4.
     */
    public final int action;
    public final FragmentTransfer target;

    public TransferClickListener(FragmentTransfer fragmentTransfer, int i6) {
        this.action = i6;
        this.target = fragmentTransfer;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                FragmentTransfer.lambda$onCreateView$0(this.target, view);
                return;
            case 1:
                FragmentTransfer.lambda$onCreateView$1(this.target, view);
                return;
            case 2:
                FragmentTransfer.lambda$onCreateView$5(this.target, view);
                return;
            case 3:
                FragmentTransfer.lambda$onCreateView$6(this.target, view);
                return;
            case 4:
                FragmentTransfer.lambda$onCreateView$7(this.target, view);
                return;
            default:
                FragmentTransfer.lambda$onCreateView$2(this.target, view);
                return;
        }
    }
}
