/*
 * Passes a list click inside a dialog to FragmentTrends. It sends the fragment and dialog captured
 * at construction, plus the click's parent, view, position and id. Kind 0 calls showTrendsOptions
 * and any other value calls applyTrendsOption. Both handlers take the same arguments in the same
 * order.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import mic.app.gastosdiarios.fragments.FragmentTrends;

/**
 * Forwards list item clicks inside a dialog to FragmentTrends; kind selects the handler.
 */
public final class TrendsItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final FragmentTrends trends;
    public final Dialog dialog;

    public TrendsItemClickListener(FragmentTrends trends, Dialog dialog, int kind) {
        this.kind = kind;
        this.trends = trends;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int pos, long id) {
        switch (kind) {
            case 0:
                FragmentTrends.showTrendsOptions(trends, dialog, parent, v, pos, id);
                return;
            default:
                FragmentTrends.applyTrendsOption(trends, dialog, parent, v, pos, id);
                return;
        }
    }
}
