/*
 * Click listener that routes a click to one of two FragmentReportByDate handlers, passing the
 * fragment, the Dialog it stores and the clicked view.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentReportByDate;

public final class ReportDateClickListener implements View.OnClickListener {
    public final FragmentReportByDate report;
    public final Dialog dialog;
    public final int mode;

    public ReportDateClickListener(FragmentReportByDate report, Dialog dialog, int mode) {
        this.mode = mode;
        this.report = report;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 goes to the multi-selection handler, and every other value goes to the period
        // handler.
        switch (mode) {
            case 0:
                FragmentReportByDate.onMultiSelectionOkClick(report, dialog, view);
                break;
            default:
                FragmentReportByDate.onSelectPeriodOkClick(report, dialog, view);
        }
    }
}
