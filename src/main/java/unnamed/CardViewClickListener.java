/*
 * Routes clicks on card views back to AdapterCardViews. Each instance keeps the adapter and an
 * integer that selects one static handler, and onClick forwards the adapter and the clicked View
 * to that handler. Listeners share state only through the adapter they were built with.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.adapters.AdapterCardViews;

public final class CardViewClickListener implements View.OnClickListener {

    public final int id;
    /**
     * Every listener created for the same adapter holds this one reference, so all their handlers
     * act on the same adapter instance and its data.
     */
    public final AdapterCardViews adapterCardViews;

    public CardViewClickListener(AdapterCardViews adapterCardViews, int i) {
        this.id = i;
        this.adapterCardViews = adapterCardViews;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        final AdapterCardViews adapterCardViews = this.adapterCardViews;
        // Ids 0 to 11 each map to a distinct handler; 12, and any other value including negatives,
        // goes to onItemClick.
        switch (i) {
            case 0:
                AdapterCardViews.onHeaderClick(adapterCardViews, view);
                break;
            case 1:
                AdapterCardViews.onTitleClick(adapterCardViews, view);
                break;
            case 2:
                AdapterCardViews.onMenuClick(adapterCardViews, view);
                break;
            case 3:
                AdapterCardViews.onExpandClick(adapterCardViews, view);
                break;
            case 4:
                AdapterCardViews.onCollapseClick(adapterCardViews, view);
                break;
            case 5:
                AdapterCardViews.onAddClick(adapterCardViews, view);
                break;
            case 6:
                AdapterCardViews.onEditClick(adapterCardViews, view);
                break;
            case 7:
                AdapterCardViews.onDeleteClick(adapterCardViews, view);
                break;
            case 8:
                AdapterCardViews.onMoreClick(adapterCardViews, view);
                break;
            case 9:
                AdapterCardViews.onSettingsClick(adapterCardViews, view);
                break;
            case 10:
                AdapterCardViews.onShowAllClick(adapterCardViews, view);
                break;
            case 11:
                AdapterCardViews.onCloseClick(adapterCardViews, view);
                break;
            default:
                AdapterCardViews.onItemClick(adapterCardViews, view);
                break;
        }
    }
}
