/*
 * Runs a deferred action on the add-expense fragment as a Runnable. Mode 0 shows the amount
 * balloon, and any other value opens the keyboard.
 */
package unnamed;

import mic.app.gastosdiarios.fragments.FragmentAddExpense;

public final class FragmentAddExpenseTask implements Runnable {
    public final FragmentAddExpense fragment;
    /**
     * Fixed at construction; both branches pass only the fragment, so this value alone decides
     * which static method runs.
     */
    public final int mode;

    public FragmentAddExpenseTask(FragmentAddExpense fragmentAddExpense, int i) {
        this.mode = i;
        this.fragment = fragmentAddExpense;
    }

    @Override
    public final void run() {
        int i = this.mode;
        FragmentAddExpense fragmentAddExpense = this.fragment;
        switch (i) {
            case 0:
                FragmentAddExpense.showAmountBalloon(fragmentAddExpense);
                return;
            default:
                FragmentAddExpense.openKeyboard(fragmentAddExpense);
                return;
        }
    }
}
