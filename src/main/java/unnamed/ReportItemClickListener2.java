/*
 * Dispatches list-item clicks from the settings, trends and S3-backup screens to their handlers.
 * Each instance carries an owner and two extra objects whose types depend on kind. Two
 * constructors take kind from the caller and the third fixes it at 6. onItemClick casts the stored
 * objects to the chosen handler's types.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import java.util.List;

import mic.app.gastosdiarios.adapters.AdapterAccountsSelection;
import mic.app.gastosdiarios.fragments.FragmentSettings;
import mic.app.gastosdiarios.fragments.FragmentTrends;
import mic.app.gastosdiarios.server.backups.ServerBackupsS3;

public final class ReportItemClickListener2 implements AdapterView.OnItemClickListener {
    // Selects which target this instance calls.
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;

    /**
     * This constructor does not check that kind matches the argument types. It suits only kind 5.
     */
    public ReportItemClickListener2(Fragment fragment, PopupWindow popupWindow, List list, int i) {
        this.kind = i;
        this.owner = fragment;
        this.first = popupWindow;
        this.second = list;
    }

    /**
     * In this generic form the caller must match first and second to kind, for instance a List and
     * a Dialog for kind 3, or a List and an AdapterAccountsSelection for kind 4.
     */
    public ReportItemClickListener2(Fragment fragment, Object first, Object second, int i) {
        this.kind = i;
        this.owner = fragment;
        this.first = first;
        this.second = second;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        Object owner = this.owner;
        switch (kind) {
            // Unlike the other branches, this calls an instance method on FragmentSettings.
            case 3:
                ((FragmentSettings) owner).onLanguageSelected((List) first, (Dialog) second, adapterView, view, i, j);
                return;
            case 4:
                FragmentTrends.onAccountItemToggled((FragmentTrends) owner, (List) first, (AdapterAccountsSelection) second, adapterView, view, i, j);
                return;
            case 5:
                FragmentTrends.onPopupAccountSelected((FragmentTrends) owner, (PopupWindow) first, (List) second, adapterView, view, i, j);
                return;
            default:
                ServerBackupsS3.onBackupItemClick((List) first, (ServerBackupsS3) owner, (Dialog) second, adapterView, view, i, j);
                return;
        }
    }

    /**
     * Sets kind 6, which has no case in onItemClick and so takes the default S3 branch; the list
     * goes into first and the dialog into second, matching that branch's casts.
     */
    public ReportItemClickListener2(List list, ServerBackupsS3 serverBackupsS3, Dialog dialog) {
        this.kind = 6;
        this.first = list;
        this.owner = serverBackupsS3;
        this.second = dialog;
    }
}
