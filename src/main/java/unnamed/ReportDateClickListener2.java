/*
 * Click listener on the report-by-date screen that passes the fragment, a captured TextView and
 * the clicked view to either the period-start or the period-end handler.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import mic.app.gastosdiarios.fragments.FragmentReportByDate;

public final class ReportDateClickListener2 implements View.OnClickListener {
    public final int kind;
    /**
     * Fixed at construction and passed to the handler separately from the clicked view.
     */
    public final TextView dateView;
    public final FragmentReportByDate fragment;

    public ReportDateClickListener2(FragmentReportByDate fragmentReportByDate, TextView textView, int kind) {
        this.kind = kind;
        this.fragment = fragmentReportByDate;
        this.dateView = textView;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 selects the start handler; every other value selects the end handler.
        switch (this.kind) {
            case 0:
                FragmentReportByDate.onPeriodStartClick(this.fragment, this.dateView, view);
                return;
            default:
                FragmentReportByDate.onPeriodEndClick(this.fragment, this.dateView, view);
                return;
        }
    }
}
