/*
 * Click listener that forwards a view click, together with the fragment and dialog it was created
 * with, to one of three static handlers on FragmentAddExpense, chosen by the kind passed at
 * construction.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentAddExpense;

public final class AddExpenseClickListener implements View.OnClickListener {
   public final int kind;
   public final FragmentAddExpense expense;
   public final Dialog dialog;

   public AddExpenseClickListener(FragmentAddExpense expense, Dialog dialog, int kind) {
      super();
      this.kind = kind;
      this.expense = expense;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            FragmentAddExpense.onRateOkClick(this.expense, this.dialog, view);
            break;
         case 1:
            FragmentAddExpense.onDialogButtonClick(this.expense, this.dialog, view);
            break;
         // Any kind other than 0 or 1 goes to onRepeatClick.
         default:
            FragmentAddExpense.onRepeatClick(this.expense, this.dialog, view);
      }
   }
}
