/*
 * Dispatches clicks from the database screen's controls to FragmentDatabase actions such as the
 * connection, backup, reset, details and send menus and Google sign-in. The index stored at
 * construction picks the action, and both the fragment and the clicked view are passed along.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentDatabase;

public final class FragmentDatabaseClickListener implements View.OnClickListener {
    public final FragmentDatabase fragment;
    /**
     * Values 0 through 6 map to named actions; anything else, including 7 or -1, opens the send
     * menu.
     */
    public final int index;

    public FragmentDatabaseClickListener(FragmentDatabase fragmentDatabase, int index) {
        this.index = index;
        this.fragment = fragmentDatabase;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // No field changes on click, so the same listener gives the same action every time it is
        // clicked.
        switch (this.index) {
            case 0:
                FragmentDatabase.openConnectionMenu(this.fragment, view);
                return;
            case 1:
                FragmentDatabase.openCreateBackupDialog(this.fragment, view);
                return;
            case 2:
                FragmentDatabase.openSearchBackupDialog(this.fragment, view);
                return;
            case 3:
                FragmentDatabase.openResetDialog(this.fragment, view);
                return;
            case 4:
                FragmentDatabase.openDatabaseDetails(this.fragment, view);
                return;
            case 5:
                FragmentDatabase.startGoogleSignIn(this.fragment, view);
                return;
            case 6:
                FragmentDatabase.openBackupMenu(this.fragment, view);
                return;
            default:
                FragmentDatabase.openSendMenu(this.fragment, view);
                return;
        }
    }
}
