/*
 * Sends a click to FragmentReportByCategory along with the fragment and a TextView captured at
 * construction. Kind 0 calls the period-start handler and any other value the period-end handler.
 * The captured TextView is passed separately from the clicked view v, so the two need not be the
 * same view.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import mic.app.gastosdiarios.fragments.FragmentReportByCategory;

/**
 * Forwards clicks on a period text view to FragmentReportByCategory; kind selects the handler.
 */
public final class ReportCategoryClickListener2 implements View.OnClickListener {
    public final int kind;
    public final FragmentReportByCategory category;
    public final TextView view;

    public ReportCategoryClickListener2(FragmentReportByCategory category, TextView view, int kind) {
        this.kind = kind;
        this.category = category;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                FragmentReportByCategory.onPeriodStartClick(category, view, v);
                return;
            default:
                FragmentReportByCategory.onPeriodEndClick(category, view, v);
                return;
        }
    }
}
