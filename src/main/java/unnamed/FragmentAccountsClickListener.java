/*
 * Routes clicks on views of the accounts fragment to twelve numbered static handlers on
 * FragmentAccounts, each receiving the fragment and the clicked view. One listener class serves
 * every button, and the selector given at construction decides which handler an instance calls, so
 * each view needs its own instance carrying the matching number.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentAccounts;

public final class FragmentAccountsClickListener implements View.OnClickListener {
    /**
     * The listener holds a strong reference to the fragment, so the fragment stays reachable for
     * as long as a view keeps this listener.
     */
    public final FragmentAccounts fragment;
    public final int type;

    public FragmentAccountsClickListener(FragmentAccounts fragmentAccounts, int i) {
        this.type = i;
        this.fragment = fragmentAccounts;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        FragmentAccounts fragmentAccounts = this.fragment;
        // The handler index equals the selector for 0 through 10. A selector of 11, and every
        // other value including negatives and anything larger, reaches onAccountsViewClick11, so a
        // listener built with 12 behaves like one built with 11.
        switch (i) {
            case 0:
                FragmentAccounts.onAccountsViewClick0(fragmentAccounts, view);
                return;
            case 1:
                FragmentAccounts.onAccountsViewClick1(fragmentAccounts, view);
                return;
            case 2:
                FragmentAccounts.onAccountsViewClick2(fragmentAccounts, view);
                return;
            case 3:
                FragmentAccounts.onAccountsViewClick3(fragmentAccounts, view);
                return;
            case 4:
                FragmentAccounts.onAccountsViewClick4(fragmentAccounts, view);
                return;
            case 5:
                FragmentAccounts.onAccountsViewClick5(fragmentAccounts, view);
                return;
            case 6:
                FragmentAccounts.onAccountsViewClick6(fragmentAccounts, view);
                return;
            case 7:
                FragmentAccounts.onAccountsViewClick7(fragmentAccounts, view);
                return;
            case 8:
                FragmentAccounts.onAccountsViewClick8(fragmentAccounts, view);
                return;
            case 9:
                FragmentAccounts.onAccountsViewClick9(fragmentAccounts, view);
                return;
            case 10:
                FragmentAccounts.onAccountsViewClick10(fragmentAccounts, view);
                return;
            default:
                FragmentAccounts.onAccountsViewClick11(fragmentAccounts, view);
                return;
        }
    }
}
