/*
 * Static helpers that call newer Android platform APIs directly. They cover ad-services impression
 * and web measurement builders, ActivityOptions background-start modes, and handwriting settings
 * on text fields. Each helper works only on the objects passed in and returns the new request,
 * builder or updated options. It keeps no state of its own. The methods with empty bodies run no
 * code when called.
 */
package unnamed;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;
import android.adservices.measurement.WebSourceParams;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.adservices.measurement.WebTriggerParams;
import android.app.ActivityOptions;
import android.net.Uri;
import android.widget.EditText;

import com.google.android.material.search.SearchBar;

import java.util.List;

/**
 * Static wrappers around newer platform APIs.
 */
public abstract class PlatformApiHelper {

    public static void warmUp() {}

    public static void prepare() {}

    public static void release() {}

    public static ReportImpressionRequest newImpressionRequest(long selectionId, AdSelectionConfig config) {
        return new ReportImpressionRequest(selectionId, config);
    }

    public static WebSourceParams.Builder newWebSourceParamsBuilder(Uri registerSourceUri) {
        return new WebSourceParams.Builder(registerSourceUri);
    }

    public static WebSourceRegistrationRequest.Builder newWebSourceRegistrationBuilder(List webSourceParams, Uri webDestination) {
        return new WebSourceRegistrationRequest.Builder(webSourceParams, webDestination);
    }

    public static WebTriggerParams.Builder newWebTriggerParamsBuilder(Uri registerTriggerUri) {
        return new WebTriggerParams.Builder(registerTriggerUri);
    }

    /**
     * Returns the result of setPendingIntentBackgroundActivityStartMode, so the call can be
     * chained on the same options.
     */
    public static ActivityOptions allowBackgroundStart(ActivityOptions options) {
        return options.setPendingIntentBackgroundActivityStartMode(3);
    }

    public static void reset() {}

    /**
     * Always sets the flag to true. This class offers no way to clear it.
     */
    public static void enableHandwriting(EditText view) {
        view.setIsHandwritingDelegate(true);
    }

    /**
     * Only the left and right offsets come from the caller. The top and bottom offsets are fixed
     * at zero.
     */
    public static void setHandwritingOffsets(SearchBar searchBar, float left, float right) {
        searchBar.setHandwritingBoundsOffsets(left, 0f, right, 0f);
    }

    public static ActivityOptions restrictBackgroundStart(ActivityOptions options) {
        // The denied mode is the counterpart of the value used in allowBackgroundStart.
        return options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_DENIED);
    }
}
