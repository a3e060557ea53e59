/*
 * Static helpers build Android ad services requests and request builders, and set a trace tag on a
 * JobInfo builder. Each method is a single pass-through call, so the caller chooses every value
 * and gets the platform object back unchanged.
 */
package unnamed;

import android.adservices.adselection.ReportEventRequest;
import android.adservices.adselection.ReportImpressionRequest;
import android.adservices.adselection.UpdateAdCounterHistogramRequest;
import android.adservices.common.AdTechIdentifier;
import android.adservices.signals.UpdateSignalsRequest;
import android.app.job.JobInfo;
import android.net.Uri;

public abstract class AdRequestFactory {
    /**
     * All four arguments go straight to the ReportEventRequest.Builder constructor in the same
     * order, and nothing is checked here.
     */
    public static ReportEventRequest.Builder newReportEventRequestBuilder(long j, String eventKey, String eventData, int i) {
        return new ReportEventRequest.Builder(j, eventKey, eventData, i);
    }

    public static ReportImpressionRequest newReportImpressionRequest(long j) {
        return new ReportImpressionRequest(j);
    }

    public static UpdateAdCounterHistogramRequest.Builder newUpdateAdCounterHistogramRequestBuilder(long j, int i, AdTechIdentifier adTechIdentifier) {
        return new UpdateAdCounterHistogramRequest.Builder(j, i, adTechIdentifier);
    }

    public static UpdateSignalsRequest.Builder newUpdateSignalsRequestBuilder(Uri uri) {
        return new UpdateSignalsRequest.Builder(uri);
    }

    public static void noOpFirst() {
    }

    public static void noOpSecond() {
    }

    public static void noOpThird() {
    }

    /**
     * Changes the caller's builder in place and returns nothing, so the caller keeps building from
     * the same object.
     */
    public static void setTraceTag(JobInfo.Builder builder, String str) {
        builder.setTraceTag(str);
    }
}
