/*
 * Serves three buttons of FragmentDatabase dialogs with one listener class. Each instance keeps
 * the fragment, the dialog that holds the button, and an index. A click passes the fragment, the
 * dialog and the view to a static FragmentDatabase method.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentDatabase;

public final class DatabaseDialogClickHandler implements View.OnClickListener {
    public final int index;
    public final Dialog dialog;
    public final FragmentDatabase database;

    @Override
    public final void onClick(View view) {
        int i = this.index;
        Dialog dialog = this.dialog;
        FragmentDatabase fragment = this.database;
        // Index 0 opens test mode and 1 fills the test database. Index 2 and every other value go
        // to confirmReset.
        switch(i) {
            case 0:
                FragmentDatabase.openTestMode(fragment, dialog, view);
                break;
            case 1:
                FragmentDatabase.fillTestDatabase(fragment, dialog, view);
                break;
            case 2:
            default:
                FragmentDatabase.confirmReset(fragment, dialog, view);
                break;
        }
    }

    public DatabaseDialogClickHandler(FragmentDatabase fragmentDatabase, Dialog dialog, int i) {
        this.index = i;
        this.database = fragmentDatabase;
        this.dialog = dialog;
    }
}
