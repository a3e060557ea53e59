package unnamed;

import android.app.Dialog;
import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentAccounts;
import mic.app.gastosdiarios.fragments.FragmentBudgets;
import mic.app.gastosdiarios.fragments.FragmentContact;
import mic.app.gastosdiarios.fragments.FragmentCurrencyFormat;
import mic.app.gastosdiarios.fragments.FragmentDatabase;
import mic.app.gastosdiarios.fragments.FragmentFrequentRecords;
import mic.app.gastosdiarios.fragments.FragmentHome;
import mic.app.gastosdiarios.fragments.FragmentReportByCategory;
import mic.app.gastosdiarios.fragments.FragmentReportByDate;
import mic.app.gastosdiarios.fragments.FragmentSettings;

/**
 * One close-button listener for the dialogs of many fragments. kind picks the fragment handler,
 * and each handler receives the same dialog and view.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DialogButtonClickListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FragmentAccounts.dismissDelete(this.dialog, view);
                return;
            case 1:
                FragmentAccounts.dismissTransferDialog(this.dialog, view);
                return;
            case 2:
                FragmentAccounts.dismissConverter(this.dialog, view);
                return;
            case 3:
                FragmentBudgets.dismissDialog(this.dialog, view);
                return;
            case 4:
                FragmentBudgets.closeDialog(this.dialog, view);
                return;
            case 5:
                FragmentContact.onCancelSuggestionsClick(this.dialog, view);
                return;
            case 6:
                FragmentContact.onCancelTranslationsClick(this.dialog, view);
                return;
            case 7:
                FragmentCurrencyFormat.dismissEditDialog(this.dialog, view);
                return;
            case 8:
                FragmentCurrencyFormat.dismissDialog(this.dialog, view);
                return;
            case 9:
                FragmentCurrencyFormat.dismissUpdateAccountsDialog(this.dialog, view);
                return;
            case 10:
                FragmentDatabase.dismissErrorDialog(this.dialog, view);
                return;
            case 11:
                FragmentDatabase.dismissTestDialog(this.dialog, view);
                return;
            case 12:
                FragmentDatabase.dismissDetailsDialog(this.dialog, view);
                return;
            case 13:
                FragmentDatabase.dismissResetDialog(this.dialog, view);
                return;
            case 14:
                FragmentDatabase.dismissBackupDialog(this.dialog, view);
                return;
            case 15:
                FragmentFrequentRecords.dismissDeleteDialog(this.dialog, view);
                return;
            case 16:
                FragmentFrequentRecords.dismissEditDialog(this.dialog, view);
                return;
            case 17:
                FragmentFrequentRecords.dismissOptionsDialog(this.dialog, view);
                return;
            case 18:
                FragmentFrequentRecords.dismissRecordDialog(this.dialog, view);
                return;
            case 19:
                FragmentFrequentRecords.dismissConfirmDialog(this.dialog, view);
                return;
            case 20:
                FragmentHome.dismissDialog(this.dialog, view);
                return;
            case 21:
                FragmentReportByCategory.onDialogDismissClick(this.dialog, view);
                return;
            case 22:
                FragmentReportByDate.dismissDialog(this.dialog, view);
                return;
            case 23:
                FragmentSettings.dismissPasswordDialog(this.dialog, view);
                return;
            case 24:
                FragmentSettings.dismissDevelopmentDialog(this.dialog, view);
                return;
            case 25:
                FragmentSettings.dismissColorsDialog(this.dialog, view);
                return;
            case 26:
                FragmentSettings.dismissTranslationsDialog(this.dialog, view);
                return;
            case 27:
                FragmentSettings.dismissTransfersDialog(this.dialog, view);
                return;
            case 28:
                FragmentSettings.dismissSuggestionsDialog(this.dialog, view);
                return;
            // Kind 29 and every unknown value reach the notifications handler, so adding a dialog
            // means adding a case before this default.
            default:
                FragmentSettings.dismissNotificationsDialog(this.dialog, view);
                return;
        }
    }
}
