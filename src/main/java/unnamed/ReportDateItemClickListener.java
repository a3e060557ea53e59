/*
 * Item-click listener for the report-by-date selection dialogs. It forwards the fragment, the
 * captured dialog and all click arguments to either the type handler or the period handler.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import mic.app.gastosdiarios.fragments.FragmentReportByDate;

public final class ReportDateItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    /**
     * Captured at construction and passed to the handler with each click.
     */
    public final Dialog dialog;
    public final FragmentReportByDate fragment;

    public ReportDateItemClickListener(FragmentReportByDate fragmentReportByDate, Dialog dialog, int kind) {
        this.kind = kind;
        this.fragment = fragmentReportByDate;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Kind 0 routes to the type handler and any other value to the period handler. Position i
        // and id j are passed through unchanged.
        switch (this.kind) {
            case 0:
                FragmentReportByDate.onTypeItemSelected(this.fragment, this.dialog, adapterView, view, i, j);
                return;
            default:
                FragmentReportByDate.onPeriodItemSelected(this.fragment, this.dialog, adapterView, view, i, j);
                return;
        }
    }
}
