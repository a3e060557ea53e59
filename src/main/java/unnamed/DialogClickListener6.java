/*
 * Sends a click on a dialog button to a static handler in one of several screens or backup
 * helpers, chosen by the branch number fixed at construction. Each handler receives the stored
 * dialog and the clicked view, and the listener keeps no other state.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import mic.app.gastosdiarios.files.SearchBackupsOnDevice;
import mic.app.gastosdiarios.fragments.FragmentHome;
import mic.app.gastosdiarios.fragments.FragmentTrends;
import mic.app.gastosdiarios.server.backups.ServerBackupsS3;
import mic.app.gastosdiarios.utils.MenuRecords;

public final class DialogClickListener6 implements View.OnClickListener {

    public final int branch;

    public final Dialog dialog;

    public DialogClickListener6(Dialog dialog, int branch) {
        this.branch = branch;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int branch = this.branch;
        Dialog dialog = this.dialog;
        // Branches 0, 1 and 2 all call the same home-screen dismiss handler, so they behave alike;
        // 3 to 5 go to the three trends dialog buttons, 6 to the records menu, 7 to the on-device
        // backup search, and 8 and 9 to the server backups and download dialogs.
        switch (branch) {
            case 0:
                FragmentHome.clickDismissDialog(dialog, view);
                return;
            case 1:
                FragmentHome.clickDismissDialog(dialog, view);
                return;
            case 2:
                FragmentHome.clickDismissDialog(dialog, view);
                return;
            case 3:
                FragmentTrends.onFirstDialogButtonClick(dialog, view);
                return;
            case 4:
                FragmentTrends.onSecondDialogButtonClick(dialog, view);
                return;
            case 5:
                FragmentTrends.onThirdDialogButtonClick(dialog, view);
                return;
            case 6:
                MenuRecords.cancelDialog(dialog, view);
                return;
            case 7:
                SearchBackupsOnDevice.dismissDialog(dialog, view);
                return;
            case 8:
                ServerBackupsS3.dismissBackupsDialog(dialog, view);
                return;
            case 9:
                ServerBackupsS3.dismissDownloadDialog(dialog, view);
                return;
            // Any branch outside 0 to 9, for example 10 or -1, lands here and runs the
            // delete-dialog dismiss handler.
            default:
                ServerBackupsS3.dismissDeleteDialog(dialog, view);
                return;
        }
    }
}
