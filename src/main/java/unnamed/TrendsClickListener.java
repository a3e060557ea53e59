/*
 * Handles clicks on the trends screen by calling one of two FragmentTrends handlers, passing the
 * same stored list on every click.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

import mic.app.gastosdiarios.fragments.FragmentTrends;

public final class TrendsClickListener implements View.OnClickListener {
    public final FragmentTrends fragment;
    /**
     * Stored by reference, not copied, so changes made to the list after construction are seen by
     * later clicks.
     */
    public final ArrayList items;
    public final int mode;

    public TrendsClickListener(FragmentTrends fragmentTrends, ArrayList items, int mode) {
        this.mode = mode;
        this.fragment = fragmentTrends;
        this.items = items;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        ArrayList items = this.items;
        FragmentTrends fragmentTrends = this.fragment;
        // Mode 0 runs the list button handler; any other value runs the option handler.
        switch (mode) {
            case 0:
                FragmentTrends.onListButtonClick(fragmentTrends, items, view);
                return;
            default:
                FragmentTrends.onListOptionClick(fragmentTrends, items, view);
                return;
        }
    }
}
