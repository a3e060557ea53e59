/*
 * Routes a click on an agenda screen view to one of thirteen static FragmentAgenda handlers,
 * chosen by the integer code fixed at construction. One class serves many buttons. Each button
 * gets its own instance with its own code, and onClick passes the captured fragment and the
 * clicked view straight through to the chosen handler.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentAgenda;

public final class AgendaClickListener implements View.OnClickListener {
    // Selects which FragmentAgenda handler receives the click.
    public final int type;
    /**
     * Fragment passed to every handler, strongly referenced by this listener for as long as a view
     * keeps the listener.
     */
    public final FragmentAgenda fragmentAgenda;

    /**
     * The code is not validated here; it only takes effect when a click arrives.
     */
    public AgendaClickListener(FragmentAgenda fragmentAgenda, int type) {
        this.type = type;
        this.fragmentAgenda = fragmentAgenda;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        FragmentAgenda fragmentAgenda = this.fragmentAgenda;
        switch (type) {
            case 0:
                FragmentAgenda.openLastFragment(fragmentAgenda, view);
                return;
            case 1:
                FragmentAgenda.shareAgenda(fragmentAgenda, view);
                return;
            case 2:
                FragmentAgenda.toggleIncome(fragmentAgenda, view);
                return;
            case 3:
                FragmentAgenda.openAgendaMenu(fragmentAgenda, view);
                return;
            case 4:
                FragmentAgenda.openCategoriesDialog(fragmentAgenda, view);
                return;
            case 5:
                FragmentAgenda.openAddIncome(fragmentAgenda, view);
                return;
            case 6:
                FragmentAgenda.openAddExpense(fragmentAgenda, view);
                return;
            case 7:
                FragmentAgenda.openTransfer(fragmentAgenda, view);
                return;
            case 8:
                FragmentAgenda.showAccountsPopup(fragmentAgenda, view);
                return;
            case 9:
                FragmentAgenda.goPreviousMonth(fragmentAgenda, view);
                return;
            case 10:
                FragmentAgenda.goNextMonth(fragmentAgenda, view);
                return;
            case 11:
                FragmentAgenda.showMonthsDialog(fragmentAgenda, view);
                return;
            // Code 12 and any value outside 0 to 11, negatives included, land here, so an unknown
            // code toggles the list style instead of failing.
            default:
                FragmentAgenda.toggleListStyle(fragmentAgenda, view);
                return;
        }
    }
}
