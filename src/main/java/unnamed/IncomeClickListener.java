/*
 * Single click-listener class for FragmentAddIncome: each view built with a different id sends its
 * click, along with the clicked view, to the matching static handler. The handlers cover save,
 * cancel, date, time, category, account, calculator, repeat and detail, which makes nine reachable
 * handlers: ids 0 to 7 plus the default.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentAddIncome;

// Groups several click lambdas in one class; the id picks the one to run.
public final class IncomeClickListener implements View.OnClickListener {
   public final int id;
   public final FragmentAddIncome fragment;

   public IncomeClickListener(FragmentAddIncome fragment, int id) {
      this.id = id;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch (this.id) {
         case 0:
            FragmentAddIncome.onSaveClicked(this.fragment, view);
            break;
         case 1:
            FragmentAddIncome.onCancelClicked(this.fragment, view);
            break;
         case 2:
            FragmentAddIncome.onDateClicked(this.fragment, view);
            break;
         case 3:
            FragmentAddIncome.onTimeClicked(this.fragment, view);
            break;
         case 4:
            FragmentAddIncome.onCategoryClicked(this.fragment, view);
            break;
         case 5:
            FragmentAddIncome.onAccountClicked(this.fragment, view);
            break;
         case 6:
            FragmentAddIncome.onCalculatorClicked(this.fragment, view);
            break;
         case 7:
            FragmentAddIncome.onRepeatClicked(this.fragment, view);
            break;
         // Any id above 7, or a negative id, reaches the detail handler, so an unexpected id opens
         // detail instead of throwing.
         default:
            FragmentAddIncome.onDetailClicked(this.fragment, view);
      }
   }
}
