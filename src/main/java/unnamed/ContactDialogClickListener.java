/*
 * Click listener for two contact dialog buttons. It keeps the fragment, the EditText and the
 * dialog, then passes them with the clicked view to a static FragmentContact handler chosen by the
 * integer code.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import mic.app.gastosdiarios.fragments.FragmentContact;

public final class ContactDialogClickListener implements View.OnClickListener {

  public final int switchingField;
  public final FragmentContact fragment;
  public final EditText editText;
  public final Dialog dialog;

  public ContactDialogClickListener(FragmentContact fragmentContact, EditText editText, Dialog dialog, int i) {
    this.switchingField = i;
    this.fragment = fragmentContact;
    this.editText = editText;
    this.dialog = dialog;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    // Code 0 goes to onSendTranslationClick, and all other codes go to onSendSuggestionClick.
    switch (this.switchingField) {
      case 0:
        FragmentContact.onSendTranslationClick(this.fragment, this.editText, this.dialog, view);
        return;
      default:
        FragmentContact.onSendSuggestionClick(this.fragment, this.editText, this.dialog, view);
        return;
    }
  }
}
