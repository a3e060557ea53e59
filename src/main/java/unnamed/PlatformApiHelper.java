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

    /**
     * This, prepare, release and reset have empty bodies, so calling them has no effect.
     */
    public static void warmUp() {}

    public static void prepare() {}

    public static void release() {}

    /**
     * These factories require the adservices classes, so callers must check the platform level
     * before invoking them.
     */
    public static ReportImpressionRequest newImpressionRequest(long selectionId, AdSelectionConfig config) {
        ReportImpressionRequest request = new ReportImpressionRequest(selectionId, config);
        return request;
    }

    public static WebSourceParams.Builder newWebSourceParamsBuilder(Uri registerSourceUri) {
        WebSourceParams.Builder builder = new WebSourceParams.Builder(registerSourceUri);
        return builder;
    }

    public static WebSourceRegistrationRequest.Builder newWebSourceRegistrationBuilder(List webSourceParams, Uri webDestination) {
        WebSourceRegistrationRequest.Builder builder = new WebSourceRegistrationRequest.Builder(webSourceParams, webDestination);
        return builder;
    }

    public static WebTriggerParams.Builder newWebTriggerParamsBuilder(Uri registerTriggerUri) {
        WebTriggerParams.Builder builder = new WebTriggerParams.Builder(registerTriggerUri);
        return builder;
    }

    public static ActivityOptions allowBackgroundStart(ActivityOptions options) {
        // Mode 3 is passed straight through; the constant is kept as a literal, so compare it with
        // the platform constants before changing it.
        return options.setPendingIntentBackgroundActivityStartMode(3);
    }

    public static void reset() {}

    public static void enableHandwriting(EditText view) {
        view.setIsHandwritingDelegate(true);
    }

    public static void setHandwritingOffsets(SearchBar searchBar, float left, float right) {
        // Top and bottom offsets stay at zero; only the horizontal bounds are widened.
        float f = 0.0f;
        searchBar.setHandwritingBoundsOffsets(left, f, right, f);
    }

    public static ActivityOptions restrictBackgroundStart(ActivityOptions options) {
        // The denied mode is the counterpart of the value used in allowBackgroundStart.
        return options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_DENIED);
    }
}
