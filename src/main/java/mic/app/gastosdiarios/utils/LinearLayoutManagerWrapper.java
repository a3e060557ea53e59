/*
 * Lays out RecyclerView children as LinearLayoutManager does, but logs an
 * IndexOutOfBoundsException from a layout pass under LAYOUT_MANAGER instead of letting it
 * propagate, and reports no support for predictive item animations.
 */
package mic.app.gastosdiarios.utils;

import android.app.Activity;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager that survives the "Inconsistency detected" error RecyclerView
 * throws when its adapter changes during a layout pass: the pass is skipped and the next one
 * lays out the new data.
 */
public class LinearLayoutManagerWrapper extends LinearLayoutManager {

    private static final String TAG = "LAYOUT_MANAGER";

    public LinearLayoutManagerWrapper(Activity activity) {
        super(activity);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "onLayoutChildren(): " + e.getMessage());
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // False turns off predictive item animations, so RecyclerView runs no pre-layout pass for
        // them.
        return false;
    }
}
