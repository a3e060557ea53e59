/*
 * Runnable that calls one of two static FragmentReportByDate methods on the stored fragment,
 * chosen by the mode set in the constructor.
 */
package unnamed;

import mic.app.gastosdiarios.fragments.FragmentReportByDate;

public final class ReportDateRunnable implements Runnable {
    public final int mode;
    public final FragmentReportByDate fragment;

    public ReportDateRunnable(FragmentReportByDate fragmentReportByDate, int i) {
        this.mode = i;
        this.fragment = fragmentReportByDate;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        FragmentReportByDate fragmentReportByDate = this.fragment;
        switch (i) {
            case 0:
                FragmentReportByDate.runReportInBackground(fragmentReportByDate);
                return;
            // Every mode except 0 runs finishBackgroundUpdate. The runnable picks no thread, so it
            // runs on whichever thread executes it.
            default:
                FragmentReportByDate.finishBackgroundUpdate(fragmentReportByDate);
                return;
        }
    }
}
