/*
 * Click listener that forwards a tap to one of three FragmentTrends handlers, together with the
 * fragment and the stored TextView.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import mic.app.gastosdiarios.fragments.FragmentTrends;

public final class TrendsClickListener4 implements View.OnClickListener {
    public final FragmentTrends trends;
    public final TextView label;
    public final int mode;

    public TrendsClickListener4(FragmentTrends trends, TextView label, int mode) {
        this.mode = mode;
        this.trends = trends;
        this.label = label;
    }

    @Override
    public final void onClick(View view) {
        // Modes 0 and 1 select the first and second label handlers, and every other value uses the
        // default handler.
        switch (mode) {
            case 0:
                FragmentTrends.onFirstLabelClick(trends, label, view);
                break;
            case 1:
                FragmentTrends.onSecondLabelClick(trends, label, view);
                break;
            default:
                FragmentTrends.onDefaultLabelClick(trends, label, view);
        }
    }
}
