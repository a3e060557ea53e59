/*
 * Sends a view click to one of three static handlers on ActivityCardViews. The kind value fixed at
 * construction picks the handler, so one listener class can serve several buttons on the same
 * screen.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.activities.ActivityCardViews;

public final class ActivityCardViewsClickListener implements View.OnClickListener {
    public final ActivityCardViews cardViews;
    public final int kind;

    public ActivityCardViewsClickListener(ActivityCardViews cardViews, int kind) {
        this.kind = kind;
        this.cardViews = cardViews;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 goes to the back handler and kind 1 to the reset handler; every other value,
        // including negatives, goes to the save handler.
        switch (this.kind){
            case 0:
                ActivityCardViews.onBackClicked(this.cardViews, view);
                return;
            case 1:
                ActivityCardViews.onResetClicked(this.cardViews, view);
                return;
            default:
                ActivityCardViews.onSaveClicked(this.cardViews, view);
        }
    }
}
