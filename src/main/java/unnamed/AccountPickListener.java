/*
 * Turns a click on an account list into a call to a static handler on FragmentAccounts. It passes
 * the fragment, account list, icon, label and dialog stored at construction, then the click's own
 * parent, view, position and id. The listener holds no logic and keeps these references only until
 * the click.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.fragments.FragmentAccounts;

/**
 * Forwards an account list click, with the captured views and dialog, to FragmentAccounts.
 */
public final class AccountPickListener implements AdapterView.OnItemClickListener {

    public final FragmentAccounts fragment;
    public final List accounts;
    public final ImageView icon;
    public final TextView label;
    public final Dialog dialog;

    /**
     * The ArrayList is stored as given, not copied, so later changes the caller makes to it are
     * visible to the handler.
     */
    public AccountPickListener(FragmentAccounts fragment, ArrayList accounts,
                               ImageView icon, TextView label, Dialog dialog) {
        this.fragment = fragment;
        this.accounts = accounts;
        this.icon = icon;
        this.label = label;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        FragmentAccounts.onAccountSelected(fragment, accounts, icon, label, dialog, parent, view, position, id);
    }
}
