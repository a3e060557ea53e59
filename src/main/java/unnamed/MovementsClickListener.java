/*
 * Forwards a click to one of thirteen static handlers on FragmentMovements, chosen by the branch
 * number given at construction. The listener keeps only the fragment and that number, so one class
 * covers the handlers for accounts, search, menu, share, months, years, signs, categories and
 * adding records.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentMovements;

public final class MovementsClickListener implements View.OnClickListener {

    public final int branch;

    public final FragmentMovements fragment;

    public MovementsClickListener(FragmentMovements fragmentMovements, int branch) {
        this.branch = branch;
        this.fragment = fragmentMovements;
    }

    @Override
    public final void onClick(View view) {
        int branch = this.branch;
        FragmentMovements fragmentMovements = this.fragment;
        // The branch is fixed per instance, so each view needs its own listener built with the
        // matching number; cases 0 to 11 map one to one onto handlers.
        switch (branch) {
            case 0:
                FragmentMovements.onAccountsButtonClick(fragmentMovements, view);
                return;
            case 1:
                FragmentMovements.onSearchOpenClick(fragmentMovements, view);
                return;
            case 2:
                FragmentMovements.onMenuButtonClick(fragmentMovements, view);
                return;
            case 3:
                FragmentMovements.onShareButtonClick(fragmentMovements, view);
                return;
            case 4:
                FragmentMovements.onMonthsButtonClick(fragmentMovements, view);
                return;
            case 5:
                FragmentMovements.onYearsButtonClick(fragmentMovements, view);
                return;
            case 6:
                FragmentMovements.onShowAllSignsClick(fragmentMovements, view);
                return;
            case 7:
                FragmentMovements.onCategoriesButtonClick(fragmentMovements, view);
                return;
            case 8:
                FragmentMovements.onSearchCloseClick(fragmentMovements, view);
                return;
            case 9:
                FragmentMovements.onAddOtherRecordClick(fragmentMovements, view);
                return;
            case 10:
                FragmentMovements.onAddIncomeClick(fragmentMovements, view);
                return;
            case 11:
                FragmentMovements.onAddExpenseClick(fragmentMovements, view);
                return;
            // Every value other than 0 to 11, such as 12 or a negative number, reaches the
            // transfer handler, so an unexpected number still runs this handler instead of
            // throwing.
            default:
                FragmentMovements.onAddTransferClick(fragmentMovements, view);
                return;
        }
    }
}
