/*
 * Sends named usage events to Google Analytics through one tracker that each instance builds from
 * the global_tracker XML configuration.
 */
package mic.app.gastosdiarios.google;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import mic.app.gastosdiarios.R;

/**
 * Hands the app's usage events to Google Analytics, through the tracker that
 * res/xml/global_tracker.xml configures.
 */
public class SetAnalytics {
    private final Tracker tracker;

    public SetAnalytics(Context context) {
        // Each instance asks the shared GoogleAnalytics singleton for a new tracker.
        tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.global_tracker);
    }

    /**
     * Records the event action in the event category.
     */
    public void setTracker(String action, String category) {
        // The call takes action first, but the event sets the category first and the action
        // second.
        tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());
    }
}
