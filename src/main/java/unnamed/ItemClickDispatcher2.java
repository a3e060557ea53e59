/*
 * A list item click listener shared by many screens. The kind stored at construction picks which
 * activity or fragment handler receives the click. Target, arg1 and arg2 carry that handler's
 * owner and two extra objects, such as a data list and a dialog or popup. Every handler also
 * receives the adapter view, clicked view, position and id unchanged. The constructor takes kind
 * last, and the caller must store objects whose types match the casts of the chosen case.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.activities.ActivityEditRecords;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.adapters.AdapterAccountsSelection;
import mic.app.gastosdiarios.adapters.AdapterMovements;
import mic.app.gastosdiarios.fragments.FragmentAddExpense;
import mic.app.gastosdiarios.fragments.FragmentAgenda;
import mic.app.gastosdiarios.fragments.FragmentBudgets;
import mic.app.gastosdiarios.fragments.FragmentCurrencyFormat;
import mic.app.gastosdiarios.fragments.FragmentFrequentRecords;
import mic.app.gastosdiarios.fragments.FragmentHome;
import mic.app.gastosdiarios.fragments.FragmentIntro01;
import mic.app.gastosdiarios.fragments.FragmentMovements;
import mic.app.gastosdiarios.fragments.FragmentReportByCategory;

public final class ItemClickDispatcher2 implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    /**
     * Nothing is checked here; a wrong type for the chosen kind appears only as a
     * ClassCastException on the first click.
     */
    public ItemClickDispatcher2(Object target, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        int kind = this.kind;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        Object target = this.target;
        // Cases 1 to 28 are explicit where listed; any other kind runs the FragmentReportByCategory detail
        // handler, so an unknown kind still handles the click.
        switch (kind) {
            case 1:
                ActivityEditRecords.runCategorySelected((ActivityEditRecords) target, (ArrayList) arg1, (Dialog) arg2, adapterView, view, position, id);
                return;
            case 2:
                ActivityEditRecords.runAccountSelected((ActivityEditRecords) target, (List) arg1, (Dialog) arg2, adapterView, view, position, id);
                return;
            case 3:
                // Kind 3 is the only case whose target is not an activity or fragment: target
                // holds the list itself, and arg1 and arg2 hold the TextView and the Dialog.
                ActivityMain.selectCurrency((List) target, (TextView) arg1, (Dialog) arg2, adapterView, view, position, id);
                return;
            case 7:
                ((FragmentAddExpense) target).applyAccountSelection((List) arg1, (Dialog) arg2, adapterView, view, position, id);
                return;
            case 8:
                ((FragmentAddExpense) target).applyCategorySelection((ArrayList) arg1, (Dialog) arg2, adapterView, view, position, id);
                return;
            case 11:
                ((FragmentAgenda) target).handleCategoryPicked((ArrayList) arg1, (Dialog) arg2, adapterView, view, position, id);
                return;
            case 12:
                ((FragmentAgenda) target).handlePopupAccountClick((PopupWindow) arg1, (List) arg2, adapterView, view, position, id);
                return;
            case 13:
                ((FragmentAgenda) target).handleMonthPicked((List) arg1, (Dialog) arg2, adapterView, view, position, id);
                return;
            case 14:
                ((FragmentAgenda) target).handleAccountToggled((List) arg1, (AdapterAccountsSelection) arg2, adapterView, view, position, id);
                return;
            case 15:
                ((FragmentBudgets) target).selectMonthItem((List) arg1, (Dialog) arg2, adapterView, view, position, id);
                return;
            case 16:
                ((FragmentBudgets) target).movementClickAction((AdapterMovements) arg1, (TextView) arg2, adapterView, view, position, id);
                return;
            case 17:
                ((FragmentBudgets) target).menuActionSelected((View) arg1, (Dialog) arg2, adapterView, view, position, id);
                return;
            case 18:
                ((FragmentCurrencyFormat) target).onActionSelected((View) arg1, (Dialog) arg2, adapterView, view, position, id);
                return;
            case 19:
                ((FragmentFrequentRecords) target).selectCategory((ArrayList) arg1, (Dialog) arg2, adapterView, view, position, id);
                return;
            case 20:
                ((FragmentFrequentRecords) target).showCreatedRecordMenu((AdapterMovements) arg1, (TextView) arg2, adapterView, view, position, id);
                return;
            case 21:
                ((FragmentFrequentRecords) target).onMenuActionSelected((View) arg1, (Dialog) arg2, adapterView, view, position, id);
                return;
            case 22:
                // Cases 1, 2, 3, 22, 23 and 24 pass target to a static method. The other cases
                // call a method on target itself, so a null target throws NullPointerException
                // before any handler code runs.
                FragmentHome.toggleAccountSelection((FragmentHome) target, (List) arg1, (AdapterAccountsSelection) arg2, adapterView, view, position, id);
                return;
            case 23:
                FragmentHome.onContasListItemClick((FragmentHome) target, (PopupWindow) arg1, (List) arg2, adapterView, view, position, id);
                return;
            case 24:
                FragmentIntro01.dispatchCurrencySelected((FragmentIntro01) target, (List) arg1, (Dialog) arg2, adapterView, view, position, id);
                return;
            case 25:
                ((FragmentMovements) target).onAccountItemClick((List) arg1, (AdapterAccountsSelection) arg2, adapterView, view, position, id);
                return;
            case 26:
                ((FragmentMovements) target).onPopupAccountItemClick((PopupWindow) arg1, (List) arg2, adapterView, view, position, id);
                return;
            case 27:
                ((FragmentReportByCategory) target).handleAccountPopupItemClick((PopupWindow) arg1, (List) arg2, adapterView, view, position, id);
                return;
            case 28:
                ((FragmentReportByCategory) target).handleAccountItemClick((List) arg1, (AdapterAccountsSelection) arg2, adapterView, view, position, id);
                return;
            // Kinds 0, 4, 5, 6, 9 and 10 have no case of their own, so they also land here and
            // need a FragmentReportByCategory target.
            default:
                ((FragmentReportByCategory) target).handleDetailItemClick((AdapterMovements) arg1, (TextView) arg2, adapterView, view, position, id);
                return;
        }
    }
}
