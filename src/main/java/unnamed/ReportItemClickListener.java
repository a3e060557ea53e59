/*
 * List item click listener for FragmentReportByCategory that passes the fragment, a stored Dialog
 * and the full click details, including position and row id, to one of two handlers.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import mic.app.gastosdiarios.fragments.FragmentReportByCategory;

public final class ReportItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 0 reaches lambda$showTypeReports$3, and any other value reaches lambda$showPeriodReports$1;
     * the same Dialog given at construction goes to every click.
     */
    public final int action;
    public final Dialog dialog;
    public final FragmentReportByCategory target;

    public ReportItemClickListener(FragmentReportByCategory fragmentReportByCategory, Dialog dialog, int i6) {
        this.action = i6;
        this.target = fragmentReportByCategory;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i6, long j10) {
        switch (this.action) {
            case 0:
                FragmentReportByCategory.lambda$showTypeReports$3(this.target, this.dialog, adapterView, view, i6, j10);
                return;
            default:
                FragmentReportByCategory.lambda$showPeriodReports$1(this.target, this.dialog, adapterView, view, i6, j10);
                return;
        }
    }
}
