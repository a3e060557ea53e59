/*
 * Single AdapterView.OnItemClickListener shared by several screens. Each instance stores one
 * target object and a mode, and each click is forwarded with all four click arguments to a static
 * handler on the target's class. The mode must match the target's runtime type. The cast happens
 * only when a click arrives, so a mismatch surfaces then as ClassCastException rather than at
 * construction.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import mic.app.gastosdiarios.activities.ActivityEditCategories;
import mic.app.gastosdiarios.dialogs.DialogBackups;
import mic.app.gastosdiarios.fragments.FragmentAgenda;
import mic.app.gastosdiarios.fragments.FragmentBudgets;
import mic.app.gastosdiarios.fragments.FragmentCurrencyFormat;
import mic.app.gastosdiarios.fragments.FragmentFrequentRecords;
import mic.app.gastosdiarios.fragments.FragmentMovements;
import mic.app.gastosdiarios.fragments.FragmentReportByCategory;
import mic.app.gastosdiarios.fragments.FragmentReportByDate;
import mic.app.gastosdiarios.google.DriveV3;

public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {

    /**
     * Values 0 to 8 each pick their own handler; any other value, not only 9, is routed to
     * FragmentReportByDate.
     */
    public final int mode;
    public final Object target;

    public ItemClickDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View clickView, int position, long id) {
        int mode = this.mode;
        Object target = this.target;
        // Example: new ItemClickDispatcher(budgets, 4) turns a click at position 2 into
        // FragmentBudgets.onListItemClick(budgets, adapterView, clickView, 2, id).
        switch (mode) {
            case 0: ActivityEditCategories.onCategoryItemClick((ActivityEditCategories) target, adapterView, clickView, position, id); return;
            case 1: DialogBackups.onBackupItemClick((DialogBackups) target, adapterView, clickView, position, id); return;
            case 2: DriveV3.onBackupItemClicked((DriveV3) target, adapterView, clickView, position, id); return;
            case 3: FragmentAgenda.onListItemClick((FragmentAgenda) target, adapterView, clickView, position, id); return;
            case 4: FragmentBudgets.onListItemClick((FragmentBudgets) target, adapterView, clickView, position, id); return;
            case 5: FragmentCurrencyFormat.onCurrencyItemClick((FragmentCurrencyFormat) target, adapterView, clickView, position, id); return;
            case 6: FragmentFrequentRecords.onFrequentRecordItemClick((FragmentFrequentRecords) target, adapterView, clickView, position, id); return;
            case 7: FragmentMovements.onMovementItemClick((FragmentMovements) target, adapterView, clickView, position, id); return;
            case 8: FragmentReportByCategory.onReportItemClick((FragmentReportByCategory) target, adapterView, clickView, position, id); return;
            default: FragmentReportByDate.onReportItemClick((FragmentReportByDate) target, adapterView, clickView, position, id); return;
        }
    }
}
