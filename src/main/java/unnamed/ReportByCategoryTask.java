/*
 * Runnable for FragmentReportByCategory: action 0 calls runReportUpdate on the fragment, and any
 * other value calls onReportUpdated, so one class covers both the update and its follow-up step.
 */
package unnamed;

import mic.app.gastosdiarios.fragments.FragmentReportByCategory;

public final class ReportByCategoryTask implements Runnable {
    public final int action;
    public final FragmentReportByCategory target;

    public ReportByCategoryTask(FragmentReportByCategory fragmentReportByCategory, int i6) {
        this.action = i6;
        this.target = fragmentReportByCategory;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                FragmentReportByCategory.runReportUpdate(this.target);
                break;
            default:
                FragmentReportByCategory.onReportUpdated(this.target);
                break;
        }
    }
}
