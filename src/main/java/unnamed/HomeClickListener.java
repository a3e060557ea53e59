/*
 * Routes clicks on FragmentHome to one of eight static handlers of the fragment. The kind given at
 * construction chooses the handler, and the fragment and clicked view are passed on.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentHome;

public final class HomeClickListener implements View.OnClickListener {

    /**
     * 0 openLastPage, 1 openLicenseRegister, 2 showAccountsPopup, 3 showChooseDateDialog, 4
     * openCardViews, 5 openAddIncome, 6 openAddExpense; 7 and any value outside 0 to 6 reach
     * openTransfer.
     */
    public final int kind;

    public final FragmentHome home;

    public HomeClickListener(FragmentHome home, int kind) {
        this.kind = kind;
        this.home = home;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        FragmentHome home = this.home;
        switch (kind) {
            case 0:
            {
                FragmentHome.openLastPage(home, view);
                return;
            }
            case 1:
            {
                FragmentHome.openLicenseRegister(home, view);
                return;
            }
            case 2:
            {
                FragmentHome.showAccountsPopup(home, view);
                return;
            }
            case 3:
            {
                FragmentHome.showChooseDateDialog(home, view);
                return;
            }
            case 4:
            {
                FragmentHome.openCardViews(home, view);
                return;
            }
            case 5:
            {
                FragmentHome.openAddIncome(home, view);
                return;
            }
            case 6:
            {
                FragmentHome.openAddExpense(home, view);
                return;
            }
            default:
            {
                FragmentHome.openTransfer(home, view);
                return;
            }
        }
    }
}
