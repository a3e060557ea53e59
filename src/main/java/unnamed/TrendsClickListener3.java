/*
 * Dispatches clicks on the trends fragment's controls to its static handlers; the kind given at
 * construction picks the handler, and the fragment and view are passed on unchanged.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentTrends;

public final class TrendsClickListener3 implements View.OnClickListener {
    public final int kind;
    public final FragmentTrends fragment;

    public TrendsClickListener3(FragmentTrends fragmentTrends, int kind) {
        this.kind = kind;
        this.fragment = fragmentTrends;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0 to 5 cover the period, account, category, type, chart and share controls, 6 and
        // 7 the previous and next controls, and 8 the year control.
        switch (this.kind) {
            case 0:
                FragmentTrends.onPeriodClick(this.fragment, view);
                return;
            case 1:
                FragmentTrends.onAccountClick(this.fragment, view);
                return;
            case 2:
                FragmentTrends.onCategoryClick(this.fragment, view);
                return;
            case 3:
                FragmentTrends.onTypeClick(this.fragment, view);
                return;
            case 4:
                FragmentTrends.onChartClick(this.fragment, view);
                return;
            case 5:
                FragmentTrends.onShareClick(this.fragment, view);
                return;
            case 6:
                FragmentTrends.onPreviousClick(this.fragment, view);
                return;
            case 7:
                FragmentTrends.onNextClick(this.fragment, view);
                return;
            case 8:
                FragmentTrends.onYearClick(this.fragment, view);
                return;
            // Kind 9 and any other value reach the empty-layout handler, so no kind is rejected.
            default:
                FragmentTrends.onEmptyLayoutClick(this.fragment, view);
                return;
        }
    }
}
