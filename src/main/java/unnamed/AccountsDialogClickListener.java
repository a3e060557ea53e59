/*
 * Routes a click to one of two static FragmentAccounts handlers. It passes along the fragment and
 * dialog captured at construction, so one listener class serves two buttons chosen by the integer
 * code.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentAccounts;

public final class AccountsDialogClickListener implements View.OnClickListener {

  public final int switchingField;
  public final FragmentAccounts fragment;
  public final Dialog dialog;

  public AccountsDialogClickListener(FragmentAccounts fragmentAccounts, Dialog dialog, int i) {
    this.switchingField = i;
    this.fragment = fragmentAccounts;
    this.dialog = dialog;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    // Code 0 picks confirmReset, and every other value, not only 1, falls through to
    // saveTransferFromDialog.
    switch (this.switchingField) {
      case 0:
        FragmentAccounts.confirmReset(this.fragment, this.dialog, view);
        return;
      default:
        FragmentAccounts.saveTransferFromDialog(this.fragment, this.dialog, view);
        return;
    }
  }
}
