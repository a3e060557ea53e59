/*
 * Shared click listener for the add-expense screen. Each instance is tied to one
 * FragmentAddExpense and one kind, and forwards the clicked view to the matching static handler on
 * the fragment.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentAddExpense;

public final class ExpenseClickListener implements View.OnClickListener {
    public final int kind;
    public final FragmentAddExpense fragment;

    public ExpenseClickListener(FragmentAddExpense fragmentAddExpense, int kind) {
        this.kind = kind;
        this.fragment = fragmentAddExpense;
    }

    @Override
    public final void onClick(View view) {
        // Mapping: 0 save, 1 calculator, 2 categories, 3 account, 4 date, 5 time, 6 camera and 7
        // gallery. Kind 8 and any unknown value reach the edit-categories handler, so a wrong kind
        // never throws but triggers that handler.
        switch (this.kind) {
            case 0:
                FragmentAddExpense.onSaveClick(this.fragment, view);
                return;
            case 1:
                FragmentAddExpense.onCalculatorClick(this.fragment, view);
                return;
            case 2:
                FragmentAddExpense.onCategoriesClick(this.fragment, view);
                return;
            case 3:
                FragmentAddExpense.onAccountClick(this.fragment, view);
                return;
            case 4:
                FragmentAddExpense.onDateClick(this.fragment, view);
                return;
            case 5:
                FragmentAddExpense.onTimeClick(this.fragment, view);
                return;
            case 6:
                FragmentAddExpense.onCameraClick(this.fragment, view);
                return;
            case 7:
                FragmentAddExpense.onGalleryClick(this.fragment, view);
                return;
            default:
                FragmentAddExpense.onEditCategoriesClick(this.fragment, view);
                return;
        }
    }
}
