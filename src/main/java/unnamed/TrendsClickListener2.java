/*
 * Click listener that forwards each click to one of two static FragmentTrends handlers. It passes
 * the stored fragment, TextView, int value and Dialog, plus the clicked view.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import mic.app.gastosdiarios.fragments.FragmentTrends;

public final class TrendsClickListener2 implements View.OnClickListener {
    public final int mode;
    public final FragmentTrends owner;
    public final TextView target;
    public final int target2;
    public final Dialog target3;

    /**
     * Mode is the last parameter and the stored int is the third. Both are ints, so swapping them
     * still compiles but changes both the handler chosen and the value passed.
     */
    public TrendsClickListener2(FragmentTrends fragmentTrends, TextView textView, int i, Dialog dialog, int mode) {
        this.mode = mode;
        this.owner = fragmentTrends;
        this.target = textView;
        this.target2 = i;
        this.target3 = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        Dialog dialog = this.target3;
        int value = this.target2;
        TextView textView = this.target;
        FragmentTrends fragmentTrends = this.owner;
        switch (i) {
            case 0:
                FragmentTrends.onOptionClicked(fragmentTrends, textView, value, dialog, view);
                return;
            default:
                FragmentTrends.onOtherOptionClicked(fragmentTrends, textView, value, dialog, view);
                return;
        }
    }
}
