/*
 * Routes a click to one of three static handlers on FragmentContact, passing along the fragment
 * given at construction and the clicked view; the branch number picks the handler.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentContact;

public final class ContactClickListener implements View.OnClickListener {

    public final int branch;

    public final FragmentContact fragment;

    public ContactClickListener(FragmentContact fragmentContact, int branch) {
        this.branch = branch;
        this.fragment = fragmentContact;
    }

    @Override
    public final void onClick(View view) {
        int branch = this.branch;
        FragmentContact fragmentContact = this.fragment;
        // Branches 0 and 1 pick the FAQ and read-FAQ handlers, and any other value, including a
        // negative one, goes to the translations handler.
        switch (branch) {
            case 0:
                FragmentContact.onFAQClick(fragmentContact, view);
                return;
            case 1:
                FragmentContact.onReadFAQClick(fragmentContact, view);
                return;
            default:
                FragmentContact.onTranslationsClick(fragmentContact, view);
                return;
        }
    }
}
