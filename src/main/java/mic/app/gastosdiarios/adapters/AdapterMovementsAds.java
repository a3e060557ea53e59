/*
 * Mixes ad rows into the cursor-backed movements list and keeps two position spaces: list
 * positions, which include ads, and cursor positions, which do not. Every override works out
 * whether a list position is an ad slot, then either serves the slot or hands the matching cursor
 * position to AdapterMovements. The number of placed slots is recomputed from the cursor count on
 * each call, so it follows the cursor when it changes. The ads list is shared with whoever loads
 * the banners, and notifyAdSlotChanged refreshes a row once its slot is ready.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import mic.app.gastosdiarios.ads_next_gen.AdSlot;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.Functions;

/**
 * The movements list with ad rows between the movements: slot k goes after movement
 * FIRST_AD + k * AD_INTERVAL, and only when the list has that many movements. Ad rows have id -1,
 * are not enabled, and show their slot's banner once it has loaded. List positions map to cursor
 * positions by skipping the ad rows before them.
 */
public class AdapterMovementsAds extends AdapterMovements {

    private static final int TYPE_MOVEMENT = 0;
    private static final int TYPE_AD = 1;

    private static final int FIRST_AD = 3;
    private static final int AD_INTERVAL = 10;

    private final Context context;
    private final ArrayList<AdSlot> ads;

    public AdapterMovementsAds(Context context, Cursor c, Database database, Functions functions, Currency currency,
                               int textSize, boolean showAccount, ArrayList<AdSlot> ads) {
        super(context, c, database, functions, currency, textSize, showAccount);

        this.context = context;
        this.ads = ads;
    }

    /**
     * super.getCount is the cursor's row count; this class's own getCount adds the ad rows on top.
     */
    private int getMovementCount() {
        return super.getCount();
    }

    /**
     * Number of slots placed in the list, e.g. 3 slots and 15 movements: slots 0 (after 3) and 1
     * (after 13) are placed, slot 2 (after 23) is not.
     */
    private int getPlacedAds() {
        int movements = getMovementCount();
        int placed = 0;
        for (int k = 0; k < ads.size(); k++) {
            if (movements > 0 && FIRST_AD + k * AD_INTERVAL <= movements) {
                placed++;
            }
        }
        return placed;
    }

    private int getAdPosition(int slot) {
        // The added slot accounts for the ad rows before this one: slot 0 sits at list position 3,
        // slot 1 at 3 + 10 + 1 = 14, slot 2 at 25.
        return FIRST_AD + slot * AD_INTERVAL + slot;
    }

    /**
     * The slot shown at a list position, or -1 for a movement row.
     */
    private int getSlotAt(int position) {
        int placed = getPlacedAds();
        for (int k = 0; k < placed; k++) {
            if (getAdPosition(k) == position) {
                return k;
            }
        }
        return -1;
    }

    /**
     * Subtracts the ads placed before the position. With two placed slots, position 13 has one ad
     * before it and maps to cursor row 12, and position 15 has two and maps to 13; callers must
     * first rule out an ad position, as it has no cursor row.
     */
    private int getCursorPosition(int position) {
        int placed = getPlacedAds();
        int before = 0;
        for (int k = 0; k < placed; k++) {
            if (getAdPosition(k) < position) {
                before++;
            }
        }
        return position - before;
    }

    @Override
    public int getCount() {
        // With 15 movements and 3 slots, 2 slots are placed, giving 17 rows.
        return getMovementCount() + getPlacedAds();
    }

    @Override
    public Object getItem(int position) {
        int slot = getSlotAt(position);
        if (slot != -1) {
            return ads.get(slot);
        }
        // AdapterMovements inherits getItem from CursorAdapter, which moves the cursor to the
        // mapped row and returns the cursor.
        return super.getItem(getCursorPosition(position));
    }

    @Override
    public long getItemId(int position) {
        if (getSlotAt(position) != -1) {
            return -1;
        }
        return super.getItemId(getCursorPosition(position));
    }

    // Every ad row has id -1, so ids are not unique
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getViewTypeCount() {
        // Ads and movements are kept apart, so the ListView only hands a recycled ad row to an ad
        // position and a movement row to a movement.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getSlotAt(position) != -1 ? TYPE_AD : TYPE_MOVEMENT;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the ListView ask isEnabled for each position, which keeps ad rows
        // from being clicked.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getSlotAt(position) == -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int slot = getSlotAt(position);
        if (slot != -1) {
            AdSlot adSlot = ads.get(slot);
            // A slot still loading passes null, which shows the row with its frame hidden.
            return AdapterReports.getAdView(context, convertView, parent,
                    adSlot.isLoaded() ? adSlot.getAdView() : null);
        }
        // The mapped cursor position goes to the CursorAdapter view path, which moves the cursor
        // there before newView or bindView.
        return super.getView(getCursorPosition(position), convertView, parent);
    }

    /**
     * Moves the cursor to the movement shown at a list position, so a reader of getCursor() gets
     * that row. An ad position leaves the cursor where it is.
     */
    public void positionCursorAt(int position) {
        Cursor cursor = getCursor();
        if (cursor != null && getSlotAt(position) == -1) {
            cursor.moveToPosition(getCursorPosition(position));
        }
    }

    /**
     * Shows a slot's banner after it loads: the row is bound again when it is on screen; rows off
     * screen pick the banner up when they are next shown.
     */
    public void notifyAdSlotChanged(ListView listView, int slot) {
        // A slot that is out of range or not placed for the current movement count has no row to
        // refresh.
        if (slot < 0 || slot >= getPlacedAds()) {
            return;
        }
        int position = getAdPosition(slot);
        // ListView children are indexed from the first visible position and include header views,
        // so the adapter position is shifted by both; e.g. slot 1 at position 14 with one header
        // and first visible 10 gives child 5.
        int child = position + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition();
        View view = listView.getChildAt(child);
        if (view != null) {
            // getChildAt gives null for an index outside the visible children, so only an
            // on-screen row is rebound in place.
            getView(position, view, listView);
        }
    }

}
