/*
 * Click listener for a FragmentSettings dialog that has a text field. Both ids pass the fragment,
 * the EditText, the dialog and the clicked view to a static handler: id 0 sends a translation
 * suggestion and any other id sends a general suggestion.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import mic.app.gastosdiarios.fragments.FragmentSettings;

// Groups several click lambdas in one class; the id picks the one to run.
public final class SettingsClickListener3 implements View.OnClickListener {
   public final int id;
   public final FragmentSettings fragment;
   public final EditText editText;
   public final Dialog dialog;

   public SettingsClickListener3(FragmentSettings fragment, EditText editText, Dialog dialog, int id) {
      this.id = id;
      this.fragment = fragment;
      this.editText = editText;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      switch (this.id) {
         case 0:
            FragmentSettings.sendTranslationSuggestion(this.fragment, this.editText, this.dialog, view);
            break;
         default:
            // Every id except 0 lands here.
            FragmentSettings.sendSuggestionFromDialog(this.fragment, this.editText, this.dialog, view);
      }
   }
}
