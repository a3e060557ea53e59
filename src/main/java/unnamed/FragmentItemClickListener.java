/*
 * One item-click listener serves list clicks from several screens. Mode picks the handler, owner
 * is the screen object whose handler runs, and target is the dialog, popup or button passed along
 * with the click arguments. Each mode needs an owner and target of the types its case casts to, or
 * the click throws ClassCastException.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;

import mic.app.gastosdiarios.fragments.FragmentBudgets;
import mic.app.gastosdiarios.fragments.FragmentCurrencyFormat;
import mic.app.gastosdiarios.fragments.FragmentHome;
import mic.app.gastosdiarios.fragments.FragmentMovements;
import mic.app.gastosdiarios.fragments.FragmentTrends;
import mic.app.gastosdiarios.utils.MenuRecords;

public final class FragmentItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final Object owner;
    public final Object target;

    public FragmentItemClickListener(int i, Object obj, Object target) {
        this.mode = i;
        this.owner = obj;
        this.target = target;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        int mode = this.mode;
        Object target = this.target;
        Object owner = this.owner;
        // Mode 0 has no case of its own: it and any value outside 1 to 5 reach the default, which
        // hands the click to MenuRecords with a Dialog target.
        switch (mode) {
            case 1:
                ((FragmentBudgets) owner).selectPeriodItem((Dialog) target, adapterView, view, i, j);
                return;
            case 2:
                ((FragmentCurrencyFormat) owner).onDecimalSelected((Dialog) target, adapterView, view, i, j);
                return;
            case 3:
                // Cases 3 and 5 call static methods that take the owner as their first argument,
                // while cases 1, 2 and 4 call instance methods on it; both forms forward the same
                // click arguments.
                FragmentHome.onChooseDatePeriod((FragmentHome) owner, (PopupWindow) target, adapterView, view, i, j);
                return;
            case 4:
                ((FragmentMovements) owner).onPopupMenuItemClick((PopupWindow) target, adapterView, view, i, j);
                return;
            case 5:
                FragmentTrends.onButtonItemSelected((FragmentTrends) owner, (Button) target, adapterView, view, i, j);
                return;
            default:
                MenuRecords.onActionSelected((MenuRecords) owner, (Dialog) target, adapterView, view, i, j);
                return;
        }
    }
}
