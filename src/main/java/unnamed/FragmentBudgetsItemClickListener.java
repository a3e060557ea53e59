/*
 * Routes an item click in an adapter view to FragmentBudgets. It passes along the list and dialog
 * captured at construction together with the clicked view, position and id. Kind 0 goes to
 * selectAccount and any other kind goes to selectCategory.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import mic.app.gastosdiarios.fragments.FragmentBudgets;

public final class FragmentBudgetsItemClickListener implements AdapterView.OnItemClickListener {
    public final ArrayList list;
    public final Dialog dialog;
    public final FragmentBudgets budgets;
    public final int kind;

    public FragmentBudgetsItemClickListener(FragmentBudgets budgets, ArrayList list, Dialog dialog, int kind) {
        this.kind = kind;
        this.budgets = budgets;
        this.list = list;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // No bounds check happens here; position and id reach the handler exactly as the adapter
        // view reported them.
        switch (this.kind){
            case 0:
                FragmentBudgets.selectAccount(this.budgets, this.list, this.dialog, adapterView, view, position, id);
                return;
            default:
                FragmentBudgets.selectCategory(this.budgets, this.list, this.dialog, adapterView, view, position, id);
        }
    }
}
