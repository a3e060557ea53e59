/*
 * Dispatches every button and spinner click of the report-by-date fragment to its static handler,
 * so one class stands in for twelve separate listeners. Apart from the fragment, the kind passed
 * at construction is the only state, and it selects the handler. The fragment and the clicked view
 * are forwarded unchanged.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentReportByDate;

public final class ReportByDateClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * The fragment whose handlers run; it is held for as long as the listener is.
     */
    public final FragmentReportByDate fragment;

    public ReportByDateClickListener(FragmentReportByDate fragmentReportByDate, int kind) {
        this.kind = kind;
        this.fragment = fragmentReportByDate;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0 to 4 serve the type, period, graph, share and order buttons, kinds 5 to 9 the
        // date, period, month, year and right-year spinners, and kind 10 the account button.
        switch (this.kind) {
            case 0:
                FragmentReportByDate.onTypeButtonClick(this.fragment, view);
                return;
            case 1:
                FragmentReportByDate.onPeriodButtonClick(this.fragment, view);
                return;
            case 2:
                FragmentReportByDate.onGraphButtonClick(this.fragment, view);
                return;
            case 3:
                FragmentReportByDate.onShareReportClick(this.fragment, view);
                return;
            case 4:
                FragmentReportByDate.onOrderButtonClick(this.fragment, view);
                return;
            case 5:
                FragmentReportByDate.onDateSpinnerClick(this.fragment, view);
                return;
            case 6:
                FragmentReportByDate.onPeriodSpinnerClick(this.fragment, view);
                return;
            case 7:
                FragmentReportByDate.onMonthSpinnerClick(this.fragment, view);
                return;
            case 8:
                FragmentReportByDate.onYearSpinnerClick(this.fragment, view);
                return;
            case 9:
                FragmentReportByDate.onRightYearSpinnerClick(this.fragment, view);
                return;
            case 10:
                FragmentReportByDate.onAccountButtonClick(this.fragment, view);
                return;
            // Kind 11 and any value outside 0 to 10 reach the empty-layout handler, so a mistyped
            // kind silently acts on the empty layout instead of throwing.
            default:
                FragmentReportByDate.onEmptyLayoutClick(this.fragment, view);
                return;
        }
    }
}
