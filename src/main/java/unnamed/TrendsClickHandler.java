/*
 * Forwards clicks from three FragmentTrends dialog buttons to static FragmentTrends methods. It
 * passes the fragment, the dialog and the clicked view, and the index chooses the method.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentTrends;

public final class TrendsClickHandler implements View.OnClickListener {
    public final int index;
    public final Dialog dialog;
    public final FragmentTrends trends;

    @Override
    public final void onClick(View view) {
        int i = this.index;
        Dialog dialog = this.dialog;
        FragmentTrends fragment = this.trends;
        // Case 1 is listed after the default block but still matches exactly 1. Index 0 goes to
        // the first handler, and 2 or any unmatched value goes to the third.
        switch(i) {
            case 0:
                FragmentTrends.onDialogFirstButtonClick(fragment, dialog, view);
                break;
            case 2:
            default:
                FragmentTrends.onDialogThirdButtonClick(fragment, dialog, view);
                break;
            case 1:
                FragmentTrends.onDialogSecondButtonClick(fragment, dialog, view);
                break;
        }
    }

    public TrendsClickHandler(FragmentTrends fragmentTrends, Dialog dialog, int i) {
        this.index = i;
        this.trends = fragmentTrends;
        this.dialog = dialog;
    }
}
