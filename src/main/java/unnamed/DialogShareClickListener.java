/*
 * Routes a click on one of the share dialog's controls to the matching DialogShare action, chosen
 * by an index fixed when the listener is built, so one class serves six different controls.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.dialogs.DialogShare;

public final class DialogShareClickListener implements View.OnClickListener {
    /**
     * Indexes 0 to 4 select specific actions; any other value, for example 5 or -1, triggers the
     * send action.
     */
    public final int index;
    public final DialogShare share;

    public DialogShareClickListener(DialogShare dialogShare, int index) {
        this.index = index;
        this.share = dialogShare;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                DialogShare.openFormatsDialog(this.share, view);
                return;
            case 1:
                DialogShare.onFormatSpinnerClicked(this.share, view);
                return;
            case 2:
                DialogShare.openShareListDialog(this.share, view);
                return;
            case 3:
                DialogShare.onShareSpinnerClicked(this.share, view);
                return;
            case 4:
                DialogShare.dismissShareDialog(this.share, view);
                return;
            default:
                DialogShare.onSendClicked(this.share, view);
                return;
        }
    }
}
