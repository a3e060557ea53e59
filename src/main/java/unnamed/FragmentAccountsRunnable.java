/*
 * Packages one of three FragmentAccounts actions as a Runnable, so it can be posted to a thread or
 * handler. The kind code passed at construction picks the action.
 */
package unnamed;

import mic.app.gastosdiarios.fragments.FragmentAccounts;

public final class FragmentAccountsRunnable
implements Runnable {
    // Selects which fragment action this runnable performs.
    public final int kind;
    public final FragmentAccounts fragment;

    public FragmentAccountsRunnable(FragmentAccounts fragmentAccounts, int kind) {
        this.kind = kind;
        this.fragment = fragmentAccounts;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Kind 0 calls the fragment's own method; the other kinds pass the fragment to static
            // routines.
            case 0:
                this.fragment.updateOnBackground();
                return;
            case 1:
                FragmentAccounts.refreshAccounts(this.fragment);
                return;
            default:
                FragmentAccounts.updateBalances(this.fragment);
                return;
        }
    }
}
