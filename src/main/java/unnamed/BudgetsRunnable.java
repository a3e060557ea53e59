/*
 * Runnable that performs one of three actions on a held FragmentBudgets, picked by the id fixed at
 * construction.
 */
package unnamed;

import mic.app.gastosdiarios.fragments.FragmentBudgets;

public final class BudgetsRunnable implements Runnable {
    public final int id;
    public final FragmentBudgets budgets;

    public BudgetsRunnable(FragmentBudgets budgets, int id) {
        this.id = id;
        this.budgets = budgets;
    }

    @Override
    public final void run() {
        // Only ids 0 and 1 are explicit; any other value, negatives included, runs
        // FragmentBudgets.G.
        switch(id) {
            case 0:
                FragmentBudgets.C(budgets);
                return;
            case 1:
                budgets.updateOnBackground();
                return;
            default:
                FragmentBudgets.G(budgets);
                return;
        }
    }
}
