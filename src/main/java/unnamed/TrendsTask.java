/*
 * A Runnable that calls FragmentTrends.reloadTrends when kind is 0, or
 * FragmentTrends.refreshTrendsAsync for any other kind, each with the fragment stored at
 * construction.
 */
package unnamed;

import mic.app.gastosdiarios.fragments.FragmentTrends;

/**
 * Runnable that invokes one of two FragmentTrends actions; kind selects which.
 */
public final class TrendsTask implements Runnable {

    public final int kind;
    public final FragmentTrends trends;

    public TrendsTask(FragmentTrends trends, int kind) {
        this.kind = kind;
        this.trends = trends;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                FragmentTrends.reloadTrends(trends);
                return;
            default:
                FragmentTrends.refreshTrendsAsync(trends);
        }
    }
}
