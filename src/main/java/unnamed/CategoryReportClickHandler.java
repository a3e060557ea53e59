/*
 * Routes clicks on the OK buttons of two FragmentReportByCategory dialogs. It passes the fragment,
 * the stored dialog and the clicked view to a static handler on the fragment class.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentReportByCategory;

public final class CategoryReportClickHandler implements View.OnClickListener {
    public final int index;
    public final Dialog dialog;
    public final FragmentReportByCategory category;

    @Override
    public final void onClick(View view) {
        int i = this.index;
        Dialog dialog = this.dialog;
        FragmentReportByCategory fragment = this.category;
        // Only index 0 reaches the period handler. Indexes 1 and 2, and any other value, all reach
        // the multi-selection handler.
        switch(i) {
            case 0:
                FragmentReportByCategory.onSelectPeriodOkClick(fragment, dialog, view);
                break;
            case 2:
            default:
                FragmentReportByCategory.onMultiSelectionOkClick(fragment, dialog, view);
                break;
        }
    }

    public CategoryReportClickHandler(FragmentReportByCategory fragmentReportByCategory, Dialog dialog, int i) {
        this.index = i;
        this.category = fragmentReportByCategory;
        this.dialog = dialog;
    }
}
